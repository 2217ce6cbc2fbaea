package com.hg.framework.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.manager.DialogBackend;
import com.hg.framework.manager.DialogManager;
import com.hg.framework.manager.DialogRequestType;

import java.util.HashMap;

/**
 * This class builds a dialog asking the user for a facebook like. Once the user
 * pressed the like button this is stored in the shared preferences and the dialog
 * is only shown again when it is forced.
 * <li> Configuration parameters </li>
 * <ul type="disc">
 *   <li> "facebook.debug.logs": "true" / "false" for logging cat</li>
 *   <li> "facebook.title": The title displayed at the top of the Dialog</li>
 *   <li> "facebook.message": The message displayed in the Dialog</li>
 *   <li> "facebook.back.button": The text on the back button</li>
 *   <li> "facebook.like.button": The text on the like button</li>
 *   <li> "facebook.has.liked": If user has already liked facebook page or not</li>
 *   <li> "facebook.like.url": The url to the facebook like page</li>
 * </ul>
 */
public class DialogBackendFacebookLike implements DialogBackend {
	// Logging Cat Activation
    private final boolean mEnableDebugLogs;
    // Configuration Strings
    private final String mModuleIdentifier;
    private final String mDialogTitle;
    private final String mDialogMessage;
    private final String mDialogBackButton;
    private final String mDialogLikeButton;
    private final String mFacebookUrl;
    // Runtime
    private volatile boolean mHasLikeButtonPressed;
    
    // Configuration Data Keys //

	private static final String BACKEND_KEY_ENABLE_DEBUG_LOGS = "facebook.debug.logs";
	private static final String BACKEND_KEY_TITLE = "facebook.title";
	private static final String BACKEND_KEY_MESSAGE = "facebook.message";
	private static final String BACKEND_KEY_BACK_BUTTON = "facebook.back.button";
	private static final String BACKEND_KEY_LIKE_BUTTON = "facebook.like.button";
	private static final String BACKEND_KEY_PROPERTY_HAS_LIKED = "facebook.has.liked";
	private static final String BACKEND_KEY_LIKE_URL = "facebook.like.url";

	// Preferences Keys //
	private static final String PREFERENCES_KEY_HAS_LIKE_BUTTON_PRESSED = "dialog.facebook.has.liked";

	/**
	 * Create the facebook dialog backend.
	 * 
	 * @param moduleIdentifier Identifier of the module
	 * @param backendData Dialog configuration settings
	 */
	public DialogBackendFacebookLike(String moduleIdentifier, HashMap<String, String> backendData) {
		mModuleIdentifier = moduleIdentifier;
		// Read Configuration Data
		mEnableDebugLogs = FrameworkWrapper.getBooleanProperty(BACKEND_KEY_ENABLE_DEBUG_LOGS, backendData, false);
		mDialogTitle =  FrameworkWrapper.getStringProperty(BACKEND_KEY_TITLE, backendData, "");
		mDialogMessage = FrameworkWrapper.getStringProperty(BACKEND_KEY_MESSAGE, backendData, "");
		mDialogBackButton = FrameworkWrapper.getStringProperty(BACKEND_KEY_BACK_BUTTON, backendData, "");
		mDialogLikeButton = FrameworkWrapper.getStringProperty(BACKEND_KEY_LIKE_BUTTON, backendData, "");
		// Defaults to null rather than "" so that a missing URL can be detected below. The other
		// texts fall back to empty strings and never fail construction.
		mFacebookUrl = FrameworkWrapper.getStringProperty(BACKEND_KEY_LIKE_URL, backendData, null);
		// Load Shared Preferences Data
		mHasLikeButtonPressed = loadPreferencesData(backendData);
		// Check Parameters
		if (mFacebookUrl == null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("DialogBackendFacebook(").append(mModuleIdentifier).append("): ctor()\n");
			buffer.append("    ERROR creating the plugin");
			if (mFacebookUrl == null) {
				buffer.append("\n    Missing facebook url, use ").append(BACKEND_KEY_LIKE_URL);
				buffer.append(" to set an URL");
			}
			FrameworkWrapper.logError(buffer.toString());
			throw new IllegalArgumentException("Failed to create DialogBackend-Facebook module: " + mModuleIdentifier);
		}
	}	

	@Override
	public void init() {
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("DialogBackendFacebook(").append(mModuleIdentifier).append("): init()\n");
			buffer.append("    Title: ").append(mDialogTitle).append("\n");
			buffer.append("    Message: ").append(mDialogMessage).append("\n");
			buffer.append("    Back Button: ").append(mDialogBackButton).append("\n");
			buffer.append("    Like Button: ").append(mDialogLikeButton).append("\n");
			buffer.append("    Like URL: ").append(mFacebookUrl).append("\n");
			buffer.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
	}

