/*
 * Boots the free variant through GameHost and checks that the ad strip and banner are visible and
 * billing is supported. It also checks that asking to buy remove-ads leaves that item unpurchased
 * after the host has run for 500.
 */
package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.util.InAppBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The free variant (package name ending in "free"): the ad strip and the remove-ads offer. */
@RunWith(RobolectricTestRunner.class)
public class AdsFreeTest {

	@Test
	public void adStripShowsTheBannerAndRemoveAdsIsOfferedButStaysUnpaid() {
		GameHost host = new GameHost();
		host.playIntro();

		View banner = J2MEActivity.getInstance().findViewById(R.id.ad_background);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.VISIBLE, J2MEActivity.getInstance().findViewById(R.id.ad).getVisibility());
		// Billing is reported as supported even though the purchase below stays unpaid.
		assertTrue(InAppBilling.isBillingSupported());

		HG.purchaseRemoveAds();
		host.run(500);
		assertFalse(InAppBilling.isItemPurchased("remove_ads"));
	}
}
