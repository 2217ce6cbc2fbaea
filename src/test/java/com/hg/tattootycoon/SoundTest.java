package com.hg.tattootycoon;

import static com.hg.tattootycoon.MenusTest.menu;
import static com.hg.tattootycoon.MenusTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.sound.AndroidSound;
import com.hg.tattootycoon.sound.AudioPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Music: the intro and the menu loop play through MediaPlayer and stop when music is turned off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	private static boolean playing(int sound) {
		AudioPlayer player = AndroidSound.sounds[sound];
		// Only a MediaPlayer voice counts as music here. An empty slot or a SoundPool effect is
		// never playing.
		return player != null && player.playerType() == AudioPlayer.PlayerType.MediaPlayer && player.isPlaying();
	}

	@Test
	public void musicPlaysThroughMediaPlayerAndStopsWithItsOptionOff() {
		// The host's media framework: every raw sound lasts one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		host = start();
		assertTrue(playing(0));	// the intro
		// The one-second intro ends well inside the 15-second limit, and the menu loop must follow
		// it.
		assertTrue(host.runUntil(() -> playing(1), 15000));	// then the menu loop

		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");
		assertEquals(12, menu().state);
		host.key("DPAD_CENTER");	// music off
		// The save button is in the view's bottom-left corner, so the tap lands 5 pixels inside
		// it, in window coordinates.
		int[] at = new int[2];
		J2MEActivity.getInstance().getView().getLocationInWindow(at);
		host.tap(at[0] + 5, at[1] + J2MEActivity.getInstance().getView().getHeight() - 5);	// save
		assertEquals(0, menu().state);
		// Every slot is checked, so no other music may be left playing either.
		for (int i = 0; i < AndroidSound.sounds.length; i++) {
			assertFalse("sound " + i, playing(i));
		}
	}
}
