/*
 * Routes cloud-snapshot requests to backend objects and passes the backends' results back through
 * NativeMessageHandler. Backends are built by reflection and kept in a static map under a module
 * identifier. Callers call create, then init, then issue requests. Each void request is posted to
 * the activity's UI thread and returns at once, while isCloudStorageAvailable answers on the
 * caller's thread. Backends report outcomes through the static fire methods. Each one tags its
 * message with the configured callback object and a CloudStorageCallbacks ordinal, and packs extra
 * values into a string array and, for the create methods, a byte array.
 */
package com.hg.framework.manager;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.NativeMessageHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class CloudStorageManager {

	/**
	 * Only create adds entries and only dispose removes them, so every other method finds nothing
	 * for an identifier that was never created or was already disposed, and then does nothing or
	 * returns false.
	 */
	private static HashMap<String, CloudStorageBackend> sBackends = new HashMap<String, CloudStorageBackend>();

	/**
	 * Handle sent as the first argument of every native callback; it stays 0 until configure is
	 * called, so fire methods invoked earlier send 0.
	 */
	private static int sCallbackObject = 0;

	/**
	 * Only each constant's ordinal is sent, so the declaration order is the numbering:
	 * CALLBACK_ON_SNAPSHOT_UI_CLOSED is 3, CALLBACK_ON_OPEN_SNAPSHOT_SUCCESS is 6 and
	 * CALLBACK_CREATE_NATIVE_CONFLICT_DATA_REMOTE is 18. Inserting or moving a constant shifts
	 * every later number.
	 */
	private enum CloudStorageCallbacks {
		CALLBACK_ON_LOGIN_SUCCESS,
		CALLBACK_ON_LOGIN_FAILURE,
		CALLBACK_ON_LOGOUT_SUCCESS,
		CALLBACK_ON_SNAPSHOT_UI_CLOSED,
		CALLBACK_ON_LOAD_SNAPSHOTS_SUCCESS,
		CALLBACK_ON_LOAD_SNAPSHOTS_FAILURE,
		CALLBACK_ON_OPEN_SNAPSHOT_SUCCESS,
		CALLBACK_ON_OPEN_SNAPSHOT_FAILURE,
		CALLBACK_ON_OPEN_SNAPSHOT_CONFLICT,
		CALLBACK_ON_SAVE_SNAPSHOT_SUCCESS,
		CALLBACK_ON_SAVE_SNAPSHOT_FAILURE,
		CALLBACK_ON_DELETE_SNAPSHOT_SUCCESS,
		CALLBACK_ON_DELETE_SNAPSHOT_FAILURE,
		CALLBACK_ON_SNAPSHOT_SELECTED,
		CALLBACK_ON_PENDING_SNAPSHOT_RECEIVED,

		CALLBACK_CREATE_NATIVE_SNAPSHOT,
		CALLBACK_CREATE_NATIVE_COVER_IMAGE,
		CALLBACK_CREATE_NATIVE_CONFLICT_DATA_LOCAL,
		CALLBACK_CREATE_NATIVE_CONFLICT_DATA_REMOTE,
	}

	public static void configure(int callbackObject) {
		sCallbackObject = callbackObject;
	}

	/**
	 * Returns false when reflection fails, leaving the map unchanged. On success the backend is
	 * stored under moduleIdentifier, replacing any earlier backend with that identifier without
	 * calling its dispose.
	 */
	public static boolean create(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		boolean result = false;

		CloudStorageBackend backend = createBackend(moduleIdentifier, moduleClass, backendData);
		if (backend != null) {
			sBackends.put(moduleIdentifier, backend);
			result = true;
		}

		return result;
	}

	public static void init(String moduleIdentifier) {
		final CloudStorageBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			// The backend is looked up now, on the caller's thread, but init runs later on the UI
			// thread, so this method returns before init has run.
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.init();
				}
			});
		}
	}

	public static void dispose(String moduleId) {
		// Removing the entry before posting dispose makes later requests for this identifier
		// no-ops at once. Runnables posted earlier have already captured the instance, so they
		// still call it.
		final CloudStorageBackend backend = sBackends.remove(moduleId);
		if (backend != null) {
			
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.dispose();
				}
			});
		}
	}

	public static void login(String moduleIdentifier) {
		final CloudStorageBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.login();
				}
			});
		}
	}

	public static void logout(String moduleIdentifier) {
		final CloudStorageBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.logout();
				}
			});
		}
	}

	/**
	 * Answers synchronously on the caller's thread, unlike the posted requests, and gives false
	 * for an unknown identifier without asking any backend.
	 */
	public static boolean isCloudStorageAvailable(String moduleIdentifier) {
		boolean isAvailable = false;
		CloudStorageBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			isAvailable = backend.isCloudStorageAvailable();
		}
		return isAvailable;
	}

	/**
	 * Parameters are final so the anonymous Runnable can capture them; the backend receives them
	 * unchanged when the UI thread runs it.
	 */
	public static void showSnapshots(String moduleIdentifier, final String title, final boolean allowAdd, final boolean allowDelete) {
		final CloudStorageBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.showSnapshots(title, allowAdd, allowDelete);
				}
			});
		}
	}

	public static void loadSnapshots(String moduleIdentifier, final boolean forceReload) {
		final CloudStorageBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.loadSnapshots(forceReload);
				}
			});
		}
	}

	public static void openSnapshot(String moduleIdentifier, final String fileName, final boolean createIfNotExists) {
		final CloudStorageBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.openSnapshot(fileName, createIfNotExists);
				}
			});
		}
	}

	/**
	 * The data array reference itself is captured, so any change the caller makes to it before the
	 * posted call runs is seen by the backend.
	 */
	public static void saveSnapshot(String moduleIdentifier, final String snapshotIdentifier, 
			final String description, final long duration, final byte[] data) {
		final CloudStorageBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.saveSnapshot(snapshotIdentifier, description, duration, data);
				}
			});
		}
	}

	public static void deleteSnapshot(String moduleIdentifier, final String snapshotIdentifier) {
		final CloudStorageBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.deleteSnapshot(snapshotIdentifier);
				}
			});
		}
	}

	/**
	 * Takes the same snapshot fields as saveSnapshot plus conflictIdentifier, and hands all of
	 * them to the backend on the UI thread.
	 */
	public static void resolveSnapshotConflict(String moduleIdentifier, final String snapshotIdentifier, 
			final String conflictIdentifier, final String description, 
			final long duration, final byte[] data) {
		final CloudStorageBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.resolveSnapshotConflict(snapshotIdentifier, conflictIdentifier, description, duration, data);
				}
			});
		}
	}

	public static void requestCoverImage(String moduleIdentifier, final String snapshotIdentifier) {
		final CloudStorageBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					backend.requestCoverImage(snapshotIdentifier);
				}
			});
		}
	}

	/**
	 * Loads moduleClass by name and calls its (String, HashMap) constructor with the identifier
	 * and data. getConstructor finds only public constructors, so a class without that exact
	 * public signature fails with NoSuchMethodException.
	 */
	@SuppressWarnings("unchecked")
	private static CloudStorageBackend createBackend(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		CloudStorageBackend backend = null;

		try {
			// Unchecked because Class.forName returns Class<?>; this cast alone does not confirm
			// that the class extends CloudStorageBackend.
			Class<? extends CloudStorageBackend> backendClass = (Class<? extends CloudStorageBackend>) Class.forName(moduleClass);
			Constructor<? extends CloudStorageBackend> constructor = backendClass.getConstructor(new Class[] {String.class, HashMap.class});
			// Exceptions thrown inside the backend's constructor arrive here wrapped in
			// InvocationTargetException.
			backend = constructor.newInstance(moduleIdentifier, backendData);
		} catch (InstantiationException e) {
			// Each listed failure is only printed, so backend stays null and create returns false.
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

	// CALLBACK METHODS

	public static void fireOnLoginSuccess(String moduleId) {
		// Login and logout outcomes carry only the module identifier, with no string array.
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_LOGIN_SUCCESS.ordinal(),
				moduleId);
	}

	public static void fireOnLoginFailure(String moduleId) {
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_LOGIN_FAILURE.ordinal(),
				moduleId);
	}

	public static void fireOnLogoutSuccess(String moduleId) {
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_LOGOUT_SUCCESS.ordinal(),
				moduleId);
	}

	/**
	 * The identifiers array is passed through as given; the failure variant sends null in its
	 * place.
	 */
	public static void fireOnLoadSnapshotsSuccess(String moduleId, String[] snapshotIdentifiers) {
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_LOAD_SNAPSHOTS_SUCCESS.ordinal(),
				moduleId,
				snapshotIdentifiers);
	}

	public static void fireOnLoadSnapshotsFailure(String moduleId) {
		// The cast gives the null the String[] type, so the call takes the same argument shape as
		// the success case.
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_LOAD_SNAPSHOTS_FAILURE.ordinal(),
				moduleId,
				(String[]) null);
	}

	public static void fireOnOpenSnapshotSuccess(String moduleId, String snapshotId, boolean isNewSnapshot) {
		// Booleans travel as "1" or "0": opening existing snapshot "slot1" for module "m" sends
		// ordinal 6, "m" and {"slot1", "0"}.
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_OPEN_SNAPSHOT_SUCCESS.ordinal(),
				moduleId,
				new String[]{snapshotId, (isNewSnapshot ? "1" : "0") });
	}

	public static void fireOnOpenSnapshotFailure(String moduleId, String snapshotId) {
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_OPEN_SNAPSHOT_FAILURE.ordinal(),
				moduleId,
				new String[]{snapshotId});
	}

	/**
	 * The snapshot identifier is at index 0 and the conflict identifier at index 1.
	 */
	public static void fireOnOpenSnapshotConflict(String moduleId, String snapshotId, String conflictId) {
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_OPEN_SNAPSHOT_CONFLICT.ordinal(),
				moduleId,
				new String[]{snapshotId, conflictId});
	}

	public static void fireOnSaveSnapshotSuccess(String moduleId, String snapshotId) {
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_SAVE_SNAPSHOT_SUCCESS.ordinal(),
				moduleId,
				new String[]{snapshotId});
	}

	public static void fireOnSaveSnapshotFailure(String moduleId, String snapshotId) {
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_SAVE_SNAPSHOT_FAILURE.ordinal(),
				moduleId,
				new String[]{snapshotId});
	}

	public static void fireOnDeleteSnapshotSuccess(String moduleId, String snapshotId) {
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_DELETE_SNAPSHOT_SUCCESS.ordinal(),
				moduleId,
				new String[]{snapshotId});
	}

	public static void fireOnDeleteSnapshotFailure(String moduleId, String snapshotId) {
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_DELETE_SNAPSHOT_FAILURE.ordinal(),
				moduleId,
				new String[]{snapshotId});
	}


	public static void fireOnSnapshotSelected(String moduleId, String snapshotId, boolean isNewSnapshot) {
		// Same {id, "1" or "0"} layout as the open-success message, but sent under ordinal 13.
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_SNAPSHOT_SELECTED.ordinal(),
				moduleId,
				new String[]{snapshotId, (isNewSnapshot ? "1" : "0") });
	}

	public static void fireOnSnapshotUIClosed(String moduleId) {
		// Like the load failure, this sends a typed null instead of a string array, under ordinal
		// 3.
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_SNAPSHOT_UI_CLOSED.ordinal(),
				moduleId,
				(String[]) null);
	}

	public static void fireOnPendingSnapshotReceived(String moduleId, String snapshotId, boolean isNewFile) {
		// Ordinal 14, with the new-file flag encoded as "1" or "0" at index 1.
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_ON_PENDING_SNAPSHOT_RECEIVED.ordinal(),
				moduleId,
				new String[]{snapshotId, isNewFile ? "1" : "0" });
	}


	// NATIVE CREATOR METHODS

	public static void fireCreateNativeSnapshot(String moduleId, String uniqueName, String description, 
			long playedTime, long lastModified,
			byte[] data) {

		// Longs are sent as decimal strings, so a playedTime of 90000 becomes "90000". The strings
		// are ordered name, description, played time and last modified, and the snapshot bytes go
		// as the separate byte array.
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_CREATE_NATIVE_SNAPSHOT.ordinal(),
				moduleId,
				new String[]{uniqueName, description, String.valueOf(playedTime), String.valueOf(lastModified) }, 
				data);
	}

	public static void fireCreateNativeCoverImage(String moduleId, String snapshotId, byte[] imageData) {
		// The snapshot identifier goes in the string array and the image bytes go separately,
		// under ordinal 16.
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_CREATE_NATIVE_COVER_IMAGE.ordinal(),
				moduleId,
				new String[]{snapshotId}, imageData);
	}

	public static void fireCreateNativeConflictDataLocal(String moduleIdentifier, String conflictId, String snapshotIdentifier, 
			String description, long duration, long timestamp, byte[] result)
	{
		// Local and remote conflict data use the same layout {conflictId, snapshotIdentifier,
		// description, duration, timestamp} plus the byte array, and differ only in ordinal: 17
		// for local and 18 for remote.
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_CREATE_NATIVE_CONFLICT_DATA_LOCAL.ordinal(), 
				moduleIdentifier, 
				new String[]{conflictId, snapshotIdentifier, description, String.valueOf(duration), String.valueOf(timestamp) },
				result);
	}

	public static void fireCreateNativeConflictDataRemote(String moduleIdentifier, String conflictId, String snapshotIdentifier, 
			String description, long duration, long timestamp, byte[] result)
	{
		NativeMessageHandler.fireNativeCallback(
				sCallbackObject, CloudStorageCallbacks.CALLBACK_CREATE_NATIVE_CONFLICT_DATA_REMOTE.ordinal(), 
				moduleIdentifier, 
				new String[]{conflictId, snapshotIdentifier, description, String.valueOf(duration), String.valueOf(timestamp) },
				result);
	}

}
