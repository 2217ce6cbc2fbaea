/*
 * Image group ids are distinct powers of two, so groups combine as bit flags.
 */
package com.hg.tattootycoon.conf;

public interface ImageGroup {

	public static final int MENU = 1;

    public static final int GAME = 2;

    public static final int ROOMS = 4;

    public static final int CHARACTERS = 8;

    public static final int HUD = 16;

}
