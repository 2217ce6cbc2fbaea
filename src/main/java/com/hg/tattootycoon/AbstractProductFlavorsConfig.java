/*
 * Template for flavor setup. init runs analytics, more-games, dialog, ad and billing setup in that
 * order, while interstitial and virtual-currency setup are called separately.
 */
package com.hg.tattootycoon;

public abstract class AbstractProductFlavorsConfig {
	public void init() {
        initAnalytics();
        initMoreGames();
        initDialogs();
        initAds();
        initBilling();
	}
	
	public abstract void initAnalytics();
	public abstract void initMoreGames();
	public abstract void initDialogs();
	public abstract void initAds();
	public abstract void initInterstitials();
	public abstract void initBilling();
	public abstract void initVirtualCurrency();
}
