package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.game.DesignGameData;
import com.hg.tattootycoon.game.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The end of a day: rent of the area paid, the daily stats box shown. */
@RunWith(RobolectricTestRunner.class)
public class DayCycleTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void theDayEndsWithRentAndTheDailyStats() {
		host = CampaignTest.startCampaign(false);
		CampaignTest.closeBoxes(host);
		int money = Game.money;
		Game.currentDayCounter = Game.durationPerDay - 10;	// the last frames of day 1
		// Only ten frames of the day remain, so the stats box comes up well within the wait.
		assertTrue(host.runUntil(() -> Game.globalInfoMode, 15000));
		assertEquals(11, Game.globalInfoModeKind);	// daily stats
		assertEquals(2, Game.currentDay);
		// The rent charged is column 4 of the area's row in areaData.
		assertEquals(DesignGameData.areaData[1][4], Game.statsCashSpendForRent[1]);
		CampaignTest.closeBoxes(host);
		// The money is booked through outstandingMoney, and the balance is final only once that
		// reaches 0.
		assertTrue(host.runUntil(() -> Game.outstandingMoney == 0, 15000));
		assertEquals(money - DesignGameData.areaData[1][4], Game.money);
	}
}
