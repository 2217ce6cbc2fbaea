/*
 * Checks that tapping the ad strip's background after the intro starts a view intent for the
 * bundled more-games page. The intent is read back from the Robolectric application shadow.
 */
package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.hg.j2me.J2MEActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The free variant: a click on the ad strip's background opens the more-games link. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesFreeTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void adBackgroundOpensMoreGames() {
		host = new GameHost();
		host.playIntro();
		J2MEActivity.getInstance().findViewById(R.id.ad_background).performClick();
		// nextStarted takes the oldest activity start the shadow application recorded. An earlier
		// start would be returned here instead of this one.
		Intent intent = MoreGamesTest.nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("file:///android_asset/moregames/index.html", intent.getDataString());
	}
}
