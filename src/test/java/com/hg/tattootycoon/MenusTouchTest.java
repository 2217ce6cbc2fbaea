/*
 * Taps main menu items at their computed screen positions: a tap on an unselected item only
 * selects it and a second tap opens it, first for Help and then for its second page. Two taps in
 * the bottom-right corner then step back to the main menu.
 */
package com.hg.tattootycoon;

import static com.hg.tattootycoon.MenusTest.menu;
import static com.hg.tattootycoon.MenusTest.start;
import static com.hg.tattootycoon.MenusTest.tapItem;
import static org.junit.Assert.assertEquals;

import com.hg.j2me.J2MEActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Taps on the menus: the first tap selects an item, the second opens it; the right softkey corner goes back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenusTouchTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void tapsSelectThenOpenItemsAndTheRightSoftkeyGoesBack() {
		host = start();
		// Item 2 of the main menu is Help, which opens state 15.
		tapItem(host, 2);
		assertEquals(0, menu().state);
		assertEquals(2, menu().getSelectedItem());
		tapItem(host, 2);
		assertEquals(15, menu().state);
		tapItem(host, 1);
		assertEquals(15, menu().state);
		tapItem(host, 1);
		assertEquals(17, menu().state);
		int[] at = new int[2];
		J2MEActivity.getInstance().getView().getLocationInWindow(at);
		// Softkey taps land 5 pixels inside the game view's bottom corners, in window coordinates.
		int bottom = at[1] + J2MEActivity.getInstance().getView().getHeight() - 5;
		host.tap(at[0] + J2MEActivity.getInstance().getView().getWidth() - 5, bottom);	// right softkey: back
		assertEquals(15, menu().state);
		host.tap(at[0] + J2MEActivity.getInstance().getView().getWidth() - 5, bottom);
		assertEquals(0, menu().state);
	}
}
