/*
 * Drives FrameworkWrapper's static entry points under Robolectric and checks what they leave on
 * the host activity's shadows, and which events the named callback objects record. Each call names
 * a listener (DIALOG, BILLING or MORE_GAMES) and a method index, and the answer shows up as an
 * entry in events. The HTTP request answers from another thread, so that test waits with
 * awaitEvent. The other tests run main-thread work with idle() or drive the activity result by
 * hand. All tests share the host activity, the local server at serverUrl and the events list.
 */
package com.hg.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.hg.framework.manager.BillingManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * FrameworkWrapper's own calls. Results come back through NativeMessageHandler to the callback
 * object the caller names: here the dialog (one number), billing restore (text and number) and
 * more-games (no argument) listeners stand for the native side.
 */
public class FrameworkWrapperTest extends FrameworkTestBase {
	/**
	 * The ordinal of the transaction-restored callback is passed as the method index to
	 * requestPermission, so the billing listener records each permission answer as a "restored"
	 * event with a text and a number.
	 */
	private static final int RESTORED = BillingManager.CallbackMethods.CALLBACK_ON_TRANSACTION_RESTORED.ordinal();

	@Test
	public void httpRequestReportsTheStatusOfTheLocalServer() throws Exception {
		FrameworkWrapper.httpGetRequest(DIALOG, 0, serverUrl.replace("http://", "") + "hello");
		// The request answers off the main thread, so the test blocks until the dialog listener
		// has recorded the status code as its number.
		awaitEvent("button  200");
		// An unknown path on the same server must report 404 rather than fail silently.
		FrameworkWrapper.httpGetRequest(DIALOG, 0, serverUrl + "missing");
		awaitEvent("button  404");
	}

