/*
 * Drives the activity's Android options menu through a RoboMenu. It checks the item count and the
 * vibration title, toggles vibration and light, and checks options 6 and 7 in memory, in record
 * store 0 and in the view's keep-screen-on flag. Last, it looks for the version in the info
 * dialog.
 */
package com.hg.tattootycoon;

import static com.hg.tattootycoon.MenusTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;

import com.hg.j2me.J2MEActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Android options menu: vibration and light toggles, saved at once, and the info dialog with the version. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsMenuTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	/** Opens the options menu as the window does and selects the item. */
	static void select(GameHost host, int id) {
		// Create, then prepare, is the order the window uses. onOptionsItemSelected must return
		// true, meaning the activity handled the item. The 100 ms run gives the host time to
		// process what the item triggered.
		RoboMenu menu = new RoboMenu(host.main);
		assertTrue(host.main.onCreateOptionsMenu(menu));
		host.main.onPrepareOptionsMenu(menu);
		MenuItem item = menu.findItem(id);
		assertTrue(host.main.onOptionsItemSelected(item));
		host.run(100);
	}

	@Test
	public void vibrationAndLightToggleAndSaveAndInfoShowsTheVersion() throws Exception {
		host = start();
		RoboMenu menu = new RoboMenu(host.main);
		host.main.onCreateOptionsMenu(menu);
		host.main.onPrepareOptionsMenu(menu);
		assertEquals("Vibration on", menu.findItem(R.id.settings_vibra).getTitle().toString());
		assertEquals(4, menu.size());

		select(host, R.id.settings_vibra);
		select(host, R.id.settings_light);
		// Vibration starts on and light off, so one toggle of each gives option 6 = 0 and option 7
		// = 1.
		assertEquals(0, HG.getOption(6));
		assertEquals(1, HG.getOption(7));
		assertTrue(J2MEActivity.getInstance().getView().getKeepScreenOn());
		byte[] stored = OptionsTest.storedOptions();
		assertEquals(0, stored[6]);
		assertEquals(1, stored[7]);

		select(host, R.id.settings_info);
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.contains("Tattoo Tycoon v1.0.1"));
	}
}
