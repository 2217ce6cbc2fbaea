/*
 * Builds dialog backends by reflection and keeps them under a module identifier. Init, dispose and
 * button presses are posted to the activity's UI thread, while requestDialog and checkShowDialog
 * answer synchronously with the backend's result. A separate static list holds listeners
 * registered from Java. fireOnDialogButtonPressed reports a pressed button to NativeMessageHandler
 * with callback number 0 and the button number as a string.
 */
package com.hg.framework.manager;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.NativeMessageHandler;
import com.hg.framework.listener.IDialogBackendListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

public class DialogManager {

	private static HashMap<String, DialogBackend> sBackends = new HashMap<String, DialogBackend>();

	/**
	 * Listeners registered from Java; registerBackendListener keeps out duplicates as judged by
	 * equals through contains.
	 */
	private static ArrayList<IDialogBackendListener> backendListeners = new ArrayList<IDialogBackendListener>();
	
	private static int sCallbackObject = 0;

	/**
	 * Only one constant exists, so the callback number sent is always 0; adding constants before
	 * it would change that.
	 */
	public enum CallbackMethods {
		CALLBACK_ON_DIALOG_BUTTON_PRESSED,
	}
	
	public static void configure(int callbackObject) {
		sCallbackObject = callbackObject;
	}
	
	public static boolean create(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		boolean result = false;
		
		DialogBackend backend = createBackend(moduleIdentifier, moduleClass, backendData);
		if (backend != null) {
			sBackends.put(moduleIdentifier, backend);
			result = true;
		}
		
		return result;
	}
	
	public static void init(String moduleIdentifier) {
		final DialogBackend backend = sBackends.get(moduleIdentifier);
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
		final DialogBackend backend = sBackends.remove(moduleIdentifier);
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
	 * Runs on the caller's thread so the backend's answer can be returned. Once the identifier is
	 * found, request is used as an index into DialogRequestType.values(): 0 selects the first
	 * constant, and a negative or too large value throws ArrayIndexOutOfBoundsException before the
	 * backend is asked.
	 */
	public static boolean requestDialog(String moduleIdentifier, int request) {
		boolean isNewDialog = false;
		DialogBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			DialogRequestType requestType = DialogRequestType.values()[request];
			isNewDialog = backend.requestDialog(requestType);
		}
		return isNewDialog;
	}
	
	/**
	 * Same index conversion as requestDialog; an unknown identifier returns false without looking
	 * at request.
	 */
	public static boolean checkShowDialog(String moduleIdentifier, int request) {
		boolean showDialog = false;
		DialogBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			DialogRequestType requestType = DialogRequestType.values()[request];
			showDialog = backend.checkShowDialog(requestType);
		}
		return showDialog;
	}
	
	public static void sendDialogButtonPressed(String moduleIdentifier, final int buttonNumber) {
		final DialogBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.sendDialogButtonPressed(buttonNumber);
				}
			});
		}
	}
	
	/**
	 * A public (String, HashMap) constructor is required; any listed reflective failure is printed
	 * and yields null, so create returns false.
	 */
	@SuppressWarnings("unchecked")
	private static DialogBackend createBackend(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		DialogBackend backend = null;
		
		try {
			Class<? extends DialogBackend> backendClass = (Class<? extends DialogBackend>) Class.forName(moduleClass);
			Constructor<? extends DialogBackend> constructor = backendClass.getConstructor(new Class[] {String.class, HashMap.class});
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

	public static void registerBackendListener(IDialogBackendListener listener) {
		if (!backendListeners.contains(listener)) {
			backendListeners.add(listener);
		}
	}

	/**
	 * Removes one matching entry; a listener that was never registered leaves the list unchanged.
	 */
	public static void unregisterBackendListener(IDialogBackendListener listener) {
		backendListeners.remove(listener);
	}

	public static ArrayList<IDialogBackendListener> getBackendListeners() {
		// Returns the live list rather than a copy, so changes made by the caller alter the
		// registered set.
		return backendListeners;
	}
	
	/**
	 * The button number is sent as a decimal string, so button 2 arrives as {"2"} under callback
	 * number 0.
	 */
	public static void fireOnDialogButtonPressed(String moduleIdentifier, int buttonNumber) {
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CallbackMethods.CALLBACK_ON_DIALOG_BUTTON_PRESSED.ordinal(),
				moduleIdentifier,
				new String[]{String.valueOf(buttonNumber)});
	}
	
}
