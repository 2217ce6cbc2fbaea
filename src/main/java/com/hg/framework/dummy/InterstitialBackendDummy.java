/*
 * Interstitial backend that never loads or shows anything and always reports no interstitial as
 * ready.
 */
package com.hg.framework.dummy;

import com.hg.framework.manager.InterstitialBackend;

import java.util.HashMap;

public class InterstitialBackendDummy implements InterstitialBackend {
		
	public InterstitialBackendDummy(String moduleIdentifier, HashMap<String, String> backendData) {}

	@Override
	public void init() {}

	@Override
	public void dispose() {}

	@Override
	public void requestInterstitial() {}

	/**
	 * Constant false, since requestInterstitial loads nothing.
	 */
	@Override
	public boolean isInterstitialReady() {
		return false;
	}

	@Override
	public void showInterstitial() { }

}
