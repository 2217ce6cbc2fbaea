/*
 * Walks the Start game menu through three save states set directly on SaveGame: nothing played,
 * two areas played, and all three save slots used. It checks which entries appear, the state each
 * one opens and which areas the area selection offers.
 */
package com.hg.tattootycoon;

import static com.hg.tattootycoon.MenusTest.menu;
import static com.hg.tattootycoon.MenusTest.start;
import static com.hg.tattootycoon.MenusTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.SaveGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Start game: the tutorial question, campaign and free game menus, the areas unlocked so far. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenusStartGameTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void startGameLeadsToTheTutorialQuestionCampaignFreeGameAndUnlockedAreas() {
		host = start();
		host.key("DPAD_CENTER");	// no area played, no save: only the campaign, straight to the question
		assertEquals(List.of("Campaign"), texts(menu()));
		host.key("DPAD_CENTER");
		assertEquals(4, menu().state);
		assertTrue(texts(menu()).containsAll(List.of("Yes", "No")));
		host.key("BACK");
		host.key("BACK");
		assertEquals(0, menu().state);

		SaveGame.areasPlayed = 3;	// tutorial and area 1 played, no saves
		host.key("DPAD_CENTER");
		assertEquals(List.of("Campaign", "Free game"), texts(menu()));
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");
		assertEquals(6, menu().state);
		// Only the first two areas have bit 0 of their third field clear, marking them as offered.
		for (int i = 0; i < Game.maxArea; i++) {
			assertEquals("area " + (i + 1), i < 2, (menu().getMenuItem(i)[2] & 1) == 0);
		}
		host.key("BACK");
		host.key("BACK");

		SaveGame.saveGameStatus = 1 | 2 | 4;	// free, campaign and autosave slots used
		host.key("DPAD_CENTER");
		host.key("DPAD_CENTER");
		// With saves in use, Campaign opens state 2, whose first entry gives state 3 and whose
		// second gives the tutorial question. Free game opens state 5, whose second entry reaches
		// the area selection.
		assertEquals(2, menu().state);
		host.key("DPAD_CENTER");
		assertEquals(3, menu().state);
		host.key("BACK");
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");
		assertEquals(4, menu().state);
		host.key("BACK");
		host.key("BACK");
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");
		assertEquals(5, menu().state);
		host.key("DPAD_DOWN");
		host.key("DPAD_CENTER");
		assertEquals(6, menu().state);
	}
}
