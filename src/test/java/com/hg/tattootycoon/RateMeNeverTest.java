/*
 * Forces the rate-me dialog after the intro and presses "never". It checks that no activity
 * starts, that the notification's state preference becomes 2, and that a second forced request
 * shows no new dialog.
 */
package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;

import com.hg.android.mg.MoreGames;
import com.hg.android.mg.R;
import com.hg.android.mg.notifications.RateMeNotification;
import com.hg.j2me.J2MEActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** "Never" on the rate-me notification closes it for good, without opening the market. */
@RunWith(RobolectricTestRunner.class)
public class RateMeNeverTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void neverClosesTheNotification() {
		host = new GameHost();
		host.playIntro();
		MoreGames.Notifications.requestForcedNotification(J2MEActivity.getInstance(), RateMeNotification.class);
		host.run(200);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.bt_rateme_ratenever).performClick();
		// Null means the shadow application recorded no started activity, so the market was not
		// opened.
		assertNull(MoreGamesTest.nextStarted());
		assertEquals(2, MoreGames.getSharedPreferences().getInt("RateMeNotification.state", -1));

		MoreGames.Notifications.requestForcedNotification(J2MEActivity.getInstance(), RateMeNotification.class);
		host.run(200);
		// The latest dialog is still the one clicked. Once state is 2, even a forced request no
		// longer shows the notification.
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}
}
