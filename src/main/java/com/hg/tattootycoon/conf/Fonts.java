/*
 * Integer ids for font slots: seven size and weight ids from 0 to 6, role names that reuse those
 * ids, and indices into a per-font property array.
 */
package com.hg.tattootycoon.conf;

public interface Fonts {

	public static final int DEFAULT = 0;

	public static final int SMALL = 1;
	public static final int SMALL_BOLD = 2;
	public static final int MEDIUM = 3;
	public static final int MEDIUM_BOLD = 4;
	public static final int LARGE = 5;
	public static final int LARGE_BOLD = 6;

	/**
	 * PAUSE and MOREGAMES share id 2, the same font as SMALL_BOLD.
	 */
	public static final int INGAME = 1;
	public static final int PAUSE = 2;
	public static final int MOREGAMES = 2;

	public static final int MENU_TEXT = 1;

	public static final int MENU_ITEM = 2;

	public static final int MENU_TITLE = 5;

	/**
	 * OFFSET_ARRAY_ENTRIES equals the count of these four properties.
	 */
	public static final int PROPERTY_OFFSET_X = 0;
	public static final int PROPERTY_OFFSET_Y = 1;
	public static final int PROPERTY_OFFSET_H = 2;
	public static final int PROPERTY_HEIGHT = 3;

	public static final int OFFSET_ARRAY_ENTRIES = 4;
}
