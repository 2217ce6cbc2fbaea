/*
 * Keeps interstitial backends in a static map by module identifier; create builds them by
 * reflection, while init, dispose, requestInterstitial and showInterstitial post the backend call
 * to the UI thread and isInterstitialReady asks the backend directly. Backend events go back
 * through the fire methods as a CallbackMethods ordinal plus string arguments addressed to the
 * object from configure. Listeners registered here are held in a list that getBackendListeners
 * returns to its callers.
 */
package com.hg.framework.manager;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.NativeMessageHandler;
import com.hg.framework.listener.IInterstitialBackendListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static registry that maps module identifiers to interstitial backends and forwards backend
 * events to the native side through a single callback object.
 */
public class InterstitialManager {
	
	/**
	 * A second create under the same identifier replaces the earlier backend without disposing it.
	 */
	private static HashMap<String, InterstitialBackend> sBackends = new HashMap<String, InterstitialBackend>();
	private static ArrayList<IInterstitialBackendListener> backendListeners = new ArrayList<IInterstitialBackendListener>();
	/**
	 * Stays 0 until configure is called; events fired before then are sent with object 0.
	 */
	private static int sCallbackObject = 0;
	
	/**
	 * Sent by ordinal, so the order of the constants matters: CALLBACK_FAILED_INTERSTITIAL goes as
	 * 3 and CALLBACK_DISMISS_INTERSTITIAL as 5.
	 */
	public enum CallbackMethods {
		CALLBACK_DEFAULT_INTERSTITIAL_RECEIVED,
		CALLBACK_REWARDED_INTERSTITIAL_RECEIVED,
		CALLBACK_REWARDED_INTERSTITIAL_FINISHED,
		CALLBACK_FAILED_INTERSTITIAL,
		CALLBACK_PRESENT_INTERSTITIAL,
		CALLBACK_DISMISS_INTERSTITIAL,
		CALLBACK_LEAVE_APPLICATION
	}
	
	/**
	 * Also sent by ordinal in fireOnFailedToReceiveInterstitial, so reordering changes the meaning
	 * on the receiving side; INTERSTITIAL_ERROR_NO_FILL goes as "2".
	 */
	public enum InterstitialErrors {
		INTERSTITIAL_ERROR_UNKNOWN,
		INTERSTITIAL_ERROR_NETWORK,
		INTERSTITIAL_ERROR_NO_FILL
	}
	
	/**
	 * State returned by AbstractInterstitialBackend.doRequestInterstitial.
	 */
	public enum InterstitialRequestStatus {
		INTERSTITIAL_REQUESTED,
		INTERSTITIAL_AVAILABLE,
		INTERSTITIAL_FAILED
	}
	
	public static void configure(int callbackObject) {
		sCallbackObject = callbackObject;
	}
	
	/**
	 * Returns false when reflection fails, leaving any backend already stored under this
	 * identifier in place.
	 */
	public static boolean create(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		InterstitialBackend newInstance = createBackend(moduleIdentifier, moduleClass, backendData);
		if (newInstance != null) {
			sBackends.put(moduleIdentifier, newInstance);
			return true;
		}
		return false;
	}
	
	public static void init(String moduleIdentifier) {
		final InterstitialBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			// Posted, so the backend is initialised some time after this returns, on the UI
			// thread.
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.init();
				}
			});
		}
	}
	
	public static void dispose(String moduleIdentifier) {
		// Removed at once, so later calls under this identifier find nothing even before dispose
		// has run.
		final InterstitialBackend backend = sBackends.remove(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.dispose();
				}
			});
		}
	}
	
	public static void requestInterstitial(String moduleIdentifier) {
		final InterstitialBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			// Only starts the request; its outcome comes back later through the fire methods.
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.requestInterstitial();
				}
			});
		}
	}
	
	/**
	 * Runs on the caller's thread, not the UI thread, and returns false when no backend is
	 * registered under the identifier.
	 */
	public static boolean isInterstitialReady(String moduleIdentifier) {
		final InterstitialBackend backend = sBackends.get(moduleIdentifier);
		return backend != null ? backend.isInterstitialReady() : false;
	}
	
	public static void showInterstitial(String moduleIdentifier) {
		final InterstitialBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.showInterstitial();
				}
			});
		}
	}
	
	@SuppressWarnings("unchecked")
	private static InterstitialBackend createBackend(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		InterstitialBackend result = null;
		try {
			Class<? extends InterstitialBackend> clazz = (Class<? extends InterstitialBackend>) Class.forName(moduleClass);
			// The class needs a public constructor taking (String, HashMap); any other shape ends
			// in NoSuchMethodException and a null result.
			Constructor<? extends InterstitialBackend> constructor = clazz.getConstructor(String.class, HashMap.class);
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
	
	/*************************************************************************
	 * LISTENER CONNECTION
	 *************************************************************************/
	public static void registerBackendListener(IInterstitialBackendListener listener) {
		// contains compares with equals, so registering the same listener twice keeps one entry;
		// listeners stay in registration order.
		if (!backendListeners.contains(listener)) {
			backendListeners.add(listener);
		}
	}
	
	public static void unregisterBackendListener(IInterstitialBackendListener listener) {
		// Removing a listener that was never registered does nothing.
		backendListeners.remove(listener);
	}
	
	public static ArrayList<IInterstitialBackendListener> getBackendListeners() {
		// Returns the list itself, not a copy, so changes made through it change the registry.
		return backendListeners;
	}
	
	/*************************************************************************
	 * BACK-END INTERFACE
	 *************************************************************************/
	public static void fireOnInterstitialReceived(String moduleIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_DEFAULT_INTERSTITIAL_RECEIVED.ordinal(), moduleIdentifier);
	}
	
	public static void fireOnRewardedInterstitialReceived(String moduleIdentifier, int reward) {
		// The reward id is the single extra argument, in decimal text; a reward of 5 is sent as
		// "5".
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_REWARDED_INTERSTITIAL_RECEIVED.ordinal(), moduleIdentifier, new String[] {String.valueOf(reward)});
	}
	
	public static void fireOnRewardedInterstitialFinished(String moduleIdentifier, int reward) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_REWARDED_INTERSTITIAL_FINISHED.ordinal(), moduleIdentifier, new String[] {String.valueOf(reward)});
	}
	
	public static void fireOnFailedToReceiveInterstitial(String moduleIdentifier, InterstitialErrors errorCode) {
		// The error is sent as its enum ordinal in decimal text.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FAILED_INTERSTITIAL.ordinal(), moduleIdentifier, new String[] {String.valueOf(errorCode.ordinal())});
	}
	
	public static void fireOnInterstitialDismissed(String moduleIdentifier) {
		// No arguments beyond the module identifier are sent.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_DISMISS_INTERSTITIAL.ordinal(), moduleIdentifier);
	}
	
}
