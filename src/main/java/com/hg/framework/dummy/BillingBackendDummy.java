/*
 * Billing backend with no store behind it that still answers the two queries that report back
 * through BillingManager, tagging each answer with the stored module identifier.
 */
package com.hg.framework.dummy;

import com.hg.framework.manager.BillingManager;
import com.hg.framework.manager.billing.BillingBackend;

import java.util.HashMap;

public class BillingBackendDummy implements BillingBackend {
	
	/**
	 * Identifies this backend in each BillingManager callback.
	 */
	String mModuleIdentifier;

	public BillingBackendDummy(String moduleIdentifier, HashMap<String, String> backendData) {
		mModuleIdentifier = moduleIdentifier;
	}

	@Override
	public void init() {}

	@Override
	public void dispose() {}

	@Override
	public void isBillingSupported() {
		// Answers at once with false, so in-app purchases are reported as unsupported.
		BillingManager.fireOnInAppPurchaseSupported(mModuleIdentifier, false);
	}

	@Override
	public void requestPurchase(String itemid) {}

	@Override
	public void requestRestoreTransactions() {}

	@Override
	public void requestItemInformation() {
		// Reports item information as received although no items were loaded.
		BillingManager.fireOnReceivedItemInformation(mModuleIdentifier);
	}
	
	@Override
	public void consumePurchase(String itemid) {};

	/**
	 * Every item id is treated as not consumable.
	 */
	@Override
	public boolean isConsumeableItem(String itemid) { return false; }

}
