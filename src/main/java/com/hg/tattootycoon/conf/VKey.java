/*
 * Virtual key ids 0 to 22: two special keys, the four directions and action, three soft key ids,
 * the digits, star and hash, and a cheat key.
 */
package com.hg.tattootycoon.conf;

/** The keypress events */
public interface VKey {

	public static final int ANIKI		= 0;
	public static final int PAUSE		= 1;

	public static final int UP			= 2;
	public static final int LEFT		= 3;
	public static final int RIGHT		= 4;
	public static final int DOWN		= 5;
	public static final int ACTION		= 6;
	public static final int SOFTKEY_LEFT = 7;
	public static final int SOFTKEY_LEFT_H = 8;
	public static final int SOFTKEY_RIGHT = 9;

	/**
	 * NUM_0 to NUM_9 run from 10 to 19, so a digit equals its id minus 10.
	 */
	public static final int NUM_0 		= 10;
	public static final int NUM_1 		= 11;
	public static final int NUM_2 		= 12;
	public static final int NUM_3 		= 13;
	public static final int NUM_4 		= 14;
	public static final int NUM_5 		= 15;
	public static final int NUM_6 		= 16;
	public static final int NUM_7 		= 17;
	public static final int NUM_8 		= 18;
	public static final int NUM_9 		= 19;
	public static final int STAR		= 20;
	public static final int HASH 		= 21;

	public static final int CHEAT		= 22;
}
