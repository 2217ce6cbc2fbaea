package com.hg.framework;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarm target of FrameworkWrapper.scheduleNotification: posts the notification carried in the
 * intent under its identifier.
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The notification is built by the scheduler and only posted here.
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = intent.getParcelableExtra(FrameworkWrapper.EXTRA_NOTIFICATION);
		// A missing id extra gives 0. Posting under an id that is already shown replaces that
		// notification.
		manager.notify(intent.getIntExtra(FrameworkWrapper.EXTRA_NOTIFICATION_ID, 0), notification);
	}
}
