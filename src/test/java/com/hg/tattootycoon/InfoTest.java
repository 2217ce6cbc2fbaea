/*
 * Goes four entries down the main menu to Info, opens it and checks its state and that its texts
 * contain the version string; a failing assert lists all the texts as its message.
 */
package com.hg.tattootycoon;

import static com.hg.tattootycoon.MenusTest.menu;
import static com.hg.tattootycoon.MenusTest.start;
import static com.hg.tattootycoon.MenusTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Info: the page shows the app's version. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void infoShowsTheVersion() {
		host = start();
		for (int i = 0; i < 4; i++) {
			host.key("DPAD_DOWN");
		}
		host.key("DPAD_CENTER");
		assertEquals(23, menu().state);
		assertTrue(texts(menu()).toString(), texts(menu()).contains("1.0.1"));
	}
}
