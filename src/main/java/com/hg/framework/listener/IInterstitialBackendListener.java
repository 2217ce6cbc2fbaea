/*
 * Callbacks for interstitial module events, each tagged with the module identifier; rewarded
 * events carry the reward id and a failure carries an InterstitialManager.InterstitialErrors
 * value. The seven methods match the seven InterstitialManager.CallbackMethods constants one for
 * one.
 */
package com.hg.framework.listener;

import com.hg.framework.manager.InterstitialManager;

/**
 * Receives the interstitial events that NativeMessageHandler dispatches for InterstitialManager.
 */
public interface IInterstitialBackendListener {
	public void onInterstitialReceived(String moduleIdentifier);
	public void onRewardedInterstitialReceived(String moduleIdentifier, int rewardID);
	public void onRewardedInterstitialFinished(String moduleIdentifier, int rewardID);
	public void onFailedToReceiveInterstitial(String moduleIdentifier, InterstitialManager.InterstitialErrors errorCode);
	public void onPresentInterstitial(String moduleIdentifier);
	public void onInterstitialDismissed(String moduleIdentifier);
	public void onLeaveApplication(String moduleIdentifier);
}
