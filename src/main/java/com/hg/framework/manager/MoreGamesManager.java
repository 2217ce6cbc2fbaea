/*
 * Keeps more-games backends by module identifier and forwards the native side's init, dispose and
 * display requests to them on the activity's UI thread. A backend is built by reflection from a
 * class name, so create must succeed before the other calls do anything, and calls with an unknown
 * identifier are ignored. Results go back to the native side through fireOnPlayButtonClicked,
 * which addresses the callback object stored by configure, so configure must be called before any
 * callback fires.
 */
package com.hg.framework.manager;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.NativeMessageHandler;
import com.hg.framework.listener.IMoreGamesBackendListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static registry of more-games backends keyed by module identifier. It also holds a list of
 * Java-side listeners that this class only stores and hands out.
 */
public class MoreGamesManager {

	/**
	 * A second create under the same identifier replaces the entry; nothing here calls dispose on
	 * the backend it replaces.
	 */
	private static HashMap<String, MoreGamesBackend> sBackends = new HashMap<String, MoreGamesBackend>();

	private static ArrayList<IMoreGamesBackendListener> backendListeners = new ArrayList<IMoreGamesBackendListener>();
	
	/**
	 * Native handle sent with every callback; it stays 0 until configure is called.
	 */
	private static int sCallbackObject = 0;

	/**
	 * The ordinal is the method index the native side receives, so the constants must keep their
	 * order.
	 */
	public enum CallbackMethods {
		CALLBACK_ON_PLAY_BUTTON_CLICKED,
	}
	
	public static void configure(int callbackObject) {
		sCallbackObject = callbackObject;
	}
	
	/**
	 * Returns false, and leaves the map unchanged, when any reflection step in createBackend
	 * fails.
	 */
	public static boolean create(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		boolean result = false;
		
		MoreGamesBackend backend = createBackend(moduleIdentifier, moduleClass, backendData);
		if (backend != null) {
			sBackends.put(moduleIdentifier, backend);
			result = true;
		}
		
		return result;
	}
	
	public static void init(String moduleIdentifier) {
		// The lookup runs on the calling thread, but the backend call is only posted, so it runs
		// on the UI thread after this method has returned.
		final MoreGamesBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.init();
				}
			});
		}
	}

	public static void dispose(String moduleIdentifier) {
		// The entry is removed at once, so calls made before the posted dispose runs already find
		// no backend.
		final MoreGamesBackend backend = sBackends.remove(moduleIdentifier);
		if (backend != null) {
			
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.dispose();
				}
			});
		}
	}
	
	/**
	 * Unknown identifiers are ignored. The end of the screen arrives later through
	 * fireOnPlayButtonClicked.
	 */
	public static void displayMoreGames(String moduleIdentifier) {
		final MoreGamesBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.displayMoreGames();
				}
			});
		}
	}
	
	@SuppressWarnings("unchecked")
	private static MoreGamesBackend createBackend(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		MoreGamesBackend backend = null;
		
		try {
			Class<? extends MoreGamesBackend> backendClass = (Class<? extends MoreGamesBackend>) Class.forName(moduleClass);
			// The class must have a public constructor taking (String, HashMap); with no such
			// constructor the lookup throws NoSuchMethodException and the result is null.
			Constructor<? extends MoreGamesBackend> constructor = backendClass.getConstructor(new Class[] {String.class, HashMap.class});
			// An exception thrown inside the backend's constructor arrives wrapped as
			// InvocationTargetException. Each listed exception is printed and leaves backend null.
			backend = constructor.newInstance(moduleIdentifier, backendData);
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
		
		return backend;
	}
	
	// METHODS INVOKED BY JAVA

	public static void registerBackendListener(IMoreGamesBackendListener listener) {
		// contains compares with equals, so registering the same listener twice keeps a single
		// entry.
		if (!backendListeners.contains(listener)) {
			backendListeners.add(listener);
		}
	}

	public static void unregisterBackendListener(IMoreGamesBackendListener listener) {
		backendListeners.remove(listener);
	}

	public static ArrayList<IMoreGamesBackendListener> getBackendListeners() {
		// Returns the live list, not a copy, so later register and unregister calls change what
		// the caller holds.
		return backendListeners;
	}
	
	public static void fireOnPlayButtonClicked(String moduleIdentifier) {
		// Sends the ordinal of CALLBACK_ON_PLAY_BUTTON_CLICKED and the module identifier to the
		// native object set in configure; the Java listener list is not touched here.
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CallbackMethods.CALLBACK_ON_PLAY_BUTTON_CLICKED.ordinal(),
				moduleIdentifier);
	}
	
}
