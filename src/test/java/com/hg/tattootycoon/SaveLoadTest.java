package com.hg.tattootycoon;

import static com.hg.tattootycoon.CampaignTest.closeBoxes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.GameData;
import com.hg.tattootycoon.game.MovingObjects;
import com.hg.tattootycoon.game.SaveGame;
import com.hg.tattootycoon.game.StaticObjects;
import com.hg.tattootycoon.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The save slots (stores 3 + 5 * slot ... + 4), the autosave on a won level, and continuing from
 * the main menu: the loaded game is the saved one.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	/** Moves the menu selection to the item with this command (and parameter) and selects it. */
	static void choose(GameHost host, int command, int param) {
		// Gives up after 12 steps and throws, so a missing item fails the test instead of looping.
		for (int i = 0; i < 12; i++) {
			int[] item = HG.getActiveMenu().getMenuItem(HG.getActiveMenu().getSelectedItem());
			// item[4] holds the command and item[5] its parameter; a negative param matches any
			// parameter.
			if (item[4] == command && (param < 0 || item[5] == param)) {
				host.key("DPAD_CENTER");
				return;
			}
			host.key("DPAD_DOWN");
		}
		throw new AssertionError("no menu item with command " + command);
	}

	/** Closes the open boxes and opens the in-game menu with the right softkey. */
	static void openIngameMenu(GameHost host) {
		closeBoxes(host);
		host.key("BACK");
		assertTrue(host.runUntil(() -> HG.isMenuActive() && HG.getActiveMenu().state == 7, 10000));
	}

	/** Closes the level from the in-game menu without saving and waits for the main menu. */
	static void quitWithoutSaving(GameHost host) {
		openIngameMenu(host);
		choose(host, 0x5000 | 24, -1);
		choose(host, 4, -1);
		assertTrue(host.runUntil(() -> HG.isMenuActive() && HG.getActiveMenu().state == 0, 15000));
	}

	/** Waits until the level runs. */
	static void waitForGame(GameHost host) {
		assertTrue(host.runUntil(() -> HG.getState() == 0 && !HG.isMenuActive(), 60000));
		int timer = Game.gameTimer;
		assertTrue(host.runUntil(() -> Game.gameTimer != timer, 30000));	// the fade-in is over
	}

	/**
	 * Waits until the loaded level shows, before its first tick (in which a new arrival may take a
	 * free slot): the game timer is still the saved one.
	 */
	static void waitForLoaded(GameHost host, int timer) {
		assertTrue(host.runUntil(() -> HG.getState() == 0 && !HG.isMenuActive() && Game.gameTimer == timer, 60000));
	}

	/** Buys the shop's first item and places it: a tap moves it onto a tile, the action key places it. */
	static void buyAndPlace(GameHost host) {
		host.key("BUTTON_L1");
		host.key("DPAD_CENTER");
		host.key("DPAD_CENTER");
		assertTrue(Game.placingMode);
		int[] at = new int[2];
		J2MEActivity.getInstance().getView().getLocationInWindow(at);
		int objects = objects();
		// Scans the screen in 12 px steps; a cursor position is a map field as x + y * 128, or
		// negative when off the map.
		for (int y = 60; y < 380; y += 12) {
			for (int x = 20; x < 300; x += 12) {
				int c = GameData.getCursorPosition(x, y);
				if (c >= 0 && c % 128 < GameData.mapWidth && c / 128 < GameData.mapHeight && GameData.isMapPlaceable(c % 128, c / 128)) {
					host.tap(at[0] + x, at[1] + y);
					// A placeable field can still be refused for this object, in which case the
					// scan moves on to the next point.
					if (Game.placingPossible) {
						host.key("DPAD_CENTER");
						assertTrue(objects() > objects);
						return;
					}
				}
			}
		}
		throw new AssertionError("no free tile");
	}

	/** The objects in the shop's object list. */
	static int objects() {
		int n = 0;
		for (int i = 0; i < StaticObjects.MAX_OBJECTS; i++) {
			// Any nonzero entry in row 0 counts as an object.
			if (StaticObjects.objectList[0][i] != 0) {
				n++;
			}
		}
		return n;
	}

	/** What a save keeps: money, day, level, area, the objects and who is on the map. */
	static String snapshot() {
		// Only the first value of each of the 35 people slots goes into the snapshot.
		int[] people = new int[35];
		for (int e = 0; e < 35; e++) {
			people[e] = MovingObjects.people[e][0];
		}
		return Game.money + " " + Game.currentDay + " " + Game.level + " " + Game.area + " " + Game.appearance + " "
				+ objects() + " " + Arrays.deepToString(StaticObjects.objectList) + " "
				+ MovingObjects.ammountOfPeople + " " + Arrays.toString(people);
	}

	@Test
	public void campaignSaveAndAutosaveAreContinuedFromTheMenu() {
		host = CampaignTest.startCampaign(false);
		closeBoxes(host);
		int objects = objects();
		buyAndPlace(host);
		HG.handleCommand(11, 0);	// the cheat menu's "win mission": level 0 is won, the autosave written
		assertTrue(host.runUntil(() -> Game.level == 1, 15000));
		// The autosave is slot 2: stores 3 + 2 * 5 = 13 up to 17, with status bit 4 set.
		assertTrue(Util.doesRecordStoreExist(3 + 2 * 5));
		assertTrue(Util.doesRecordStoreExist(3 + 2 * 5 + 4));
		assertEquals(4, SaveGame.saveGameStatus & 4);
		closeBoxes(host);
		host.run(2000);

		openIngameMenu(host);
		choose(host, 0x4000 | 10, -1);	// save game
		choose(host, 7, 99);	// the current mode's slot: 1
		// Taken right after the save, together with the timer, so that the loaded game can be
		// compared before it ticks.
		String saved = snapshot();
		int timer = Game.gameTimer;
		// Slot 1's stores start at 3 + 1 * 5 = 8, with status bit 2 set.
		assertTrue(Util.doesRecordStoreExist(3 + 1 * 5));
		assertEquals(2, SaveGame.saveGameStatus & 2);

		choose(host, 0x5000 | 26, -1);	// restart the area: a fresh level 0
		choose(host, 12, -1);
		assertTrue(host.runUntil(() -> Game.level == 0 && Game.globalInfoMode, 60000));
		// The restarted area has lost the bought object.
		assertEquals(objects, objects());
		closeBoxes(host);
		quitWithoutSaving(host);

		host.key("DPAD_CENTER");	// start
		choose(host, 0x4000 | 2, -1);	// campaign
		choose(host, 0x4000 | 3, -1);	// continue: both the save and the autosave exist
		choose(host, 8, 1);
		// The comparison is made before the first tick, which could seat a new arrival and change
		// the people.
		waitForLoaded(host, timer);
		assertEquals(saved, snapshot());
		waitForGame(host);
		// The save was made in level 1, after level 0 was won.
		assertEquals(1, Game.level);

		quitWithoutSaving(host);
		host.key("DPAD_CENTER");
		choose(host, 0x4000 | 2, -1);
		choose(host, 0x4000 | 3, -1);
		choose(host, 8, 2);	// the autosave, written as level 0 was won
		waitForGame(host);
		assertEquals(0, Game.level);
		// The autosave keeps the object bought before level 0 was won.
		assertTrue(objects() > objects);
	}
}
