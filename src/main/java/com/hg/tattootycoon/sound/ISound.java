/*
 * Operations a sound engine exposes: loading, muting, resuming, playing, stopping, prefetching,
 * options.
 */
package com.hg.tattootycoon.sound;

public interface ISound {
	void loadSounds();
	void mute();
	void resume();
	void stop(int soundId);
	void play(int soundId);
	void prefetch(int sound);
	void updateOptions();
	void updateOptionsVolume(int group, int sound);
}
