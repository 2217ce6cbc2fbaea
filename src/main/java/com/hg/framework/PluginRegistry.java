/*
 * Keeps three static listener collections and exposes register and unregister methods for each,
 * with the host activity's matching callbacks fanning events out to them. Activity results go to
 * exactly one listener, looked up by the request code handed out at registration. Lifecycle and
 * input events go to every registered listener, in the order they registered. All state is static,
 * so registrations last until they are unregistered, and each host callback sees whatever is
 * registered at that moment.
 */
package com.hg.framework;

import android.content.Intent;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Static registry of the plug-ins that need the host activity: activity results by request code,
 * lifecycle steps and input events. The host activity calls the on* methods.
 */
public class PluginRegistry {

	/**
	 * Keyed by request code; unregistering removes only that code's entry, and freed codes are
	 * never handed out again because the counter only grows.
	 */
	private static SparseArray<IActivityResultListener> sActivityResultListeners = new SparseArray<IActivityResultListener>();
	private static ArrayList<IActivityLifecycleListener> sActivityLifecycleListeners = new ArrayList<IActivityLifecycleListener>();
	private static ArrayList<IInputListener> sInputListeners = new ArrayList<IInputListener>();

	/**
	 * Request codes start at 1 and increase with each registration.
	 */
	private static int sRequestCode = 0;

	/**
	 * Returns the request code the listener must use with startActivityForResult.
	 */
	public static int registerActivityResultListener(IActivityResultListener listener) {
		// Nothing here checks for duplicates, so registering one listener twice gives it two codes
		// (for example 1 and 2), each mapped to the same listener.
		sRequestCode++;
		sActivityResultListeners.put(sRequestCode, listener);
		return sRequestCode;
	}

	public static void unregisterActivityResultListener(int requestCode) {
		sActivityResultListeners.remove(requestCode);
	}

	public static void registerActivityLifecycleListener(IActivityLifecycleListener listener) {
		// contains uses equals, so registering a listener that is already present is ignored and
		// it is still called once per event.
		if (!sActivityLifecycleListeners.contains(listener)) {
			sActivityLifecycleListeners.add(listener);
		}
	}

	public static void unregisterActivityLifecycleListener(IActivityLifecycleListener listener) {
		// Removing a listener that is not in the list has no effect.
		sActivityLifecycleListeners.remove(listener);
	}

	public static void registerInputListener(IInputListener listener) {
		if (!sInputListeners.contains(listener)) {
			sInputListeners.add(listener);
		}
	}

	public static void unregisterInputListener(IInputListener listener) {
		sInputListeners.remove(listener);
	}

	/**
	 * Only the listener registered under the request code is called; other codes are ignored.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		IActivityResultListener listener = sActivityResultListeners.get(requestCode);
		if (listener != null) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onStart() {
		// These loops use an ArrayList iterator, so a listener that registers or unregisters
		// during its own callback throws ConcurrentModificationException.
		for (IActivityLifecycleListener listener : sActivityLifecycleListeners) {
			listener.onStart();
		}
	}

	public static void onStop() {
		for (IActivityLifecycleListener listener : sActivityLifecycleListeners) {
			listener.onStop();
		}
	}

	public static void onPause() {
		for (IActivityLifecycleListener listener : sActivityLifecycleListeners) {
			listener.onPause();
		}
	}

	public static void onResume() {
		for (IActivityLifecycleListener listener : sActivityLifecycleListeners) {
			listener.onResume();
		}
	}

	public static void onRestart() {
		for (IActivityLifecycleListener listener : sActivityLifecycleListeners) {
			listener.onRestart();
		}
	}

	public static void onDestroy() {
		for (IActivityLifecycleListener listener : sActivityLifecycleListeners) {
			listener.onDestroy();
		}
	}

	/**
	 * Nothing stops the loop early or reports handling, so every input listener receives every key
	 * and motion event.
	 */
	public static void onKeyDown(int keyCode, KeyEvent event) {
		for (IInputListener listener : sInputListeners) {
			listener.onKeyDown(keyCode, event);
		}
	}

	public static void onKeyUp(int keyCode, KeyEvent event) {
		for (IInputListener listener : sInputListeners) {
			listener.onKeyUp(keyCode, event);
		}
	}

	public static void onGenericMotionEvent(MotionEvent event) {
		for (IInputListener listener : sInputListeners) {
			listener.onGenerericMotionEvent(event);
		}
	}
}
