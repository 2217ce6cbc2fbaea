/*
 * Static helpers that let native code reach Android services: dialogs, toasts, device and locale
 * data, HTTP GET, runtime permissions, sharing, a news page and scheduled local notifications.
 * Calls from native code pass a callback object and method pair, and results go back through
 * NativeMessageHandler.fireNativeCallback as string arrays, with a byte payload for HTTP bodies.
 * UI work is posted to the UI thread of the activity returned by getActivity, which every Android
 * call here goes through. State is shared through lazily filled static caches, a SparseArray of
 * pending permission callbacks keyed by request code, and SharedPreferences entries for news
 * timestamps, the installation ID and scheduled alarm identifiers. startup seeds the news
 * preferences and, on Android 8 and later, creates the notification channel that
 * scheduleNotification posts to.
 */
package com.hg.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.hg.android.cocos2dx.Application;
import com.hg.framework.core.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class provides access to several frequently used helper functions for your application.
 */
public class FrameworkWrapper
{
	/**
	 * Filled on the first getPackageName call and reused after that; null means it has not been
	 * read yet.
	 */
	private static String sPackageName = null;
	/**
	 * Filled on the first getVersionNumber call; it falls back to "1.0.0" when the package lookup
	 * fails, and that fallback is cached too.
	 */
	private static String versionName = null;

	/**
	 * Only meaningful once hasCheckedVibraSupport is true; both are set in isVibraSupported and
	 * never reset, so the check runs once per process.
	 */
	private static boolean isVibraSupported = false;
	private static boolean hasCheckedVibraSupport = false;
	
	/**
	 * scheduleNotification puts these extras on the launcher intent; hasPendingNotification and
	 * getNotificationData read them back from the intent the app was started with.
	 */
	public static final String INTENT_DATA_STARTED_FROM_NOTIFICATION = "com.hg.framework.STARTED_FROM_NOTIFICATION";
	public static final String INTENT_DATA_NOTIFICATION_PAYLOAD = "com.hg.framework.NOTIFICATION_PAYLOAD";
	
	/**
	 * Extras on the alarm broadcast sent to NotificationReceiver: the int identifier and the fully
	 * built Notification object.
	 */
	public static final String EXTRA_NOTIFICATION_ID = "com.hg.framework.NOTIFICATION_IDENTIFIER";
	public static final String EXTRA_NOTIFICATION = "com.hg.framework.NOTIFICATION_DATA";

	/**
	 * Both keys live in the "frameworkData" preferences file as strings; the timestamp is in
	 * seconds since the epoch, and the version is the app version at the last news view.
	 */
	private static final String PREFERENCES_KEY_NEWS_TIMESTAMP = "framework.news.lastviewed";
	private static final String PREFERENCES_KEY_NEWS_VERSION = "framework.news.lastviewed.version";

