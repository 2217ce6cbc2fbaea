/*
 * Forwards analytics calls to AnalyticsBackend instances kept by module identifier; no events come
 * back. create builds a backend by reflection and stores it. Each logging or view call looks the
 * identifier up and, when a backend is found, runs the matching method on the UI thread through
 * Activity.runOnUiThread, so the call can return before the backend has run. Unknown identifiers
 * are silently ignored, and dispose removes the entry at once, so later calls for it do nothing.
 */
package com.hg.framework.manager;

import com.hg.framework.FrameworkWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class AnalyticsManager {
	
	/**
	 * Keyed by module identifier: create fills it, dispose empties it, and every forwarding method
	 * reads it.
	 */
	private static HashMap<String, AnalyticsBackend> sBackends = new HashMap<String, AnalyticsBackend>();
	
	/**
	 * Takes the same argument as the other managers' configure but keeps nothing, since this
	 * manager fires no callbacks.
	 */
	public static void configure(int callbackObject) {
	}
	
	public static boolean create(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		AnalyticsBackend newInstance = createBackend(moduleIdentifier, moduleClass, backendData);
		if (newInstance != null) {
			// Replaces, without disposing it, any backend already stored under the same
			// identifier.
			sBackends.put(moduleIdentifier, newInstance);
			return true;
		}
		return false;
	}
	
	public static void init(String moduleIdentifier) {
		final AnalyticsBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.init();
				}
			});
		}
	}
	
	public static void dispose(String moduleIdentifier) {
		// The entry is removed before the task is posted, so it is gone for all later calls even
		// while dispose is still queued.
		final AnalyticsBackend backend = sBackends.remove(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.dispose();
				}
			});
		}
	}
	
	/**
	 * Arguments are captured by the Runnable and read when it runs, so calls made from one
	 * background thread reach the backend in the order they were made.
	 */
	public static void logEvent(String moduleIdentifier, final String eventId) {
		final AnalyticsBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.logEvent(eventId);
				}
			});
		}
	}
	
	public static void logEventWithValue(String moduleIdentifier, final String eventId, final int eventValue) {
		final AnalyticsBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.logEventWithValue(eventId, eventValue);
				}
			});
		}
	}
	
	public static void logEventWithParameters(String moduleIdentifier, final String eventCategory, final String eventAction, final String eventLabel) {
		final AnalyticsBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.logEventWithParameters(eventCategory, eventAction, eventLabel);
				}
			});
		}
	}
	
	public static void logEventWithParametersAndValue(String moduleIdentifier, final String eventCategory, final String eventAction, final String eventLabel, final int eventValue) {
		final AnalyticsBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.logEventWithParametersAndValue(eventCategory, eventAction, eventLabel, eventValue);
				}
			});
		}
	}
	
	/**
	 * Start and end of a timed event are paired only by the backend through eventId; the manager
	 * keeps no timing state and just forwards both calls.
	 */
	public static void logTimedEvent(String moduleIdentifier, final String eventId) {
		final AnalyticsBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.logTimedEvent(eventId);
				}
			});
		}
	}
	
	public static void logTimedEventWithParameters(String moduleIdentifier, final String eventCategory, final String eventAction, final String eventLabel) {
		final AnalyticsBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.logTimedEventWithParameters(eventCategory, eventAction, eventLabel);
				}
			});
		}
	}
	
	public static void endTimedEvent(String moduleIdentifier, final String eventId) {
		final AnalyticsBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.endTimedEvent(eventId);
				}
			});
		}
	}
	
	public static void enterView(String moduleIdentifier, final String viewName) {
		final AnalyticsBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.enterView(viewName);
				}
			});
		}
	}
	
	/**
	 * Forwards to the backend's trackEcommerceEvent with all seven values in the same order; price
	 * and quantity are passed on without checks.
	 */
	public static void trackEcommercEvent(String moduleIdentifier, final String orderId,
			final String storeName, final double price, final String itemIdentifier, final String itemName, final String itemCurrency, final int quantity) {
		final AnalyticsBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					backend.trackEcommerceEvent(orderId, storeName, price, itemIdentifier, itemName, itemCurrency, quantity);
				}
			});
		}
	}
	
	/**
	 * Uses the same reflective lookup as the other managers: the class needs a public (String,
	 * HashMap) constructor, and any listed reflection failure is printed and returns null, so
	 * create returns false.
	 */
	private static AnalyticsBackend createBackend(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {
		AnalyticsBackend result = null;
		try {
			Class<? extends AnalyticsBackend> clazz = (Class<? extends AnalyticsBackend>) Class.forName(moduleClass);
			Constructor<? extends AnalyticsBackend> constructor = clazz.getConstructor(String.class, HashMap.class);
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
	
}
