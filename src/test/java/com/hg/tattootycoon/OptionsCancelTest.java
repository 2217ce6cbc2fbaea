/*
 * Changes every entry of the options menu, then backs out with cancel. It checks that the game is
 * back at the main menu, that the in-memory options equal the defaults, and that no options record
 * was written.
 */
package com.hg.tattootycoon;

import static com.hg.tattootycoon.MenusTest.menu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.hg.tattootycoon.game.MenuImpl;
import com.hg.tattootycoon.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The options menu: cancel restores the old values and saves nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsCancelTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void cancelRestoresTheOldValues() {
		host = OptionsTest.changeAllOptions();
		host.key("BACK");	// right softkey: cancel
		assertEquals(0, menu().state);
		assertArrayEquals(MenuImpl.loadDefaultOptions(), OptionsTest.options());
		// Record store 0 holds the options, as OptionsTest.storedOptions reads them. A cancel must
		// not create it.
		assertFalse(Util.doesRecordStoreExist(0));
	}
}
