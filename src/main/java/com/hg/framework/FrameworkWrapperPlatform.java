/*
 * Gives each framework manager a numeric callback group at startup, using the ordinal of its
 * CallbackObjects entry, so managers and callers must agree on the enum order. Backend
 * implementations are named by class-name string constants grouped per manager type. nativeLog
 * maps an integer priority onto Android Log calls under one shared tag.
 */
package com.hg.framework;

import android.util.Log;

import com.hg.framework.manager.AdManager;
import com.hg.framework.manager.AnalyticsManager;
import com.hg.framework.manager.BillingManager;
import com.hg.framework.manager.CloudStorageManager;
import com.hg.framework.manager.DialogManager;
import com.hg.framework.manager.ExpansionFileManager;
import com.hg.framework.manager.InputManager;
import com.hg.framework.manager.InterstitialManager;
import com.hg.framework.manager.MoreGamesManager;
import com.hg.framework.manager.MultiplayerManager;
import com.hg.framework.manager.SocialGamingManager;
import com.hg.framework.manager.VirtualCurrencyManager;

public class FrameworkWrapperPlatform {

	// ============================================================= 
	// Constants
	// ============================================================  
		
	/* Callback groups; each manager is configured with the ordinal of its group.
	 * Never change the order or rename those.
	 */
	public enum CallbackObjects {
		/**
		 * Ordinals start at 0 here and rise by one per line, up to VIRTUAL_CURRENCY_MANAGER at 11.
		 * Inserting, removing or reordering an entry shifts every later group number.
		 */
		AD_MANAGER,
        ANALYTICS_MANAGER,
        BILLING_MANAGER,
        CLOUD_STORAGE_MANAGER,
        DIALOG_MANAGER,
        EXPANSION_FILE_MANAGER,
        INPUT_MANAGER,
        INTERSTITIAL_MANAGER,
        MORE_GAMES_MANAGER,
        MULTIPLAYER_MANAGER,
        SOCIAL_GAMING_MANAGER,
        VIRTUAL_CURRENCY_MANAGER;
	}

    /* Interface to provide class names of available backends across all modules
     * which require a backend.
     */
    public interface Backends {

        /**
         * Each value is a fully qualified class name kept as a plain string. The compiler does not
         * check it, so renaming or moving a backend class requires updating the matching string.
         */
        public static final String AD_BACKEND_ADMOB = "com.hg.framework.AdBackendAdmob";
        public static final String AD_BACKEND_DUMMY = "com.hg.framework.dummy.AdBackendDummy";

        public static final String ANALYTICS_BACKEND_DUMMY = "com.hg.framework.dummy.AnalyticsBackendDummy";
        public static final String ANALYTICS_BACKEND_GOOGLEPLAY = "com.hg.framework.AnalyticsBackendGoogle";

        public static final String BILLING_BACKEND_AMAZON = "com.hg.framework.BillingBackendAmazon";
        public static final String BILLING_BACKEND_DUMMY = "com.hg.framework.dummy.BillingBackendDummy";
        public static final String BILLING_BACKEND_GOOGLE_PLAY = "com.hg.framework.BillingBackendGooglePlay";
        public static final String BILLING_BACKEND_SAMSUNG = "com.hg.framework.BillingBackendSamsung";


        public static final String DIALOG_BACKEND_DUMMY = "com.hg.framework.dummy.DialogBackendDummy";
        /**
         * Names the DialogBackendMetaConfig class in this package, which splits dialog requests
         * across weighted backends.
         */
        public static final String DIALOG_BACKEND_META_CONFIG = "com.hg.framework.DialogBackendMetaConfig";
        public static final String DIALOG_BACKEND_FACEBOOK_LIKE = "com.hg.framework.dialog.DialogBackendFacebookLike";
        public static final String DIALOG_BACKEND_INFO = "com.hg.framework.dialog.DialogBackendInfo";
        public static final String DIALOG_BACKEND_PURCHASE_ITEM = "com.hg.framework.dialog.DialogBackendPurchaseItem";
        public static final String DIALOG_BACKEND_RATE_ME = "com.hg.framework.dialog.DialogBackendRateMe";

