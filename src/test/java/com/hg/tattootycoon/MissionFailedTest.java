package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.game.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mission fails on its last day (accept: the area starts again) and after two days in debt (decline: main menu). */
@RunWith(RobolectricTestRunner.class)
public class MissionFailedTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	private void endDay() {
		// Leaves the counter 10 short of durationPerDay, so the day ends within the wait instead
		// of after a whole day.
		Game.currentDayCounter = Game.durationPerDay - 10;
		assertTrue(host.runUntil(() -> Game.globalInfoMode, 15000));
	}

	@Test
	public void theMissionFailsOnTheLastDayAndInDebt() {
		host = CampaignTest.startCampaign(false);
		CampaignTest.closeBoxes(host);
		// Ending this day reaches the mission's last day, which fails the mission.
		Game.currentDay = Game.missionLastDay - 1;
		endDay();
		assertEquals(15, Game.globalInfoModeKind);	// mission failed
		CampaignTest.answer(host, "DPAD_CENTER");	// accept at level 0: the area starts again
		CampaignTest.waitForLevel(host);
		assertEquals(1, Game.area);
		assertEquals(1, Game.currentDay);
		CampaignTest.closeBoxes(host);

		// Set again before each day end so that day closes in debt; only the second debt day in a
		// row fails the mission.
		Game.money = -100;
		endDay();
		assertEquals(11, Game.globalInfoModeKind);	// first day in debt: only the daily stats
		CampaignTest.closeBoxes(host);
		Game.money = -100;
		endDay();
		assertEquals(15, Game.globalInfoModeKind);
		CampaignTest.answer(host, "BACK");	// decline: the main menu
		assertTrue(host.runUntil(() -> HG.isMenuActive() && HG.getActiveMenu().state == 0, 15000));
	}
}
