/*
 * Loading targets numbered 0 to 3, and the percent points at which the data, graphics and sound
 * phases of loading start.
 */
package com.hg.tattootycoon.conf;

public interface Loading {

	public static final int APPLICATION = 0;
	public static final int MOREGAMES_IMAGE = 1;
	public static final int INGAME = 2;
	public static final int MAIN_MENU = 3;
	
	// interval start points in percent
	public static final int INTERVAL_DATA = 0;
	public static final int INTERVAL_GRAPHICS = 33;
	public static final int INTERVAL_SOUNDS = 66;

}
