/*
 * Routes billing commands to BillingBackend instances kept by module identifier and sends purchase
 * results back through NativeMessageHandler. When the backend exists, commands run on the UI
 * thread through Activity.runOnUiThread. Backends call the fire methods afterwards; each sends the
 * configured callback object, the CallbackMethods ordinal, the identifier and string arguments.
 * Successful and restored purchases of items that are not consumable are also recorded in one list
 * shared by all modules, which isItemPurchased reads. configure should run before any event fires.
 */
package com.hg.framework.manager;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.NativeMessageHandler;
import com.hg.framework.listener.IBillingBackendListener;
import com.hg.framework.manager.billing.BillingBackend;
import com.hg.framework.manager.billing.BillingError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

public class BillingManager {
	
	public static final String BACKEND_KEY_MAP_ITEMS = "billingmanager.map.items";
	public static final String BACKEND_KEY_MANAGED_ITEM = "billingmanager.managed.item";
	public static final String BACKEND_KEY_CONSUMABLE_ITEM = "billingmanager.consumable.item";
	
	private static HashMap<String, BillingBackend> sBackends = new HashMap<String, BillingBackend>();
	private static ArrayList<IBillingBackendListener> backendListeners = new ArrayList<IBillingBackendListener>();
	/**
	 * Stays 0 until configure sets it, and is passed with every native callback.
	 */
	private static int sCallbackObject = 0;
	
	/**
	 * The ordinals are the method numbers sent to fireNativeCallback, so changing the order
	 * changes the protocol; for example, CALLBACK_ON_INAPP_PURCHASE_SUPPORTED goes out as 3.
	 */
	public enum CallbackMethods {
		CALLBACK_ON_REQUEST_PURCHASE_SUCCESS,
		CALLBACK_ON_REQUEST_PURCHASE_FAILURE,
		CALLBACK_ON_TRANSACTION_RESTORED,
		CALLBACK_ON_INAPP_PURCHASE_SUPPORTED,
		CALLBACK_ON_RECEIVED_ITEM_INFORMATION,
		CALLBACK_CREATE_NATIVE_ITEM_INFORMATION,
	}
	
	public static void configure(int callbackObject) {
		sCallbackObject = callbackObject;
	}
	
	public static boolean create(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		BillingBackend newInstance = createBackend(moduleIdentifier, moduleClass, backendData);
		if (newInstance != null) {
			sBackends.put(moduleIdentifier, newInstance);
			return true;
		}
		return false;
	}
	
