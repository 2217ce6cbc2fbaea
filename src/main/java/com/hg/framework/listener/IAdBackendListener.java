/*
 * Callbacks for ad module events, each tagged with the identifier of the module that raised it; a
 * failed request also carries an AdError.
 */
package com.hg.framework.listener;

import com.hg.framework.manager.AdError;

/**
 * Receives the ad events that NativeMessageHandler dispatches for AdManager.
 */
public interface IAdBackendListener {
	public void onRequestAdSuccess(String moduleIdentifier);
	public void onRequestAdFailure(String moduleIdentifier, AdError errorCode);
	public void onPresentAd(String moduleIdentifier);
	public void onDismissAd(String moduleIdentifier);
	public void onLeaveApplication(String moduleIdentifier);
	public void onPressRemoveAdButton(String moduleIdentifier);
}
