/*
 * Forwards one broadcast to every receiver registered for the "com.hg.framework.INSTALL_REFERRER"
 * action. Each enabled receiver is created by reflection through its no-argument constructor and
 * gets the original context and intent. Disabled receivers are skipped. Any exception is logged
 * and skipped, so one failing receiver does not stop the rest.
 */
package com.hg.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class InstallReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent receiverIntent = new Intent();
		receiverIntent.setAction("com.hg.framework.INSTALL_REFERRER");

		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(receiverIntent, 0);
		Iterator<ResolveInfo> iterator = receivers.iterator();
		while (iterator.hasNext()) {
			ResolveInfo info = iterator.next();
			ActivityInfo ai = info.activityInfo;
			try {
				if (ai.enabled) {
					@SuppressWarnings("unchecked")
					Class<BroadcastReceiver> clazz = (Class<BroadcastReceiver>) Class
							.forName(ai.name);
					BroadcastReceiver receiver = clazz.newInstance();
					receiver.onReceive(context, intent);
				}
			} catch (Exception e) {
				Log.e("Cocos2dx", "InstallReferrerReceiver: Failed to execute reciever: " + ai.name +  " " + e.getMessage());
			}
		}
	}

}
