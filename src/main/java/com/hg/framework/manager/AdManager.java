/*
 * Routes ad commands from callers to named AdBackend instances and reports ad events back through
 * NativeMessageHandler. create builds a backend by reflection from a class name and stores it
 * under its module identifier. The other commands look that identifier up and, when a backend is
 * found, run the call through Activity.runOnUiThread; unknown identifiers are ignored. Backends
 * report results through the static fire methods, which send the stored callback object, the
 * CallbackMethods ordinal and the identifier. configure should run before any event fires, because
 * the callback object is 0 until then.
 */
package com.hg.framework.manager;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.NativeMessageHandler;
import com.hg.framework.listener.IAdBackendListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

public class AdManager {
	
	public static final String BACKEND_KEY_COCOS_SCALE_FACTOR = "admanager.internal.cocos2d.scalefactor";
	
	/**
	 * Keyed by module identifier: create adds entries and dispose removes them.
	 */
	private static HashMap<String, AdBackend> sBackends = new HashMap<String, AdBackend>();
	private static ArrayList<IAdBackendListener> backendListeners = new ArrayList<IAdBackendListener>();
	/**
	 * Stays 0 until configure is called, and is passed unchanged with every native callback.
	 */
	private static int sCallbackObject = 0;
	
	/**
	 * Each constant's ordinal is the method number sent by the fire methods, so reordering or
	 * inserting constants changes what the receiving side sees; for example,
	 * CALLBACK_ON_PRESENT_AD goes out as 2.
	 */
	public enum CallbackMethods {
		CALLBACK_ON_REQUEST_AD_SUCCESS,
		CALLBACK_ON_REQUEST_AD_FAILURE,
		CALLBACK_ON_PRESENT_AD,
		CALLBACK_ON_DISMISS_AD,
		CALLBACK_ON_LEAVE_APPLICATION,
		CALLBACK_ON_PRESS_REMOVE_AD_BUTTON
	}
	
	public static void configure(int callbackObject) {
		sCallbackObject = callbackObject;
	}
	
	public static boolean create(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		AdBackend newInstance = createBackend(moduleIdentifier, moduleClass, backendData);
		if (newInstance != null) {
			// A second create with the same identifier replaces the earlier backend in the map
			// without calling its dispose.
			sBackends.put(moduleIdentifier, newInstance);
			return true;
		}
		return false;
	}
	
	public static void init(String moduleIdentifier) {
		final AdBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			// Posting means the call can return before init has run; runOnUiThread runs the task
			// at once only when the caller is already on the UI thread.
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.init();
				}
			});
		}
	}
	
	public static void dispose(String moduleIdentifier) {
		// The entry is removed first, so any later call with this identifier is ignored even
		// before dispose runs on the UI thread.
		final AdBackend backend = sBackends.remove(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.dispose();
				}
			});
		}
	}
	
	public static void requestAd(String moduleIdentifier) {
		final AdBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.requestAd();
				}
			});
		}
	}
	
	public static void setAdVisibility(String moduleIdentifier, final boolean visibility) {
		final AdBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.setAdVisibility(visibility);
				}
			});
		}
	}
	
	public static int getAdWidth(String moduleIdentifier) {
		final AdBackend backend = sBackends.get(moduleIdentifier);
		// Unlike the commands, the size queries run on the caller's thread and return 0 for an
		// unknown identifier.
		return backend != null ? backend.getAdWidth() : 0;
	}
	
	public static int getAdHeight(String moduleIdentifier) {
		final AdBackend backend = sBackends.get(moduleIdentifier);
		return backend != null ? backend.getAdHeight() : 0;
	}
	
	public static void startRemoveAdButtonAnimation(String moduleIdentifier) {
		final AdBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.startRemoveAdButtonAnimation();
				}
			});
		}
	}
	
	public static void stopRemoveAdButtonAnimation(String moduleIdentifier, final boolean reenableButton) {
		final AdBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.stopRemoveAdButtonAnimation(reenableButton);
				}
			});
		}
	}
	
	/**
	 * The class needs a public constructor taking (String, HashMap), since getConstructor finds
	 * only public ones; a missing class, a missing constructor or an exception thrown inside the
	 * constructor is printed and becomes null, which create reports as false.
	 */
	private static AdBackend createBackend(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		AdBackend result = null;
		try {
			Class<? extends AdBackend> clazz = (Class<? extends AdBackend>) Class.forName(moduleClass);
			Constructor<? extends AdBackend> constructor = clazz.getConstructor(String.class, HashMap.class);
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
	public static void registerBackendListener(IAdBackendListener listener) {
		// Duplicates are skipped by an equals-based contains check, so registering the same
		// listener twice keeps one entry.
		if (!backendListeners.contains(listener)) {
			backendListeners.add(listener);
		}
	}
	
	public static void unregisterBackendListener(IAdBackendListener listener) {
		backendListeners.remove(listener);
	}
	
	public static ArrayList<IAdBackendListener> getBackendListeners() {
		// Returns the live list itself, so changes made through it alter the registrations.
		return backendListeners;
	}
	
	/*************************************************************************
	 * BACK-END INTERFACE
	 *************************************************************************/
	public static void fireOnRequestAdSuccess(String moduleIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_ON_REQUEST_AD_SUCCESS.ordinal(), moduleIdentifier);
	}
	
	public static void fireOnRequestAdFailure(String moduleIdentifier, AdError errorCode) {
		// The error is sent as the decimal text of its AdError ordinal, as the single extra
		// argument, so the order of AdError's constants is part of this message.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_ON_REQUEST_AD_FAILURE.ordinal(), moduleIdentifier, new String[] {String.valueOf(errorCode.ordinal())});
	}
	
	public static void fireOnPresentAd(String moduleIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_ON_PRESENT_AD.ordinal(), moduleIdentifier);
	}
	
	public static void fireOnDismissAd(String moduleIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_ON_DISMISS_AD.ordinal(), moduleIdentifier);
	}
	
	public static void fireOnLeaveApplication(String moduleIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_ON_LEAVE_APPLICATION.ordinal(), moduleIdentifier);
	}
	
	public static void fireOnPressRemoveAdButton(String moduleIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_ON_PRESS_REMOVE_AD_BUTTON.ordinal(), moduleIdentifier);
	}
	
}