	@Override
	public void dispose() {
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("DialogBackendFacebook(").append(mModuleIdentifier).append("): dispose()\n");
			buffer.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
	}

	@Override
	public boolean requestDialog(DialogRequestType requestType) {
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("DialogBackendFacebook(").append(mModuleIdentifier).append("): requestDialog()\n");
			buffer.append("    RequestType: ").append(requestType).append("\n");
			buffer.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
		// Non-forced requests return false and show nothing once a like has been recorded.
		if (!checkShowDialog(requestType)) {
			return false;
		}
		// The dialog is built and shown on the UI thread. This method returns true as soon as the
		// work is posted, before the dialog is visible.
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
				dialog.setPositiveButton(mDialogLikeButton, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onLikeButtonClicked();
					}
				});
				// Dismissing the dialog with the back key or an outside touch reports button 1,
				// the same as the back button.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
					@Override
					public void onCancel(DialogInterface dialog) {
						onBackClicked();						
					}
				});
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
			buffer.append("DialogBackendFacebook(").append(mModuleIdentifier).append("): checkShowDialog()\n");
			buffer.append("    RequestType: ").append(requestType).append("\n");
			buffer.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
		// Forced requests ignore the stored like flag.
		if (requestType == DialogRequestType.DIALOG_REQUEST_TYPE_FORCED) {
				return true;
		}
		return !mHasLikeButtonPressed;
	}

	@Override
	public void sendDialogButtonPressed(int buttonNumber) {
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("DialogBackendFacebook(").append(mModuleIdentifier).append("): sendDialogButtonPressed()\n");
			buffer.append("    Button: ").append(buttonNumber).append("\n");
			buffer.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
		// These button numbers match the ones passed to DialogManager: 0 is like and 1 is back.
		// Any other value is only logged and triggers no action.
		if (buttonNumber == 0) {
			onLikeButtonClicked();
		} else if (buttonNumber == 1) {
			onBackClicked();
		} else {
			FrameworkWrapper.logError("DialogBackendFacebook: Invalid Button Number: " + buttonNumber);
		}
	}

	/**
	 * Action to do when the "facebook like" button is clicked.
	 */
	private void onLikeButtonClicked() {
		// The flag is written to preferences only on the first like. The URL is opened and the
		// event fired on every press.
		if (!mHasLikeButtonPressed) {
			mHasLikeButtonPressed = true;
			savePreferencesData(mHasLikeButtonPressed);
		}
		FrameworkWrapper.openURL(mFacebookUrl);
		DialogManager.fireOnDialogButtonPressed(mModuleIdentifier, 0);		
	}
	
	/**
	 * Action to do when the "back" button is clicked.
	 */
	private void onBackClicked() {
		DialogManager.fireOnDialogButtonPressed(mModuleIdentifier, 1);		
	}
	
	/**
	 * Load the shared preferences data for later access.
	 * @return The boolean whether user has already pressed the like button.
	 */
	private boolean loadPreferencesData(HashMap<String, String> backendData) {
		// A stored true always wins. The "facebook.has.liked" property is checked only when
		// nothing true is stored. A true property value is persisted, so it stays in effect even
		// if a later configuration drops the property.
		SharedPreferences preferences = FrameworkWrapper.getActivity().getSharedPreferences("frameworkData", Context.MODE_PRIVATE);
		boolean hasLiked = preferences.getBoolean(PREFERENCES_KEY_HAS_LIKE_BUTTON_PRESSED, false);
		if (!hasLiked) {
			hasLiked = FrameworkWrapper.getBooleanProperty(BACKEND_KEY_PROPERTY_HAS_LIKED, backendData, false);
			if (hasLiked) {
				savePreferencesData(hasLiked);
			}
		}
		return hasLiked;
	}
	
	/**
	 * Saves the data about the like button pressed into the shared preferences.
	 * @param hasLiked The boolean to save.
	 */
	private void savePreferencesData(boolean hasLiked) {
		SharedPreferences preferences = FrameworkWrapper.getActivity().getSharedPreferences("frameworkData", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(PREFERENCES_KEY_HAS_LIKE_BUTTON_PRESSED, hasLiked);
    	// commit() writes synchronously, so the flag is on disk before the URL is opened.
    	editor.commit();
	}
	
}
