/*
 * Opens the sound dialog from the options menu and checks that both sounds are on at volumes 50
 * and 75. It flips both boxes and sets both bars, then after OK checks that the dialog closed and
 * that record store 0 holds music and effects off with volumes 30 and 90.
 */
package com.hg.tattootycoon;

import static com.hg.tattootycoon.MenusTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The Android options menu's sound dialog: checkboxes and volume bars show the options and save them on OK. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundDialogTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void soundDialogShowsAndSavesTheSoundOptions() throws Exception {
		host = start();
		SettingsMenuTest.select(host, R.id.settings_sound);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		CheckBox music = dialog.findViewById(R.id.music_checkbox);
		CheckBox sfx = dialog.findViewById(R.id.sfx_checkbox);
		SeekBar musicVolume = dialog.findViewById(R.id.music_volume);
		SeekBar sfxVolume = dialog.findViewById(R.id.sfx_volume);
		assertTrue(music.isChecked() && sfx.isChecked());
		assertEquals(50, musicVolume.getProgress());
		assertEquals(75, sfxVolume.getProgress());

		music.performClick();
		sfx.performClick();
		// setProgress sets the bars directly, so the stored values land exactly on 30 and 90.
		musicVolume.setProgress(30);
		sfxVolume.setProgress(90);
		dialog.findViewById(R.id.sound_settings_ok).performClick();
		host.run(100);

		assertTrue(!dialog.isShowing());
		// Indices 1 and 2 are the on/off flags and 4 and 5 the volumes, the same layout
		// OptionsTest checks.
		byte[] stored = OptionsTest.storedOptions();
		assertEquals(0, stored[1]);
		assertEquals(0, stored[2]);
		assertEquals(30, stored[4]);
		assertEquals(90, stored[5]);
	}
}
