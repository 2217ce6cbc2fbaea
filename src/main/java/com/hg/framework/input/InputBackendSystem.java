/*
 * Turns Android input into InputManager events for game controllers: device connected and
 * disconnected, button pressed and released, and changed joystick axis values, each tagged with
 * the module identifier and a device id string. Announced devices live in mKnownDevices, but
 * detections and removals are first queued in mDevicesToAdd and mDevicesToRemove and only merged
 * by syncDevices, so each detection path must call it afterwards. On API 16 and up the constructor
 * registers a system device listener on the UI thread and scans the current devices; on API 9 to
 * 15, update() polls the device ids on each call instead. Key and motion events arrive through
 * IInputListener, and onPause fires a key reset for each known device.
 */
package com.hg.framework.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hg.android.cocos2dx.Application;
import com.hg.framework.FrameworkWrapper;
import com.hg.framework.IActivityLifecycleListener;
import com.hg.framework.IInputListener;
import com.hg.framework.PluginRegistry;
import com.hg.framework.manager.InputBackend;

import java.util.ArrayList;
import java.util.HashMap;

public class InputBackendSystem implements InputBackend, IInputListener, IActivityLifecycleListener {

	/**
	 * backendData key that turns on debug and verbose logging; an absent key means false.
	 */
	private static final String BACKEND_KEY_ENABLE_DEBUG_LOGS = "system.debug.logs";

	private final String mModuleIdentifier;
	private final boolean mEnableDebugLogs;
	/**
	 * Last value seen per device and axis index 0 to 24; only changes are forwarded.
	 */
	private HashMap<Integer, float[]> mAxisCaches;
	/**
	 * Ids of joystick-class devices already announced; changed only by syncDevices.
	 */
	private ArrayList<Integer> mKnownDevices;
	/**
	 * Pending ids, applied and cleared by syncDevices: additions come from onDeviceDetected,
	 * removals from the listener or polling.
	 */
	private ArrayList<Integer> mDevicesToAdd;
	private ArrayList<Integer> mDevicesToRemove;

