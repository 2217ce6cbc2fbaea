/*
 * Tests the dialog modules created at startup and a purchase dialog made in the test, all driven
 * through DialogManager's static calls. Each test shows a dialog, presses one button on it and
 * checks the button events recorded by FrameworkTestBase, and for some modules whether
 * checkShowDialog still offers them afterwards.
 */
package com.hg.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.hg.framework.manager.DialogManager;
import com.hg.framework.manager.DialogRequestType;
import com.hg.tattootycoon.ProductFlavorsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

/** The dialogs ProductFlavorsConfig sets up, and the purchase dialog, through DialogManager. */
public class DialogsTest extends FrameworkTestBase {
	/**
	 * Request types are passed as ordinals, the form the native side uses.
	 */
	private static final int DEFAULT = DialogRequestType.DIALOG_REQUEST_TYPE_DEFAULT.ordinal();
	private static final int CUSTOM = DialogRequestType.DIALOG_REQUEST_TYPE_CUSTOM.ordinal();
	private static final int FORCED = DialogRequestType.DIALOG_REQUEST_TYPE_FORCED.ordinal();

	/** Shows the module's dialog, checks its title and presses the button. */
	private void press(String module, int request, String title, int whichButton) {
		// requestDialog only starts the request; idle runs the posted UI work so the dialog exists
		// before it is looked up.
		assertTrue(DialogManager.requestDialog(module, request));
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		// The second idle lets work posted by the button handler finish before the test reads
		// events.
		dialog.getButton(whichButton).performClick();
		idle();
	}

	@Test
	public void infoDialogShowsTheCreditsAndReportsBack() {
		// The info dialog has an empty title; its negative button is reported as button 1.
		press(ProductFlavorsManager.DIALOG_MODULE_INFO, DEFAULT, "", DialogInterface.BUTTON_NEGATIVE);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Example Studio"));
		assertEquals("[button MyInfoDialog 1]", events.toString());
	}

	@Test
	public void rateMeWaitsItsTimeoutAndOpensTheStoreOnRate() {
		// A DEFAULT check refuses rate-me while its first timeout runs, yet a CUSTOM request still
		// shows it.
		assertFalse(DialogManager.checkShowDialog(ProductFlavorsManager.DIALOG_MODULE_RATEME, DEFAULT));
		press(ProductFlavorsManager.DIALOG_MODULE_RATEME, CUSTOM, "Rate this game", DialogInterface.BUTTON_POSITIVE);
		assertEquals("[button MyRateMe 0]", events.toString());
		// Pressing rate must start an activity for the game's store page.
		Intent store = shadowOf(host).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.hg.tattootycoon", store.getDataString());
		// After a rating the dialog is not offered again, not even for CUSTOM.
		assertFalse(DialogManager.checkShowDialog(ProductFlavorsManager.DIALOG_MODULE_RATEME, CUSTOM));
	}

	@Test
	public void facebookLikeIsNotOfferedAgainAfterLike() {
		press(ProductFlavorsManager.DIALOG_MODULE_FACEBOOK_LIKE, DEFAULT, "Like us", DialogInterface.BUTTON_POSITIVE);
		assertEquals("[button MyFacebookLikeDialog 0]", events.toString());
		assertFalse(DialogManager.checkShowDialog(ProductFlavorsManager.DIALOG_MODULE_FACEBOOK_LIKE, DEFAULT));
		// FORCED still shows the dialog that DEFAULT no longer offers after the like.
		assertTrue(DialogManager.checkShowDialog(ProductFlavorsManager.DIALOG_MODULE_FACEBOOK_LIKE, FORCED));
	}

	@Test
	public void defaultDialogPicksTheShowableModuleAndPassesButtonsOn() {
		// rate-me is still in its first timeout, so the weighted choice must end at facebook-like
		press(ProductFlavorsManager.DIALOG_MODULE_DEFAULT, DEFAULT, "Like us", DialogInterface.BUTTON_NEGATIVE);
		// A button sent to the default module reaches the module it picked, which is why the
		// facebook-like event appears a second time.
		DialogManager.sendDialogButtonPressed(ProductFlavorsManager.DIALOG_MODULE_DEFAULT, 1);
		idle();
		assertEquals("[button MyFacebookLikeDialog 1, button MyFacebookLikeDialog 1]", events.toString());
	}

	@Test
	public void metaConfigWithoutAWeightedBackendIsCreatedAndShowsNothing() {
		HashMap<String, String> data = new HashMap<String, String>();
		// Only a backend.0 entry is given, with no weight, so creation succeeds but even a FORCED
		// request finds nothing to show.
		data.put("backend.0", ProductFlavorsManager.DIALOG_MODULE_INFO);
		assertTrue(DialogManager.create("NoDialogs", DialogBackendMetaConfig.class.getName(), data));
		assertFalse(DialogManager.requestDialog("NoDialogs", FORCED));
	}

	@Test
	public void purchaseDialogReportsAndAsksBillingToBuy() {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("purchase.title", "Remove ads?");
		data.put("purchase.store.item", "remove_ads");
		data.put("purchase.store.module", ProductFlavorsManager.BILLING_MODULE);
		// The purchase dialog is built at test time from its backend class name, with title, item
		// and billing module taken from the data map.
		assertTrue(DialogManager.create(ProductFlavorsManager.DIALOG_MODULE_PURCHASE, FrameworkWrapperPlatform.Backends.DIALOG_BACKEND_PURCHASE_ITEM, data));
		press(ProductFlavorsManager.DIALOG_MODULE_PURCHASE, DEFAULT, "Remove ads?", DialogInterface.BUTTON_POSITIVE);
		// the dummy billing backend takes the purchase request and answers nothing
		assertEquals("[button MyPurchaseDialog 1]", events.toString());
	}
}
