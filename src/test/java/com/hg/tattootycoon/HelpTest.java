/*
 * Opens the help menu from the main menu, then opens each of its pages in turn by keys, checking
 * each page's state and that it shows text.
 */
package com.hg.tattootycoon;

import static com.hg.tattootycoon.MenusTest.menu;
import static com.hg.tattootycoon.MenusTest.start;
import static com.hg.tattootycoon.MenusTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Help: each page opens from the help menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void helpShowsEachPage() {
		host = start();
		host.key("DPAD_DOWN");
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");
		assertEquals(15, menu().state);
		// Pages open as states 16 to 22 in item order; after BACK, one DPAD_DOWN must reach the
		// next item for the loop to match.
		for (int page = 16; page <= 22; page++) {
			host.key("DPAD_CENTER");
			assertEquals(page, menu().state);
			assertFalse(texts(menu()).isEmpty());
			host.key("BACK");
			host.key("DPAD_DOWN");
		}
	}
}
