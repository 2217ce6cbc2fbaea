package com.hg.tattootycoon.conf;

/**
 * Shape ids for the screen fade; RECT is the only one defined.
 */
public interface ScreenFade {
	
	/** the screen fade can be of a certain shape */
	public static final int RECT = 0;

}
