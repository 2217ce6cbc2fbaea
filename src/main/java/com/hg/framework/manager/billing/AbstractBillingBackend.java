/*
 * Base for billing backends, built from a backend configuration map. The constructor first
 * collects game-to-store item mappings, then builds a table of ItemData keyed by store identifier,
 * each marked consumable or managed. This order is required because the item loop translates
 * configured values through the mappings. Subclasses convert identifiers in either direction, and
 * an identifier without a mapping passes through unchanged. logPurchaseableItems appends a
 * readable summary of this configuration to a caller's buffer.
 */
package com.hg.framework.manager.billing;

import com.hg.framework.FrameworkWrapper;

import java.util.HashMap;
import java.util.Set;

public abstract class AbstractBillingBackend implements BillingBackend {
	protected final String mModuleIdentifier;
	protected final HashMap<String, ItemData> mItemData;
	/**
	 * Maps game item identifier to store item identifier; it is initialized at declaration so the
	 * constructor body can fill it.
	 */
	protected HashMap<String, String> mItemMappings = new HashMap<String, String>();

	protected AbstractBillingBackend(String moduleIdentifier, HashMap<String, String> backendData) {
		mModuleIdentifier = moduleIdentifier;
		
		// Initialize item mappings
        Set<String> backendKeys = backendData.keySet();
        for (String key : backendKeys) {
        	if (!key.startsWith("billingmanager.map.items")) {
    			continue;
    		}

        	String storeItem = FrameworkWrapper.getStringProperty(key,backendData, null);
    		if (storeItem == null) {
    			continue;
    		}
    		
    		// The +1 skips the separator after the prefix, for example key
    		// "billingmanager.map.items.gold" yields game item "gold".
    		String gameItem = key.substring("billingmanager.map.items".length()+1);
    		mItemMappings.put(gameItem, storeItem);
        }
        
        // Initialize item data
        mItemData = new HashMap<String, ItemData>();
        for (String key : backendData.keySet()) {
        	// Each configured value is treated as a game item and translated: with mapping gold ->
        	// "store.gold", key "billingmanager.consumable.item1" = "gold" stores a consumable
        	// ItemData under "store.gold". The translation runs for every key but is only used
        	// under the two item prefixes.
        	String itemIdentifier = getStoreItemIdentifier(backendData.get(key));
        	if (key.startsWith("billingmanager.consumable.item")) {
        		// If one store identifier appears under both prefixes, whichever key HashMap
        		// iteration reaches last wins.
        		mItemData.put(itemIdentifier, new ItemData(itemIdentifier, true));
        	} else if (key.startsWith("billingmanager.managed.item")) {
        		mItemData.put(itemIdentifier, new ItemData(itemIdentifier, false));
        	} 
        }
	}
	
	protected String getStoreItemIdentifier(String gameItemIdentifier) {
		String storeItemIdentifier = mItemMappings.get(gameItemIdentifier);
		if (storeItemIdentifier != null) {
			return storeItemIdentifier;
		}
		
		return gameItemIdentifier;
	}
	
	/**
	 * Linear reverse search over the mappings; if several game items map to the same store item,
	 * the first in key iteration order is returned.
	 */
	protected String getGameItemIdentifier(String storeItemIdentifier) {
		Set<String> keySet = mItemMappings.keySet();
		for (String gameItem : keySet) {
			if (mItemMappings.get(gameItem).equals(storeItemIdentifier)) {
				return gameItem;
			}
		}
		
		return storeItemIdentifier;
	}

	/**
	 * Makes two passes over the item table so managed items are listed before consumable ones,
	 * printing "none" for an empty group.
	 */
	protected void logPurchaseableItems(StringBuilder buffer) {
		buffer.append("    Managed Items:\n");
		boolean hasManagedItem = false;
		for (ItemData data : mItemData.values()) {
			if (!data.getIsConsumable()) {
				buffer.append("        ").append(data.getItemIdentifier()).append("\n");
				hasManagedItem = true;
			}
		}
		
		if (!hasManagedItem) {
			buffer.append("        none\n");
		}
		
		buffer.append("    Consumable Items:\n");
		boolean hasConsumableItem = false;
		for (ItemData data : mItemData.values()) {
			if (data.getIsConsumable()) {
				buffer.append("        ").append(data.getItemIdentifier()).append("\n");
				hasConsumableItem = true;
			}
		}
		
		if (!hasConsumableItem) {
			buffer.append("        none\n");
		}
		
		buffer.append("    Item Mappings:\n");
		for (String gameItem : mItemMappings.keySet()) {
			buffer.append("        ").append(gameItem).append(" -> ").append(mItemMappings.get(gameItem)).append("\n");
		}
	}
	
/**
	 * Checks if an item can be purchased multiple times.
	 * 
	 * @param itemIdentifier
	 *            The identifier of the item for which to perform the
	 *            consumability check
	 * @return Returns true if the item is configured as consumable. Returns
	 *         false otherwise.
	 */
    @Override
	public boolean isConsumeableItem(String itemIdentifier) {
    	// Accepts a game or a store identifier, since a store identifier has no mapping and passes
    	// through unchanged; an unknown item reports false.
    	itemIdentifier = getStoreItemIdentifier(itemIdentifier);
		ItemData itemData = mItemData.get(itemIdentifier); 
		if (itemData != null) {
			return itemData.getIsConsumable();
		}
		
		return false;
	}
	
}
