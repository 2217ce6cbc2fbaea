/*
 * Writes a campaign highscore and a free-game highscore at index 1 to storage, opens the highscore
 * page and checks that both values are shown. It then clears them through the left softkey and the
 * confirm page. Finally it checks that neither the page nor the reloaded scores still hold them.
 */
package com.hg.tattootycoon;

import static com.hg.tattootycoon.MenusTest.menu;
import static com.hg.tattootycoon.MenusTest.start;
import static com.hg.tattootycoon.MenusTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.SaveGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Highscores: shown, and cleared after the confirm. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighscoreTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void highscoresShowAndClearAfterTheConfirm() {
		host = start();
		Game.highscoreCampaign = 42;
		Game.highscoreFree[1] = 3000;
		SaveGame.writeHighscore();
		for (int i = 0; i < 3; i++) {
			host.key("DPAD_DOWN");
		}
		host.key("DPAD_CENTER");
		assertEquals(13, menu().state);
		String shown = texts(menu()).toString();
		assertTrue(shown, shown.contains("42") && shown.contains("3000"));
		int[] at = new int[2];
		J2MEActivity.getInstance().getView().getLocationInWindow(at);
		// The tap lands 5 pixels in from the game view's bottom-left corner, in window
		// coordinates.
		host.tap(at[0] + 5, at[1] + J2MEActivity.getInstance().getView().getHeight() - 5);	// left softkey: clear
		assertEquals(14, menu().state);
		host.key("DPAD_CENTER");	// yes
		assertEquals(13, menu().state);
		shown = texts(menu()).toString();
		assertFalse(shown, shown.contains("42") || shown.contains("3000"));
		// Reloading from storage shows that the clear was written and not only shown; the campaign
		// score may read as zero or below afterwards.
		assertTrue(SaveGame.loadHighscore());
		assertTrue(Game.highscoreCampaign <= 0 && Game.highscoreFree[1] == 0);
	}
}
