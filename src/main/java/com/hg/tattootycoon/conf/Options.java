package com.hg.tattootycoon.conf;

public interface Options {

	// main toggles
	/* do not change the indices or the order */
	public static final int SOUND_OFF = 0;
	public static final int SOUND_MUSIC = 1;
	public static final int SOUND_SFX = 2;
	public static final int SOUND_SFX_MUSIC = 3;

	public static final int SOUND_VOLUME_BGM = 4;
	public static final int SOUND_VOLUME_SFX = 5;

	public static final int VIBRATION = 6;
	public static final int BACKLIGHT = 7;

	public static final int COUNT = 8;

}
