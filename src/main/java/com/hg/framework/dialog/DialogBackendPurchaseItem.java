package com.hg.framework.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.manager.BillingManager;
import com.hg.framework.manager.DialogBackend;
import com.hg.framework.manager.DialogManager;
import com.hg.framework.manager.DialogRequestType;

import java.util.HashMap;

/**
 * This module will show a purchase dialog to the user and can return which
 * button the user pressed.
 */
public class DialogBackendPurchaseItem implements DialogBackend {
	//#######################################################################
	//## SECTION: BACKEND KEYS
	//#######################################################################

    /** The backend key to request verbose debug logs. */
    private static final String BACKEND_KEY_ENABLE_DEBUG_LOGS       = "purchase.debug.logs";
    /** The backend key for the purchase dialog title text. */
    private static final String BACKEND_KEY_TITLE                   = "purchase.title";
    /** The backend key for the purchase dialog message text. */
    private static final String BACKEND_KEY_MESSAGE                 = "purchase.message";
    /** The backend key for the purchase dialog negative button text. */
    private static final String BACKEND_KEY_BACK_BUTTON             = "purchase.back.button";
    /** The backend key for the purchase dialog positive button text. */
    private static final String BACKEND_KEY_STORE_BUTTON            = "purchase.store.button";
    /** The backend key to set the item that is purchased when the purchase button is pressed. */
    private static final String BACKEND_KEY_PURCHASE_ITEM           = "purchase.store.item";
    /** The backend key to set the module that is used to buy when the purchase button is pressed. */
    private static final String BACKEND_KEY_PURCHASE_MODULE         = "purchase.store.module";

	//#######################################################################
	//## SECTION: MEMBERS
    //#######################################################################

    /** The unique identifier of this module. */
    private final String        mModuleIdentifier;

    /** Whether verbose debug logs are enabled or not. */
    private final boolean       mEnableDebugLogs;

    /** The title text set from the backend. */
    private final String        mDialogTitle;
    /** The message text set from the backend. */
    private final String        mDialogMessage;
    /** The text of the negative button set from the backend. */
    private final String        mDialogBackButton;
    /** The text of the positive button set from the backend. */
    private final String        mDialogPurchaseButton;
    /** The ID of the store item to purchase. */
    private final String        mDialogPurchaseItem;
    /** The name of the store module that is used to purchase the item. */
    private final String        mDialogPurchaseModule;

	//#######################################################################
	//## SECTION: CONSTRUCTOR
	//#######################################################################

	public DialogBackendPurchaseItem(String uniqueIdentifier, HashMap<String, String> backendData) {
	    // The identifier is included in every log line and passed to every DialogManager callback,
	    // so several instances of this backend can be told apart.
	    mModuleIdentifier = uniqueIdentifier;

		// Debug logging stays off unless the backend data turns it on.
		mEnableDebugLogs = FrameworkWrapper.getBooleanProperty(BACKEND_KEY_ENABLE_DEBUG_LOGS, backendData, false);

        // The display texts default to empty strings so the dialog builder never receives null. A
        // missing key gives a blank title or button rather than an error.
        mDialogTitle            = FrameworkWrapper.getStringProperty(BACKEND_KEY_TITLE, backendData, "");
        mDialogMessage          = FrameworkWrapper.getStringProperty(BACKEND_KEY_MESSAGE, backendData, "");
        mDialogBackButton       = FrameworkWrapper.getStringProperty(BACKEND_KEY_BACK_BUTTON, backendData, "");
        mDialogPurchaseButton   = FrameworkWrapper.getStringProperty(BACKEND_KEY_STORE_BUTTON, backendData, "");
        // The item and module default to null, not to an empty string, so that a missing key can
        // be detected below.
        mDialogPurchaseItem     = FrameworkWrapper.getStringProperty(BACKEND_KEY_PURCHASE_ITEM, backendData, null);
        mDialogPurchaseModule   = FrameworkWrapper.getStringProperty(BACKEND_KEY_PURCHASE_MODULE, backendData, null);

        // Construction fails if either the item or the module is missing. Every later method can
        // then pass both to BillingManager without checking them again.
        if (mDialogPurchaseItem == null || mDialogPurchaseModule == null) {
            StringBuffer sb = new StringBuffer();
            sb.append("DialogBackendPurchaseItem(").append(mModuleIdentifier).append("): ctor()\n");
            sb.append("    ERROR creating the plugin");
            // Both missing keys are reported in one log entry, so a single run shows everything
            // that needs setting.
            if (mDialogPurchaseItem == null) {
                sb.append("\n    Missing item identifier use ").append(BACKEND_KEY_PURCHASE_ITEM).append(" to set an item");
            }
            if (mDialogPurchaseModule == null) {
                sb.append("\n    Missing store module use ").append(BACKEND_KEY_PURCHASE_MODULE).append(" to set a store module");
            }
            FrameworkWrapper.logError(sb.toString());

            // Throwing means no instance exists with an unset item or module.
            throw new IllegalArgumentException("Failed to create DialogBackend-PurchaseItem module: " + mModuleIdentifier);
        }
	}

	//#######################################################################
	//## SECTION: INIT / DISPOSE
	//#######################################################################

