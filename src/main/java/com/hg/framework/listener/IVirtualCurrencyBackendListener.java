package com.hg.framework.listener;

/**
 * Receives the currency events that NativeMessageHandler dispatches for VirtualCurrencyManager.
 */
public interface IVirtualCurrencyBackendListener {
	/**
	 * Each event is tagged with the module that reported it.
	 */
	public void onCurrencyUpdate(String moduleIdentifier, int deltaCoins);
	public void onOfferwallClosed(String moduleIdentifier);
}
