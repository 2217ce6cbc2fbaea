/*
 * Central entry point for flavor setup and shared game settings. init creates one
 * ProductFlavorsConfig and runs its base setup the first time it is called. initInterstitials and
 * initVirtualCurrency call init first, so they work in any call order, and then run their extra
 * setup. A static string map holds game data, and flags are read from it as booleans with
 * defaults.
 */
package com.hg.tattootycoon;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.manager.InterstitialManager;

import java.util.HashMap;

public class ProductFlavorsManager {
    /**
     * Stays null until the first init and is never reset, so later init calls skip the setup.
     */
    static ProductFlavorsConfig productFlavorsConfigInstance;

	public static final String MOREGAMES_MODULE              = "MyMoreGames";
	public static final String DIALOG_MODULE_INFO          	 = "MyInfoDialog";
	public static final String DIALOG_MODULE_RATEME          = "MyRateMe";
	public static final String DIALOG_MODULE_FACEBOOK_LIKE   = "MyFacebookLikeDialog";
	public static final String DIALOG_MODULE_PURCHASE        = "MyPurchaseDialog";
	public static final String DIALOG_MODULE_DEFAULT         = "DefaultDialog";
	public static final String ADS_MODULE                    = "MyAds";
	public static final String BILLING_MODULE                = "MyBilling";
	public static final String VIRTUALCURRENCY_MODULE_FYBER             = "FyberVirtualCurrency";
	public static final String VIRTUALCURRENCY_MODULE_IRONSOURCE             = "IronSourceVirtualCurrency";	
	public static final String INTERSTITIAL_MODULE_DEFAULT              = "DefaultInterstitials";
	public static final String INTERSTITIAL_MODULE_CHARTBOOST              = "ChartboostInterstitials";
	public static final String INTERSTITIAL_MODULE_ADMOB              = "AdmobInterstitials";
	public static final String INTERSTITIAL_MODULE_ADCOLONY              = "AdColonyInterstitials";
	public static final String ANALYTICS_MODULE              = "MyAnalytics";
	
	public static final String GAME_DATA_KEY_USE_BILLING_BACKEND          	 	 = "use.billing.backend";
	public static final String GAME_DATA_KEY_USE_ONLINE_CONFIG_PLIST             = "use.online.config.plist";
	public static final String GAME_DATA_KEY_USE_RATE_ME          	 	 		 = "use.rate.me";
	public static final String GAME_DATA_KEY_USE_VIRTUAL_CURRENCY         	 	 = "use.virtual.currency";

	public static final String GAME_DATA_KEY_FREE_VERSION          = "free.version";
	public static final String GAME_DATA_KEY_OFFLINE_VERSION          = "offline.version";

	/**
	 * Shared and mutable. getGameData returns this same map, so changes made through it are seen
	 * by every reader.
	 */
	private static HashMap<String, String> gameData = new HashMap<String, String>();

	public static void init() {
        if (productFlavorsConfigInstance == null) {
            productFlavorsConfigInstance = new ProductFlavorsConfig();
            productFlavorsConfigInstance.init();
        }
	}
	
	public static void initInterstitials() {
		init();
		productFlavorsConfigInstance.initInterstitials();
		// Runs after the flavor's own interstitial setup and names the default interstitial
		// module.
		InterstitialManager.init(INTERSTITIAL_MODULE_DEFAULT);
	}
	
	public static void initVirtualCurrency() {
		init();
		productFlavorsConfigInstance.initVirtualCurrency();
	}	
	
	public static void setGameData(String key, String aData) {
		// Setting an existing key replaces its earlier value.
		gameData.put(key, aData);
	}
	
	public static HashMap<String, String> getGameData() {
		return gameData;
	}
	
	public static boolean isFreeVersion() {
		// Passes false as the fallback when free.version is absent.
		return FrameworkWrapper.getBooleanProperty(GAME_DATA_KEY_FREE_VERSION, gameData, false);
	}
	
	public static boolean isBillingEnabled() {
		// Passes true as the fallback, unlike isFreeVersion, which passes false.
		return FrameworkWrapper.getBooleanProperty(GAME_DATA_KEY_USE_BILLING_BACKEND, gameData, true);
	}
}
