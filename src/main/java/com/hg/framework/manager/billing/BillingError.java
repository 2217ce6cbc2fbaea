package com.hg.framework.manager.billing;

/**
 * Reason of a failed purchase. It is sent by ordinal, so the order of the constants matters.
 */
public enum BillingError {
	/**
	 * Add new reasons at the end, so that existing ordinals keep their meaning.
	 */
	BILLING_ERROR_UNKNOWN,
	BILLING_ERROR_CANCELED,
	BILLING_ERROR_ITEM_UNAVAILABLE
}
