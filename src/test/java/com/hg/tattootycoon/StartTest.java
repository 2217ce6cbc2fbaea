/*
 * Starts the app under Robolectric through a GameHost, plays the intro, then checks each link of
 * the start chain in turn: the current activity, the canvas shown on HG's display, a live game
 * thread and an active menu in state 0.
 */
package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.android.mg.MoreGamesWebActivity;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Display;
import com.hg.tattootycoon.canvas.AndroidCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Main -> intro -> J2MEActivity -> HG -> game thread -> loading -> main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startChainReachesTheGameLoopAndTheMainMenu() {
		GameHost host = new GameHost();
		assertTrue(host.current() instanceof MoreGamesWebActivity);

		host.playIntro();

		assertTrue(host.current() instanceof J2MEActivity);
		assertTrue(Display.getDisplay(HG.instance).getCurrent() instanceof AndroidCanvas);
		// The game loop runs on its own thread, found here by its name among all live threads.
		assertTrue(Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getName().equals("J2ME Game Thread") && t.isAlive()));
		assertTrue(HG.isMenuActive());
		assertEquals(0, HG.getActiveMenu().state);
	}
}
