/*
 * Two top-level state ids: the game itself and the more-games screen.
 */
package com.hg.tattootycoon.conf;

public interface State {

	public static final int GAME = 0;
	public static final int MOREGAMES = 1;

}
