package com.hg.tattootycoon;

import static com.hg.tattootycoon.LevelJobsTest.awaitBox;
import static com.hg.tattootycoon.LevelJobsTest.objectAt;
import static com.hg.tattootycoon.LevelJobsTest.option;
import static com.hg.tattootycoon.LevelJobsTest.placeAt;
import static com.hg.tattootycoon.LevelJobsTest.startLevel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.GameData;
import com.hg.tattootycoon.game.ListControl;
import com.hg.tattootycoon.game.Tattoo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Research in a level (free game, area 2, 4 tattoos known): the player researches a tattoo at a
 * drawing table (function 3) and a tech at a workbench (function 4), both bought in the shop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResearchTest {
	private GameHost host;

	@After
	public void tearDown() {
		host.close();
	}

	/** Picks the object type in the shop with the arrow keys and places it on the first free field; returns the field (x + y * 128). */
	static int buy(GameHost host, int type) {
		host.key("BUTTON_L1");
		assertTrue(Game.purchaseMode);
		// up and down step through the tabs, left and right through the items of a tab
		for (int i = 0; i < 8 && !inTab(type); i++) {
			host.key("DPAD_DOWN");
		}
		for (int i = 0; i < 12 && selected() != type; i++) {
			host.key("DPAD_RIGHT");
		}
		assertEquals(type, selected());
		host.key("BUTTON_L1");
		assertTrue(Game.placingMode);
		int at = -1;
		for (int x = 0; x < GameData.mapWidth && at < 0; x++) {
			for (int y = 0; y < GameData.mapHeight && at < 0; y++) {
				// A field is encoded as x + y * 128, so (3, 2) gives 259; the loops stop at the
				// first placeable field, column by column.
				at = GameData.isMapPlaceable(x, y) ? x + y * 128 : -1;
			}
		}
		// The decoding holds only while x stays below 128.
		placeAt(host, at % 128, at / 128);
		assertFalse(Game.placingMode);
		assertEquals(type, objectAt(at % 128, at / 128));
		return at;
	}

	private static boolean inTab(int type) {
		// Both the tab and the slot are the visible counter plus its scroll offset.
		byte[] tab = ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset];
		for (byte t : tab) {
			if (t == type) {
				return true;
			}
		}
		return false;
	}

	private static int selected() {
		return ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
				+ ListControl.purchaseSlotCounterOffset];
	}

	/** Uses the research object at the field, picks the first entry of its list and waits for the research to end. */
	private void research(int at, int box) {
		option(host, at % 128, at / 128, ListControl.ACTION_USE);
		host.run(300);
		// If the list is not open after 300 ms, one centre key press opens it.
		if (!Game.researchListMode) {
			host.key("DPAD_CENTER");
		}
		assertTrue(Game.researchListMode);
		host.key("DPAD_CENTER");
		assertFalse(Game.researchListMode);
		// The result box appears only when the research has ended.
		awaitBox(host, box);
		host.key("DPAD_CENTER");
		// Closing the box leaves info mode, so the next purchase can start.
		assertTrue(host.runUntil(() -> !Game.globalInfoMode, 3000));
	}

	@Test
	public void researchTattooAndTech() {
		host = startLevel(2);
		int table = buy(host, 12);
		int tattoo = 4;	// the first one not known at the start
		assertFalse(Tattoo.isTattooAvailable(tattoo));
		research(table, Game.GLOBAL_INFO_MODE_TATTOO_RESEARCHED);
		assertTrue(Tattoo.isTattooAvailable(tattoo));
		assertEquals(1, Game.tattoosResearched);
		assertEquals(tattoo, Game.lastTattooResearched);

		int bench = buy(host, 18);
		research(bench, Game.GLOBAL_INFO_MODE_TATTOO_TECH_RESEARCHED);
		// The first entry of the workbench list is tech 0.
		assertTrue(Tattoo.isTattooTechAvailable(0));
		assertEquals(1, Game.tattooTechsResearched);
	}
}
