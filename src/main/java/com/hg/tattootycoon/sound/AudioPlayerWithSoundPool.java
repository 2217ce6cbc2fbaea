/*
 * Plays short sounds through Android SoundPool, using two static pools shared by every instance.
 * Resources whose entry name starts with "scream" go to a pool that holds one stream, and all
 * others go to a ten-stream pool. Load results are cached by resource id, so each resource is
 * loaded into its pool once and later players reuse that sound id. A load must set soundPool and
 * soundId before play, pause, stop or setVolume run, since these use them directly. Playback
 * volume always comes from game option 5.
 */
package com.hg.tattootycoon.sound;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.HG;

import java.util.HashMap;

// All SoundPools play on the media (music) stream.

class AudioPlayerWithSoundPool extends AudioPlayer {

	/**
	 * Only Generic and Scream get a pool in the static block, so looking up None in
	 * loadedSoundPools yields null.
	 */
	private enum SoundPoolId {
		None,
		Generic,
		Scream
	}
	
	/**
	 * Shared by all players; pools are created once when the class loads and are never released
	 * here.
	 */
	private static HashMap<SoundPoolId, SoundPool> loadedSoundPools = new HashMap<>();
	/**
	 * Keyed by resource id across all players, so a second player for the same resource skips
	 * SoundPool.load and reuses the cached id.
	 */
	private static HashMap<Integer, Integer> loadedSounds = new HashMap<>();	// resourceId -> loadedSoundId
	
	/**
	 * Each play takes the current value and then decrements it, so every new stream gets a
	 * priority one below the stream started before it.
	 */
	private static int soundPoolPriority = Integer.MAX_VALUE;

	static {
		loadedSoundPools.put(SoundPoolId.Generic, new SoundPool(10, AudioManager.STREAM_MUSIC, 0));
		// maxStreams of 1 means at most one scream can sound at a time.
		loadedSoundPools.put(SoundPoolId.Scream, new SoundPool(1, AudioManager.STREAM_MUSIC, 0));
	}
	
	private SoundPool soundPool;
	private int soundId; /** Sound id returned by SoundPool.load */
	/**
	 * Zero means no stream is active; setVolume only pushes volume to SoundPool when this is
	 * non-zero.
	 */
	private int streamId;

	@Override
	void init(SoundType soundType, int soundResourceId) {
		this.soundType = soundType;
		this.playerType = PlayerType.SoundPool;
		this.resourceId = soundResourceId;
		this.volumeLeft = 1.0f;
		this.volumeRight = 1.0f;
		this.streamId = 0;
		
		// A failed load is only logged; the player keeps soundId 0 and a possibly null pool.
		if (!loadSoundResource(soundResourceId) || soundPool == null) {
			Log.e("AudioPlayer", "Could not load AudioPlayer for resource: " + soundResourceId);
		}

		calculateVolume();
	}

	@Override
	boolean loadFromResourceId(int soundResourceId) {
		boolean success = true;
		Integer existentSoundId = loadedSounds.get(soundResourceId);
		// Pool choice depends on the resource's entry name, e.g. scream_male_1 goes to the Scream
		// pool.
		SoundPool pool = searchSoundPool(soundResourceId);
		if (pool == null) {
			Log.e("AudioPlayer", "Cannot find soundpool for "
					+ Integer.toHexString(soundResourceId));
			return false;
		}
		
		soundId = 0;
		if (existentSoundId == null) {
			soundId = pool.load(J2MEActivity.getInstance(), soundResourceId, 1);
			// The id is cached even if load returned 0, so a failed resource keeps reporting
			// failure for later players.
			loadedSounds.put(soundResourceId, soundId);
		} else {
			soundId = existentSoundId;
		}
		this.soundPool = pool;
		// SoundPool.load returns 0 on failure, so any non-zero id counts as success.
		success = soundId != 0;
		return success;
	}

