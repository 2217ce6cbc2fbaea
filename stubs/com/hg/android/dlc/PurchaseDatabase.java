// Stand-in for the in-app billing service client (com.hg.android.dlc): the owned items, kept in
// shared preferences (product id -> quantity).
package com.hg.android.dlc;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;

public class PurchaseDatabase {
	private final SharedPreferences prefs;

	public PurchaseDatabase(Context context) {
		prefs = context.getSharedPreferences("purchases", Context.MODE_PRIVATE);
	}

	/** One row per owned item; column _id is the product id. */
	public Cursor queryAllPurchasedItems() {
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id" });
		for (String productId : prefs.getAll().keySet()) {
			cursor.addRow(new Object[] { productId });
		}
		return cursor;
	}

	void updatePurchase(String productId, int quantity) {
		if (quantity > 0) {
			prefs.edit().putInt(productId, quantity).commit();
		} else {
			prefs.edit().remove(productId).commit();
		}
	}

	public void close() {
	}
}
