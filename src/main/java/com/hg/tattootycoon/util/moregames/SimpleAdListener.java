/*
 * Toggles a fallback background image by ad result: the image shows when an ad fails to load and
 * hides when one arrives; the other ad callbacks do nothing.
 */
package com.hg.tattootycoon.util.moregames;

import android.view.View;
import android.widget.ImageView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

public class SimpleAdListener  implements AdListener {
	ImageView background;
	
	public SimpleAdListener(ImageView background) {
		super();
		this.background = background;
	}
	
	
	@Override
	public void onDismissScreen(Ad arg0) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		// The background may be null, so ad results then change nothing on screen.
		if (background != null) {
			background.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		if (background != null) {
			// INVISIBLE rather than GONE keeps the image's layout space while the ad shows.
			background.setVisibility(View.INVISIBLE);
		}
	}
}