	@SuppressLint("NewApi")
	public InputBackendSystem(String moduleIdentifier, HashMap<String, String> backendData) {
		mModuleIdentifier = moduleIdentifier;

		// optional flag to enable debug logs
		mEnableDebugLogs = FrameworkWrapper.getBooleanProperty(BACKEND_KEY_ENABLE_DEBUG_LOGS, backendData, false);

		if (mEnableDebugLogs) {
			StringBuffer sb = new StringBuffer();
			sb.append("InputBackendSystem(").append(mModuleIdentifier).append("): init()\n");
			sb.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(sb.toString());
		}

		mAxisCaches = new HashMap<Integer, float[]>();
		mKnownDevices = new ArrayList<Integer>();
		mDevicesToAdd = new ArrayList<Integer>();
		mDevicesToRemove = new ArrayList<Integer>();
		
		// With the system listener in place, polling in update() is turned off; this assignment
		// runs after updateRequired's field initializer has set it to true.
		if (Build.VERSION.SDK_INT >= 16) {
			updateRequired = false;
			// Registration and the first scan run on the UI thread, and the null handler makes the
			// listener's callbacks run on that same thread's looper.
			Application.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InputManager inputManager = (InputManager) Application.getInstance().getSystemService(
					        Context.INPUT_SERVICE);
					inputManager.registerInputDeviceListener(new InputManager.InputDeviceListener() {

						@Override
						public void onInputDeviceRemoved(int deviceId) {
							// Nothing is checked against mKnownDevices here, so the disconnect
							// event fires for any removed id; syncDevices then drops the id if it
							// is known.
							mDevicesToRemove.add(deviceId);
							com.hg.framework.manager.InputManager.fireOnDeviceDisconnected(mModuleIdentifier,
							        String.valueOf(deviceId));
							syncDevices();
						}

						@Override
						public void onInputDeviceChanged(int deviceId) {

						}

						@Override
						public void onInputDeviceAdded(int deviceId) {
							// getDevice may return null, which onDeviceDetected treats as nothing
							// detected.
							onDeviceDetected(InputDevice.getDevice(deviceId));
							syncDevices();
						}
					}, null);
					// Announces controllers that were already connected before the listener was
					// registered.
					int[] connectedDevices = InputDevice.getDeviceIds();
					for (int i = 0; i < connectedDevices.length; i++) {
						onDeviceDetected(InputDevice.getDevice(connectedDevices[i]));
					}
					syncDevices();
				}
			});
		}

		PluginRegistry.registerInputListener(this);
		PluginRegistry.registerActivityLifecycleListener(this);
	}

	@Override
	public void init() {}

	@Override
	public void dispose() {
		if (mEnableDebugLogs) {
			StringBuffer sb = new StringBuffer();
			sb.append("InputBackendSystem(").append(mModuleIdentifier).append("): dispose()\n");
			sb.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(sb.toString());
		}

		PluginRegistry.unregisterInputListener(this);
		PluginRegistry.unregisterActivityLifecycleListener(this);
	}

	/**
	 * Polling switch for update(); it stays true below API 16.
	 */
	private boolean updateRequired = true;
	
	@Override
	@SuppressLint("NewApi")
	public void update() {
		// Polling path: each call announces new joystick devices, then finds known ids missing
		// from the current id list. Example: known [5, 7] and connected [5] queues 7 for removal
		// and fires a disconnect for "7".
		if (updateRequired && Build.VERSION.SDK_INT >= 9) {
			int[] connectedDevices = InputDevice.getDeviceIds();
			for (int i = 0, n = connectedDevices.length; i < n; i++) {
				InputDevice device = InputDevice.getDevice(connectedDevices[i]);
				if (device == null) {
					// device might not be available yet
					continue;
				}
				onDeviceDetected(device);
			}
			for (int i = 0, n = mKnownDevices.size(), k = connectedDevices.length; i < n; i++) {
				int currentDevice = mKnownDevices.get(i);
				boolean found = false;
				for (int j = 0; j < k; j++) {
					if (connectedDevices[j] == currentDevice) {
						found = true;
						break;
					}
				}
				if (!found) {
					mDevicesToRemove.add(currentDevice);
					com.hg.framework.manager.InputManager.fireOnDeviceDisconnected(mModuleIdentifier,
					        String.valueOf(currentDevice));
				}
			}
			// The merge waits until both loops finish, because the second loop indexes
			// mKnownDevices with a fixed size and must not see it shrink.
			syncDevices();
		}
	}

	@SuppressLint("NewApi")
	private boolean onDeviceDetected(InputDevice device) {
		if (device == null) {
			return false;
		}
		int deviceIdentifier = device.getId();
		if (!mKnownDevices.contains(deviceIdentifier) && device != null) {
			if ((device.getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) == 0) {
				return false;
			}
			
			String deviceId = String.valueOf(deviceIdentifier);
			String vendorId = "";
			String productId = "";
			
			// Ids become lowercase hex padded to at least four digits, e.g. vendor 0x45e becomes
			// "045e". Since padding always leaves four or more characters, the fallback below runs
			// only under API 19.
			if (Build.VERSION.SDK_INT >= 19) {
				vendorId = Integer.toHexString(device.getVendorId());
				
				while (vendorId.length() < 4) {
					vendorId = String.valueOf(0) + vendorId;
				}
				
				productId = Integer.toHexString(device.getProductId());

				while (productId.length() < 4) {
					productId = String.valueOf(0) + productId;
				}
			}
			
			// fallback for older OS
			if (vendorId.length() == 0 || productId.length() == 0) {
				// The ids are looked up from native code by device name and by index among devices
				// that share that name.
				vendorId = getVendorId(device);
				productId = getProductId(device);
			}

			mDevicesToAdd.add(deviceIdentifier);
			com.hg.framework.manager.InputManager.fireOnDeviceConnected(mModuleIdentifier, deviceId, device.getName(), vendorId, productId);
			
			return true;
		}
		return false;
	}

	@Override
	public void onKeyDown(int keyCode, KeyEvent event) {
		if (mEnableDebugLogs) {
			StringBuffer sb = new StringBuffer();
			sb.append("InputBackendSystem(").append(mModuleIdentifier).append("): onKeyDown()\n");
			sb.append("    KeyCode: ").append(keyCode).append("\n");
			sb.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logVerbose(sb.toString());
		}
		
		// Keys from devices without the joystick class are reported under "<internal>", with the
		// key code in both code slots. Joystick keys, and events with no device, send the scan
		// code and key code under the numeric device id.
		InputDevice device = event.getDevice();
		if (device != null && (device.getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) == 0) {
			// button press on internal device
			com.hg.framework.manager.InputManager.fireOnButtonPressed(mModuleIdentifier, "<internal>", event.getKeyCode(), event.getKeyCode());
			return;
		}
		
		com.hg.framework.manager.InputManager.fireOnButtonPressed(mModuleIdentifier, String.valueOf(event.getDeviceId()),
		        event.getScanCode(), event.getKeyCode());
	}

	@Override
	public void onKeyUp(int keyCode, KeyEvent event) {
		if (mEnableDebugLogs) {
			StringBuffer sb = new StringBuffer();
			sb.append("InputBackendSystem(").append(mModuleIdentifier).append("): onKeyUp()\n");
			sb.append("    KeyCode: ").append(keyCode).append("\n");
			sb.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logVerbose(sb.toString());
		}
		
		InputDevice device = event.getDevice();
		// Same split as onKeyDown, for releases.
		if (device != null && (device.getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) == 0) {
			// button release on internal device
			com.hg.framework.manager.InputManager.fireOnButtonReleased(mModuleIdentifier, "<internal>", event.getKeyCode(), event.getKeyCode());
			return;
		}
		
		com.hg.framework.manager.InputManager.fireOnButtonReleased(mModuleIdentifier, String.valueOf(event.getDeviceId()),
		        event.getScanCode(), event.getKeyCode());
	}

	@Override
	@SuppressLint("NewApi")
	public void onGenerericMotionEvent(MotionEvent event) {
		if (mEnableDebugLogs) {
			StringBuffer sb = new StringBuffer();
			sb.append("InputBackendSystem(").append(mModuleIdentifier).append("): onGenerericMotionEvent()\n");
			sb.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logVerbose(sb.toString());
		}

		// getAxisValue needs API 12; only move actions from joystick-class sources are handled.
		if (Build.VERSION.SDK_INT >= 12
		        && (event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0
		        && event.getActionMasked() == MotionEvent.ACTION_MOVE) {

			int deviceId = event.getDeviceId();
			float[] axisCache = mAxisCaches.get(deviceId);
			if (axisCache == null) {
				// A new cache starts at 0f, so axes resting at 0 are not reported on a device's
				// first event. Example: axis 0 at 0.5 fires and is cached; a second 0.5 is
				// skipped.
				axisCache = new float[25];
				mAxisCaches.put(deviceId, axisCache);
			}
			for (int i = 0; i < 25; i++) {
				float currentValue = event.getAxisValue(i);
				// Each device has its own cache, so a value is skipped only when that device
				// sent it last.
				if (currentValue != axisCache[i]) {
					axisCache[i] = currentValue;
					if (mEnableDebugLogs) {
						FrameworkWrapper.logVerbose("fireOnAxisChanged: (" + i + ")" + currentValue);
					}
					com.hg.framework.manager.InputManager.fireOnAxisChanged(mModuleIdentifier, String.valueOf(
					        deviceId), i, currentValue);
				}
			}
		}
	}
	
	@SuppressLint("NewApi")
	private String getVendorId(InputDevice device) {
		// deviceIndex counts connected devices with the same name and a smaller id. Two identical
		// pads with ids 4 and 9 get indices 0 and 1.
		int[] connectedDevices = InputDevice.getDeviceIds();
		String deviceName = device.getName();
		int deviceIndex = 0;
		for (int j = 0; j < connectedDevices.length; j++) {
			final InputDevice d = InputDevice.getDevice(connectedDevices[j]);
			if (d != null && device.getId() > d.getId() && deviceName.equals(d.getName())) {
				deviceIndex++;
			}
		}
		return com.hg.framework.manager.InputManager.getNativeVendorId(mModuleIdentifier, deviceName, deviceIndex);
	}
	
	@SuppressLint("NewApi")
	private String getProductId(InputDevice device) {
		// Same name and index scheme as getVendorId, sent to the native product-id lookup.
		int[] connectedDevices = InputDevice.getDeviceIds();
		String deviceName = device.getName();
		int deviceIndex = 0;
		for (int j = 0; j < connectedDevices.length; j++) {
			final InputDevice d = InputDevice.getDevice(connectedDevices[j]);
			if (d != null && device.getId() > d.getId() && deviceName.equals(d.getName())) {
				deviceIndex++;
			}
		}
		return com.hg.framework.manager.InputManager.getNativeProductId(mModuleIdentifier, deviceName, deviceIndex);
	}
	
	/**
	 * Removals apply before additions, so an id removed and re-added in the same batch ends up
	 * known. remove receives an Integer, which selects remove(Object) by value and not removal by
	 * index.
	 */
	private void syncDevices() {
		for (int i = 0, n = mDevicesToRemove.size(); i < n; i++) {
			mKnownDevices.remove(mDevicesToRemove.get(i));
		}
		mDevicesToRemove.clear();
		
		// addAll does not skip duplicates; repeats are kept out only by the contains check in
		// onDeviceDetected.
		mKnownDevices.addAll(mDevicesToAdd);
		mDevicesToAdd.clear();
	}

	@Override
	public void onCreate() {}

	@Override
	public void onStart() {}

	@Override
	public void onRestart() {}

	@Override
	public void onResume() {}

	@Override
	public void onPause() {
		// Fires a key reset for each known device id; ids still waiting in mDevicesToAdd are not
		// included.
		for (final Integer device : mKnownDevices) {
			com.hg.framework.manager.InputManager.fireOnResetKeys(mModuleIdentifier, String.valueOf(device));
		}
	}

	@Override
	public void onStop() {}

	@Override
	public void onDestroy() {}
}
