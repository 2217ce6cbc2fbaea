/*
 * Callbacks for billing module events, each tagged with the module identifier. Item events also
 * name the item, purchases and restores report a quantity, and onCreateNativeItemInformation hands
 * over an item's display name and price as text.
 */
package com.hg.framework.listener;

import com.hg.framework.manager.billing.BillingError;

/**
 * Receives the billing events that NativeMessageHandler dispatches for BillingManager.
 */
public interface IBillingBackendListener {
	public void onCreateNativeItemInformation(String moduleIdentifier, String itemIdentifier, String name, String price);
	public void onInAppPurchaseSupported(String moduleIdentifier, boolean supported);
	public void onReceivedItemInformation(String moduleIdentifier);
	public void onRequestPurchaseFailure(String moduleIdentifier, String itemIdentifier, BillingError errorCode);
	public void onRequestPurchaseSuccess(String moduleIdentifier, String itemIdentifier, int quantity);
	public void onTransactionRestored(String moduleIdentifier, String itemIdentifier, int quantity);
}
