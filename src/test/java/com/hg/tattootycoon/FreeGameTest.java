/*
 * Marks area 1 as played in storage and opens the free game's area selection by keys. It then
 * starts the only offered area and checks that the level runs in free mode, reaches state 0 and is
 * drawn.
 */
package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.SaveGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Free game: the area selection offers the areas played so far and starts one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeGameTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void freeGameOffersTheAreasPlayed() {
		host = new GameHost();
		host.playIntro();
		SaveGame.areasPlayed = 1;	// area 1 done
		SaveGame.writeAvailable();
		host.key("DPAD_CENTER");
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");
		assertEquals(6, HG.getActiveMenu().state);
		// A clear bit 0 in an item's third field marks an offered area, so area 1 is offered and
		// area 2 is not.
		assertEquals(0, HG.getActiveMenu().getMenuItem(0)[2] & 1);
		assertEquals(1, HG.getActiveMenu().getMenuItem(1)[2] & 1);
		host.key("DPAD_CENTER");
		CampaignTest.waitForLevel(host);
		assertEquals(1, Game.area);
		assertTrue(Game.gameModeFree);
		CampaignTest.closeBoxes(host);
		assertEquals(0, HG.getState());
		CampaignTest.assertDrawn(host);
	}
}
