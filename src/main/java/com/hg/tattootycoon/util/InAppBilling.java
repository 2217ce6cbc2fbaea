/*
 * Keeps in-app billing state in static fields for one activity. init turns billing on only when
 * the configuration lists the purchase feature, then builds the service, a local purchase database
 * and an observer whose callbacks update the ownedItems set. onStart re-registers the observer and
 * loads purchased ids from the database, onStop unregisters it, and onDestroy closes the database
 * and unbinds the service. isItemPurchased answers from the in-memory set; requestPurchase calls
 * billingService directly, so it needs init to have run with billing available.
 */
package com.hg.tattootycoon.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.widget.Toast;

import com.hg.android.Configuration;
import com.hg.android.dlc.BillingService;
import com.hg.android.dlc.Consts;
import com.hg.android.dlc.PurchaseDatabase;
import com.hg.android.dlc.PurchaseObserver;
import com.hg.android.dlc.ResponseHandler;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.R;

import java.util.HashSet;
import java.util.Set;

public class InAppBilling {

	public static final boolean DEBUG = false;

	public final static String TAG = "InAppBilling";

	public static final String INAPP_PURCHASE_REMOVE_ADS = "remove_ads";

	public static final String FEATURE_INAPP_PURCHASE = "inapp.purchase";

	private static BillingService billingService;
	private static PurchaseObserver purchaseObserver;
	private static boolean isBillingAvailable = false;
	private static boolean isBillingSupported = false;
	private static Handler handler;
	private static Activity activity;
	private static PurchaseDatabase purchaseDatabase;
	/**
	 * Filled by purchase callbacks and by initializeOwnedItems; an entry is removed only by a
	 * refund that reports quantity zero.
	 */
	private static Set<String> ownedItems = new HashSet<String>();

	private static boolean isBillingAvailable() {
		return isBillingAvailable;
	}

	public static boolean isBillingSupported() {
		return isBillingSupported;
	}

	public static boolean isItemPurchased(String itemId) {
		return ownedItems.contains(itemId);
	}

	public static boolean requestPurchase(String itemId, String devPayload) {
		return billingService.requestPurchase(itemId, devPayload);
	}

	public static void init(Activity caller) {
		isBillingAvailable = Configuration.getFeature(FEATURE_INAPP_PURCHASE) != null;

		if (isBillingAvailable()) {

			activity = caller;
			handler = new Handler();
			billingService = new BillingService();
			billingService.setContext(activity);
			purchaseDatabase = new PurchaseDatabase(activity);
			purchaseObserver = new PurchaseObserver(activity, handler) {
				@Override
				public void onBillingSupported(boolean supported) {
					isBillingSupported = supported;
					// When billing is supported, past transactions are restored unless an earlier
					// restore already succeeded; otherwise the menu is reloaded.
					if(isBillingSupported()){
						restoreDatabase();
					}else{
						HG.reloadMenu();
					}

				}

				@Override
				public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
						String itemId, int quantity, long purchaseTime,
						String developerPayload) {
					switch (purchaseState) {
					case PURCHASED:
						ownedItems.add(itemId);
						Toast.makeText(activity,
									activity.getResources().getString(R.string.T_INAPP_THANKS),
									Toast.LENGTH_LONG).show();

						HG.onPurchaseStateChanged(itemId);
						break;
					case REFUNDED:
						// A refund leaves the item owned while the reported quantity stays above
						// zero: quantity 1 keeps it, and quantity 0 removes it.
						if (quantity == 0) {
							ownedItems.remove(itemId);
						}
						break;
					}
				}

				@Override
				public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
						Consts.ResponseCode responseCode) {
				}

				@Override
				public void onRestoreTransactionsResponse(
						BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) {
					if (responseCode == Consts.ResponseCode.RESULT_OK) {
						// Update the shared preferences so that we don't perform
						// a RestoreTransactions again.
						SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = prefs.edit();
						edit.putBoolean("db_initialized", true);
						edit.commit();
					}
				}
			};

			// Registering here lets callbacks arrive before the first onStart.
			ResponseHandler.register(purchaseObserver);

			// If the support check cannot be sent, the observer is told directly, so the menu is
			// still reloaded.
			if (!billingService.checkBillingSupported()) {
				purchaseObserver.onBillingSupported(false);
			}
		}
	}

	public static void onStart() {
		if (isBillingAvailable()) {
			ResponseHandler.register(purchaseObserver);
			initializeOwnedItems();
		}
	}

	public static void onStop() {
		if (isBillingAvailable()) {
			ResponseHandler.unregister(purchaseObserver);
		}
	}

	public static void onDestroy() {
		if (isBillingAvailable) {
			purchaseDatabase.close();
			billingService.unbind();
		}
	}

	private static void restoreDatabase() {
		SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
		boolean initialized = prefs.getBoolean("db_initialized", false);
		// db_initialized is set only after a restore returns RESULT_OK, so a failed restore is
		// tried again the next time support is confirmed.
		if (!initialized) {
			billingService.restoreTransactions();
		}
	}

	private static void initializeOwnedItems() {
		Cursor cursor = purchaseDatabase.queryAllPurchasedItems();
		if (cursor == null) {
			return;
		}

		// Ids are first gathered into a local set and then merged with addAll, so entries already
		// added by callbacks are kept and no database row ever removes an item.
		Set<String> ownedItems = new HashSet<String>();
		try {
			// Column "_id" holds the product id; if it is missing, getColumnIndexOrThrow throws,
			// and the finally block still closes the cursor.
			int productIdCol = cursor.getColumnIndexOrThrow("_id");
			while (cursor.moveToNext()) {
				String productId = cursor.getString(productIdCol);
				ownedItems.add(productId);
			}
		} finally {
			cursor.close();
		}
		InAppBilling.ownedItems.addAll(ownedItems);
	}

}
