package com.hg.framework.manager;

/**
 * Operations a virtual currency backend provides to VirtualCurrencyManager.
 */
public interface VirtualCurrencyBackend {
	public void init();
	public void dispose();
	public void requestOffers();
	/**
	 * This only makes a request. The call does not return the new balance.
	 */
	public void requestCurrencyUpdate();
}