	public static void init(String moduleIdentifier) {
		final BillingBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.init();
				}
			});
		}
	}
	
	public static void dispose(String moduleIdentifier) {
		// The entry is removed before dispose is posted, so later calls with this identifier are
		// ignored right away.
		final BillingBackend backend = sBackends.remove(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.dispose();
				}
			});
		}
	}
	
	public static void requestInAppPurchaseSupported(String moduleIdentifier) {
		final BillingBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.isBillingSupported();
				}
			});
		} else {
			// Unlike the other commands, an unknown identifier still gets a reply: a "0" callback
			// sent at once on the caller's thread.
			fireOnInAppPurchaseSupported(moduleIdentifier, false);
		}
	}
	
	public static void requestItemInformation(String moduleIdentifier) {
		final BillingBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.requestItemInformation();
				}
			});
		}
	}
	
	public static void requestPurchase(String moduleIdentifier, final String itemIdentifier) {
		final BillingBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.requestPurchase(itemIdentifier);
				}
			});
		}
	}
	
	public static void requestRestorePurchases(String moduleIdentifier) {
		final BillingBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.requestRestoreTransactions();
				}
			});
		}
	}
	
	public static void consumePurchase(String moduleIdentifier, final String itemIdentifier) {
		final BillingBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.consumePurchase(itemIdentifier);
				}
			});
		}
	}
	
	/**
	 * Needs a public (String, HashMap) constructor; any listed reflection failure is printed and
	 * returns null, so create returns false.
	 */
	private static BillingBackend createBackend(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		BillingBackend result = null;
		try {
			Class<? extends BillingBackend> clazz = (Class<? extends BillingBackend>) Class.forName(moduleClass);
			Constructor<? extends BillingBackend> constructor = clazz.getConstructor(String.class, HashMap.class);
			result = constructor.newInstance(moduleIdentifier, backendData);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static boolean isItemConsumable(String moduleIdentifier, String itemIdentifier) {
		BillingBackend backend = sBackends.get(moduleIdentifier);
		// Unknown modules count as not consumable, so a purchase reported for them is recorded as
		// purchased in the fire methods.
		return (backend != null) ? backend.isConsumeableItem(itemIdentifier) : false;
	}
	
	/**
	 * Holds items for all modules together, and items are only added here. The same id can appear
	 * twice, for example after a purchase and then a restore, and contains still handles that.
	 */
	private static ArrayList<String> purchasedManagedItems = new ArrayList<String>();
	public static boolean isItemPurchased(String moduleIdentifier, String itemIdentifier) {
		// moduleIdentifier is not used, so an item bought through any module counts as purchased.
		return purchasedManagedItems.contains(itemIdentifier);
	}
	
	/*************************************************************************
	 * LISTENER CONNECTION
	 *************************************************************************/
	public static void registerBackendListener(IBillingBackendListener listener) {
		// An equals-based contains check keeps each listener once; getBackendListeners hands out
		// this same live list.
		if (!backendListeners.contains(listener)) {
			backendListeners.add(listener);
		}
	}
	
	public static void unregisterBackendListener(IBillingBackendListener listener) {
		backendListeners.remove(listener);
	}
	
	public static ArrayList<IBillingBackendListener> getBackendListeners() {
		return backendListeners;
	}
	
	/*************************************************************************
	 * BACK-END INTERFACE
	 *************************************************************************/
	public static void fireOnRequestPurchaseSuccess(String moduleIdentifier, String itemId, int quantity) {
		// The item is recorded before the callback is sent. Example: a non-consumable "gold"
		// bought with quantity 1 is added to the list and the callback carries ["gold", "1"]; a
		// consumable item skips the list and only the callback is sent.
		if (!isItemConsumable(moduleIdentifier, itemId))
			purchasedManagedItems.add(itemId);
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_ON_REQUEST_PURCHASE_SUCCESS.ordinal(), moduleIdentifier,
			new String[] { itemId, String.valueOf(quantity) });
	}
	
	public static void fireOnRequestPurchaseFailure(String moduleIdentifier, String itemId, BillingError errorCode) {
		// The arguments are the item id and the decimal text of the BillingError ordinal, so
		// BillingError's constant order is part of this message.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_ON_REQUEST_PURCHASE_FAILURE.ordinal(), moduleIdentifier,
			new String[] { itemId, String.valueOf(errorCode.ordinal()) });
	}
	
	public static void fireOnTransactionRestored(String moduleIdentifier, String itemId, int quantity) {
		// Restores are recorded the same way as new purchases, so isItemPurchased treats them
		// alike.
		if (!isItemConsumable(moduleIdentifier, itemId))
			purchasedManagedItems.add(itemId);
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_ON_TRANSACTION_RESTORED.ordinal(), moduleIdentifier,
			new String[] { itemId, String.valueOf(quantity) });
	}
	
	public static void fireOnInAppPurchaseSupported(String moduleIdentifier, boolean supported) {
		// The flag is sent as text: "1" when supported and "0" otherwise.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_ON_INAPP_PURCHASE_SUPPORTED.ordinal(), moduleIdentifier, new String[] { supported ? "1" : "0" });
	}
	
	public static void fireCreateNativeItemInformation(String moduleIdentifier, String itemId, String itemName, String itemPrice) {
		// Sends the three strings as given, in id, name, price order; the price stays text and is
		// not parsed.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_CREATE_NATIVE_ITEM_INFORMATION.ordinal(), moduleIdentifier,
			new String[] { itemId, itemName, itemPrice });
	}
	
	public static void fireOnReceivedItemInformation(String moduleIdentifier) {
		// Carries no extra arguments, only the module identifier.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_ON_RECEIVED_ITEM_INFORMATION.ordinal(), moduleIdentifier);
	}
	
}
