/*
 * Registers this flavor's framework modules with their managers. Each module gets a module name
 * from ProductFlavorsManager, a backend class name and a map of string settings. The more-games
 * module and the info, like, rate-me and default dialogs are configured, with dialog texts taken
 * from Android string resources. Ads and billing use dummy backends, while analytics,
 * interstitials and virtual currency register nothing here. The default dialog is a meta
 * configuration that refers to the like and rate-me dialogs by their module names.
 */
package com.hg.tattootycoon;

import android.content.res.Resources;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.manager.AdManager;
import com.hg.framework.manager.BillingManager;
import com.hg.framework.manager.DialogManager;
import com.hg.framework.manager.MoreGamesManager;
import com.hg.tattootycoon.util.Language;

import java.util.HashMap;

public class ProductFlavorsConfig extends AbstractProductFlavorsConfig {
	/**
	 * Only delegates, so the base class fixes the setup order.
	 */
	public void init() {
		super.init();
	}
	
	/**
	 * No analytics backend is registered in this flavor.
	 */
	public void initAnalytics() {
	}
	
	public void initMoreGames() {
		HashMap<String, String> backendData = new HashMap<String, String>();
		// All settings, flags included, are passed as strings.
		backendData.put("moregames.debug.logs", "false");
		// The backend is given as a class name string rather than a class reference, so the
		// compiler won't catch a rename of that class.
		MoreGamesManager.create(ProductFlavorsManager.MOREGAMES_MODULE, "com.hg.framework.moregames.MoreGamesBackendRichMoreGamesJava", backendData);
	}
	
	public void initDialogs() {
		HashMap<String, String> backendDataInfo = new HashMap<String, String>();	
		// All dialog texts below come from the current activity's resources.
		Resources resources = FrameworkWrapper.getActivity().getResources();
		String version = FrameworkWrapper.getVersionNumber();
		StringBuilder infoText = new StringBuilder();

        backendDataInfo.put("info.debug.logs", "false");
        backendDataInfo.put("info.title", Language.get(65665));
        infoText.append("© ").append(resources.getString(R.string.T_INFO_COPYRIGHT_YEAR)).append("\n");
        infoText.append(resources.getString(R.string.T_MENU_VENDOR)).append("\n");
        // A package name containing "free" anywhere selects the free app name, for example
        // com.example.game.free.
        infoText.append(resources.getString(FrameworkWrapper.getPackageName().contains("free") ? R.string.T_APPNAME_FREE : R.string.T_APPNAME)).append("\n");
        infoText.append(resources.getString(R.string.T_MENU_SUPPORT_EMAIL)).append("\n");
        infoText.append("v").append(version).append("\n");
        backendDataInfo.put("info.message", infoText.toString());
        backendDataInfo.put("info.back.button", resources.getString(R.string.T_INAPP_OK));
        backendDataInfo.put("info.policy.button", resources.getString(R.string.T_PRIVACY_POLICY));
        backendDataInfo.put("info.policy.url", "http://play.studio.example/privacy");
        DialogManager.create( ProductFlavorsManager.DIALOG_MODULE_INFO, "com.hg.framework.dialog.DialogBackendInfo", backendDataInfo);

        
        HashMap<String, String> backendDataFacebookLike = new HashMap<String, String>();
        backendDataFacebookLike.put("facebook.debug.logs", "false");
        backendDataFacebookLike.put("facebook.title", FrameworkWrapper.getActivity().getResources().getString( R.string.T_FB_LIKE_HEADER));
        backendDataFacebookLike.put("facebook.message", FrameworkWrapper.getActivity().getResources().getString( R.string.T_FB_LIKE_TEXT));
        backendDataFacebookLike.put("facebook.like.button", FrameworkWrapper.getActivity().getResources().getString( R.string.T_CROSS_PROMO_YES));
        backendDataFacebookLike.put("facebook.back.button", FrameworkWrapper.getActivity().getResources().getString( R.string.T_RATING_LATER));
        backendDataFacebookLike.put("facebook.like.url", "https://www.facebook.com/ExampleStudio/");
        DialogManager.create( ProductFlavorsManager.DIALOG_MODULE_FACEBOOK_LIKE, "com.hg.framework.dialog.DialogBackendFacebookLike", backendDataFacebookLike);
                
		HashMap<String, String> backendDataRateme = new HashMap<String, String>();
		backendDataRateme.put( "rateme.debug.logs", "false");
		backendDataRateme.put( "rateme.title", FrameworkWrapper.getActivity().getResources().getString( R.string.T_RATING_HEADER));
		backendDataRateme.put( "rateme.message", FrameworkWrapper.getActivity().getResources().getString( R.string.T_RATING_TEXT));
		backendDataRateme.put( "rateme.rate.button", FrameworkWrapper.getActivity().getResources().getString( R.string.T_RATING_YES));
		backendDataRateme.put( "rateme.later.button", FrameworkWrapper.getActivity().getResources().getString( R.string.T_RATING_LATER));
		// The store link is built from the running package name, so each package points to its own
		// listing.
		backendDataRateme.put( "rateme.url", "https://play.google.com/store/apps/details?id=" + FrameworkWrapper.getPackageName());
		DialogManager.create( ProductFlavorsManager.DIALOG_MODULE_RATEME, "com.hg.framework.dialog.DialogBackendRateMe", backendDataRateme);
		
				
		// Each backend.N key names a dialog module registered above. Each module's ".weight" key
		// gives it a weight, here 1 for both.
		HashMap<String, String> backendDataMetaConfigDefault = new HashMap<String, String>();
		backendDataMetaConfigDefault.put("backend.0", ProductFlavorsManager.DIALOG_MODULE_FACEBOOK_LIKE);
		backendDataMetaConfigDefault.put( ProductFlavorsManager.DIALOG_MODULE_FACEBOOK_LIKE + ".weight", "1");
		backendDataMetaConfigDefault.put("backend.1", ProductFlavorsManager.DIALOG_MODULE_RATEME);
		backendDataMetaConfigDefault.put(ProductFlavorsManager.DIALOG_MODULE_RATEME + ".weight", "1");
		DialogManager.create( ProductFlavorsManager.DIALOG_MODULE_DEFAULT, "com.hg.framework.DialogBackendMetaConfig", backendDataMetaConfigDefault);
		
	}
	
	public void initAds() {
		// The dummy ad backend receives null instead of a settings map.
		AdManager.create(ProductFlavorsManager.ADS_MODULE, "com.hg.framework.dummy.AdBackendDummy", null);
	}
	
	/**
	 * Creates nothing, yet ProductFlavorsManager.initInterstitials still initializes the manager
	 * with the default interstitial module name afterwards.
	 */
	public void initInterstitials() {
	}

	public void initBilling() {
		// Billing also gets a dummy backend with null settings.
		BillingManager.create(ProductFlavorsManager.BILLING_MODULE, "com.hg.framework.dummy.BillingBackendDummy", null);
	}
	
	/**
	 * Empty, so virtual-currency setup does nothing in this flavor.
	 */
	public void initVirtualCurrency() {
	}
}
