package com.hg.tattootycoon;

import static com.hg.tattootycoon.SaveLoadTest.choose;
import static com.hg.tattootycoon.SaveLoadTest.openIngameMenu;
import static com.hg.tattootycoon.SaveLoadTest.quitWithoutSaving;
import static com.hg.tattootycoon.SaveLoadTest.waitForGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.game.DesignGameData;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.Pointer;
import com.hg.tattootycoon.game.SaveGame;
import com.hg.tattootycoon.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The game pauses when the app goes to the background and goes on when it is back; the pause
 * button shows the pause screen; the in-game menu resumes, restarts the area and quits without
 * saving (quitting with saving: FreeGameSaveTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseAndIngameMenuTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void pauseAndTheIngameMenu() {
		host = CampaignTest.startCampaign(false);
		openIngameMenu(host);
		// A parameter of -1 matches the command with any parameter.
		choose(host, 0x1005, -1);	// resume
		waitForGame(host);

		host.controller.pause();	// the app loses the screen: J2MEActivity.onPause -> hideNotify -> pauseApp
		assertTrue(HG.isPaused());
		int timer = Game.gameTimer;
		host.run(1000);
		// The timer stands still for a whole second in the background, so the game loop is
		// stopped.
		assertEquals(timer, Game.gameTimer);
		host.controller.resume();
		// Both steps are sent as a device sends them on return, before isPaused is checked.
		J2MEActivity.getInstance().onWindowFocusChanged(true);
		assertFalse(HG.isPaused());
		assertTrue(host.runUntil(() -> Game.gameTimer != timer, 10000));

		int[] at = new int[2];
		J2MEActivity.getInstance().getView().getLocationInWindow(at);
		int[] box = Pointer.pointerBox[Pointer.POINTER_PAUSE];
		// The pixel at (160, 240) is sampled before the pause and compared after; a later tap on
		// the same point ends the pause.
		int before = host.screen().getPixel(160, 240);
		// The pointer box holds left, top, right and bottom, so the halved sums give its centre.
		host.tap(at[0] + (box[0] + box[2]) / 2, at[1] + (box[1] + box[3]) / 2);	// the pause button
		assertTrue(HG.isPaused());
		host.run(300);
		assertTrue(before != host.screen().getPixel(160, 240));	// the pause screen covers the level
		host.tap(at[0] + 160, at[1] + 240);
		assertFalse(HG.isPaused());

		HG.handleCommand(9, 0);	// the cheat menu's money
		// Money above the area's start money, areaData[1][3], shows the cheat has landed; the
		// restart must bring it back to exactly that.
		assertTrue(host.runUntil(() -> Game.money > DesignGameData.areaData[1][3], 15000));
		openIngameMenu(host);
		choose(host, 0x5000 | 26, -1);	// restart the area
		choose(host, 12, -1);
		assertTrue(host.runUntil(() -> Game.money == DesignGameData.areaData[1][3] && Game.globalInfoMode, 60000));

		quitWithoutSaving(host);
		// Slot 1's store, 3 + 1 * 5 = 8, stays absent and status bit 2 stays clear, so quitting
		// wrote no save.
		assertFalse(Util.doesRecordStoreExist(3 + 1 * 5));
		assertEquals(0, SaveGame.saveGameStatus & 2);
	}
}
