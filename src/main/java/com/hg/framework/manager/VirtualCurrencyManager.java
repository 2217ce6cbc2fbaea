/*
 * Keeps a static registry of virtual currency backends keyed by module identifier and forwards
 * calls to them. create builds each backend by reflection from a class name, and registers it only
 * when construction succeeds. init, dispose, requestOffers and requestCurrencyUpdate look up the
 * backend and post the call to the framework activity's UI thread; an unknown identifier is
 * silently ignored. Events travel back to native code through the fireOn methods, which pass the
 * handle stored by configure and a CallbackMethods ordinal, so configure should run before any
 * event fires.
 */
package com.hg.framework.manager;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.NativeMessageHandler;
import com.hg.framework.listener.IVirtualCurrencyBackendListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

public class VirtualCurrencyManager {
	
	/**
	 * Duplicate registrations are skipped, and getBackendListeners hands out this same list
	 * instance, not a copy; the fire methods in this class do not consult it.
	 */
	static private ArrayList<IVirtualCurrencyBackendListener> backendListeners = new ArrayList<IVirtualCurrencyBackendListener>(); 
	
	/**
	 * Calling create again with an existing identifier replaces the earlier backend in this map
	 * without disposing it.
	 */
	private static HashMap<String, VirtualCurrencyBackend> sBackends = new HashMap<String, VirtualCurrencyBackend>();
	/**
	 * Opaque handle passed to every native callback; it stays 0 until configure is called.
	 */
	private static int sCallbackObject = 0;
	
	public static void configure(int callbackObject) {
		sCallbackObject = callbackObject;
	}
	
	/**
	 * Creates a new virtual currency backend
	 * 
	 * @param moduleIdentifier
	 *            The identifier under which the backend is registered.
	 * @param classPath
	 *            The fully qualified class name of the backend to create.
	 * @param backendData
	 *            The configuration passed to the backend constructor.
	 * @return Returns true if the backend was created successfully.
	 */
    
	public static boolean create(String moduleIdentifier, String classPath, HashMap<String, String> backendData) {
		boolean success = false;
		VirtualCurrencyBackend vcb = VirtualCurrencyManager.createBackend(moduleIdentifier, classPath, backendData);
		if (vcb != null) {
			sBackends.put(moduleIdentifier, vcb);
			success = true;
		}
		return success;
	}
	
	public static void init(String moduleIdentifier) {
		final VirtualCurrencyBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			// runOnUiThread runs the call at once when already on the UI thread and otherwise
			// posts it, so from other threads this method returns before the backend has run.
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {			
				@Override
				public void run() {
					backend.init();
				}
			});
		}
	}

	public static void dispose(String moduleIdentifier) {
		final VirtualCurrencyBackend backend = sBackends.get(moduleIdentifier);
		
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {			
				@Override
				public void run() {
					backend.dispose();
				}
			});
		}
	}
	
	public static void requestOffers(String moduleIdentifier) {
		final VirtualCurrencyBackend backend = sBackends.get(moduleIdentifier);
		
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {			
				@Override
				public void run() {
					backend.requestOffers();				
				}
			});
		}
	}
	
	public static void requestCurrencyUpdate(String moduleIdentifier) {
		final VirtualCurrencyBackend backend = sBackends.get(moduleIdentifier);
		
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {			
				@Override
				public void run() {
					backend.requestCurrencyUpdate();				
				}
			});
		}
	}

	/**
	 * Any of the caught reflection failures is printed and yields null, which makes create return
	 * false; exceptions thrown by the backend constructor itself arrive wrapped in
	 * InvocationTargetException.
	 */
	@SuppressWarnings("unchecked")
	private static VirtualCurrencyBackend createBackend(String moduleIdentifier, String backendName, HashMap<String, String> backendData) {
		VirtualCurrencyBackend newBackend = null;
		try {
			Class<? extends VirtualCurrencyBackend> backendClass = (Class<? extends VirtualCurrencyBackend>) Class.forName(backendName);
			// getConstructor finds only a public constructor with exactly the parameter types
			// (String, HashMap).
			Constructor<?> constructor = backendClass.getConstructor(String.class, HashMap.class);
			newBackend = (VirtualCurrencyBackend) constructor.newInstance(moduleIdentifier, backendData);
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
		
		return newBackend;
	}
	
	/**
	 * Adds a backend Listener.
	 */
	public static void registerBackendListener(IVirtualCurrencyBackendListener l) {
		if (!backendListeners.contains(l))
			backendListeners.add(l);
	}

	/**
	 * Removes a backend Listener.
	 */
	public static void unregisterBackendListener(IVirtualCurrencyBackendListener l) {
		backendListeners.remove(l);
	}

	public static ArrayList<IVirtualCurrencyBackendListener> getBackendListeners() {
		return backendListeners;
	}
	
	public static void fireOnCurrencyUpdate(String moduleIdentifier, int deltaCoins) {
		// The delta travels as a one-element string array, for example 25 becomes {"25"}.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_CURRENCY_UPDATE.ordinal(), moduleIdentifier, new String[] {String.valueOf(deltaCoins)});
	}
	
	public static void fireOnOfferwallClosed(String moduleIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_OFFERWALL_CLOSED.ordinal(), moduleIdentifier);
	}
	
	/**
	 * Identifies the native callback method to execute. The ordinal of each
	 * value is passed to native code, so the order of the values matters.
	 */
    public static enum CallbackMethods {
		/**
		 * Ordinal 0.
		 */
		CALLBACK_OFFERWALL_CLOSED,
		/**
		 * Ordinal 1.
		 */
		CALLBACK_CURRENCY_UPDATE
	};
}
