/*
 * Offsets of +1 on x and -1 on y for placing the menu icon.
 */
package com.hg.tattootycoon.conf;

public interface Offset {

	public static final int MENU_ICON_X = 1;
	public static final int MENU_ICON_Y = -1;
	
}
