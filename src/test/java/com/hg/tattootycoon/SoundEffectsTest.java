/*
 * Moves to the effects volume in the options menu and nudges it left. Through the SoundPool shadow
 * it checks that the select sound, player 12, was played. It then switches effects off, clears the
 * record and checks that the same nudge plays nothing.
 */
package com.hg.tattootycoon;

import static com.hg.tattootycoon.MenusTest.menu;
import static com.hg.tattootycoon.MenusTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.hg.tattootycoon.sound.AndroidSound;
import com.hg.tattootycoon.sound.AudioPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Effects: the options' effects slider plays the select sound through SoundPool, and not with effects off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundEffectsTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void effectsPlayThroughSoundPoolAndNotWithTheirOptionOff() {
		host = start();
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");
		assertEquals(12, menu().state);
		// Three downs pass music, music volume and the effects toggle, landing on the effects
		// volume, in the order OptionsTest walks.
		host.key("DPAD_DOWN");
		host.key("DPAD_DOWN");
		host.key("DPAD_DOWN");
		host.key("DPAD_LEFT");	// effects volume: plays the select sound at the new volume
		AudioPlayer select = AndroidSound.sounds[12];
		assertEquals(AudioPlayer.PlayerType.SoundPool, select.playerType());
		// The pool is a private field of the player. It is read by reflection so its shadow can
		// report which resources it played.
		SoundPool pool = ReflectionHelpers.getField(select, "soundPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.select));

		shadowOf(pool).clearPlayed();
		host.key("DPAD_UP");
		host.key("DPAD_CENTER");	// effects off
		host.key("DPAD_DOWN");
		host.key("DPAD_LEFT");
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.select));
	}
}
