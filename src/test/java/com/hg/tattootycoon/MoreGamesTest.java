package com.hg.tattootycoon;

import static com.hg.tattootycoon.CampaignTest.answer;
import static com.hg.tattootycoon.CampaignTest.closeBoxes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.hg.android.mg.MoreGames;
import com.hg.android.mg.R;
import com.hg.android.mg.notifications.RateMeNotification;
import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.game.DesignGameData;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.util.Gfx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The facebook button of the main menu opens its page; the rate-me notification shows at the end
 * of an area once its counters have run out, "later" starts them again, "rate now" opens the
 * market and closes it for good (never: RateMeNeverTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void facebookButtonAndRateMe() {
		// As after four starts and three days: the start below counts the last one down.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("HG.MoreGames", 0);
		// A timeout of 0 has already passed, so only the start count holds the notification back.
		prefs.edit().putInt("RateMeNotification.state", 1).putInt("RateMeNotification.startupcount", 1)
				.putLong("RateMeNotification.timeout", 0L).commit();
		host = new GameHost();
		host.playIntro();

		int[] at = new int[2];
		J2MEActivity.getInstance().getView().getLocationInWindow(at);
		// Taps the middle of image 371, which sits 5 px from the right and 4 px from the bottom
		// edge of the canvas.
		host.tap(at[0] + Gfx.canvasWidth - Gfx.getImageWidth(371) / 2 - 5, at[1] + Gfx.canvasHeight - Gfx.getImageHeight(371) / 2 - 4);
		Intent facebook = nextStarted();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertTrue(facebook.getDataString().contains("facebook.com"));

		host.key("DPAD_CENTER");	// start, campaign without the tutorial
		host.key("DPAD_CENTER");
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");
		CampaignTest.waitForLevel(host);
		closeBoxes(host);
		// areaData[1][2] is the last level of area 1; each win moves Game.level on by one.
		for (int l = 1; l <= DesignGameData.areaData[1][2]; l++) {
			HG.handleCommand(11, 0);	// win mission
			final int level = l;
			assertTrue(host.runUntil(() -> Game.level == level, 15000));
			// After the last win the area-done box must stay open for the answers below.
			if (l < DesignGameData.areaData[1][2]) {
				closeBoxes(host);
			}
		}
		answer(host, "DPAD_CENTER");	// area done
		answer(host, "DPAD_CENTER");	// final stats: on to area 2, and the notification is due
		// Gives the notification dialog time to open.
		host.run(500);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.bt_rateme_ratelater).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, prefs.getInt("RateMeNotification.state", -1));
		// "Later" resets the start count to 5 and sets a timeout in the future; both must run out
		// before a plain request shows the dialog again.
		assertEquals(5, prefs.getInt("RateMeNotification.startupcount", -1));
		assertTrue(prefs.getLong("RateMeNotification.timeout", 0) > System.currentTimeMillis());
		MoreGames.Notifications.requestNotification(J2MEActivity.getInstance());
		host.run(200);
		assertSame(dialog, ShadowDialog.getLatestDialog());	// not due again yet

		// The end of the campaign asks in any case (Game.java, after the last area).
		MoreGames.Notifications.requestForcedNotification(J2MEActivity.getInstance(), RateMeNotification.class);
		host.run(200);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.bt_rateme_ratenow).performClick();
		Intent market = nextStarted();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.hg.tattootycoon", market.getDataString());
		// State 2 closes the notification for good, the same state that "never" sets.
		assertEquals(2, prefs.getInt("RateMeNotification.state", -1));
	}
}
