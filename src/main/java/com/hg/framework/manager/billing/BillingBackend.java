package com.hg.framework.manager.billing;

/**
 * Operations a billing backend provides to BillingManager. Results come back through the
 * BillingManager.fireOn* methods.
 */
public interface BillingBackend {
	public void init();
	public void dispose();
	public void isBillingSupported();
	public void requestItemInformation();
	public void requestPurchase(String itemIdentifier);
	public void requestRestoreTransactions();
	public void consumePurchase(String itemIdentifier);
	/**
	 * This method returns its answer directly, unlike the void requests above it.
	 */
	public boolean isConsumeableItem(String itemIdentifier);
}
