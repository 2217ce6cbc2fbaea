package com.hg.android.mg;

import android.webkit.WebView;

/**
 * The game's hooks into MoreGamesWebActivity; the class is named by the string
 * moregames_webview_activity_listener.
 */
public interface MoreGamesActivityListener {

	/** Returns true if it has set up the view itself; false leaves the view as created. */
	boolean onCreate( WebView view );

	/**
	 * Called from MoreGamesWebActivity.onDestroy, after the activity's own teardown.
	 */
	void dispose();

	/** Returns true if it has handled the play button. */
	boolean onWebviewButton( MoreGamesWebActivity webviewActivity );
}
