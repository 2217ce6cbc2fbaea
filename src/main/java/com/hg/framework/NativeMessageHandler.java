/*
 * Routes callbacks that arrive as plain integers and strings to the Java listener interfaces of
 * the framework's managers. fireNativeCallback turns its first integer into a
 * FrameworkWrapperPlatform.CallbackObjects constant and picks one per-manager method. That method
 * turns the second integer into the manager's CallbackMethods constant and calls the matching
 * method on every listener the manager returns from getBackendListeners. Both integers are enum
 * ordinals, so the caller's numbering must follow the declaration order of those enums, and
 * reordering constants changes which handler runs. Typed arguments such as error codes, counts and
 * flags travel as decimal strings in strParameters and are parsed per case.
 */
package com.hg.framework;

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

public class NativeMessageHandler {

	/**
	 * Form for callbacks with no arguments; it passes a null string array, so it suits only
	 * methods whose case never reads strParameters.
	 */
	public static void fireNativeCallback(int iFrameworkCallbackObject, int iCallbackMethod, String strCallbackObjectIdentifier) {
		fireNativeCallback(iFrameworkCallbackObject, iCallbackMethod, strCallbackObjectIdentifier, (String [])null);
	}
	
	/**
	 * Form for callbacks that carry only string arguments; the byte array is passed as null.
	 */
	public static void fireNativeCallback(int iFrameworkCallbackObject, int iCallbackMethod, String strCallbackObjectIdentifier, String [] strParameters) {
		fireNativeCallback(iFrameworkCallbackObject, iCallbackMethod, strCallbackObjectIdentifier, strParameters, (byte [])null);
	}
	
	public static void fireNativeCallback(int iFrameworkCallbackObject, int iCallbackMethod, String strCallbackObjectIdentifier, String [] strParameters, byte [] byteParameters) {
		
		// An object index that is negative or not below the constant count is dropped without
		// error or logging; an in-range constant with no case below is ignored the same way.
		if(iFrameworkCallbackObject >= 0 && iFrameworkCallbackObject < FrameworkWrapperPlatform.CallbackObjects.values().length) {
			
			FrameworkWrapperPlatform.CallbackObjects eCallbackObject = FrameworkWrapperPlatform.CallbackObjects.values()[iFrameworkCallbackObject];
			
			switch(eCallbackObject) {
			
				case AD_MANAGER:
					fireAdBackendCallback(iCallbackMethod, strCallbackObjectIdentifier, strParameters, byteParameters);
					break;
					
				case BILLING_MANAGER:
					fireBillingBackendCallback(iCallbackMethod, strCallbackObjectIdentifier, strParameters, byteParameters);
					break;
					
				case INTERSTITIAL_MANAGER:
					fireInterstitialBackendCallback(iCallbackMethod, strCallbackObjectIdentifier, strParameters, byteParameters);
					break;
					
				case VIRTUAL_CURRENCY_MANAGER:
					fireVirtualCurrencyBackendCallback(iCallbackMethod, strCallbackObjectIdentifier, strParameters, byteParameters);
					break;
			
				case MORE_GAMES_MANAGER:
					fireMoreGamesBackendCallback(iCallbackMethod, strCallbackObjectIdentifier, strParameters, byteParameters);
					break;
					
				case DIALOG_MANAGER:
					fireDialogBackendCallback(iCallbackMethod, strCallbackObjectIdentifier, strParameters, byteParameters);
					break;
			}
		}
	}
	
	private static native void jniFireNativeCallback(int iCallbackMethod, int iCallbackObject, String strCallbackObjectIdentifier, String [] strParameters, byte [] byteParameters);
	
