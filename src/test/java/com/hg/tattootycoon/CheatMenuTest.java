package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.SaveGame;
import com.hg.tattootycoon.util.Gfx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hidden cheat menu: opened on the pause screen by the four corners; cash, all areas, win. */
@RunWith(RobolectricTestRunner.class)
public class CheatMenuTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	/** Pauses the game and taps top left, top right, bottom right, bottom left and top left again. */
	private void openCheatMenu() {
		host.key("BUTTON_Y");	// the '0' key pauses
		int[] at = new int[2];
		J2MEActivity.getInstance().getView().getLocationInWindow(at);
		// The corners sit two pixels inside the canvas so each tap lands on it. The last pixel is
		// width - 1, so width - 3 is two in from the right edge, matching the +2 on the left.
		int r = at[0] + Gfx.canvasWidth - 3;
		int b = at[1] + Gfx.canvasHeight - 3;
		int[][] corners = {{at[0] + 2, at[1] + 2}, {r, at[1] + 2}, {r, b}, {at[0] + 2, b}, {at[0] + 2, at[1] + 2}};
		for (int[] c : corners) {
			host.tap(c[0], c[1]);
		}
		// The menu can open a few frames after the last tap, so this waits instead of checking at
		// once.
		assertTrue(host.runUntil(() -> HG.isMenuActive() && HG.getActiveMenu().state == 8, 10000));
	}

	@Test
	public void theCheatMenuAddsCashUnlocksAreasAndWinsTheMission() {
		host = CampaignTest.startCampaign(false);
		CampaignTest.closeBoxes(host);
		int money = Game.money;
		openCheatMenu();
		host.key("DPAD_CENTER");	// +5000
		assertTrue(host.runUntil(() -> Game.money == money + 5000, 15000));

		// Each cheat closes the menu, so it is opened again for the next one. An entry is picked
		// by its number of DPAD_DOWN steps from the top.
		openCheatMenu();
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");	// all areas
		assertEquals(63, SaveGame.areasPlayed);

		openCheatMenu();
		host.key("DPAD_DOWN");
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");	// win the mission
		assertTrue(host.runUntil(() -> Game.level == 1, 15000));
	}
}