	@Override
	public void init() {
		// verbose debug logs
		if (mEnableDebugLogs) {
			StringBuffer sb = new StringBuffer();
			sb.append("DialogBackendPurchaseItem(").append(mModuleIdentifier).append("): init()\n");
			sb.append("    Title: ").append      (mDialogTitle).append   ("\n");
			sb.append("    Message: ").append    (mDialogMessage).append ("\n");
			sb.append("    Back Button: ").append(mDialogBackButton).append  ("\n");
			sb.append("    Store Button: ").append     (mDialogPurchaseButton).append("\n");
			sb.append("    Store Item: ").append       (mDialogPurchaseItem).append("\n");
			sb.append("    Store Module: ").append     (mDialogPurchaseModule).append("\n");
			sb.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(sb.toString());
		}
	}

	@Override
	public void dispose() {
		// verbose debug logs
		if (mEnableDebugLogs) {
			StringBuffer sb = new StringBuffer();
			sb.append("DialogBackendPurchaseItem(").append(mModuleIdentifier).append("): dispose()\n");
			sb.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(sb.toString());
		}
	}

	//#######################################################################
	//## SECTION: VISIBILITY REQUESTED / NOTIFICATION TYPES
	//#######################################################################

	@Override
	public boolean requestDialog(final DialogRequestType requestType) {
		// verbose debug logs
		if (mEnableDebugLogs) {
			StringBuffer sb = new StringBuffer();
			sb.append("DialogBackendPurchaseItem(").append(mModuleIdentifier).append("): requestDialog()\n");
			sb.append("    RequestType: ").append(requestType).append("\n");
			sb.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(sb.toString());
		}

		// show the dialog
		if (checkShowDialog(requestType)) {
			// show the dialog
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				// AlertDialog must be built and shown on the UI thread. requestDialog may be
				// called from another thread, and it returns before the dialog actually appears.
				@Override
				public void run() {
					// setup the dialog
					final AlertDialog.Builder dialog = new AlertDialog.Builder(FrameworkWrapper.getActivity());
					dialog.setTitle(mDialogTitle);
					dialog.setMessage(mDialogMessage);

					// negative button
					dialog.setNegativeButton(mDialogBackButton, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int whichButton) {
							// The back button reports through the same path as a cancel.
							onBackClicked();
						}
					});

					// positive button
					dialog.setPositiveButton(mDialogPurchaseButton, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int whichButton) {
							// The purchase button fires the callback first and then starts the
							// purchase.
							onPurchaseStoreClicked();
						}
					});

					// cancel listener
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							// Dismissing the dialog by back key or outside touch counts as the
							// back button, so every dismissal produces one callback.
							onBackClicked();
						}
					});

					// show the dialog
					dialog.create();
					dialog.show();
				}
			});

			// True only means the dialog was queued on the UI thread. It does not mean it was
			// shown or answered.
			return true;
		} else {
			// dialog should not be shown
			return false;
		}
	}

	/**
	 * The request type is ignored. The dialog is offered only while BillingManager reports the
	 * item as not purchased, so a bought item never triggers it again.
	 */
	@Override
	public boolean checkShowDialog(DialogRequestType requestType) {
        // verbose debug logs
        if (mEnableDebugLogs) {
            StringBuffer sb = new StringBuffer();
            sb.append("DialogBackendPurchaseItem(").append(mModuleIdentifier).append("): checkShowDialog()\n");
            sb.append("    RequestType: ").append(requestType).append("\n");
            sb.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(sb.toString());
        }

        // the request type is ignored;
		// do not show the dialog if the item is already purchased
		return !BillingManager.isItemPurchased(mDialogPurchaseModule, mDialogPurchaseItem);
	}

	//#######################################################################
	//## SECTION: SEND DATA / ACTIONS
	//#######################################################################

    @Override
    public void sendDialogButtonPressed(int buttonNumber) {
        // verbose debug logs
        if (mEnableDebugLogs) {
            StringBuffer sb = new StringBuffer();
            sb.append("DialogBackendPurchaseItem(").append(mModuleIdentifier).append("): sendDialogButtonPressed()\n");
            sb.append("    Button: ").append(buttonNumber).append("\n");
            sb.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(sb.toString());
        }

        // Button 0 starts the purchase and button 1 acts as back. Any other number is only logged,
        // and no callback fires.
        if (buttonNumber == 0) {
            onPurchaseStoreClicked();
        } else if (buttonNumber == 1) {
            onBackClicked();
        } else {
            FrameworkWrapper.logError("Invalid Button Number: " + buttonNumber);
        }
    }

    /**
	 * Triggered when the user clicks the back button.
	 */
	private void onBackClicked() {
		// fire the dialog callback
		DialogManager.fireOnDialogButtonPressed(mModuleIdentifier, 0);
	}

	/**
	 * Triggered when the user clicks the purchase button.
	 */
	private void onPurchaseStoreClicked() {
		// fire the dialog callback
		DialogManager.fireOnDialogButtonPressed(mModuleIdentifier, 1);

		// request the purchase
		BillingManager.requestPurchase(mDialogPurchaseModule, mDialogPurchaseItem);
	}

}
