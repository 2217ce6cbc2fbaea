/*
 * Checks both rich more-games backends through MoreGamesManager against the local server.
 * createAndDownload configures a module, shows it once without a cache so that it downloads and
 * reports play, then waits for the cached files. A second display then uses the cache. The Java
 * backend shows inside the host's local activity manager, and the other starts MoreGamesActivity
 * for result. Both tests end with two play events for their module.
 */
package com.hg.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.hg.framework.core.R;
import com.hg.framework.manager.MoreGamesManager;
import com.hg.framework.moregames.MoreGamesActivity;
import com.hg.framework.moregames.MoreGamesActivityJava;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.HashMap;

/**
 * Both rich more-games backends through MoreGamesManager. Without a cache the first display
 * downloads it (MoreGamesCacheUpdater, from the local server) and reports play at once; with the
 * cache the more-games screen shows and its play button ends it.
 */
public class MoreGamesTest extends FrameworkTestBase {
	/**
	 * The first display has no cache, so it reports play at once. The md5 file is polled for up to
	 * 200 × 50 ms = 10 s before its text is compared with the server's android.md5 bytes.
	 */
	private void createAndDownload(String module, String backendClass) throws Exception {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("moregames.server", serverUrl);
		assertTrue(MoreGamesManager.create(module, backendClass, data));
		MoreGamesManager.init(module);
		MoreGamesManager.displayMoreGames(module);
		awaitEvent("play " + module);
		File md5 = new File(host.getCacheDir(), "moregames/md5");
		for (int i = 0; i < 200 && !md5.exists(); i++) {
			Thread.sleep(50);
		}
		assertEquals(new String(FILES.get("/android.md5"), "UTF-8"), new String(java.nio.file.Files.readAllBytes(md5.toPath()), "UTF-8"));
		assertTrue(new File(host.getCacheDir(), "moregames/index.html").exists());
	}

	@Test
	public void richJavaShowsInsideTheActivityGroupAndPlayReturns() throws Exception {
		createAndDownload("JavaMoreGames", FrameworkWrapperPlatform.Backends.MOREGAMES_BACKEND_RICH_MORE_GAMES_JAVA);
		MoreGamesManager.displayMoreGames("JavaMoreGames");
		idle();
		// The Java backend runs its screen as a local activity of the host under the id
		// "MoreGamesActivity".
		Activity shown = host.getLocalActivityManager().getActivity("MoreGamesActivity");
		assertTrue(shown instanceof MoreGamesActivityJava);
		shown.findViewById(R.id.playButton).performClick();
		idle();
		// The first play came from the download display, the second from the play button.
		assertEquals("[play JavaMoreGames, play JavaMoreGames]", events.toString());
	}

	@Test
	public void richStartsMoreGamesActivityFromTheCacheAndReportsItsEnd() throws Exception {
		createAndDownload("RichMoreGames", FrameworkWrapperPlatform.Backends.MOREGAMES_BACKEND_RICH_MORE_GAMES);
		MoreGamesManager.displayMoreGames("RichMoreGames");
		idle();
		// The rich backend starts MoreGamesActivity for result, and the test builds it from that
		// intent.
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(MoreGamesActivity.class.getName(), started.intent.getComponent().getClassName());
		MoreGamesActivity screen = Robolectric.buildActivity(MoreGamesActivity.class, started.intent).setup().get();
		WebView web = screen.findViewById(R.id.webView);
		assertEquals("file://" + new File(host.getCacheDir(), "moregames") + "/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
		screen.findViewById(R.id.playButton).performClick();
		assertTrue(screen.isFinishing());
		// The play button only finishes the screen. The host must receive the cancelled result
		// before it reports play.
		shadowOf(host).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
		idle();
		assertEquals("[play RichMoreGames, play RichMoreGames]", events.toString());
	}
}
