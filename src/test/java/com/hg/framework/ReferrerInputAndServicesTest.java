/*
 * Robolectric tests driven through the host activity supplied by FrameworkTestBase. One test
 * checks that an install referrer broadcast reaches only the enabled, loadable receivers resolved
 * for the framework's own action. Another drives joystick motion through the host activity and
 * counts debug log lines to check that the system input backend reports an axis value only when it
 * changes for a device, and stops once disposed. The last checks that managers whose create
 * returns false ignore later calls and return default answers.
 */
package com.hg.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.hg.framework.manager.CloudStorageManager;
import com.hg.framework.manager.ExpansionFileManager;
import com.hg.framework.manager.InputManager;
import com.hg.framework.manager.MultiplayerManager;
import com.hg.framework.manager.MultiplayerTypes;
import com.hg.framework.manager.SocialGamingManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The install referrer fan-out, controller input, and the managers that have no backend here. */
public class ReferrerInputAndServicesTest extends FrameworkTestBase {
	/**
	 * received is static and shared by every test that sends the broadcast, so the test clears it
	 * before sending.
	 */
	public static class Referrer extends BroadcastReceiver {
		static final List<Intent> received = new ArrayList<Intent>();

		@Override
		public void onReceive(Context context, Intent intent) {
			received.add(intent);
		}
	}

	/**
	 * Only the class name and the enabled flag are filled in, which is all the fan-out needs to
	 * choose or skip a receiver.
	 */
	private static ResolveInfo receiver(String name, boolean enabled) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.name = name;
		info.activityInfo.enabled = enabled;
		return info;
	}

	@Test
	public void installReferrerReachesEachEnabledReceiver() {
		Intent fanOut = new Intent("com.hg.framework.INSTALL_REFERRER");
		// The entries are a class name with no loaded class, a disabled Referrer and an enabled
		// Referrer. A single receipt shows the first two are skipped without stopping delivery to
		// the third.
		shadowOf(host.getPackageManager()).addResolveInfoForIntent(fanOut, receiver("com.hg.framework.MissingReceiver", true));
		shadowOf(host.getPackageManager()).addResolveInfoForIntent(fanOut, receiver(Referrer.class.getName(), false));
		shadowOf(host.getPackageManager()).addResolveInfoForIntent(fanOut, receiver(Referrer.class.getName(), true));
		Referrer.received.clear();
		// The broadcast uses the store's action, not the fan-out action, and the referrer extra
		// must reach Referrer unchanged.
		host.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
		idle();
		assertEquals(1, Referrer.received.size());
		assertEquals("utm_source=test", Referrer.received.get(0).getStringExtra("referrer"));
	}

	@Test
	public void systemInputBackendPassesOnlyAxisChangesToInputManager() {
		HashMap<String, String> data = new HashMap<String, String>();
		// The assertions count debug log lines, so they depend on this flag.
		data.put("system.debug.logs", "true");
		assertTrue(InputManager.create("SystemInput", "com.hg.framework.input.InputBackendSystem", data));
		InputManager.init("SystemInput");
		InputManager.update("SystemInput");
		idle();
		// the host activity hands its key and motion events to the plugins registered for input
		MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0.5f, 0f, 0);
		stick.setSource(InputDevice.SOURCE_JOYSTICK);
		// Clearing the log limits the counts to events sent from here on.
		ShadowLog.clear();
		host.onGenericMotionEvent(stick);
		// The same value sent twice is logged once, so the backend reports only changes.
		host.onGenericMotionEvent(stick);
		assertEquals(1, countLogs("fireOnAxisChanged: (0)0.5"));
		// a second pad (device 2) moving to the value the first one sent is a change of its own
		MotionEvent otherStick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0.5f, 0f, 1f, 1f, 0, 1f, 1f, 2, 0);
		otherStick.setSource(InputDevice.SOURCE_JOYSTICK);
		host.onGenericMotionEvent(otherStick);
		assertEquals(2, countLogs("fireOnAxisChanged: (0)0.5"));
		InputManager.dispose("SystemInput");
		idle();
		MotionEvent moved = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0.7f, 0f, 0);
		moved.setSource(InputDevice.SOURCE_JOYSTICK);
		// 0.7 differs from the last value, so a count of zero shows the disposed backend no longer
		// receives events, rather than that the value was filtered as unchanged.
		host.onGenericMotionEvent(moved);
		assertEquals(0, countLogs("fireOnAxisChanged: (0)0.7"));
	}

	/**
	 * Matches whole messages exactly, so any change to the log format makes these counts zero.
	 */
	private static int countLogs(String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HG-Framework")) {
			count += item.msg.equals(message) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void signInAndStoreServicesWithoutBackendDoNothing() {
		HashMap<String, String> data = new HashMap<String, String>();
		// Each create returns false, so no backend is registered under these identifiers for the
		// calls below.
		assertFalse(CloudStorageManager.create("Cloud", "com.hg.framework.CloudStorageBackendGooglePlay", data));
		assertFalse(MultiplayerManager.create("Multiplayer", "com.hg.framework.MultiplayerBackendGooglePlay", data));
		assertFalse(SocialGamingManager.create("Social", "com.hg.framework.SocialGamingBackendGooglePlay", data));
		assertFalse(ExpansionFileManager.create("Obb", "com.hg.framework.ExpansionFileBackendGooglePlay", data));
		CloudStorageManager.login("Cloud");
		CloudStorageManager.saveSnapshot("Cloud", "save", "slot", 0, new byte[1]);
		assertFalse(CloudStorageManager.isCloudStorageAvailable("Cloud"));
		MultiplayerManager.login("Multiplayer");
		MultiplayerManager.startTurnBasedGame("Multiplayer", true, 1, 1, 0, 0);
		// With no backend, these queries give defaults: UNKNOWN's ordinal, null and false.
		assertEquals(MultiplayerTypes.MultiplayerParticipantState.PARTICIPANT_STATUS_UNKNOWN.ordinal(), MultiplayerManager.getParticipantStatus("Multiplayer", "match", "me"));
		assertNull(MultiplayerManager.getPendingMatch("Multiplayer"));
		assertFalse(MultiplayerManager.canRematch("Multiplayer", "match"));
		SocialGamingManager.init("Social");
		SocialGamingManager.login("Social");
		SocialGamingManager.sendScore("Social", "board", 100);
		ExpansionFileManager.init("Obb");
		ExpansionFileManager.checkForExpansionFiles("Obb");
		// idle comes last so that any work the calls above queued runs within the test.
		idle();
	}
}
