package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.hg.tattootycoon.game.DesignGameData;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.GameData;
import com.hg.tattootycoon.game.MovingObjects;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/**
 * A new campaign from the main menu: the tutorial question, character creation, the briefing and
 * the level on screen. The helpers serve the other campaign and level tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampaignTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	/** Starts the app and answers the tutorial question (yes: tutorial area 0, no: area 1). */
	static GameHost startCampaign(boolean tutorial) {
		GameHost host = new GameHost();
		host.playIntro();
		host.key("DPAD_CENTER");	// start; with no save and no area played it leads to the question
		// The second press reaches the tutorial question, menu state 4.
		host.key("DPAD_CENTER");
		assertEquals(4, HG.getActiveMenu().state);
		if (!tutorial) {
			// Yes is the first entry, so one step down picks no.
			host.key("DPAD_DOWN");
		}
		host.key("DPAD_CENTER");
		waitForLevel(host);
		return host;
	}

	static void waitForLevel(GameHost host) {
		// State 0 with no menu and an info box open means the level is loaded and shows its first
		// box. Loading may take up to 60 s.
		assertTrue(host.runUntil(() -> HG.getState() == 0 && !HG.isMenuActive() && Game.globalInfoMode, 60000));
	}

	/** Presses a key on the info box once it is fully open. */
	static void answer(GameHost host, String key) {
		// Direction 0 means the box has finished opening.
		assertTrue(host.runUntil(() -> Game.globalInfoMode && Game.globalInfoBoxDirection == 0, 15000));
		host.key(key);
	}

	/** Answers the open boxes (and leaves the character creation) until the level runs. */
	static void closeBoxes(GameHost host) {
		// The condition presses keys while it waits: BACK leaves character creation, the centre
		// key answers each fully open box.
		assertTrue(host.runUntil(() -> {
			if (Game.charCreateMode) {
				host.key("BACK");
			} else if (Game.globalInfoMode && Game.globalInfoBoxDirection == 0) {
				host.key("DPAD_CENTER");
			}
			return !Game.globalInfoMode && !Game.charCreateMode;
		}, 30000));
	}

	/** Map, people and HUD are drawn: the screen shows many colours, the area's map and the player exist. */
	static void assertDrawn(GameHost host) {
		Bitmap screen = host.screen();
		Set<Integer> colours = new HashSet<>();
		// Samples every fourth pixel both ways. More than 8 colours means more than a plain screen
		// is drawn.
		for (int y = 0; y < screen.getHeight(); y += 4) {
			for (int x = 0; x < screen.getWidth(); x += 4) {
				colours.add(screen.getPixel(x, y));
			}
		}
		assertTrue(colours.size() > 8);
		// areaData[area][0] is the map width of the area.
		assertEquals(DesignGameData.areaData[Game.area][0], GameData.mapWidth);
		assertTrue(MovingObjects.people[0][0] > 0);
	}

	@Test
	public void newCampaignShowsTheBriefingAndTheLevel() {
		host = startCampaign(false);
		assertEquals(1, Game.area);
		assertTrue(Game.gameModeCampaign);
		assertEquals(17, Game.globalInfoModeKind);	// create your character
		answer(host, "DPAD_CENTER");
		assertTrue(host.runUntil(() -> Game.charCreateMode, 15000));
		// Leaving character creation goes straight to the briefing.
		host.key("BACK");
		assertEquals(1, Game.globalInfoModeKind);	// the briefing
		answer(host, "DPAD_CENTER");
		assertEquals(2, Game.globalInfoModeKind);	// the goals
		closeBoxes(host);
		assertEquals(0, HG.getState());
		assertEquals(0, Game.level);
		// A new area starts with areaData[1][3] as money.
		assertEquals(DesignGameData.areaData[1][3], Game.money);
		assertDrawn(host);
	}
}
