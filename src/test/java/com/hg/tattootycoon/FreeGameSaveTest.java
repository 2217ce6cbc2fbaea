package com.hg.tattootycoon;

import static com.hg.tattootycoon.CampaignTest.closeBoxes;
import static com.hg.tattootycoon.SaveLoadTest.buyAndPlace;
import static com.hg.tattootycoon.SaveLoadTest.choose;
import static com.hg.tattootycoon.SaveLoadTest.openIngameMenu;
import static com.hg.tattootycoon.SaveLoadTest.quitWithoutSaving;
import static com.hg.tattootycoon.SaveLoadTest.snapshot;
import static com.hg.tattootycoon.SaveLoadTest.waitForLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.SaveGame;
import com.hg.tattootycoon.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The free game's slot 0, written on closing with saving, and its continue entry in the menu. */
@RunWith(RobolectricTestRunner.class)
public class FreeGameSaveTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void freeGameSavedOnClosingIsContinuedFromTheMenu() {
		host = new GameHost();
		host.playIntro();
		HG.handleCommand(10, 0);	// the cheat menu's "unlock all areas" opens the free game
		host.key("DPAD_CENTER");	// start
		choose(host, 0x4000 | 6, -1);	// free game, no save yet: straight to the areas
		choose(host, 2, 1);
		CampaignTest.waitForLevel(host);
		closeBoxes(host);
		buyAndPlace(host);
		host.run(2000);
		openIngameMenu(host);
		choose(host, 0x5000 | 24, -1);
		choose(host, 5, -1);	// close with saving: slot 0
		// The snapshot and the timer are taken right after saving, to be compared with the loaded
		// game at the end.
		String saved = snapshot();
		int timer = Game.gameTimer;
		assertTrue(host.runUntil(() -> HG.isMenuActive() && HG.getActiveMenu().state == 0, 15000));
		assertTrue(Util.doesRecordStoreExist(3));
		// Bit 0 of saveGameStatus marks the free game's slot, as in MenusStartGameTest.
		assertEquals(1, SaveGame.saveGameStatus & 1);

		host.key("DPAD_CENTER");
		choose(host, 0x4000 | 5, -1);
		choose(host, 0x4000 | 6, -1);	// a new free game in area 1 first
		choose(host, 2, 1);
		CampaignTest.waitForLevel(host);
		// The fresh game has to differ from the saved one, or the final equality would prove
		// nothing.
		assertNotEquals(saved, snapshot());
		closeBoxes(host);
		// Quitting without saving leaves slot 0 as it was written above.
		quitWithoutSaving(host);

		host.key("DPAD_CENTER");
		choose(host, 0x4000 | 5, -1);
		choose(host, 8, 0);	// continue
		waitForLoaded(host, timer);
		assertEquals(saved, snapshot());
		assertTrue(Game.gameModeFree);
	}
}
