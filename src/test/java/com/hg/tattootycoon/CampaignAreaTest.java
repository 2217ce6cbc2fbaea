/*
 * Starts a campaign in area 1 and wins each of its levels through cheat command 11. It then closes
 * the area-done and final-stats boxes and checks that the game moves to the first level of area 2.
 * It also checks that the played-area flag is restored from the save.
 */
package com.hg.tattootycoon;

import static com.hg.tattootycoon.CampaignTest.answer;
import static com.hg.tattootycoon.CampaignTest.closeBoxes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.game.DesignGameData;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.SaveGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The levels of campaign area 1, won with the cheat menu's command, lead to area 2. */
@RunWith(RobolectricTestRunner.class)
public class CampaignAreaTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void theLevelsOfAnAreaLeadToTheNextArea() {
		host = CampaignTest.startCampaign(false);
		closeBoxes(host);
		// Each win moves Game.level to l. With areaData[1][2] at 5 the loop wins four times,
		// reaching levels 1 to 4, and the win after the loop ends the area.
		for (int l = 1; l < DesignGameData.areaData[1][2]; l++) {
			HG.handleCommand(11, 0);	// win mission
			// A final copy is needed for the lambda.
			final int level = l;
			assertTrue(host.runUntil(() -> Game.level == level, 15000));
			closeBoxes(host);
		}
		HG.handleCommand(11, 0);
		assertTrue(host.runUntil(() -> Game.globalInfoMode && Game.globalInfoModeKind == 3, 15000));	// area done
		answer(host, "DPAD_CENTER");
		assertEquals(31, Game.globalInfoModeKind);	// final stats
		answer(host, "DPAD_CENTER");
		// Area 2 loads its first level and opens with an info box, so the wait checks all three.
		assertTrue(host.runUntil(() -> Game.area == 2 && HG.getState() == 0 && Game.globalInfoMode, 60000));
		assertEquals(0, Game.level);
		assertEquals(1, SaveGame.areasPlayed);
		// Clearing the field and loading again shows the value 1 comes from the save.
		SaveGame.areasPlayed = 0;
		assertTrue(SaveGame.loadAvailable());
		assertEquals(1, SaveGame.areasPlayed);
	}
}
