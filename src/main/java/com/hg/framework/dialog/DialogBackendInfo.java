/*
 * Shows a configurable informational dialog with a back button and an optional policy button that
 * opens a URL. The constructor reads every setting from the configuration map once and rejects a
 * missing policy URL. requestDialog builds the dialog on the activity's UI thread. Clicks arrive
 * either from the dialog itself or through sendDialogButtonPressed, and both paths go through
 * onPolicyClicked and onBackClicked. Those two handlers report the pressed index to DialogManager.
 */
package com.hg.framework.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.manager.DialogBackend;
import com.hg.framework.manager.DialogManager;
import com.hg.framework.manager.DialogRequestType;

import java.util.HashMap;

/**
 * This class displays a dialog to inform the player about something.
 * <li> Configuration parameters </li>
 * <ul type="disc">
 *   <li> "info.debug.logs": "true" / "false" for logging cat</li>
 *   <li> "info.title": The title displayed at the top of the Dialog</li>
 *   <li> "info.message": The message displayed in the Dialog</li>
 *   <li> "info.back.button": The text on the back button</li>
 *   <li> "info.policy.button": The text on the policy button</li>
 *   <li> "info.disable.policy": Disable the policy button</li>
 *   <li> "info.policy.url": The URL to redirect on policy button click </li>
 * </ul>
 */
public class DialogBackendInfo implements DialogBackend {
	
	// Logging Cat Activation
    private final boolean mEnableDebugLogs;
 // Configuration Strings
    private final String mModuleIdentifier;
    private final String mDialogTitle;
    private final String mDialogMessage;
    private final String mDialogBackButton;
    private final String mDialogPolicyButton;
    /**
     * When true, the dialog gets no positive button and sendDialogButtonPressed shifts its index
     * mapping so that 0 means back.
     */
    private final boolean mDisablePolicy;
    /**
     * Required setting: a missing key leaves this null and the constructor throws.
     */
    private final String mPolicyURL;
    
    // Configuration Data Keys //
    
    private static final String BACKEND_KEY_ENABLE_DEBUG_LOGS = "info.debug.logs";
	private static final String BACKEND_KEY_TITLE = "info.title";
	private static final String BACKEND_KEY_MESSAGE = "info.message";
	private static final String BACKEND_KEY_BACK_BUTTON = "info.back.button";
	private static final String BACKEND_KEY_POLICY_BUTTON = "info.policy.button";
	private static final String BACKEND_KEY_DISABLE_POLICY = "info.disable.policy";
	private static final String BACKEND_KEY_POLICY_URL = "info.policy.url";

	/**
	 * Create the informational dialog backend.
	 * 
	 * @param moduleIdentifier Identifier of the module
	 * @param backendData Dialog configuration settings
	 */
	public DialogBackendInfo(String moduleIdentifier, HashMap<String, String> backendData) {
		mModuleIdentifier = moduleIdentifier;
		// Read Configuration Data
		mEnableDebugLogs = FrameworkWrapper.getBooleanProperty(BACKEND_KEY_ENABLE_DEBUG_LOGS, backendData, false);
		mDialogTitle =  FrameworkWrapper.getStringProperty(BACKEND_KEY_TITLE, backendData, "");
		mDialogMessage = FrameworkWrapper.getStringProperty(BACKEND_KEY_MESSAGE, backendData, "");
		mDialogBackButton = FrameworkWrapper.getStringProperty(BACKEND_KEY_BACK_BUTTON, backendData, "");
		mDialogPolicyButton = FrameworkWrapper.getStringProperty(BACKEND_KEY_POLICY_BUTTON, backendData, "");
		mDisablePolicy = FrameworkWrapper.getBooleanProperty(BACKEND_KEY_DISABLE_POLICY, backendData, false);
		// The default is null rather than "" so that a missing key can be detected below. The text
		// settings default to "", so missing texts give blank labels instead of an error.
		mPolicyURL = FrameworkWrapper.getStringProperty(BACKEND_KEY_POLICY_URL, backendData, null);
		// Check Parameters
		if (mPolicyURL == null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("DialogBackendInfo(").append(mModuleIdentifier).append("): ctor()\n");
			buffer.append("    ERROR creating the plugin");
			if (mPolicyURL == null) {
				buffer.append("\n    Missing policy url, use ").append(BACKEND_KEY_POLICY_URL);
				buffer.append(" to set an URL");
			}
			FrameworkWrapper.logError(buffer.toString());
			throw new IllegalArgumentException("Failed to create DialogBackend-Info module: " + mModuleIdentifier);
		}
	}
	
