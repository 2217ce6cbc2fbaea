package com.hg.framework.dummy;

import com.hg.framework.manager.AdBackend;

import java.util.HashMap;

public class AdBackendDummy implements AdBackend {
		
	public AdBackendDummy(String moduleIdentifier, HashMap<String, String> backendData) {}

	@Override
	public void init() {}

	@Override
	public void dispose() {}

	@Override
	public void requestAd() {}

	@Override
	public void setAdVisibility(boolean visible) {}
	
	/**
	 * Width and height are both reported as 0, so the ad size is always 0 by 0.
	 */
	@Override
	public int getAdWidth() {
		return 0;
	}
	
	@Override
	public int getAdHeight() {
		return 0;
	}

	@Override
	public void startRemoveAdButtonAnimation() {}

	@Override
	public void stopRemoveAdButtonAnimation(boolean ignore) {}
}
