// Stand-in for the AdMob SDK (com.google.ads): an empty view that never receives an ad. Every
// loadAd reports NO_FILL to the listener, so the banner placeholder behind it stays visible.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Reported later, as the SDK does: callers set the listener after loadAd (HG.java:305-318).
		new Handler().post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
				}
			}
		});
	}
}