	/**
	 * An in-range method index is dispatched to each registered ad listener in the order
	 * getBackendListeners yields them; with no listeners nothing happens, and out-of-range indices
	 * are ignored.
	 */
	private static void fireAdBackendCallback(int iCallbackMethod, String strCallbackObjectIdentifier, String [] strParameters, byte [] byteParameters) {
	
		if(iCallbackMethod >= 0 && iCallbackMethod < AdManager.CallbackMethods.values().length) {
			
			AdManager.CallbackMethods eCallbackMethod = AdManager.CallbackMethods.values()[iCallbackMethod];
			
			for(IAdBackendListener listener : AdManager.getBackendListeners()) {
				
				switch(eCallbackMethod) {
					
					case CALLBACK_ON_DISMISS_AD:
						listener.onDismissAd(strCallbackObjectIdentifier);
						break;
						
					case CALLBACK_ON_LEAVE_APPLICATION:
						listener.onLeaveApplication(strCallbackObjectIdentifier);
						break;
						
					case CALLBACK_ON_PRESENT_AD:
						listener.onPresentAd(strCallbackObjectIdentifier);
						break;
						
					case CALLBACK_ON_REQUEST_AD_SUCCESS:
						listener.onRequestAdSuccess(strCallbackObjectIdentifier);
						break;
						
					case CALLBACK_ON_REQUEST_AD_FAILURE:
						// Example: strParameters {"2"} yields AdError.values()[2]. A null array
						// throws NullPointerException, a non-numeric string NumberFormatException,
						// and an index past the AdError constants ArrayIndexOutOfBoundsException,
						// each raised to the caller and skipping any remaining listeners.
						listener.onRequestAdFailure(strCallbackObjectIdentifier, AdError.values()[Integer.valueOf(strParameters[0])]);
						break;
						
					case CALLBACK_ON_PRESS_REMOVE_AD_BUTTON:
						listener.onPressRemoveAdButton(strCallbackObjectIdentifier);
						break;
				}
			}
		}
	}
	private static void fireBillingBackendCallback(int iCallbackMethod, String strCallbackObjectIdentifier, String [] strParameters, byte [] byteParameters) {
	
		if(iCallbackMethod >= 0 && iCallbackMethod < BillingManager.CallbackMethods.values().length) {
			
			BillingManager.CallbackMethods eCallbackMethod = BillingManager.CallbackMethods.values()[iCallbackMethod];
			
			for(IBillingBackendListener listener : BillingManager.getBackendListeners()) {
				
				switch(eCallbackMethod) {
					
					// Expects at least three strings, passed through unchanged and in order.
					case CALLBACK_CREATE_NATIVE_ITEM_INFORMATION:
						listener.onCreateNativeItemInformation(strCallbackObjectIdentifier,
															   strParameters[0],
															   strParameters[1],
															   strParameters[2]);
						break;
						
					case CALLBACK_ON_INAPP_PURCHASE_SUPPORTED:
						// The flag arrives as a number string: "1" gives true, and any other
						// integer, such as "0", gives false.
						listener.onInAppPurchaseSupported(strCallbackObjectIdentifier, Integer.valueOf(strParameters[0]) == 1);
						break;
						
					case CALLBACK_ON_RECEIVED_ITEM_INFORMATION:
						listener.onReceivedItemInformation(strCallbackObjectIdentifier);
						break;
					
					case CALLBACK_ON_REQUEST_PURCHASE_FAILURE:
						// strParameters[0] is passed through as a string and strParameters[1] is a
						// BillingError ordinal, so {"x", "1"} passes BillingError.values()[1].
						listener.onRequestPurchaseFailure(strCallbackObjectIdentifier,
														  strParameters[0],
														  BillingError.values()[Integer.valueOf(strParameters[1])]);
						break;
					
					case CALLBACK_ON_REQUEST_PURCHASE_SUCCESS:
						listener.onRequestPurchaseSuccess(strCallbackObjectIdentifier,
														  strParameters[0],
														  Integer.valueOf(strParameters[1]));
						// This call sits inside the listener loop, so consumePurchase runs after
						// each listener has been notified, once per registered listener, with the
						// same identifier and strParameters[0].
						BillingManager.consumePurchase(strCallbackObjectIdentifier, strParameters[0]);
						break;
					case CALLBACK_ON_TRANSACTION_RESTORED:
						listener.onTransactionRestored(strCallbackObjectIdentifier,
								                       strParameters[0],
								                       Integer.valueOf(strParameters[1]));
						// A restored transaction is consumed the same way as a new purchase, after
						// each listener call.
						BillingManager.consumePurchase(strCallbackObjectIdentifier, strParameters[0]);
						break;
					}
				}
			}
		}
	
