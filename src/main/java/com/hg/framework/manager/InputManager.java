/*
 * Keeps input backends in a static map by module identifier: create builds one by reflection, init
 * and dispose post its lifecycle calls to the UI thread, and update calls it on the caller's
 * thread. Backends report devices, buttons and axes through the fire methods, which send a
 * CallbackMethods ordinal and string arguments to the callback object set by configure. That
 * object is read when each event is sent, so configure has to come before the first event for it
 * to reach the right receiver.
 */
package com.hg.framework.manager;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.NativeMessageHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * Static registry of input backends keyed by module identifier. It uses the same create, init and
 * dispose pattern as the other managers. Device events go to NativeMessageHandler like those of
 * the other managers; it has no listener list for them.
 */
public class InputManager {

	/**
	 * Map reads and writes all happen on the caller's thread; only the backend calls are posted to
	 * the UI thread. A second create under the same identifier replaces the earlier backend
	 * without disposing it.
	 */
	private static HashMap<String, InputBackend> sBackends = new HashMap<String, InputBackend>();

	/**
	 * Stays 0 until configure is called; events fired before then are sent with object 0.
	 */
	private static int sCallbackObject = 0;

	public static void configure(int callbackObject) {
		sCallbackObject = callbackObject;
	}

	/**
	 * Only the ordinal crosses to the native side, so the order of the constants matters; for
	 * example CALLBACK_ON_BUTTON_PRESSED is sent as 2.
	 */
	private enum CallbackMethods {
		CALLBACK_ON_DEVICE_CONNECTED,
		CALLBACK_ON_DEVICE_DISCONNECTED,
		CALLBACK_ON_BUTTON_PRESSED,
		CALLBACK_ON_BUTTON_RELEASED,
		CALLBACK_ON_AXIS_CHANGED,
		CALLBACK_ON_RESET_KEYS;
	}

	/**
	 * Returns false when reflection fails, and the map is left unchanged in that case.
	 */
	public static boolean create(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		boolean result = false;
		
		InputBackend backend = createBackend(moduleIdentifier, moduleClass, backendData);
		if (backend != null) {
			sBackends.put(moduleIdentifier, backend);
			result = true;
		}
		
		return result;
	}

	public static void init(String moduleIdentifier) {
		final InputBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			// Posted rather than run, so the backend may still be uninitialised when this method
			// returns.
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.init();
				}
			});
		}
	}

	public static void dispose(String moduleIdentifier) {
		// Removed at once, so update calls made after this find no backend even before dispose has
		// run on the UI thread.
		final InputBackend backend = sBackends.remove(moduleIdentifier);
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
	 * Runs on the caller's thread; the backend polls for devices where it needs to.
	 */
	public static void update(String moduleIdentifier) {
		InputBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			backend.update();
		}
	}

	@SuppressWarnings("unchecked")
	private static InputBackend createBackend(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		InputBackend backend = null;
		
		try {
			// The class needs a public constructor taking (String, HashMap); any other shape ends
			// in NoSuchMethodException, and an exception thrown by the constructor arrives wrapped
			// in InvocationTargetException, both giving null.
			Class<? extends InputBackend> backendClass = (Class<? extends InputBackend>) Class.forName(moduleClass);
			Constructor<? extends InputBackend> constructor = backendClass.getConstructor(new Class[] {String.class, HashMap.class});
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

	public static void fireOnDeviceConnected(String moduleIdentifier, String deviceIdentifier, String name, String vendorId, String productId) {
		// The arguments travel as strings in a fixed order: device id, name, vendor id, product
		// id.
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CallbackMethods.CALLBACK_ON_DEVICE_CONNECTED.ordinal(),
				moduleIdentifier,
				new String[]{deviceIdentifier, name, vendorId, productId});
	}

	public static void fireOnDeviceDisconnected(String moduleIdentifier, String deviceIdentifier) {
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CallbackMethods.CALLBACK_ON_DEVICE_DISCONNECTED.ordinal(),
				moduleIdentifier,
				new String[]{deviceIdentifier});
	}

	public static void fireOnButtonPressed(String moduleIdentifier, String deviceIdentifier, int scanCode, int keyCode) {
		// Scan and key codes are sent as decimal text, for example scanCode 304 becomes "304",
		// after the device id.
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CallbackMethods.CALLBACK_ON_BUTTON_PRESSED.ordinal(),
				moduleIdentifier,
				new String[]{deviceIdentifier, String.valueOf(scanCode), String.valueOf(keyCode)});
	}

	public static void fireOnButtonReleased(String moduleIdentifier, String deviceIdentifier, int scanCode, int keyCode) {
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CallbackMethods.CALLBACK_ON_BUTTON_RELEASED.ordinal(),
				moduleIdentifier,
				new String[]{deviceIdentifier, String.valueOf(scanCode), String.valueOf(keyCode)});
	}

	public static void fireOnAxisChanged(String moduleIdentifier, String deviceIdentifier, int axis, float value) {
		// The axis value is formatted with String.valueOf, so -0.5f is sent as "-0.5".
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CallbackMethods.CALLBACK_ON_AXIS_CHANGED.ordinal(),
				moduleIdentifier,
				new String[]{deviceIdentifier, String.valueOf(axis), String.valueOf(value)});
	}

	public static void fireOnResetKeys(String moduleIdentifier, String deviceIdentifier) {
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CallbackMethods.CALLBACK_ON_RESET_KEYS.ordinal(),
				moduleIdentifier,
				new String[]{deviceIdentifier});
	}

	/**
	 * The id tables live on the native side, which is not part of this project, so no id is
	 * known here and the caller keeps its own values.
	 */
	public static String getNativeVendorId(String moduleIdentifier, String deviceName, int deviceIndex) {
		return "";
	}

	public static String getNativeProductId(String moduleIdentifier, String deviceName, int deviceIndex) {
		return "";
	}

}
