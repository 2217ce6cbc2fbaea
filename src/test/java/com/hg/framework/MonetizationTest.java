/*
 * Runs the ad, billing, interstitial, virtual-currency and analytics managers on their dummy
 * backends and checks which callbacks reach the recorded events. Modules are either the
 * ProductFlavorsManager constants or created here with a name, a backend class and a config map.
 * The meta-config backends get a map from metaConfig that points them at a single dummy. Each test
 * runs idle() before asserting so that posted callbacks have been delivered.
 */
package com.hg.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.hg.framework.core.R;
import com.hg.framework.manager.AdBorder;
import com.hg.framework.manager.AdManager;
import com.hg.framework.manager.AnalyticsManager;
import com.hg.framework.manager.BillingManager;
import com.hg.framework.manager.InterstitialManager;
import com.hg.framework.manager.VirtualCurrencyManager;
import com.hg.tattootycoon.ProductFlavorsManager;

import org.junit.Test;

import java.util.HashMap;

/** Ads, billing, interstitials, virtual currency and analytics with the dummy backends. */
public class MonetizationTest extends FrameworkTestBase {
	/**
	 * Builds a meta config with exactly one backend and weight 1. metaConfig("DummyCurrency")
	 * gives backend.0=DummyCurrency and DummyCurrency.weight=1, so the meta config can only pick
	 * that dummy.
	 */
	private static HashMap<String, String> metaConfig(String module) {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("backend.0", module);
		data.put(module + ".weight", "1");
		return data;
	}

	@Test
	public void dummyAdsShowNothingAndTheBordersRemoveAdsButtonReports() {
		String ads = ProductFlavorsManager.ADS_MODULE;
		AdManager.init(ads);
		AdManager.requestAd(ads);
		AdManager.setAdVisibility(ads, true);
		idle();
		// The dummy shows no banner, so its width and height add up to 0.
		assertEquals(0, AdManager.getAdWidth(ads) + AdManager.getAdHeight(ads));
		AdBorder border = new AdBorder(host, new Point(320, 50), "bottom|right", AdBorder.DEFAULT_BORDER_COLOR, 0, null, ads, true, false);
		border.setVisible(true);
		// The border's views are the last child added to the host layout.
		ViewGroup root = (ViewGroup) host.getLayout().getChildAt(host.getLayout().getChildCount() - 1);
		assertEquals(View.VISIBLE, root.getVisibility());
		// Every child except the ad layout is clicked. Only the remove-ads button is expected to
		// report, as the one recorded event.
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i).getId() != R.id.adlayout) {
				root.getChildAt(i).performClick();
			}
		}
		assertEquals("[removeAds MyAds]", events.toString());
	}

	@Test
	public void dummyBillingAnswersUnsupportedAndSellsNothing() {
		String billing = ProductFlavorsManager.BILLING_MODULE;
		BillingManager.init(billing);
		BillingManager.requestInAppPurchaseSupported(billing);
		BillingManager.requestItemInformation(billing);
		BillingManager.requestPurchase(billing, "remove_ads");
		BillingManager.requestRestorePurchases(billing);
		idle();
		// Four requests give only two events. Support is answered false and item information comes
		// back, while the purchase and restore requests report nothing.
		assertEquals("[billingSupported MyBilling false, itemInformation MyBilling]", events.toString());
		assertFalse(BillingManager.isItemPurchased(billing, "remove_ads"));
	}

	@Test
	public void interstitialMetaConfigWithTheDummyNeverHasOneReady() {
		// The dummy is created first because the meta config below names it in its config.
		assertTrue(InterstitialManager.create("DummyInterstitials", FrameworkWrapperPlatform.Backends.INTERSTITIAL_BACKEND_DUMMY, null));
		assertTrue(InterstitialManager.create(ProductFlavorsManager.INTERSTITIAL_MODULE_DEFAULT,
				FrameworkWrapperPlatform.Backends.INTERSTITIAL_BACKEND_META_CONFIG, metaConfig("DummyInterstitials")));
		ProductFlavorsManager.initInterstitials();
		// a tap on an earlier ad that left the app keeps the meta config choosing the dummy
		NativeMessageHandler.fireNativeCallback(FrameworkWrapperPlatform.CallbackObjects.INTERSTITIAL_MANAGER.ordinal(),
				InterstitialManager.CallbackMethods.CALLBACK_LEAVE_APPLICATION.ordinal(), "DummyInterstitials");
		InterstitialManager.requestInterstitial(ProductFlavorsManager.INTERSTITIAL_MODULE_DEFAULT);
		idle();
		assertFalse(InterstitialManager.isInterstitialReady(ProductFlavorsManager.INTERSTITIAL_MODULE_DEFAULT));
		// showing without one ready still closes: the meta config reports the dummy as dismissed
		InterstitialManager.showInterstitial(ProductFlavorsManager.INTERSTITIAL_MODULE_DEFAULT);
		idle();
		// The dismissal comes from the dummy's name, not the default module, so the meta config
		// routed the show to it.
		assertEquals("[leave DummyInterstitials, interstitialDismissed DummyInterstitials]", events.toString());
	}

	@Test
	public void virtualCurrencyMetaConfigAndAnalyticsRunOnTheirDummies() {
		assertTrue(VirtualCurrencyManager.create("DummyCurrency", FrameworkWrapperPlatform.Backends.VIRTUALCURRENCY_BACKEND_DUMMY, null));
		// Same pattern as for interstitials: the dummy exists before the meta config that names
		// it.
		assertTrue(VirtualCurrencyManager.create("DefaultCurrency", FrameworkWrapperPlatform.Backends.VIRTUALCURRENCY_BACKEND_META_CONFIG, metaConfig("DummyCurrency")));
		VirtualCurrencyManager.init("DefaultCurrency");
		VirtualCurrencyManager.requestOffers("DefaultCurrency");
		// Offers are requested twice and a currency update once. None of these adds an event with
		// the dummy.
		VirtualCurrencyManager.requestOffers("DefaultCurrency");
		VirtualCurrencyManager.requestCurrencyUpdate("DefaultCurrency");
		idle();
		// the dummy earns nothing; a currency update from a backend reaches the game as sent
		VirtualCurrencyManager.fireOnCurrencyUpdate("DummyCurrency", 25);
		// The event carries the backend's own name and the amount sent, 25.
		assertEquals("[currency DummyCurrency 25]", events.toString());

		assertTrue(AnalyticsManager.create(ProductFlavorsManager.ANALYTICS_MODULE, FrameworkWrapperPlatform.Backends.ANALYTICS_BACKEND_DUMMY, null));
		AnalyticsManager.init(ProductFlavorsManager.ANALYTICS_MODULE);
		AnalyticsManager.logEventWithValue(ProductFlavorsManager.ANALYTICS_MODULE, "level", 3);
		AnalyticsManager.enterView(ProductFlavorsManager.ANALYTICS_MODULE, "menu");
		idle();
		// Analytics calls add nothing, so the count stays at the single currency event.
		assertEquals(1, events.size());
	}
}
