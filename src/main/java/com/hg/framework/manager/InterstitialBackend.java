package com.hg.framework.manager;

/**
 * Operations an interstitial backend provides to InterstitialManager.
 */
public interface InterstitialBackend {
	public void init();
	public void dispose();
	public void requestInterstitial();
	public boolean isInterstitialReady();
	public void showInterstitial();
}