	@Override
	boolean loadFromLocalFileSystem(String path) {
		boolean success = true;
		// The cache key and pool choice come from this player's resourceId, not from the path, so
		// the file is loaded only if that resource id has no cached sound yet.
		Integer existentSoundId = loadedSounds.get(this.resourceId);
		SoundPool pool = searchSoundPool(this.resourceId);
		if (pool == null) {
			Log.e("AudioPlayer", "Cannot find soundpool for "
					+ Integer.toHexString(resourceId));
			return false;
		}
		
		this.soundId = 0;
		if (existentSoundId == null) {
			this.soundId = pool.load(path, 1);
			loadedSounds.put(resourceId, soundId);
		} else {
			this.soundId = existentSoundId;
		}
		this.soundPool = pool;
		success = this.soundId != 0;
		return success;
	}
	
	@Override
	boolean loadFromUrl(String url) {
		boolean success = true;
		// Like loadFromLocalFileSystem, the URL is loaded only when resourceId has no cached sound
		// id.
		Integer existentSoundId = loadedSounds.get(this.resourceId);
		SoundPool pool = searchSoundPool(this.resourceId);
		if (pool == null) {
			Log.e("AudioPlayer", "Cannot find soundpool for "
					+ Integer.toHexString(resourceId));
			return false;
		}

		this.soundId = 0;
		if (existentSoundId == null) {
			this.soundId = pool.load(url, 1);
			loadedSounds.put(resourceId, soundId);
		} else {
			this.soundId = existentSoundId;
		}
		this.soundPool = pool;
		success = this.soundId != 0;
		return success;
	}
	
	@Override
	void play() {
		// Looping is not passed on; the loop argument to SoundPool.play is 0, so the sound plays
		// once.
		if (isLooping) {
			Log.w("AudioPlayer", "SoundPool does not support looping at the moment. Looping flag will be ignored");
		}
		// Volume is recomputed at each play so a changed option 5 takes effect on the next start.
		calculateVolume();
		this.streamId = this.soundPool.play(soundId, this.playingVolumeL,
				this.playingVolumeR, soundPoolPriority--, 0, 1.0f);
	}

	@Override
	void pause() {
		// SoundPool.stop ends the stream, and zeroing streamId stops setVolume from addressing it
		// afterwards.
		this.soundPool.stop(this.streamId);
		this.streamId = 0;
	}

	@Override
	void stop() {
		this.soundPool.stop(this.streamId);
		this.streamId = 0;
	}

	@Override
	public void setVolume(float left, float right) {
		// The left and right values are stored, but calculateVolume sets both playing volumes from
		// option 5 only, so they do not change what is heard.
		this.volumeLeft = left;
		this.volumeRight = right;
		calculateVolume();
		if (this.streamId != 0) {
			this.soundPool.setVolume(this.streamId,
					this.playingVolumeL, this.playingVolumeR);
		}
	}

	@Override
	public void requestVolume(float volume) {
		/* no-op for this implementation */
	}

	@Override
	public void updateRequestedVolume() {
		/* no-op for this implementation */
	}

	@Override
	void calculateVolume() {
		// Option 5 is read as a percentage, e.g. 80 gives 0.8f on both channels.
		float vol = HG.getOption(5) / 100.0f;
		this.playingVolumeL = vol;
		this.playingVolumeR = vol;
	}

	@Override
	public void dispose() {
		/* no-op for this implementation */
	}

	@Override
	public boolean isPlaying() {
		return false;
	}

	private SoundPool searchSoundPool(int resourceId) {
		SoundPoolId spId = searchSoundPoolId(resourceId);
		SoundPool pool = loadedSoundPools.get(spId);
		return pool;
	}

	private SoundPoolId searchSoundPoolId(int resourceId) {
		// Entry names are the raw resource names, e.g. R.raw.scream_female_2 has the entry name
		// "scream_female_2".
		String resourceName = J2MEActivity.getInstance().getResources().getResourceEntryName(resourceId);
		SoundPoolId result = SoundPoolId.Generic;
		if (resourceName.startsWith("scream")) {
			result = SoundPoolId.Scream;
		}
		return result;
	}


}
