/*
 * Frame indices 0 to 3, one for each PSX face button symbol.
 */
package com.hg.tattootycoon.conf;

public interface ImageFrame {

	public static final int PSX_SQUARE = 0;
	public static final int PSX_TRIANGLE = 1;
	public static final int PSX_CIRCLE = 2;
	public static final int PSX_CROSS = 3;

}
