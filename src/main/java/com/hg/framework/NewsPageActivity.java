package com.hg.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the news page built by FrameworkWrapper.getNewsPageUrl in a full-screen web view and
 * reports through the given callback once it is closed.
 */
public class NewsPageActivity extends Activity {

	/**
	 * These are the native handles passed back on close; each is 0 when its extra is missing.
	 */
	private int mCallbackObject;
	private int mCallbackMethod;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mCallbackObject = intent.getIntExtra("com.hg.news.extra.callbackObject", 0);
		mCallbackMethod = intent.getIntExtra("com.hg.news.extra.callbackMethod", 0);
		String platform = intent.getStringExtra("com.hg.news.extra.platform");
		String url = intent.getStringExtra("com.hg.news.extra.url");

		WebView webView = new WebView(this);
		// A plain WebViewClient makes links load inside this view instead of opening a browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(FrameworkWrapper.getNewsPageUrl(url, platform));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the final close reports, not a destroy for a configuration change.
		if (isFinishing()) {
			// The close carries no data, only an empty message.
			NativeMessageHandler.fireNativeCallback(mCallbackObject, mCallbackMethod, "");
		}
	}
}
