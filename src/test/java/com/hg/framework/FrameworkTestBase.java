/*
 * Base for Robolectric tests of the framework: before each test it starts a shared local HTTP
 * server, resets the cached product flavour config, builds the host activity and registers one
 * recorder with the six Java listener lists; after the test it unregisters it. Tests then drive
 * the managers and compare the recorded event lines. idle and awaitEvent run the main looper so
 * posted UI work, and events sent from background work, have arrived before a test checks them.
 */
package com.hg.framework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.hg.framework.host.FrameworkHostActivity;
import com.hg.framework.listener.IAdBackendListener;
import com.hg.framework.listener.IBillingBackendListener;
import com.hg.framework.listener.IDialogBackendListener;
import com.hg.framework.listener.IInterstitialBackendListener;
import com.hg.framework.listener.IMoreGamesBackendListener;
import com.hg.framework.listener.IVirtualCurrencyBackendListener;
import com.hg.framework.manager.AdError;
import com.hg.framework.manager.AdManager;
import com.hg.framework.manager.BillingManager;
import com.hg.framework.manager.DialogManager;
import com.hg.framework.manager.InterstitialManager;
import com.hg.framework.manager.MoreGamesManager;
import com.hg.framework.manager.VirtualCurrencyManager;
import com.hg.framework.manager.billing.BillingError;
import com.hg.tattootycoon.ProductFlavorsManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Starts the framework the way the native game does (FrameworkHostActivity, a fresh
 * ProductFlavorsManager.init each test) and records every event that NativeMessageHandler hands to
 * the Java listeners as one line "event module args...". Also serves a few files on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FrameworkTestBase {
	/**
	 * Ordinals of the callback objects, the handles the managers address native callbacks to.
	 */
	protected static final int BILLING = FrameworkWrapperPlatform.CallbackObjects.BILLING_MANAGER.ordinal();
	protected static final int DIALOG = FrameworkWrapperPlatform.CallbackObjects.DIALOG_MANAGER.ordinal();
	protected static final int MORE_GAMES = FrameworkWrapperPlatform.CallbackObjects.MORE_GAMES_MANAGER.ordinal();

	/** Path to body; /android.zip holds index.html, /android.md5 its hash. */
	protected static final Map<String, byte[]> FILES = new HashMap<String, byte[]>();
	/**
	 * Static, so the server started by the first test is reused by every later test in the JVM.
	 */
	protected static String serverUrl;

	protected FrameworkHostActivity host;
	/**
	 * A copy-on-write list, since background threads may add events while the test thread reads
	 * them.
	 */
	protected final List<String> events = new CopyOnWriteArrayList<String>();
	private final Recorder recorder = new Recorder();

	@Before
	public void startFramework() throws Exception {
		startServer();
		// the host is an ActivityGroup: on API 35 LocalActivityManager asks the SDK sandbox about
		// each child unless this flag is off, and Robolectric has no system context for it
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		// Clears the static config instance by reflection so the host set up below starts from no
		// config left by an earlier test.
		Field config = ProductFlavorsManager.class.getDeclaredField("productFlavorsConfigInstance");
		config.setAccessible(true);
		config.set(null, null);
		// setup moves the activity through create, start and resume before the test runs.
		host = Robolectric.buildActivity(FrameworkHostActivity.class).setup().get();
		// Listener lists are static, so each test's recorder is added here and removed in
		// stopListening; a recorder left behind would keep receiving later tests' events.
		AdManager.registerBackendListener(recorder);
		BillingManager.registerBackendListener(recorder);
		DialogManager.registerBackendListener(recorder);
		InterstitialManager.registerBackendListener(recorder);
		MoreGamesManager.registerBackendListener(recorder);
		VirtualCurrencyManager.registerBackendListener(recorder);
	}

	@After
	public void stopListening() {
		AdManager.unregisterBackendListener(recorder);
		BillingManager.unregisterBackendListener(recorder);
		DialogManager.unregisterBackendListener(recorder);
		InterstitialManager.unregisterBackendListener(recorder);
		MoreGamesManager.unregisterBackendListener(recorder);
		VirtualCurrencyManager.unregisterBackendListener(recorder);
	}

	protected static void idle() {
		// Runs the tasks queued on the main looper that are due now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the event has been recorded (background work may send it). */
	protected void awaitEvent(String event) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about ten seconds, before the assertion fails and lists the
		// events seen.
		for (int i = 0; i < 200 && !events.contains(event); i++) {
			idle();
			Thread.sleep(50);
		}
		assertTrue(event + " not in " + events, events.contains(event));
	}

	/**
	 * synchronized together with the null check ensures only one server is started, even if setups
	 * run concurrently.
	 */
	private static synchronized void startServer() throws Exception {
		if (serverUrl != null) {
			return;
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		out.putNextEntry(new ZipEntry("index.html"));
		out.write("<html>more games</html>".getBytes("UTF-8"));
		out.close();
		StringBuilder md5 = new StringBuilder();
		// Lowercase hex, two digits per byte, so the byte 0x0a becomes "0a".
		for (byte b : MessageDigest.getInstance("MD5").digest(zip.toByteArray())) {
			md5.append(String.format("%02x", b));
		}
		FILES.put("/android.zip", zip.toByteArray());
		FILES.put("/android.md5", md5.toString().getBytes("UTF-8"));
		FILES.put("/hello", "hello".getBytes("UTF-8"));
		// Port 0 lets the system pick a free port, which is read back to build serverUrl.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = FILES.get(exchange.getRequestURI().getPath());
			// Unknown paths get 404 with length -1, meaning no body; known paths send their exact
			// length.
			exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
			if (body != null) {
				OutputStream os = exchange.getResponseBody();
				os.write(body);
				os.close();
			}
			exchange.close();
		});
		server.start();
		serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/**
	 * Inner class, so every callback appends to the events list of the test that created it.
	 */
	private class Recorder implements IAdBackendListener, IBillingBackendListener, IDialogBackendListener,
			IInterstitialBackendListener, IMoreGamesBackendListener, IVirtualCurrencyBackendListener {
		/**
		 * Joins the parts with single spaces through their string form, so add("button",
		 * "MyRateMe", 0) gives "button MyRateMe 0" and enums appear by name.
		 */
		private void add(Object... parts) {
			StringBuilder line = new StringBuilder();
			for (Object part : parts) {
				line.append(line.length() > 0 ? " " : "").append(part);
			}
			events.add(line.toString());
		}
		public void onRequestAdSuccess(String m) { add("adReceived", m); }
		public void onRequestAdFailure(String m, AdError e) { add("adFailed", m, e); }
		public void onPresentAd(String m) { add("adPresented", m); }
		public void onDismissAd(String m) { add("adDismissed", m); }
		public void onLeaveApplication(String m) { add("leave", m); }
		public void onPressRemoveAdButton(String m) { add("removeAds", m); }
		public void onCreateNativeItemInformation(String m, String id, String name, String price) { add("item", m, id, name, price); }
		public void onInAppPurchaseSupported(String m, boolean supported) { add("billingSupported", m, supported); }
		public void onReceivedItemInformation(String m) { add("itemInformation", m); }
		public void onRequestPurchaseFailure(String m, String id, BillingError e) { add("purchaseFailed", m, id, e); }
		public void onRequestPurchaseSuccess(String m, String id, int quantity) { add("purchased", m, id, quantity); }
		public void onTransactionRestored(String m, String id, int quantity) { add("restored", m, id, quantity); }
		public void onDialogButtonPressed(String m, int button) { add("button", m, button); }
		public void onInterstitialReceived(String m) { add("interstitialReceived", m); }
		public void onRewardedInterstitialReceived(String m, int reward) { add("rewardedReceived", m, reward); }
		public void onRewardedInterstitialFinished(String m, int reward) { add("rewardedFinished", m, reward); }
		public void onFailedToReceiveInterstitial(String m, InterstitialManager.InterstitialErrors e) { add("interstitialFailed", m, e); }
		public void onPresentInterstitial(String m) { add("interstitialPresented", m); }
		public void onInterstitialDismissed(String m) { add("interstitialDismissed", m); }
		public void onPlayButtonClicked(String m) { add("play", m); }
		public void onCurrencyUpdate(String m, int coins) { add("currency", m, coins); }
		public void onOfferwallClosed(String m) { add("offerwallClosed", m); }
	}
}