        public static final String INTERSTITIAL_BACKEND_ADMOB = "com.hg.framework.InterstitialBackendAdmob";
        public static final String INTERSTITIAL_BACKEND_AD_COLONY = "com.hg.framework.InterstitialBackendAdColony";
        public static final String INTERSTITIAL_BACKEND_CHARTBOOST = "com.hg.framework.InterstitialBackendChartboost";
        public static final String INTERSTITIAL_BACKEND_DUMMY = "com.hg.framework.dummy.InterstitialBackendDummy";
        /**
         * Names the InterstitialBackendMetaConfig class in this package, which retries
         * interstitial requests across weighted backends.
         */
        public static final String INTERSTITIAL_BACKEND_META_CONFIG = "com.hg.framework.InterstitialBackendMetaConfig";

        public static final String MOREGAMES_BACKEND_DUMMY = "com.hg.framework.dummy.MoreGamesBackendDummy";
        public static final String MOREGAMES_BACKEND_RICH_MORE_GAMES = "com.hg.framework.moregames.MoreGamesBackendRichMoreGames";
        public static final String MOREGAMES_BACKEND_RICH_MORE_GAMES_JAVA = "com.hg.framework.moregames.MoreGamesBackendRichMoreGamesJava";

        public static final String VIRTUALCURRENCY_BACKEND_DUMMY = "com.hg.framework.dummy.VirtualCurrencyBackendDummy";
        public static final String VIRTUALCURRENCY_BACKEND_FYBER = "com.hg.framework.VirtualCurrencyBackendSponsorpay";
        public static final String VIRTUALCURRENCY_BACKEND_IRONSOURCE = "com.hg.framework.VirtualCurrencyBackendSupersonic";
        public static final String VIRTUALCURRENCY_BACKEND_META_CONFIG = "com.hg.framework.VirtualCurrencyBackendMetaConfig";

    }

	/**
	 * Shared tag for every message written by nativeLog.
	 */
	private static final String LOG_TAG = "HG-Framework";
	
	
	// ============================================================= 
	// Static Methods
	// ============================================================  
	/**
	 * This method configures the Managers of the Android project with their callback groups.
	 */
	public static void startup() {
		// Configure all the Managers
        AdManager.configure(FrameworkWrapperPlatform.CallbackObjects.AD_MANAGER.ordinal());
        AnalyticsManager.configure(FrameworkWrapperPlatform.CallbackObjects.ANALYTICS_MANAGER.ordinal());
        BillingManager.configure(FrameworkWrapperPlatform.CallbackObjects.BILLING_MANAGER.ordinal());
        CloudStorageManager.configure(FrameworkWrapperPlatform.CallbackObjects.CLOUD_STORAGE_MANAGER.ordinal());
        // Every manager receives the ordinal of its own entry. For example, DialogManager is
        // configured with 4 and VirtualCurrencyManager with 11.
        DialogManager.configure(FrameworkWrapperPlatform.CallbackObjects.DIALOG_MANAGER.ordinal());
        ExpansionFileManager.configure(FrameworkWrapperPlatform.CallbackObjects.EXPANSION_FILE_MANAGER.ordinal());
        InputManager.configure(FrameworkWrapperPlatform.CallbackObjects.INPUT_MANAGER.ordinal());
        InterstitialManager.configure(FrameworkWrapperPlatform.CallbackObjects.INTERSTITIAL_MANAGER.ordinal());
		MoreGamesManager.configure(FrameworkWrapperPlatform.CallbackObjects.MORE_GAMES_MANAGER.ordinal());
        MultiplayerManager.configure(FrameworkWrapperPlatform.CallbackObjects.MULTIPLAYER_MANAGER.ordinal());
        SocialGamingManager.configure(FrameworkWrapperPlatform.CallbackObjects.SOCIAL_GAMING_MANAGER.ordinal());
        VirtualCurrencyManager.configure(FrameworkWrapperPlatform.CallbackObjects.VIRTUAL_CURRENCY_MANAGER.ordinal());
    }
	
	/** 
	 * Does log function in Java Console
	 */
	public static void nativeLog(int rank, String message) {
		// Ranks 0 to 4 map to verbose, debug, info, warn and error. Any other rank, such as 5 or
		// -1, matches no case, and the message is not logged.
		switch(rank) {
		case 0: //verbose
			Log.v(LOG_TAG, message);
			break;
		case 1: //debug
			Log.d(LOG_TAG, message);
			break;
		case 2: //info
			Log.i(LOG_TAG, message);
			break;
		case 3: //warn
			Log.w(LOG_TAG, message);
			break;
		case 4: //error
			Log.e(LOG_TAG, message);
			break;			
		}
	}
}