	private static void fireInterstitialBackendCallback(int iCallbackMethod, String strCallbackObjectIdentifier, String [] strParameters, byte [] byteParameters) {
		
		if(iCallbackMethod >= 0 && iCallbackMethod < InterstitialManager.CallbackMethods.values().length) {
			
			InterstitialManager.CallbackMethods eCallbackMethod = InterstitialManager.CallbackMethods.values()[iCallbackMethod];
			
			for(IInterstitialBackendListener listener : InterstitialManager.getBackendListeners()) {
				
				switch(eCallbackMethod) {
				
					case CALLBACK_DISMISS_INTERSTITIAL:
						listener.onInterstitialDismissed(strCallbackObjectIdentifier);
						break;
					case CALLBACK_FAILED_INTERSTITIAL:
						// strParameters[0] is an ordinal into
						// InterstitialManager.InterstitialErrors, parsed and bounded just like the
						// ad error code.
						listener.onFailedToReceiveInterstitial(strCallbackObjectIdentifier, InterstitialManager.InterstitialErrors.values()[Integer.valueOf(strParameters[0])]);
						break;
						
					case CALLBACK_LEAVE_APPLICATION:
						listener.onLeaveApplication(strCallbackObjectIdentifier);
						break;
						
					case CALLBACK_PRESENT_INTERSTITIAL:
						listener.onPresentInterstitial(strCallbackObjectIdentifier);
						break;
						
					case CALLBACK_DEFAULT_INTERSTITIAL_RECEIVED:
						listener.onInterstitialReceived(strCallbackObjectIdentifier);
						break;

					case CALLBACK_REWARDED_INTERSTITIAL_RECEIVED:
						// The single parameter is parsed as a decimal int, so "5" passes 5; a
						// missing or non-numeric value throws before the listener is called.
						listener.onRewardedInterstitialReceived(strCallbackObjectIdentifier, Integer.valueOf(strParameters[0]));
						break;
						
					case CALLBACK_REWARDED_INTERSTITIAL_FINISHED:
						listener.onRewardedInterstitialFinished(strCallbackObjectIdentifier, Integer.valueOf(strParameters[0]));
						break;
				}
			}
		}	
	}
	
	private static void fireVirtualCurrencyBackendCallback(int iCallbackMethod, String strCallbackObjectIdentifier, String [] strParameters, byte [] byteParameters) {
		
		if(iCallbackMethod >= 0 && iCallbackMethod < VirtualCurrencyManager.CallbackMethods.values().length) {
			
			VirtualCurrencyManager.CallbackMethods eCallbackMethod = VirtualCurrencyManager.CallbackMethods.values()[iCallbackMethod];
			
			for(IVirtualCurrencyBackendListener listener : VirtualCurrencyManager.getBackendListeners()) {
				
				switch(eCallbackMethod) {
					case CALLBACK_CURRENCY_UPDATE:
						// strParameters[0] is parsed as a decimal int before the listener sees it.
						listener.onCurrencyUpdate(strCallbackObjectIdentifier, Integer.valueOf(strParameters[0]));
						break;
						
					case CALLBACK_OFFERWALL_CLOSED:
						listener.onOfferwallClosed(strCallbackObjectIdentifier);
						break;
				}
			}
		}	
	}
	
	
	private static void fireMoreGamesBackendCallback(int iCallbackMethod, String strCallbackObjectIdentifier, String [] strParameters, byte [] byteParameters) {
		
		if(iCallbackMethod >= 0 && iCallbackMethod < MoreGamesManager.CallbackMethods.values().length) {
			
			MoreGamesManager.CallbackMethods eCallbackMethod = MoreGamesManager.CallbackMethods.values()[iCallbackMethod];
			
			for(IMoreGamesBackendListener listener : MoreGamesManager.getBackendListeners()) {
				
				switch(eCallbackMethod) {
					case CALLBACK_ON_PLAY_BUTTON_CLICKED:
						listener.onPlayButtonClicked(strCallbackObjectIdentifier);
						break;
				}
			}
		}
	}
	
	private static void fireDialogBackendCallback(int iCallbackMethod, String strCallbackObjectIdentifier, String [] strParameters, byte [] byteParameters) {
		
		if(iCallbackMethod >= 0 && iCallbackMethod < DialogManager.CallbackMethods.values().length) {
			
			DialogManager.CallbackMethods eCallbackMethod = DialogManager.CallbackMethods.values()[iCallbackMethod];
			
			for(IDialogBackendListener listener : DialogManager.getBackendListeners()) {
				
				switch(eCallbackMethod) {
					case CALLBACK_ON_DIALOG_BUTTON_PRESSED:
						// strParameters[0] is parsed as a decimal int, so "1" passes 1.
						listener.onDialogButtonPressed(strCallbackObjectIdentifier, Integer.valueOf(strParameters[0]));
						break;
				}
			}
		}
	}
}
