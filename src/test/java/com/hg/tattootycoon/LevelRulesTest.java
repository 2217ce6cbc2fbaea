/*
 * Starts the tutorial campaign, buys object type 9 through the shop and places it by taps. It then
 * checks that money, stuff reputation and the object count change by that type's price and
 * reputation fields. Last, it waits for the level to advance.
 */
package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.game.DesignGameData;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.GameData;
import com.hg.tattootycoon.game.ListControl;
import com.hg.tattootycoon.game.StaticObjects;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tutorial level 0: buying a desk costs its price, raises reputation and reaches the goal. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void buyingTheDeskReachesTheFirstTutorialGoal() {
		host = CampaignTest.startCampaign(true);
		CampaignTest.closeBoxes(host);
		assertEquals(0, Game.area);
		int money = Game.money;
		int stuff = Game.reputationComponent[Game.REPUTATION_BY_STUFF];

		host.key("BUTTON_L1");	// left softkey: the shop
		assertTrue(Game.purchaseMode);
		int tab = 0;
		// Picks the first shop tab whose purchase list holds type 9.
		while (indexOf(ListControl.purchaseList[tab], 9) < 0) {
			tab++;
		}
		// The visible tab counter plus its scroll offset gives the selected tab; DOWN steps tabs,
		// at most ten times, so a missed target fails the asserts below instead of looping.
		for (int i = 0; i < 10 && ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset != tab; i++) {
			host.key("DPAD_DOWN");
		}
		// The same for the slot inside the tab, stepped by RIGHT until it reaches type 9's index.
		for (int i = 0; i < 10 && ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset != indexOf(ListControl.purchaseList[tab], 9); i++) {
			host.key("DPAD_RIGHT");
		}
		host.key("BUTTON_L1");	// buy: placing mode
		assertTrue(Game.placingMode);
		assertEquals(9, Game.placingObject);

		// Taps a field where the desk fits: the first tap moves it there, the second places it.
		for (int y = 100; y < 400 && Game.placingMode; y += 8) {
			for (int x = 40; x < 280 && Game.placingMode; x += 8) {
				// The field comes packed as x + y * 128, so 261 gives mx 5 and my 2; the bounds
				// checks come before isMapPlaceable reads the map.
				int at = GameData.getCursorPosition(x, y);
				int mx = at % 128;
				int my = at / 128;
				if (at >= 0 && mx < GameData.map.length && my < GameData.map[mx].length && GameData.isMapPlaceable(mx, my)) {
					host.tap(x, y);
					host.tap(x, y);
				}
			}
		}
		assertEquals(1, StaticObjects.objectCountList[9]);
		assertEquals(money - DesignGameData.objectTypeList[9][7], Game.money);
		// Column 7 of the type's row is the amount taken from money and column 8 the amount added
		// to stuff reputation.
		assertEquals(stuff + DesignGameData.objectTypeList[9][8], Game.reputationComponent[Game.REPUTATION_BY_STUFF]);
		assertTrue(host.runUntil(() -> Game.level == 1, 15000));	// goal reached: the next level
		assertEquals(1, Game.globalInfoModeKind);
	}

	/**
	 * Returns the first index holding type, or -1 if none does.
	 */
	private static int indexOf(byte[] list, int type) {
		for (int i = 0; i < list.length; i++) {
			if (list[i] == type) {
				return i;
			}
		}
		return -1;
	}
}