	/**
	 * Builds the news URL, adds "&itemCount" and runs a background GET, then reports two counts,
	 * new news items and update items, as decimal strings. The callback runs on the HTTP worker
	 * thread, not the UI thread, and it fires even on failure, so native code gets one answer per
	 * request.
	 */
	public static void checkNewsItems(final int callbackObject, final int callbackMethod, final String platform, final String url)
	{
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() 
		{
			@Override
			@SuppressLint("NewApi")
			public void run() 
			{
				String viewUrl = getNewsPageUrl(url, platform);
				// getNewsPageUrl already ends its query with "&since=…" after "?webview", so the
				// extra flag is joined with "&".
				viewUrl += "&itemCount";
				HttpRequestCallback callback = new HttpRequestCallback()
				{
					@Override
					public void onRequestFinished(int statusCode, byte[] responseData)
					{
						int newsItems = 0;
						int updateItems = 0;

						// Only a 200 response under 255 bytes is parsed; any other status, a null
						// body or a longer body leaves both counts at 0. The bytes are decoded
						// with the platform default charset.
						if (statusCode == 200 && responseData != null && responseData.length < 255)
						{
							String responseString = new String(responseData);
							// The pattern is wrapped in ".*" with DOTALL so matches() can succeed
							// on text spanning several lines. The number must be quoted digits:
							// {"news":"3","updates":"1"} gives 3 and 1, while an unquoted "news":3
							// does not match and leaves 0.
							try
							{
								// Search for "news":"<number>"
								Pattern p = Pattern.compile(".*\"news\"\\s*:\\s*\"(\\d+)\".*", Pattern.DOTALL);
								Matcher m = p.matcher(responseString);

								if (m.matches() && m.groupCount() > 0) 
								{
									// parseInt can still throw for a digit run too long for an
									// int; the catch resets the count to 0.
									newsItems = Integer.parseInt(m.group(1));
								}
							}
							catch (Exception e)
							{
								logError("Failed to extract news items from http response: " + e.getMessage());
								newsItems = 0;
							}
							
							try
							{
								// Search for "updates":"<number>"
								Pattern p = Pattern.compile(".*\"updates\"\\s*:\\s*\"(\\d+)\".*", Pattern.DOTALL);
								Matcher m = p.matcher(responseString);

								if (m.matches() && m.groupCount() > 0) 
								{
									updateItems = Integer.parseInt(m.group(1));
								}
							}
							catch (Exception e)
							{
								logError("Failed to extract update items from http response: " + e.getMessage());
								updateItems = 0;
							}

						}
						// Answer is [news, updates], e.g. ["3", "1"], or ["0", "0"] when the
						// request or the parsing failed.
						NativeMessageHandler.fireNativeCallback(callbackObject, callbackMethod, "", new String[]{ String.valueOf(newsItems), String.valueOf(updateItems) });
					}
				};
				httpGetRequest(callback, viewUrl);
			} 
		});
	}

	public static boolean checkPermission(String permission)
	{
		// Checks the permission for this process's own pid and uid.
		return (getActivity().checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) ? true : false;
	}
	
	/**
	 * Shows a system alert dialog on the UI thread. The default button reports "1" and the
	 * optional cancel button reports "0". A callbackObject of 0 means no callback is fired.
	 */
	public static void displaySystemDialog(final int callbackObject, final int callbackIdentifier, final String title, final String message, final String defaultButtonText, final String cancelButtonText)
	{
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder(Application.getInstance());
				dialog.setTitle(title);
				dialog.setMessage(message);
				
				dialog.setPositiveButton(defaultButtonText, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						if (callbackObject != 0)
						{
							NativeMessageHandler.fireNativeCallback(callbackObject, callbackIdentifier, "", new String[]{ "1" });
						}
					}
				});
				if (cancelButtonText != null)
				{
					dialog.setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							if (callbackObject != 0)
							{
								NativeMessageHandler.fireNativeCallback(callbackObject, callbackIdentifier, "", new String[]{ "0" });
							}
						}
					});
				}
				// Dismissing with back or outside touch reports "0" when a cancel button exists,
				// otherwise "1", so a dialog with a single button always reports acceptance.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog) 
					{
						String s = (cancelButtonText == null) ? "1" : "0"; 
						if (callbackObject != 0)
						{
							NativeMessageHandler.fireNativeCallback(callbackObject, callbackIdentifier, "", new String[]{ s });
						}
					}
				});
				
				dialog.create();
				dialog.show();
				
			} 
		});
	}
	
	/**
	 * Posts a toast to the UI thread; duration picks the toast length.
	 */
	public static void displayToast(final String message, final int duration)
	{
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				int toastDuration = duration;
				// 0 and 1 pass through unchanged; any other value is read as milliseconds: above
				// 2000 maps to 0, and 2000 or less, negatives included, maps to 1. For example
				// 3500 gives 0 and 1500 gives 1.
				if (toastDuration != 0 && toastDuration != 1)
				{
					if (toastDuration > 2000)
					{
						toastDuration = 0;
					}
					else
					{
						toastDuration = 1;
					}
				}
				Toast t = Toast.makeText(getActivity(), message, toastDuration);
				t.show();
			} 
		});
	}

	/**
	 * Uses the default locale at call time, so the field order and separators follow the device
	 * settings.
	 */
	public static String formatTimestampToLocalizedDate(long millisecondsSinceEpoch)
	{
		// Create a date formatter with the default Locale
		return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(millisecondsSinceEpoch));
	}

	/**
	 * Long date style plus short time style, both from the default locale.
	 */
	public static String formatTimestampToLocalizedDateLong(long millisecondsSinceEpoch)
	{
		// Create a date formatter with the default Locale
		return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(new Date(millisecondsSinceEpoch));
	}
	
	/**
	 * Returns "language_COUNTRY" from the default locale, e.g. "en_US". An empty country still
	 * leaves a trailing underscore, as in "de_".
	 */
	public static String getCurrentLocale()
	{
		Locale defaultLocale = Locale.getDefault();
		String language = defaultLocale.getLanguage();
		// Java reports Indonesian, Yiddish and Hebrew with the legacy codes "in", "ji" and "iw";
		// these are changed to "id", "yi" and "he", so Hebrew in Israel gives "he_IL".
		if ("in".equals(language))
		{
			language = "id";
		}
		else if ("ji".equals(language))
		{
			language = "yi";
		}
		else if ("iw".equals(language))
		{
			language = "he";
		}
		String languageName = language + "_" + defaultLocale.getCountry();
		return languageName;
	}

	public static String getDeviceName()
	{
		return Build.MODEL;
	}

	public static int getDisplayDensity()
	{
		// On API 17 and later this density comes from the real display metrics; see
		// getDisplayMetrics.
		return FrameworkWrapper.getDisplayMetrics().densityDpi;
	}
	
	public static String getExternalStorageDirectory()
	{
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String getExternalImageDirectory()
	{
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
	}

	/**
	 * Returns total RAM in bytes, or 0 when the fallback read fails.
	 */
	@SuppressLint("NewApi")
	public static long getMemorySize()
	{
		long totalMem;

		// API 16 added MemoryInfo.totalMem; older devices read the first line of /proc/meminfo
		// instead.
		if (Build.VERSION.SDK_INT >= 16)
		{
			ActivityManager manager = (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
			manager.getMemoryInfo(outInfo);
			totalMem = outInfo.totalMem;
		}
		else
		{
			RandomAccessFile reader = null;
			try
			{
				reader = new RandomAccessFile("/proc/meminfo", "r");
				String memory = reader.readLine();
				// For a line like "MemTotal:   2048000 kB", endPos is the space before "kB" and
				// startPos the space before the number, giving 2048000 * 1024 bytes.
				int endPos = memory.lastIndexOf(" "); 
				int startPos = memory.lastIndexOf(" ", endPos - 1);
				totalMem = Long.parseLong(memory.substring(startPos + 1, endPos)) * 1024; 
			}
			catch (Exception e)
			{
				logError("Failed to read memory size");
				totalMem = 0;
			} 
			finally 
			{
				if(reader != null)
				{
					try { reader.close(); } catch (IOException e) {}
				}
			}
		}

		return totalMem;
	}

	
	/**
	 * Returns the payload only when the launch intent carries the started-from-notification flag;
	 * otherwise, or when no payload was attached, it returns null.
	 */
	public static String getNotificationData()
	{
		String notification = null;
		Intent intent = Application.getApplicationInstance().getApplicationIntent();
		if (intent != null && intent.getBooleanExtra(FrameworkWrapper.INTENT_DATA_STARTED_FROM_NOTIFICATION, false))
		{
			notification = intent.getStringExtra(FrameworkWrapper.INTENT_DATA_NOTIFICATION_PAYLOAD);
		}
		return notification;
	}

	public static String getPackageName()
	{
		if (sPackageName == null)
		{
			sPackageName = getActivity().getPackageName();
		}
		return sPackageName;
	}

	public static String getRandomUUID()
	{
		return UUID.randomUUID().toString();
	}
	
	public static int getSDKVersion()
	{
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Creates a random UUID on the first call and stores it under "UniqueIdent" in the "options"
	 * preferences; later calls return the same value until the app data is cleared.
	 */
	public static String getUniqueInstallationID()
	{
		SharedPreferences uniqueProp = getActivity().getSharedPreferences("options", Context.MODE_PRIVATE);
		
		String uuid = uniqueProp.getString("UniqueIdent", null); 

		if (uuid == null)
		{
			uuid = getRandomUUID();
			SharedPreferences.Editor editor = uniqueProp.edit();
			editor.putString("UniqueIdent", uuid);
			// commit writes synchronously, so the ID is stored before it is returned.
			editor.commit();
		}
		
		return uuid;
	}
	
	public static String getVendorName()
	{
		return Build.MANUFACTURER;
	}

	/**
	 * Reads versionName from the package manager once and caches it.
	 */
	public static String getVersionNumber()
	{
		if (FrameworkWrapper.versionName == null)
		{
			try
			{
				Activity activity = getActivity();
				PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
				FrameworkWrapper.versionName = pInfo.versionName;
			}
			catch (PackageManager.NameNotFoundException e) 
			{
				FrameworkWrapper.versionName = "1.0.0";
			}
		}
		return FrameworkWrapper.versionName;
	}

	public static boolean hasPendingNotification()
	{
		Intent intent = Application.getApplicationInstance().getApplicationIntent();
		if (intent != null)
		{
			return intent.getBooleanExtra(FrameworkWrapper.INTENT_DATA_STARTED_FROM_NOTIFICATION, false);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Native entry point for GET requests: the status code is sent as a string and the raw body as
	 * a byte payload. A malformed URL or an I/O failure reports status "0" with no data. The
	 * callback fires on the worker thread.
	 */
	public static void httpGetRequest(final int callbackObject, final int callbackMethod, final String urlString)
	{
		HttpRequestCallback callback = new HttpRequestCallback()
		{
			@Override
			public void onRequestFinished(int statusCode, byte[] responseData)
			{
				NativeMessageHandler.fireNativeCallback(callbackObject, callbackMethod, "", new String[]{ String.valueOf(statusCode) }, responseData);
			}
		};
		httpGetRequest(callback, urlString);
	}

	/**
	 * Runs the request in an AsyncTask. On newer platform levels execute() runs tasks one after
	 * another on a single background thread, so requests queue behind each other. The callback is
	 * invoked once, from the success path or from one of the catch blocks.
	 */
	private static void httpGetRequest(final HttpRequestCallback callback, final String urlString)
	{
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>()
		{
			protected Void doInBackground(Void... valueArray) 
			{
				int responseCode = 0;
				InputStream is = null;
				ByteArrayOutputStream bos = null; 
				byte[] responseData = null;
				
				try
				{
					String inputUrl = urlString;
					if (!inputUrl.contains("://"))
					{
						inputUrl = "http://" + inputUrl;
					}
					URL url = new URL(inputUrl);

					HttpURLConnection conn = (HttpURLConnection)url.openConnection();

					// Connecting may take up to 15 s and each read may block up to 10 s before an
					// IOException reports status 0.
					conn.setReadTimeout(10000 /*milliseconds*/);
					conn.setConnectTimeout(15000 /* milliseconds */);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.setInstanceFollowRedirects(true);

					conn.connect();

					// A status of 400 or above reads the error stream, so error bodies are still
					// returned; that stream can be null, and then responseData stays null.
					responseCode = conn.getResponseCode();

					is = (responseCode >= 400) ? conn.getErrorStream() : conn.getInputStream();

					if (is != null)
					{
						// The whole body is gathered in memory in 4096-byte chunks before the
						// callback receives it.
						bos = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						int bytesRead;
						while ( (bytesRead = is.read(buffer, 0, buffer.length)) != -1)
						{
							bos.write(buffer, 0, bytesRead);
						}
						bos.flush();
						responseData = bos.toByteArray();
					}

					callback.onRequestFinished(responseCode, responseData);
				}
				catch (MalformedURLException e) 
				{
					e.printStackTrace();
					callback.onRequestFinished(0, null);
				}
				catch (IOException e) 
				{
					e.printStackTrace();
					callback.onRequestFinished(0, null);
				}
				finally
				{
					if (is != null)
					{
						try { is.close(); } catch (IOException e) {}
						try { bos.close(); } catch (IOException e) {}
					}
				}
				return null;
			}
		};
		task.execute();
	}

	/**
	 * Vibration needs the VIBRATE permission; on API 11 and later the Vibrator is also asked
	 * whether hardware exists, and earlier levels assume it does. The flag is set first, so a
	 * false result is cached as well, and a permission granted later is not picked up.
	 */
	@SuppressLint("NewApi")
	public static boolean isVibraSupported()
	{
		if (!hasCheckedVibraSupport)
		{
			hasCheckedVibraSupport = true;
			boolean hasVibraPermission = checkPermission(android.Manifest.permission.VIBRATE);
			
			if (hasVibraPermission)
			{
				if (Build.VERSION.SDK_INT >= 11)
				{
					Vibrator v = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
					isVibraSupported = ((v == null) ? false : v.hasVibrator());
				}
				else
				{
					isVibraSupported = true;
				}
			}
		}

		return isVibraSupported;
	}

	/**
	 * A null or empty URL falls back to the store details page for this package. The activity
	 * starts on the caller's thread, and a failure to find a handler is not caught here.
	 */
	public static void openRateMe(String rateMeURL)
	{
		String url = rateMeURL; 
		if (url == null || url.isEmpty())
		{
			url = "market://details?id=" + getPackageName(); 
		}
		getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); 
	}
	
	/**
	 * On the UI thread, opens the URL in an external app when one is usable, otherwise in an
	 * in-app WebView dialog. Any exception while building or starting the intent also leads to the
	 * WebView.
	 */
	public static void openURL(final String url) 
	{
		final Activity activity = getActivity(); 
		activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				boolean displayedActivity = false; 
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
					ComponentName resolvedActivity = intent.resolveActivity(Application.getInstance().getPackageManager()); 
					// Matches one manufacturer's TV devices by manufacturer string and model
					// prefix; these always use the WebView path.
					boolean isAmazonFireTV = Build.MANUFACTURER.equals("Amazon") && Build.MODEL.startsWith("AFT");
					// Use an external browser unless a webview is forced or no usable browser exists
					if (!activity.getResources().getBoolean(R.bool.force_webview) && 
							(resolvedActivity != null && !resolvedActivity.toShortString().contains("BrowserStub") && !isAmazonFireTV))
					{
						activity.startActivity(intent); 
						displayedActivity = true; 
					}
				} 
				catch (Exception e)
				{
					// noop
				}
				
				if (!displayedActivity)
				{
					// The literal is kept only if the platform's localized OK string cannot be
					// loaded.
					String cancelButton = "Ok"; 
					try
					{
						cancelButton = activity.getResources().getString(android.R.string.ok);
					} 
					catch (Resources.NotFoundException e)
					{
						// ignore
					} 
					openWebViewForUrl(null, url.toString(), cancelButton);
				}
			} 
		}); 
	}

	/**
	 * Wraps the native callback ids and the explanation in PermissionData, which answers
	 * [permission, "1"] when granted or [permission, "0"] when denied.
	 */
	public static void requestPermission(final int callbackObject, final int callbackMethod, final String permission, final String explanation)
	{
		requestPermission(permission, new PermissionData(callbackObject, callbackMethod, explanation));
	}
	
	/**
	 * An already granted permission calls back at once, on the caller's thread. On API 23 and
	 * later the system request is keyed by a fresh request code, and the result only reaches the
	 * callback if it is passed to onRequestPermissionsResult with that code. Earlier levels cannot
	 * request at runtime, so they go through the same path with a denial, which also removes the
	 * registered entry.
	 */
	public static void requestPermission(final String permission, final IPermissionCallback callback)
	{
		if (checkPermission(permission))
		{
			callback.OnPermissionGranted(permission);
		}
		else if (Build.VERSION.SDK_INT >= 23)
		{
			getActivity().requestPermissions(new String[]{ permission }, generatePermissionData(callback));
		}
		else
		{
			onRequestPermissionsResult(generatePermissionData(callback), new String[]{ permission }, new int[]{ PackageManager.PERMISSION_DENIED });
		}
	}
	
	/**
	 * Looks up and removes the callback for the request code, so a code is answered at most once
	 * and unknown codes are ignored. Only the first permission is looked at. An empty result
	 * array, for an interrupted request, counts as denied. After a denial, a rationale dialog
	 * appears only when the system asks for one and an explanation text exists.
	 */
	public static void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults)
	{
		final IPermissionCallback callback = sPermissionData.get(requestCode);
		if (callback != null)
		{
			sPermissionData.remove(requestCode);
			if (grantResults.length == 0)
			{
				callback.OnPermissionDenied(permissions.length > 0 ? permissions[0] : "");
			}
			else if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				callback.OnPermissionGranted(permissions[0]);
			}
			else if (!(Build.VERSION.SDK_INT >= 23 && getActivity().shouldShowRequestPermissionRationale(permissions[0])))
			{
				callback.OnPermissionDenied(permissions[0]);
			}
			else
			{
				String explanation = callback.getExplanation();
				if (explanation == null || explanation.length() == 0)
				{
					callback.OnPermissionDenied(permissions[0]);
					return;
				}
				final Activity activity = getActivity();
				AlertDialog.Builder dialog = new AlertDialog.Builder(Application.getInstance());
				dialog.setTitle(activity.getString(R.string.T_ANDROIDM_PERMISSION_HEADLINE));
				dialog.setMessage(explanation);

				dialog.setPositiveButton(activity.getString(R.string.T_ANDROIDM_PERMISSION_BUTTON_RETRY), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						// Retry goes through requestPermission again, which registers the same
						// callback under a new request code because the old one was removed above.
						requestPermission(permissions[0], callback);
					}
				});
				dialog.setNegativeButton(activity.getString(R.string.T_ANDROIDM_PERMISSION_BUTTON_SURE), new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						callback.OnPermissionDenied(permissions[0]);
					}
				});
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog) 
					{
						callback.OnPermissionDenied(permissions[0]);
					}
				});
				
				dialog.create();
				dialog.show();
				return;
			}
		}
	}
	
	/**
	 * Cancels every shown notification, then every alarm whose identifier scheduleNotification
	 * stored under "alarm" in the activity's preferences, and clears that list.
	 */
	public static void removeAllNotifications()
	{
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable()
		{
			public void run() 
			{
				Context c = Application.getInstance();
				NotificationManager manager = (NotificationManager)c.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancelAll();

				AlarmManager am = (AlarmManager)c.getSystemService(Context.ALARM_SERVICE);

				SharedPreferences sharedPref = Application.getInstance().getPreferences(Context.MODE_PRIVATE);
				// The list looks like "42;-7;". Splitting an empty string yields one empty entry,
				// which the length check skips; entries that fail to parse are logged and skipped.
				String[] scheduledAlarms = sharedPref.getString("alarm", "").split(";");
				for ( int i = 0 ; i < scheduledAlarms.length ; ++ i )
				{
					try
					{
						if (scheduledAlarms[i].length() != 0)
						{
							int notificationIdentifier = Integer.parseInt(scheduledAlarms[i]);
							Intent alarmIntent = new Intent(activity.getApplicationContext(), NotificationReceiver.class);
							// A PendingIntent is matched by request code and intent component, not
							// extras, so this bare intent finds the broadcast scheduled with the
							// same identifier.
							PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationIdentifier, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
							pendingIntent.cancel();
							am.cancel(pendingIntent);
						}
					}
					catch(NumberFormatException e)
					{
						logError("Error Unscheduling alarm: " + scheduledAlarms[i]);
					}
				}
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putString("alarm", "");
				editor.commit();
			}
		});
	}

	/**
	 * Changes the root layout's keep-screen-on flag on the UI thread.
	 */
	public static void setKeepScreenOn(final boolean enable)
	{
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				Application.getApplicationInstance().getLayout().setKeepScreenOn(enable);
			}
		});
	}
	
	/**
	 * Opens the system share chooser. If title, message and imagePath are all null it returns
	 * without firing any callback. An image is first copied into the app cache and shared through
	 * a content URI; otherwise the type is plain text. ShareActivityCallback starts the chooser
	 * and receives the copied file, or null when no image was shared.
	 */
	public static void share(final int callbackObject, final int callbackMethod, final String title, final String message, final String imagePath)
	{
		if (title == null && message == null && imagePath == null)
		{
			return;
		}
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		File tempFile = null;
		if (imagePath != null)
		{
			Activity activity = getActivity();
			
			// Convert path to unix style
			String s = imagePath.replace("\\", "/");
	
			// Cache file to proper folder
			File imagePathFolder = new File(activity.getCacheDir(), "hgutil_shared");
			if (!imagePathFolder.exists())
			{
				imagePathFolder.mkdirs();
			}
			// For "C:\img\shot.png" the path becomes "C:/img/shot.png" and the file name
			// "shot.png"; without any slash the whole path is the name. A file of the same name in
			// the cache folder is overwritten.
			String sFilename = s.substring(s.lastIndexOf("/") + 1);
			File inputFile = new File(s);
			File outputFile = new File(imagePathFolder, sFilename);
			copyFile(inputFile, outputFile);
			
			// The authority must match the SharedFileProvider declared in the manifest for
			// R.string.contentprovider_authority, or the receiving app cannot open the URI.
			Uri contentUri = SharedFileProvider.getUriForFile(activity, activity.getResources().getString(R.string.contentprovider_authority), outputFile);
			
			// Pass image path and set shared flag
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, contentUri);
			tempFile = outputFile;
		}
		else
		{
			intent.setType("text/plain");
		}

		if (title != null)
		{
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		if (message != null)
		{
			intent.putExtra(Intent.EXTRA_TEXT, message);
		}
		ShareActivityCallback activityCallback = new ShareActivityCallback(callbackObject, callbackMethod, tempFile);
		activityCallback.startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * Starts NewsPageActivity with the callback ids, platform and URL as extras. It then records
	 * the current time in seconds and the current app version as the last view, so later news
	 * checks only count items after this moment. The timestamp is written right after the activity
	 * is started, not when it closes.
	 */
	public static void showNewsPage(final int callbackObject, final int callbackMethod, final String platform, final String url)
	{
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				// Show activity
				Intent newsIntent = new Intent(getActivity(), NewsPageActivity.class);
				newsIntent.putExtra("com.hg.news.extra.callbackObject", callbackObject);
				newsIntent.putExtra("com.hg.news.extra.callbackMethod", callbackMethod);
				newsIntent.putExtra("com.hg.news.extra.platform", platform);
				newsIntent.putExtra("com.hg.news.extra.url", url);
				getActivity().startActivity(newsIntent);

				// Update timestamp in settings
				String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				SharedPreferences preferences = getActivity().getSharedPreferences("frameworkData", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(PREFERENCES_KEY_NEWS_TIMESTAMP, timestamp);
				editor.putString(PREFERENCES_KEY_NEWS_VERSION, getVersionNumber());
				editor.commit();
			}
		});
	}

	/**
	 * FrameworkWrapperPlatform.startup runs first. On first run the news timestamp is set to now,
	 * so news that already exists is not reported as new, and the version is stored if missing.
	 */
	public static void startup()
	{
		// Startup platform wrapper, native hooks etc.
		FrameworkWrapperPlatform.startup();

		SharedPreferences preferences = getActivity().getSharedPreferences("frameworkData", Context.MODE_PRIVATE);
		String timestamp = preferences.getString(PREFERENCES_KEY_NEWS_TIMESTAMP, "-1");
		if (timestamp.equals("-1"))
		{
			// No news timestamp stored, set timestamp to current system time to mute warning for existing news entries
			timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(PREFERENCES_KEY_NEWS_TIMESTAMP, timestamp);
			editor.commit();
		}
		String newsVersion = preferences.getString(PREFERENCES_KEY_NEWS_VERSION, null);
		if (newsVersion == null)
		{
			// No news version stored, store the current app version
			String version = getVersionNumber();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(PREFERENCES_KEY_NEWS_VERSION, version);
			editor.commit();
		}

		// Setup notification channel for devices with Android 8+
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
		{
			NotificationManager notificationManager = (NotificationManager) FrameworkWrapper.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
			String channelId = FrameworkWrapper.getPackageName() + ".notificationChannel";
			NotificationChannel channel = new NotificationChannel(channelId, FrameworkWrapper.getActivity().getResources().getString(R.string.T_APPNAME), NotificationManager.IMPORTANCE_DEFAULT);
			channel.enableVibration(true);
			channel.enableLights(true);
			notificationManager.createNotificationChannel(channel);
		}
	}
	/**
	 * On the UI thread, builds a notification that reopens the current activity, then sets a
	 * one-shot alarm that broadcasts it to NotificationReceiver after delayInSeconds. The
	 * identifier is stored so removeAllNotifications can cancel the alarm.
	 */
	public static void scheduleNotification(final String title, final String message, final String soundName, final String iconName, final boolean displayBadge, final int delayInSeconds, final String notificationData)
	{
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable()
		{
			public void run() 
			{
				int notificationIdentifier = 0;
				// The long cast keeps the product from overflowing int, e.g. 3,000,000 seconds
				// times 1000 is beyond int range.
				long alarmTime = (System.currentTimeMillis() + ((long)delayInSeconds * 1000));
				if (message != null)
				{
					// The identifier is the hashCode of the message text followed by the alarm
					// time in milliseconds, e.g. "Hi" and 1000 hash the string "Hi1000". A null
					// message leaves 0, so all such notifications share request code 0.
					notificationIdentifier = (message + alarmTime).hashCode();
				}
				
				Context context = Application.getInstance();
				String activityClass = Application.getInstance().getComponentName().flattenToString();
				
				int icon = 0;
				if (iconName != null)
				{
					// getIdentifier returns 0 when no drawable has that name, which leads to the
					// app icon fallback below.
					icon =  context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
				}
				if (icon == 0)
				{
					icon = context.getApplicationInfo().icon;
				}
	
				Intent applicationIntent = new Intent(Intent.ACTION_MAIN);
				applicationIntent.setComponent(ComponentName.unflattenFromString(activityClass));
				applicationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				applicationIntent.putExtra(FrameworkWrapper.INTENT_DATA_STARTED_FROM_NOTIFICATION, true);
				if (notificationData != null)
				{
					applicationIntent.putExtra(FrameworkWrapper.INTENT_DATA_NOTIFICATION_PAYLOAD, notificationData);
				}
				// The request code is the notification identifier, so different notifications keep
				// separate payload extras; FLAG_UPDATE_CURRENT refreshes the extras when an
				// identifier repeats.
				PendingIntent contentIntent = PendingIntent.getActivity(context, notificationIdentifier, applicationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				String channelId = FrameworkWrapper.getPackageName() + ".notificationChannel";
				Notification.Builder mBuilder =
				        (Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context))
				        .setContentTitle(title)
				        .setContentText(message)
				        .setSmallIcon(icon)
				        .setAutoCancel(true)
				        .setContentIntent(contentIntent);

				// A named sound plays from res/raw with only the default lights; without one, the
				// default sound and lights are used.
				if (soundName != null && !soundName.equals(""))
				{
					mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/"+soundName));
					mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
				}
				else
				{
					mBuilder.setDefaults( Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS );
				}
				
				// The displayed time is the wall-clock alarm time, while the alarm itself uses
				// elapsed realtime, so a clock change does not move when it fires.
				// ELAPSED_REALTIME_WAKEUP wakes the device, and on newer platform levels set() may
				// deliver later than requested.
				mBuilder.setWhen(alarmTime);
				
				Notification notification = mBuilder.build();
							
				Intent alarmIntent = new Intent(context.getApplicationContext(), NotificationReceiver.class);
                alarmIntent.putExtra(EXTRA_NOTIFICATION_ID, notificationIdentifier);
                alarmIntent.putExtra(EXTRA_NOTIFICATION, notification);

                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationIdentifier, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				
				long futureInMillis = SystemClock.elapsedRealtime() + (long)delayInSeconds * 1000;
				AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
				
                // Remember the identifier so the alarm can be cancelled later
				String identifier = "" + notificationIdentifier + ";";
								
                // Appends "<id>;" unless that text is already in the list, e.g. ids 42 and -7 give
                // "42;-7;", the format removeAllNotifications splits.
                SharedPreferences sharedPref = Application.getInstance().getPreferences(Context.MODE_PRIVATE);

                String preferences = sharedPref.getString("alarm", "");
                if ( !preferences.contains(identifier) )
                {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("alarm", preferences + identifier);
                    editor.commit();
                }
			
			}
		});
	}

	public static void updateDeviceGallery(String path)
	{
		File file = new File(path);
		// Asks the media scanner to index the file so it shows up in gallery apps.
		getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}

	/**
	 * time is in seconds, e.g. 0.25 gives 250 ms; fractions of a millisecond are truncated. The
	 * support check runs lazily on the first call.
	 */
	public static void vibrate(float time)
	{
		if (!hasCheckedVibraSupport)
		{
			FrameworkWrapper.isVibraSupported();
		}
		if (isVibraSupported)
		{
			Vibrator v = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
	        v.vibrate((long)(time * 1000));
		}
	}

	/**
	 * All helpers reach the activity through here.
	 */
	public static Activity getActivity()
	{
		return Application.getInstance();
	}

	@SuppressLint("NewApi")
	public static DisplayMetrics getDisplayMetrics()
	{
	    DisplayMetrics metrics = new DisplayMetrics();
		// From API 17 the real metrics are used, which give the full physical display size
		// including system decoration areas; earlier levels report only the app's usable area.
		if (Build.VERSION.SDK_INT < 17)
		{
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}
		else
		{
			getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		}
	    return metrics;
	}

	public static AssetManager getAssetManager()
	{
		return getActivity().getAssets();
	}
	
	/**
	 * Returns null when openFd throws, for example when the asset does not exist or is stored
	 * compressed.
	 */
	public static AssetFileDescriptor openAssetFileDescriptor(String asset)
	{
		AssetFileDescriptor descriptor = null;
		try
		{
			descriptor = getActivity().getAssets().openFd(asset);
		}
		catch (IOException ex)
		{
			// noop
		}
		return descriptor;
	}
	
	public static void addView(View v)
	{
		// These calls do not post to the UI thread, so callers must already be on it.
		Application.getApplicationInstance().getLayout().addView(v);
	}
	
	public static void removeView(View v)
	{
		Application.getApplicationInstance().getLayout().removeView(v);
	}

	public static String getThreadInfo()
	{
		// Gives "UI Thread" on the main looper, otherwise the thread's name and ID, e.g.
		// "AsyncTask #1/123".
		return isRunningOnMainThread() ? "UI Thread" : Thread.currentThread().getName() + "/" + Thread.currentThread().getId();
	}
	
	/**
	 * Builds the news query from the stored state, e.g.
	 * "<base>?webview&platform=android&lang=en_US&app=<package>&version=1.2&since=1234". Because
	 * "?webview" is appended, the base must not already carry a query. The since value falls back
	 * to "0" and the version to the current one when not stored; no value is URL-encoded.
	 */
	public static String getNewsPageUrl(String url, String platform)
	{
		SharedPreferences preferences = getActivity().getSharedPreferences("frameworkData", Context.MODE_PRIVATE);
		String timestamp = preferences.getString(PREFERENCES_KEY_NEWS_TIMESTAMP, "0");
		String version = preferences.getString(PREFERENCES_KEY_NEWS_VERSION, FrameworkWrapper.getVersionNumber());
		if (url == null || url.length() == 0)
		{
			url = "https://www.news-portal.example/newsletter/";
		}
		url += "?webview";
		url += "&platform=" + ((platform == null || platform.length() == 0) ? "android" : platform);
		url += "&lang=" + FrameworkWrapper.getCurrentLocale();
		url += "&app=" + FrameworkWrapper.getPackageName();
		url += "&version=" + version;
		url += "&since=" + timestamp;
		return url;
	}
	
	public static boolean isRunningOnMainThread()
	{
		// Compares loopers, so it is also false on background threads that have no looper.
		return Looper.getMainLooper().equals(Looper.myLooper());
	}
	
	public static String getStringProperty(String propertyName, HashMap<String, String> data, String defaultValue)
	{
		// Both a missing key and a key mapped to null give the default.
		String value = data.get(propertyName);
		if (value == null)
		{
			value = defaultValue;
		}
		return value;
	}

	/**
	 * An unparsable value keeps the default, e.g. "12" gives 12 and "12.5" gives the default.
	 */
	public static int getIntegerProperty(String propertyName, HashMap<String, String> data, int defaultValue)
	{
		String value = getStringProperty(propertyName, data, null);
		if (value != null)
		{
			try
			{
				defaultValue = Integer.parseInt(value);
			}
			catch (NumberFormatException e)
			{
				// Use default value instead
			}
		}
		return defaultValue;
	}
	
	public static long getLongProperty(String propertyName, HashMap<String, String> data, long defaultValue)
	{
		String value = getStringProperty(propertyName, data, null);
		if (value != null)
		{
			try
			{
				defaultValue = Long.parseLong(value);
			}
			catch (NumberFormatException e)
			{
				// Use default value instead
			}
		}
		return defaultValue;
	}

	/**
	 * Float.parseFloat takes forms like "12.5" or "1e3"; text it rejects keeps the default.
	 */
	public static float getFloatProperty(String propertyName, HashMap<String, String> data, float defaultValue)
	{
		String value = getStringProperty(propertyName, data, null);
		if (value != null)
		{
			try
			{
				defaultValue = Float.parseFloat(value);
			}
			catch (NumberFormatException e)
			{
				// Use default value instead
			}
		}
		return defaultValue;
	}

	/**
	 * parseBoolean is true only for "true" in any letter case and does not throw, so any other
	 * present value, such as "yes", gives false rather than the default.
	 */
	public static boolean getBooleanProperty(String propertyName, HashMap<String, String> data, boolean defaultValue)
	{
		String value = getStringProperty(propertyName, data, null);
		if (value != null)
		{
			try
			{
				defaultValue = Boolean.parseBoolean(value);
			}
			catch (NumberFormatException e)
			{
				// Use default value instead
			}
		}
		return defaultValue;
	}
	
	/**
	 * Unlike Java's assert, this always runs and throws a RuntimeException with the message when
	 * the condition is false.
	 */
	static public void hgAssert(boolean condition, String message)
	{
		if (!condition)
        {
            throw new RuntimeException(message);

        }
	}
	
	/**
	 * Shows the page in a dialog holding a WebView; the title is set only when given, and the
	 * single negative button closes the dialog. runOnUiThread runs at once when the caller is
	 * already on the UI thread.
	 */
	private static void openWebViewForUrl(final String title, final String url, final String closeButton)
	{
		Activity activity = getActivity();
		final Activity fActivity = activity; 
		activity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
			    // Show the page in a dialog
			    AlertDialog.Builder alert = new AlertDialog.Builder(fActivity);
			    if (title != null)
			    {
			    	alert.setTitle(title);	
			    }
			    
			    // Web browser
			    WebView wv = new WebView(fActivity);
			    wv.loadUrl(url);
			    // Returning true after loading keeps every followed link inside this WebView
			    // instead of handing it to another app.
			    wv.setWebViewClient(new WebViewClient() 
			    {
				    @Override
				    public boolean shouldOverrideUrlLoading(WebView view, String url) 
				    {
				        view.loadUrl(url);
				        return true;
				    }
				});
			    
			    alert.setView(wv);
			    alert.setNegativeButton(closeButton, new DialogInterface.OnClickListener()
			    {
			        public void onClick(DialogInterface dialog, int id)
			        {
			            dialog.dismiss();
			        }
			    });
			    
			    alert.show();
			}
		});
	}
	
	/**
	 * Copies src over dst in 1024-byte chunks, replacing any existing content. It returns true
	 * after a full copy and false after an IOException; both streams are closed in finally either
	 * way.
	 */
	private static boolean copyFile(File src, File dst)
	{
		boolean result = false;
		FileInputStream inStream = null;
		FileOutputStream outStream = null; 
		try
		{
			inStream = new FileInputStream(src);
			outStream = new FileOutputStream(dst, false);
			
			byte[] buf = new byte[1024];
			int len;
			
			while ((len = inStream.read(buf)) > 0)
			{
				outStream.write(buf, 0, len);
			}
			return true;
		}
		catch (IOException e)
		{
			if (inStream != null)
			{
				try{ inStream.close(); } catch (IOException innerE) {}
			}
			if (outStream != null)
			{
				try{ outStream.close(); } catch (IOException innerE) {}
			}
		}
		finally
		{
			if (inStream != null)
			{
				try{ inStream.close(); } catch (IOException e) {}
			}
			if (outStream != null)
			{
				try{ outStream.close(); } catch (IOException e) {}
			}
		}
		return result;
	}

	/**
	 * Pending permission callbacks keyed by request code; onRequestPermissionsResult removes each
	 * entry when it handles it.
	 */
	private static SparseArray<IPermissionCallback> sPermissionData = new SparseArray<IPermissionCallback>();
	private static int sPermissionRequestId = 0;
	private static int generatePermissionData(final IPermissionCallback callback)
	{
		// The counter is increased before use, so the first request code is 1 and codes keep
		// rising. Rising keys let SparseArray.append add at the end without a search.
		sPermissionRequestId++;
		int identifier = FrameworkWrapper.sPermissionRequestId;
		sPermissionData.append(identifier, callback);
		return identifier;
	}

	/**
	 * Adapter that reports a permission result to native code as [permission, "1"] or [permission,
	 * "0"]; its explanation text is what enables the rationale dialog.
	 */
	public static class PermissionData implements IPermissionCallback
	{
		private int mCallbackObject;
		private int mCallbackMethod;
		private String mExplanation;
		public PermissionData(int callbackObject, int callbackMethod, String explanation)
		{
			this.mCallbackObject = callbackObject;
			this.mCallbackMethod = callbackMethod;
			this.mExplanation = explanation;
		}

		@Override
		public void OnPermissionDenied(String permission)
		{
			NativeMessageHandler.fireNativeCallback(this.mCallbackObject, this.mCallbackMethod, "", new String[]{ permission, "0" });
		}
		
		@Override
		public void OnPermissionGranted(String permission)
		{
			NativeMessageHandler.fireNativeCallback(this.mCallbackObject, this.mCallbackMethod, "", new String[]{ permission, "1" });
		}
		
		@Override
		public String getExplanation()
		{
			return this.mExplanation;
		}
	}
	
	/** Log wrapper methods **/
	
	public static void logVerbose(String message)
	{
		// Levels passed to nativeLog rise from 0 here to 4 in logError, in the order verbose,
		// debug, info, warning, error.
		FrameworkWrapperPlatform.nativeLog(0, message);
	}

	public static void logDebug(String message)
	{
		FrameworkWrapperPlatform.nativeLog(1, message);
	}
	
	public static void logInfo(String message)
	{
		FrameworkWrapperPlatform.nativeLog(2, message);
	}
	
	public static void logWarning(String message)
	{
		FrameworkWrapperPlatform.nativeLog(3, message);
	}

	public static void logError(String message)
	{
		FrameworkWrapperPlatform.nativeLog(4, message);
	}
}
