package com.hg.android.mg;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * The more-games intro: a web page with a play button. The page, the orientations and the
 * listener that handles the button come from the moregames_webview_* strings.
 */
public class MoreGamesWebActivity extends Activity {

	public static final String PAGE = "index.html";

	private MoreGamesActivityListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The orientation is set before the view is built. Any value other than "landscape" gives
		// portrait.
		setRequestedOrientation(orientation(getString(R.string.moregames_webview_source_orientation)));

		// A missing or broken listener class is a build error, so it ends the app.
		try {
			// The listener class needs a public no-argument constructor, because newInstance calls
			// that one.
			listener = (MoreGamesActivityListener) Class.forName(getString(R.string.moregames_webview_activity_listener)).newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		RelativeLayout layout = new RelativeLayout(this);
		WebView webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webView.loadUrl(getString(R.string.moregames_webview_url_prefix) + PAGE);
		layout.addView(webView);

		ImageButton play = new ImageButton(this);
		play.setBackgroundResource(R.drawable.moregames_button);
		RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		playParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		playParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		play.setLayoutParams(playParams);
		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onPlayButton();
			}
		});
		// Added after the web view, so the button is drawn on top of the page.
		layout.addView(play);

		setContentView(layout);
		// The return value only says whether the listener changed the view; it is used as is.
		listener.onCreate(webView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listener.dispose();
	}

	private void onPlayButton() {
		// The game orientation is set before the listener or the game activity runs, so both start
		// in it.
		setRequestedOrientation(orientation(getString(R.string.moregames_webview_game_orientation)));
		// Unless the listener handles it, the game activity replaces this one.
		if (!listener.onWebviewButton(this)) {
			try {
				// A missing game activity class ends the app, the same as a missing listener
				// class.
				startActivity(new Intent(this, Class.forName(getString(R.string.moregames_webview_game_activity_class))));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			finish();
		}
	}

	/**
	 * An empty or unknown name also gives portrait.
	 */
	private static int orientation(String name) {
		return "landscape".equals(name) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}
}
