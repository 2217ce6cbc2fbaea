package com.hg.tattootycoon;

import static com.hg.tattootycoon.MenusTest.menu;
import static com.hg.tattootycoon.MenusTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;

/** The options menu: music and sound on/off, their volumes, vibration, backlight; saved and read at the next start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	/** Opens the options from the main menu and changes every entry once by keys. */
	static GameHost changeAllOptions() {
		GameHost host = start();
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");
		assertEquals(12, menu().state);
		host.key("DPAD_CENTER");	// music off
		host.key("DPAD_DOWN");
		host.key("DPAD_RIGHT");	// music volume up from 50, a step of 10 per tick held
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");	// effects off
		host.key("DPAD_DOWN");
		host.key("DPAD_LEFT");	// effects volume down from 75
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");	// vibration off
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");	// backlight on
		return host;
	}

	static byte[] options() {
		byte[] o = new byte[8];
		for (int i = 0; i < 8; i++) {
			o[i] = HG.getOption(i);
		}
		return o;
	}

	static byte[] storedOptions() throws Exception {
		DataInputStream in = Util.readRecordStore(0);
		// Store 0 begins with a count byte, followed by that many option bytes.
		byte[] o = new byte[in.readByte()];
		in.readFully(o);
		return o;
	}

	@Test
	public void changedOptionsAreSavedAndReadAtTheNextStart() throws Exception {
		host = changeAllOptions();
		byte[] changed = options();
		// Only the volumes at 4 and 5 depend on how long the keys repeat; 6 is vibration and 7 the
		// backlight.
		assertArrayEquals(new byte[] { 0, 0, 0, 0, changed[4], changed[5], 0, 1 }, changed);
		// The exact volumes depend on the held ticks, so only the direction from the start values
		// 50 and 75 is checked.
		assertTrue(changed[4] > 50 && changed[5] < 75);
		int[] at = new int[2];
		J2MEActivity.getInstance().getView().getLocationInWindow(at);
		// Points 5 px in from the bottom left corner hit the left softkey.
		host.tap(at[0] + 5, at[1] + J2MEActivity.getInstance().getView().getHeight() - 5);	// left softkey: save
		assertEquals(0, menu().state);
		assertArrayEquals(changed, storedOptions());

		// The changed values differ from the defaults, so after this only the store can supply
		// them.
		ReflectionHelpers.setStaticField(HG.class, "options", null);	// a new process reads the store
		assertArrayEquals(changed, options());
	}
}
