package com.hg.tattootycoon;

import static com.hg.tattootycoon.LevelJobsTest.awaitBox;
import static com.hg.tattootycoon.LevelJobsTest.option;
import static com.hg.tattootycoon.LevelJobsTest.startLevel;
import static com.hg.tattootycoon.ResearchTest.buy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.game.DesignGameData;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.ListControl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Advertising in a level (free game, area 4, the first area whose shop has the computer): the
 * computer (function 8) offers an ad campaign; the player pays for it at the computer, it raises
 * the reputation, which then wears off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdvertisingTest {
	private GameHost host;

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void advertise() {
		host = startLevel(4);
		// buy returns the tile packed as x + y * 128 (1030 is x 6, y 8), split again for option
		// below.
		int computer = buy(host, 1);
		// Row 0 of level 4's data holds the advertising price at 13 and the effect at 14; the
		// check below ties the price to Game.advertisingPrice.
		int price = DesignGameData.levelData[4][0][13], effect = DesignGameData.levelData[4][0][14];
		assertEquals(price, Game.advertisingPrice);
		// Money counts the outstanding amount too, so the payment is seen wherever it is booked.
		int money = Game.money + Game.outstandingMoney, reputation = Game.reputation;
		option(host, computer % 128, computer / 128, ListControl.ACTION_USE);
		host.key("DPAD_CENTER");
		awaitBox(host, Game.GLOBAL_INFO_MODE_ASK_FOR_ADVERTISING);
		host.key("DPAD_CENTER");
		assertTrue(host.runUntil(() -> Game.reputationComponent[Game.REPUTATION_BY_ADVERTISING] > 0, 10000));
		assertEquals(money - price, Game.money + Game.outstandingMoney);
		// Spending is kept per weekday, at the current day modulo 7.
		assertEquals(price, Game.statsCashSpendForAdvertising[Game.currentDay % 7]);
		int advertising = Game.reputationComponent[Game.REPUTATION_BY_ADVERTISING];
		// Five points below the effect are allowed, since it may start wearing off before the
		// check.
		assertTrue(advertising > effect - 5);
		assertTrue(Game.reputation > reputation + effect - 5);
		// one point less every 25 * 2 frames
		assertTrue(host.runUntil(() -> Game.reputationComponent[Game.REPUTATION_BY_ADVERTISING] < advertising - 1, 10000));
	}
}