	@Override
	public void init() {
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("DialogBackendInfo(").append(mModuleIdentifier).append("): init()\n");
			buffer.append("    Title: ").append(mDialogTitle).append("\n");
			buffer.append("    Message: ").append(mDialogMessage).append("\n");
			buffer.append("    Back Button: ").append(mDialogBackButton).append("\n");
			buffer.append("    Policy Button: ").append(mDialogPolicyButton).append("\n");
			buffer.append("    Policy URL: ").append(mPolicyURL).append("\n");
			buffer.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
	}

	@Override
	public void dispose() {
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("DialogBackendInfo(").append(mModuleIdentifier).append("): dispose()\n");
			buffer.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
	}

	@Override
	public boolean requestDialog(DialogRequestType requestType) {
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("DialogBackendInfo(").append(mModuleIdentifier).append("): requestDialog()\n");
			buffer.append("    RequestType: ").append(requestType).append("\n");
			buffer.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
		// As checkShowDialog is written here, it returns true for every request type, so this
		// early return is not taken.
		if (!checkShowDialog(requestType)) {
			return false;
		}
		// Android dialogs must be created on the UI thread. When called from another thread, the
		// runnable is queued, so true is returned before the dialog is actually visible.
		FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(FrameworkWrapper.getActivity());
				dialog.setTitle(mDialogTitle);
				dialog.setMessage(mDialogMessage);
				dialog.setNegativeButton(mDialogBackButton, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						onBackClicked();
					}
				});
				// Leaving out the positive button is what hides the policy option. The dialog then
				// shows only the back button.
				if (!mDisablePolicy) {
					dialog.setPositiveButton(mDialogPolicyButton, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							onPolicyClicked();
						}
					});
				}
				// Cancelling the dialog, for example with the device back key, goes through the
				// same handler as the back button. Listeners therefore see index 1 in both cases.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
					@Override
					public void onCancel(DialogInterface dialog) {
						onBackClicked();						
					}
				});
				// The builder's show() creates its own dialog, so the result of this create() call
				// is not kept.
				dialog.create();
				dialog.show();
			}
		});
		return true;
	}

	@Override
	public boolean checkShowDialog(DialogRequestType requestType) {
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("DialogBackendInfo(").append(mModuleIdentifier).append("): checkShowDialog()\n");
			buffer.append("    RequestType: ").append(requestType).append("\n");
			buffer.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
		// No state is stored, so the dialog is allowed on every request, forced or not.
		return true;
	}

	@Override
	public void sendDialogButtonPressed(int buttonNumber) {
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("DialogBackendInfo(").append(mModuleIdentifier).append("): sendDialogButtonPressed()\n");
			buffer.append("    Button: ").append(buttonNumber).append("\n");
			buffer.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
		// Maps an external button index to a handler. With the policy button enabled, 0 opens the
		// policy and 1 goes back. With it disabled, 0 goes back and 1 is logged as invalid.
		int policyButton = 0;
		int backButton = 1;
		// Without a policy button the back button is the only one
		if (mDisablePolicy) {
			// -1 is the value used for the policy index when the policy button is hidden.
			policyButton = -1;
			backButton = 0;
		}
		if (buttonNumber == policyButton) {
			onPolicyClicked();
		} else if (buttonNumber == backButton) {
			onBackClicked();
		} else {
			FrameworkWrapper.logError("Invalid Button Number: " + buttonNumber);
		}
	}

	/**
	 * Action to do when the "privacy policy" button is pressed.
	 */
	private void onPolicyClicked() {
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("DialogBackendInfo(").append(mModuleIdentifier).append("): onPolicyClicked()\n");
			buffer.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
		// The URL is opened before listeners are told about button 0, so a listener runs after the
		// open request has been issued.
		FrameworkWrapper.openURL(mPolicyURL);
		DialogManager.fireOnDialogButtonPressed(mModuleIdentifier, 0);
	}
	
	/**
	 * Action to do when pressing the "back" button or cancel the dialog.
	 */
	private void onBackClicked() {
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("DialogBackendInfo(").append(mModuleIdentifier).append("): onBackClicked()\n");
			buffer.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
		// Always reports index 1, including when mDisablePolicy made sendDialogButtonPressed
		// accept 0 for back.
		DialogManager.fireOnDialogButtonPressed(mModuleIdentifier, 1);		
	}

}