	@Test
	public void notificationIsScheduledPostedByTheReceiverAndRemoved() throws Exception {
		// The test never waits out the 60. It takes the scheduled alarm from the shadow alarm
		// manager and delivers its intent by hand.
		FrameworkWrapper.scheduleNotification("Shop", "Customers are waiting", null, null, false, 60, "payload");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The alarm's PendingIntent keeps the broadcast intent, and getSavedIntent reads it back
		// so the receiver can be called directly.
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(NotificationReceiver.class.getName(), fired.getComponent().getClassName());
		// Calling onReceive on a fresh receiver does what the alarm would do when it fired, and it
		// posts the notification.
		new NotificationReceiver().onReceive(host, fired);
		NotificationManager manager = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only one notification has been posted, so index 0 is the one built from this schedule.
		Notification posted = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Customers are waiting", posted.extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification must carry the payload string back under
		// INTENT_DATA_NOTIFICATION_PAYLOAD.
		Intent open = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals("payload", open.getStringExtra(FrameworkWrapper.INTENT_DATA_NOTIFICATION_PAYLOAD));
		// One call must clear both the posted notification and the still-pending alarm. The two
		// checks below cover each.
		FrameworkWrapper.removeAllNotifications();
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void shareSendsTextAndACachedImageAndReportsTheChoosersEnd() throws Exception {
		// Three bytes are written so the size the provider reports can be checked exactly.
		File image = new File(host.getFilesDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(image);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		FrameworkWrapper.share(MORE_GAMES, 0, "Tattoo", "Look at this", image.getPath());
		// The share goes out as a chooser started for result. Its EXTRA_INTENT holds the actual
		// send intent with text and stream.
		ShadowActivity.IntentForResult chooser = shadowOf(host).getNextStartedActivityForResult();
		Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Look at this", send.getStringExtra(Intent.EXTRA_TEXT));
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.hg.tattootycoon.fileprovider", stream.getAuthority());
		// Robolectric resolves no provider until one is registered, so SharedFileProvider is set
		// up under the URI's own authority before querying.
		Robolectric.setupContentProvider(SharedFileProvider.class, stream.getAuthority());
		Cursor shared = host.getContentResolver().query(stream, null, null, null, null);
		assertTrue(shared.moveToFirst());
		// SIZE must equal the three bytes written, which shows the URI points at a copy of the
		// image.
		assertEquals(3, shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
		// A cancelled result (code 0, no data) still ends the share. The more-games listener
		// records "play " with an empty argument.
		shadowOf(host).receiveResult(chooser.intent, 0, null);
		assertEquals("[play ]", events.toString());
	}

	@Test
	public void permissionRequestAnswersThroughTheActivityResult() {
		FrameworkWrapper.requestPermission(BILLING, RESTORED, Manifest.permission.CAMERA, "");
		ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
		// The first request is denied and is recorded as the camera permission with 0.
		host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		// an interrupted request comes back with empty arrays and counts as refused
		FrameworkWrapper.requestPermission(BILLING, RESTORED, Manifest.permission.CAMERA, "");
		// Empty arrays carry no permission name, so the event has an empty text and 0.
		host.onRequestPermissionsResult(shadowOf(host).getLastRequestedPermission().requestCode, new String[0], new int[0]);
		// Once the permission is granted, the third request answers 1 without any
		// onRequestPermissionsResult call.
		shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		FrameworkWrapper.requestPermission(BILLING, RESTORED, Manifest.permission.CAMERA, "");
		// All three answers arrive in call order on the same billing listener.
		assertEquals("[restored  android.permission.CAMERA 0, restored   0, restored  android.permission.CAMERA 1]", events.toString());
	}

	@Test
	public void systemDialogToastAndWebViewShow() {
		FrameworkWrapper.displaySystemDialog(DIALOG, 0, "Quit?", "Really quit?", "Yes", "No");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The button callback is posted to the main looper, so it only reaches events after
		// idle().
		idle();
		assertEquals("[button  0]", events.toString());

		FrameworkWrapper.displayToast("Saved", 3000);
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// A requested 3000 still shows as LENGTH_SHORT.
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

		// no browser here, so the page opens in the framework's web view dialog
		FrameworkWrapper.openURL(serverUrl + "hello");
		// The page dialog is the latest alert dialog, and its view is the WebView that loaded the
		// URL.
		AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(serverUrl + "hello", shadowOf((WebView) shadowOf(page).getView()).getLastLoadedUrl());
	}

	@Test
	public void newsPageShowsTheNewsUrlAndReportsWhenClosed() {
		// NewsPageActivity is started with startActivity. The test builds it from that intent
		// because Robolectric does not launch it.
		FrameworkWrapper.showNewsPage(MORE_GAMES, 0, "android", serverUrl + "news");
		Intent started = shadowOf(host).getNextStartedActivity();
		ActivityController<NewsPageActivity> news = Robolectric.buildActivity(NewsPageActivity.class, started).setup();
		// The WebView is the only content view, the first child of android.R.id.content.
		WebView web = (WebView) ((ViewGroup) news.get().findViewById(android.R.id.content)).getChildAt(0);
		// The news URL gets "?webview&platform=android&lang=" appended, with the platform argument
		// and then a language that is not checked.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(serverUrl + "news?webview&platform=android&lang="));
		// Nothing is reported while the page is open. The play event comes only after finish and
		// the lifecycle run to destroy.
		assertTrue(events.isEmpty());
		news.get().finish();
		news.pause().stop().destroy();
		assertEquals("[play ]", events.toString());
	}

	@Test
	public void propertiesFallBackToTheirDefaults() {
		// "count" parses, so 12 comes back as int and as long. "name" holds "x", which is not a
		// number, so the int default 1 wins. "none" is absent, so 2.5 is returned. For booleans a
		// present "x" reads as false even with a true default.
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("count", "12");
		data.put("name", "x");
		assertEquals(12, FrameworkWrapper.getIntegerProperty("count", data, 1));
		assertEquals(1, FrameworkWrapper.getIntegerProperty("name", data, 1));
		assertEquals(12L, FrameworkWrapper.getLongProperty("count", data, 1));
		assertEquals(2.5f, FrameworkWrapper.getFloatProperty("none", data, 2.5f), 0);
		assertFalse(FrameworkWrapper.getBooleanProperty("name", data, true));
		assertEquals("x", FrameworkWrapper.getStringProperty("name", data, "y"));
	}
}
