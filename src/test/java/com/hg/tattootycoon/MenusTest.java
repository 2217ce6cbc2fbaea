package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.menu.Menu;
import com.hg.tattootycoon.util.Language;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The main menu by keys: each entry opens its menu, back returns, exit ends the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenusTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	/** Starts the app and plays the intro page, up to the main menu. */
	static GameHost start() {
		GameHost host = new GameHost();
		host.playIntro();
		return host;
	}

	static Menu menu() {
		return HG.getActiveMenu();
	}

	/** The texts the menu shows: button labels and text lines. */
	static List<String> texts(Menu m) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < m.getMenuItemCount(); i++) {
			int[] item = m.getMenuItem(i);
			// Kinds from 201 up take their label from the language table by the key in item[3];
			// other items show their own text lines, and items with neither add nothing to the
			// list.
			if (item[0] >= 201) {
				texts.add(Language.get(item[3]));
			} else if (m.getMenuItemText(i) != null) {
				texts.add(String.join(" ", m.getMenuItemText(i)));
			}
		}
		return texts;
	}

	/** Taps the middle of item i of the menu on screen. */
	static void tapItem(GameHost host, int i) {
		Menu m = menu();
		int[] positions = ReflectionHelpers.getField(m, "itemPositions");
		int scroll = ReflectionHelpers.getField(m, "scrollOffset");
		int[] at = new int[2];
		J2MEActivity.getInstance().getView().getLocationInWindow(at);
		// The tap lands mid-item: the menu area's vertical middle, minus the scroll offset, plus
		// the item's position, plus half of item[1].
		host.tap(at[0] + (m.menuAreaLeft + m.menuAreaRight) / 2,
				at[1] + m.menuAreaTop + m.menuAreaHeight / 2 - scroll + positions[i] + m.getMenuItem(i)[1] / 2);
	}

	@Test
	public void keysOpenEachMainMenuEntryAndBackReturnsAndExitEnds() {
		host = start();
		assertEquals(List.of("Start game", "Options", "Help", "Highscore", "Info", "Exit"), texts(menu()));
		// The states follow the order of the labels above, one per entry.
		int[] states = { 1, 12, 15, 13, 23, 27 };
		for (int state : states) {
			host.key("DPAD_CENTER");
			assertEquals(state, menu().state);
			host.key("BACK");
			assertEquals(0, menu().state);
			host.key("DPAD_DOWN");
		}
		// The down key from the last entry leaves the selection on Exit, so this opens it again.
		host.key("DPAD_CENTER");
		assertEquals(27, menu().state);
		host.key("DPAD_CENTER");	// yes
		assertTrue(host.main.isFinishing());
	}
}
