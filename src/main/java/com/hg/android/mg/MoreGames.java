package com.hg.android.mg;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.hg.android.Configuration;
import com.hg.android.mg.notifications.Notification;
import com.hg.android.mg.notifications.RateMeNotification;

/**
 * More-games features from the configuration, and the notifications (such as rate me) that are
 * shown after some starts and days.
 */
public class MoreGames {

	public static final String FEATURE_INTRO = "moregames.intro";

	public static final String FEATURE_BUTTON = "moregames.button";

	/**
	 * getSharedPreferences uses this activity, so init must run before it and before any
	 * notification call.
	 */
	private static Activity activity;

	public static void init(Activity caller) {
		activity = caller;
		// Notifications read their state from the same preferences file that RateMeNotification
		// writes when its dialog closes.
		Notifications.init(getSharedPreferences());
	}

	/**
	 * A feature counts as present whenever features.json lists it, whatever its settings.
	 */
	public static boolean hasMoreGamesIntro() {
		return Configuration.getFeature(FEATURE_INTRO) != null;
	}

	public static boolean hasMoreGamesButton() {
		return Configuration.getFeature(FEATURE_BUTTON) != null;
	}

	public static SharedPreferences getSharedPreferences() {
		return activity.getSharedPreferences("HG.MoreGames", Context.MODE_PRIVATE);
	}

	public static class Notifications {

		/**
		 * The array order is the priority order: requestNotification shows only the first
		 * notification that is due.
		 */
		private static final Notification[] notifications = { new RateMeNotification() };

		static void init(SharedPreferences prefs) {
			for (Notification n : notifications) {
				n.init(prefs);
			}
		}

		public static void updateCounters() {
			for (Notification n : notifications) {
				n.updateCounters();
			}
		}

		/** Shows the first notification that is due. Callable from any thread. */
		public static void requestNotification(Activity activity) {
			for (Notification n : notifications) {
				// The check runs on the caller's thread; only display is posted to the UI thread.
				if (n.onRequestNotification()) {
					display(activity, n);
					return;
				}
			}
		}

		/** Shows the notification of the given class unless it was closed for good. */
		public static void requestForcedNotification(Activity activity, Class<? extends Notification> type) {
			for (Notification n : notifications) {
				if (type.isInstance(n) && n.onRequestForcedNotification()) {
					display(activity, n);
					return;
				}
			}
		}

		private static void display(final Activity activity, final Notification n) {
			// The dialog must be built on the UI thread, so display is posted there from any
			// caller.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					n.display(activity);
				}
			});
		}
	}
}
