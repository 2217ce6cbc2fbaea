/*
 * Creates expansion-file backends by reflection and keeps them under a module identifier. It posts
 * init, dispose and checkForExpansionFiles to the activity's UI thread, and reports a file path
 * back through NativeMessageHandler. A request for an identifier that has no backend, because it
 * was never created or was already disposed, does nothing.
 */
package com.hg.framework.manager;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.NativeMessageHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class ExpansionFileManager {

	private static HashMap<String, ExpansionFileBackend> sBackends = new HashMap<String, ExpansionFileBackend>();

	/**
	 * Stays 0 until configure runs; fireOnExpansionFileAvailable sends whatever value it holds at
	 * that moment.
	 */
	private static int sCallbackObject = 0;

	public static void configure(int callbackObject) {
		sCallbackObject = callbackObject;
	}

	/**
	 * A single constant, so the callback number sent is always 0.
	 */
	private enum CallbackMethods {
		CALLBACK_ON_EXPANSIONFILE_AVAILABLE;
	}

	public static boolean create(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		boolean result = false;
		
		ExpansionFileBackend backend = createBackend(moduleIdentifier, moduleClass, backendData);
		if (backend != null) {
			sBackends.put(moduleIdentifier, backend);
			result = true;
		}
		
		return result;
	}

	public static void init(String moduleIdentifier) {
		final ExpansionFileBackend backend = sBackends.get(moduleIdentifier);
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
		// Removed before dispose is posted, so checks requested afterwards for this identifier are
		// ignored.
		final ExpansionFileBackend backend = sBackends.remove(moduleIdentifier);
		if (backend != null) {
			
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.dispose();
				}
			});
		}
	}

	public static void checkForExpansionFiles(String moduleId) {
		final ExpansionFileBackend backend = sBackends.get(moduleId);
		if (backend != null) {
			// The check runs later on the UI thread; this method returns at once and reports
			// nothing itself.
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.checkForExpansionFiles();
				}
			});
		}
	}

	/**
	 * A class that cannot be found, lacks a public (String, HashMap) constructor or fails while
	 * being built is printed and yields null, making create return false.
	 */
	@SuppressWarnings("unchecked")
	private static ExpansionFileBackend createBackend(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		ExpansionFileBackend backend = null;
		
		try {
			Class<? extends ExpansionFileBackend> backendClass = (Class<? extends ExpansionFileBackend>) Class.forName(moduleClass);
			Constructor<? extends ExpansionFileBackend> constructor = backendClass.getConstructor(new Class[] {String.class, HashMap.class});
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

	public static void fireOnExpansionFileAvailable(String moduleIdentifier, String expansionFilePath) {
		// The path is sent as the only element of the string array, under callback number 0.
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CallbackMethods.CALLBACK_ON_EXPANSIONFILE_AVAILABLE.ordinal(),
				moduleIdentifier,
				new String[]{expansionFilePath});
	}

}
