/*
 * Holds a purchasable item's identifier and consumable flag, fixed at construction, plus name,
 * price, currency and display price, which stay null or 0 until filled from a store JSON object.
 */
package com.hg.framework.manager.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemData {
	private final String mItemIdentifier;
	private final boolean mIsConsumeable;
	private double mItemPrice;
	private String mItemCurrency;
	private String mItemPriceString;
	private String mItemName;
	
	public ItemData(String itemIdentifier, boolean isConsumeable) {
		mItemIdentifier = itemIdentifier;
		mIsConsumeable = isConsumeable;
	}
	
	public String getItemIdentifier() {
		return mItemIdentifier;
	}
	
	public boolean getIsConsumable() {
		return mIsConsumeable;
	}
	
	public double getItemPrice() {
		return mItemPrice;
	}
	
	public String getItemPriceString() {
		return mItemPriceString;
	}
	
	public String getItemName() {
		return mItemName;
	}
	
	public String getItemCurrency() {
		return mItemCurrency;
	}

	/**
	 * Any missing key throws JSONException, and fields assigned before the failing key keep their
	 * new values.
	 */
	public void updateFromJsonObject(JSONObject object) throws JSONException {
		mItemName = object.getString("title");
		// Micro-units become whole units, for example 990000 gives 0.99.
		mItemPrice = object.getLong("price_amount_micros") / 1000000d;
		mItemCurrency = object.getString("price_currency_code");
		mItemPriceString = object.getString("price");
	}
}
