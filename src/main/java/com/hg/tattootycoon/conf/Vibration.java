package com.hg.tattootycoon.conf;

/**
 * Durations are in milliseconds.
 */
public interface Vibration {

	/** Short vibration message of 0.2 seconds */
	public static final int SHORT = 200;

	/** Normal vibration message of 0.5 seconds */
	public static final int NORMAL = 500;

	/** Long vibration message of 0.8 seconds */
	public static final int LONG = 800;

}
