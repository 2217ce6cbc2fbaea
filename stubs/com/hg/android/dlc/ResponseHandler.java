// Stand-in for the in-app billing service client (com.hg.android.dlc): passes the service's
// answers to the registered observer, on the observer's handler.
package com.hg.android.dlc;

import android.content.Context;

public class ResponseHandler {
	private static PurchaseObserver observer;

	public static synchronized void register(PurchaseObserver o) {
		observer = o;
	}

	public static synchronized void unregister(PurchaseObserver o) {
		observer = null;
	}

	static void checkBillingSupportedResponse(final boolean supported) {
		final PurchaseObserver o = observer;
		if (o != null) {
			o.handler.post(new Runnable() {
				public void run() {
					o.onBillingSupported(supported);
				}
			});
		}
	}

	static void responseCodeReceived(final BillingService.RequestPurchase request, final Consts.ResponseCode code) {
		final PurchaseObserver o = observer;
		if (o != null) {
			o.handler.post(new Runnable() {
				public void run() {
					o.onRequestPurchaseResponse(request, code);
				}
			});
		}
	}

	static void responseCodeReceived(final BillingService.RestoreTransactions request, final Consts.ResponseCode code) {
		final PurchaseObserver o = observer;
		if (o != null) {
			o.handler.post(new Runnable() {
				public void run() {
					o.onRestoreTransactionsResponse(request, code);
				}
			});
		}
	}

	/**
	 * A purchase state change as the store would send it. Nothing in the app calls this (the
	 * stand-in never takes a payment); only a test marks an item bought or refunded through it.
	 */
	public static void purchaseResponse(Context context, final Consts.PurchaseState state,
			final String productId, final long purchaseTime, final String payload) {
		final int quantity = (state == Consts.PurchaseState.PURCHASED) ? 1 : 0;
		new PurchaseDatabase(context).updatePurchase(productId, quantity);
		final PurchaseObserver o = observer;
		if (o != null) {
			o.handler.post(new Runnable() {
				public void run() {
					o.onPurchaseStateChange(state, productId, quantity, purchaseTime, payload);
				}
			});
		}
	}
}
