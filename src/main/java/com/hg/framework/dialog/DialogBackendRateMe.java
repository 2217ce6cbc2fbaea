package com.hg.framework.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.manager.DialogBackend;
import com.hg.framework.manager.DialogManager;
import com.hg.framework.manager.DialogRequestType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * This module will show a rateme dialog to the user and can return which
 * button the user pressed.
 */
public class DialogBackendRateMe implements DialogBackend {
	//#######################################################################
	//## SECTION: BACKEND KEYS
	//#######################################################################

    /** The backend key to request verbose debug logs. */
    private static final String BACKEND_KEY_ENABLE_DEBUG_LOGS       = "rateme.debug.logs";
    /** The backend key for the rateme dialog title text. */
    private static final String BACKEND_KEY_TITLE                   = "rateme.title";
    /** The backend key for the rateme dialog message text. */
    private static final String BACKEND_KEY_MESSAGE                 = "rateme.message";
    /** The backend key for the rateme dialog negative button text. */
    private static final String BACKEND_KEY_RATE_LATER_BUTTON       = "rateme.later.button";
    /** The backend key for the rateme dialog positive button text. */
    private static final String BACKEND_KEY_RATE_NOW_BUTTON         = "rateme.rate.button";
    /** The backend key for the url that is opend when the user clicks the rate now button. */
    private static final String BACKEND_KEY_RATE_URL                = "rateme.url";
    /** The backend key for the rateme timeout values in minutes. */
    private static final String BACKEND_KEY_RATE_TIMEOUT            = "rateme.timeout";
    /** The backend key for the has rated property. */
    private static final String BACKEND_KEY_PROPERTY_HAS_RATED              = "rateme.has.rated";
    /** The backend key for the next notification time property. */
    private static final String BACKEND_KEY_PROPERTY_NEXT_NOTIFICATION_TIME = "rateme.next.notification.time";
    /** The backend key for the timeout index property. */
    private static final String BACKEND_KEY_PROPERTY_TIMEOUT_INDEX          = "rateme.timeout.index";

    /** The preferences key for the has rated property. */
    private static final String PREFERENCES_KEY_HAS_RATED                   = "dialog.rateme.has.rated";
    /** The preferences key for the next notification time property. */
    private static final String PREFERENCES_KEY_NEXT_NOTIFICATION_TIME      = "dialog.rateme.next.notification.time";
    /** The preferences key for the timeout index property. */
    private static final String PREFERENCES_KEY_NEXT_IMEOUT_INDEX           = "dialog.rateme.timeout.index";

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
    /** The text of the positive button set from the backend. */
    private final String        mRateMeNowButtonText;
    /** The text of the negative button set from the backend. */
    private final String        mRateMeLaterButtonText;
    /** The URL to the rate me. */
    private final String        mRateMeURL;

    /** The timeouts in seconds set by the backend. */
    private final ArrayList<Integer> mTimeouts;

    /** Has the user rated the game? */
    private volatile boolean    mHasRated;
    /** The next time on which the rate-me notification may be shown. */
    private volatile long       mNextNotificationTime;

    /** The current timeout index. */
    private volatile int        mTimeoutIndex;

	//#######################################################################
	//## SECTION: CONSTRUCTOR
	//#######################################################################

	public DialogBackendRateMe(String uniqueIdentifier, HashMap<String, String> backendData) {
	    // The identifier is included in every log line and passed to every DialogManager callback.
	    mModuleIdentifier         = uniqueIdentifier;

		mEnableDebugLogs    = FrameworkWrapper.getBooleanProperty(BACKEND_KEY_ENABLE_DEBUG_LOGS, backendData, false);

        mDialogTitle                    = FrameworkWrapper.getStringProperty(BACKEND_KEY_TITLE, backendData, "");
        mDialogMessage                  = FrameworkWrapper.getStringProperty(BACKEND_KEY_MESSAGE, backendData, "");
        mRateMeNowButtonText            = FrameworkWrapper.getStringProperty(BACKEND_KEY_RATE_NOW_BUTTON, backendData, "");
        mRateMeLaterButtonText          = FrameworkWrapper.getStringProperty(BACKEND_KEY_RATE_LATER_BUTTON, backendData, "");
        // The rate URL defaults to null and is handed to FrameworkWrapper.openRateMe unchanged.
        mRateMeURL                      = FrameworkWrapper.getStringProperty(BACKEND_KEY_RATE_URL, backendData, null);

        // timeouts in seconds
        mTimeouts = new ArrayList<Integer>();
        try {
            String timeoutsString = FrameworkWrapper.getStringProperty(BACKEND_KEY_RATE_TIMEOUT, backendData, "");
            String[] timeoutsArray = timeoutsString.split(";");
            for (String t : timeoutsArray) {
                // Each semicolon-separated entry is given in minutes and stored in seconds. For
                // example, "15;1440" becomes 900 and 86400. A missing key yields "", whose single
                // empty entry fails to parse, so the defaults apply.
                mTimeouts.add(Integer.valueOf(t) * 60);
            }
        } catch (Exception ex) {
            // One bad entry discards the whole list, so partially parsed values are never used.
            mTimeouts.clear();
        }
        if (mTimeouts.size() == 0) {
            // These default waits are in seconds, like the parsed ones.
            mTimeouts.add(15 * 60);         // 15 minutes
            mTimeouts.add(24 * 60 * 60);    // 1 Day
            mTimeouts.add(72 * 60 * 60);    // 3 Days
            mTimeouts.add(168 * 60 * 60);   // 7 Days
        }
        // Sorting makes each advance of the index wait at least as long as the one before,
        // whatever order the backend lists them in. Duplicate entries are kept.
        Collections.sort(mTimeouts);

        // Loading needs the activity and the parsed timeouts, so it must run last in the
        // constructor.
        loadPreferencesData(backendData);
	}

	//#######################################################################
	//## SECTION: INIT / DISPOSE
	//#######################################################################

	@Override
	public void init() {
		// verbose debug logs
		if (mEnableDebugLogs) {
			StringBuffer sb = new StringBuffer();
			sb.append("DialogBackendRateMe(").append(mModuleIdentifier).append("): init()\n");
			sb.append("    Title: ").append          (mDialogTitle).append("\n");
			sb.append("    Message: ").append        (mDialogMessage).append("\n");
			sb.append("    Rate Now Button: ").append(mRateMeNowButtonText).append("\n");
			sb.append("    Rate Later Button: ").append(mRateMeLaterButtonText).append("\n");
			sb.append("    Rateme URL: ").append	  (mRateMeURL).append("\n");
			sb.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(sb.toString());
		}
	}

	@Override
	public void dispose() {
		// verbose debug logs
		if (mEnableDebugLogs) {
			StringBuffer sb = new StringBuffer();
			sb.append("DialogBackendRateMe(").append(mModuleIdentifier).append("): dispose()\n");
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
			sb.append("DialogBackendRateMe(").append(mModuleIdentifier).append("): requestDialog()\n");
			sb.append("    RequestType: ").append(requestType).append("\n");
			sb.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(sb.toString());
		}

		// show the dialog
		if (checkShowDialog(requestType)) {
			// show the dialog
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// setup the dialog
					final AlertDialog.Builder dialog = new AlertDialog.Builder(FrameworkWrapper.getActivity());
					dialog.setTitle(mDialogTitle);
					dialog.setMessage(mDialogMessage);

					// negative button
					dialog.setNegativeButton(mRateMeLaterButtonText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int whichButton) {
							onBackClicked();
						}
					});

					// positive button
					dialog.setPositiveButton(mRateMeNowButtonText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int whichButton) {
							onRateMeClicked();
						}
					});

					// cancel listener
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							onBackClicked();
						}
					});

					// show the dialog
					dialog.create();
					dialog.show();
				}
			});

			return true;
		} else {
			// dialog should not be shown
			return false;
		}
	}

	@Override
	public boolean checkShowDialog(DialogRequestType requestType) {
		// Request types not listed in the switch keep the default of showing the dialog.
		boolean result = true;

		switch (requestType) {
			case DIALOG_REQUEST_TYPE_DEFAULT:
				// In the default flow the dialog is suppressed once the user has rated, and
				// otherwise until the stored wall-clock time has been reached.
				if (mHasRated) {
					// we have already rated
					result = false;
				} else if (System.currentTimeMillis() >= mNextNotificationTime) {
					// the current timeout has passed
					result = true;
				} else {
					// if we are still within the current timeout
					result = false;
				}
				break;

			// A custom request skips the timeout but still respects a previous rating.
			case DIALOG_REQUEST_TYPE_CUSTOM:
				// always show the dialog. Unless we've already rated
				result = !mHasRated;
				break;

		}

		return result;
	}

	//#######################################################################
	//## SECTION: SEND DATA / ACTIONS
	//#######################################################################

    @Override
    public void sendDialogButtonPressed(int buttonNumber) {
        // 0 rates now; every other number, including invalid ones, is treated as back.
        if (buttonNumber == 0) {
            onRateMeClicked();
        } else {
            onBackClicked();
        }
    }

    /**
	 * Triggered when the user clicks the rateme button that opens the
	 * marketplace.
	 */
	private void onRateMeClicked() {
        // verbose debug logs
        if (mEnableDebugLogs) {
            StringBuffer sb = new StringBuffer();
            sb.append("DialogBackendRateMe(").append(mModuleIdentifier).append("): onRatemeClicked()\n");
            sb.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(sb.toString());
        }

        // The rating flag is stored before the callback and the URL are opened, so it persists
        // even if the app is left right away.
        mHasRated = true;
		savePreferencesData();

		// fire the dialog callback
		DialogManager.fireOnDialogButtonPressed(mModuleIdentifier, 0);

		// open the URL for rateme
		FrameworkWrapper.openRateMe(mRateMeURL);
	}

	/**
	 * Triggered when the user clicks the cancel button. It advances to the
	 * next timeout during which the user will not be notified again.
	 */
	private void onBackClicked() {
        // verbose debug logs
        if (mEnableDebugLogs) {
            StringBuffer sb = new StringBuffer();
            sb.append("DialogBackendRateMe(").append(mModuleIdentifier).append("): onBackClicked()\n");
            sb.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(sb.toString());
        }

		// Each back or cancel moves on to the next, longer wait and stores it. Once the list is
		// exhausted, the longest wait repeats.
		updateNextNotificationTime();
		savePreferencesData();

		// fire the dialog callback
		DialogManager.fireOnDialogButtonPressed(mModuleIdentifier, 1);
	}

	//#######################################################################
	//## SECTION: INTERNAL LOGIC
	//#######################################################################

    private void loadPreferencesData(HashMap<String, String> backendData) {
        // The state lives in the shared "frameworkData" preferences file in private mode (0), so
        // these keys carry a "dialog.rateme" prefix.
        SharedPreferences prefs = FrameworkWrapper.getActivity().getSharedPreferences("frameworkData", 0);
        // load the preferences data
        mHasRated = prefs.getBoolean(PREFERENCES_KEY_HAS_RATED, false);
        mNextNotificationTime = prefs.getLong(PREFERENCES_KEY_NEXT_NOTIFICATION_TIME, 0);
        // -1 marks that no timeout index has been stored yet, as on a first run.
        mTimeoutIndex = prefs.getInt(PREFERENCES_KEY_NEXT_IMEOUT_INDEX, -1);


        // #####################################
        // migration of the values from the backend data
        boolean needResave;

        // Values from the backend data are used only when the preferences hold no state yet.
        // Stored preferences always take precedence.
        if (!mHasRated && mTimeoutIndex == -1) {
            mHasRated               = FrameworkWrapper.getBooleanProperty(BACKEND_KEY_PROPERTY_HAS_RATED             , backendData, false);
            mTimeoutIndex           = FrameworkWrapper.getIntegerProperty(BACKEND_KEY_PROPERTY_TIMEOUT_INDEX         , backendData, -1);
            mNextNotificationTime   = FrameworkWrapper.getLongProperty   (BACKEND_KEY_PROPERTY_NEXT_NOTIFICATION_TIME, backendData, 0);

            needResave = false;

            // The preferences are written only if the backend actually supplied something, so an
            // empty migration leaves the file untouched.
            if (mHasRated || mTimeoutIndex != -1 || mNextNotificationTime != 0) {
                needResave = true;
            }

            if (needResave) {
                savePreferencesData();
            }
        }

        // timeout index not set, compute one
        if (mTimeoutIndex == -1) {
            // With no index yet, it advances from -1 to 0, so the first dialog comes after the
            // shortest wait. With the defaults that is now + 900 s.
            updateNextNotificationTime();
            savePreferencesData();
        }
    }

    /**
     * All three values are written together so they never disagree after a restart.
     */
    private void savePreferencesData() {
        SharedPreferences prefs = FrameworkWrapper.getActivity().getSharedPreferences("frameworkData", 0);
        // save the preferences data
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREFERENCES_KEY_HAS_RATED, mHasRated);
        editor.putLong(PREFERENCES_KEY_NEXT_NOTIFICATION_TIME, mNextNotificationTime);
        editor.putInt(PREFERENCES_KEY_NEXT_IMEOUT_INDEX, mTimeoutIndex);
        // commit writes synchronously, so the state is on disk before the callbacks fire.
        editor.commit();
    }

    private void updateNextNotificationTime() {
        // The index is clamped at the last entry.
        mTimeoutIndex++;
        if (mTimeoutIndex >= mTimeouts.size()) {
            mTimeoutIndex = mTimeouts.size() - 1;
        }

        long now = System.currentTimeMillis();
        // Seconds are converted to milliseconds in long arithmetic. For example, 604800 s × 1000 =
        // 604800000 ms added to the current time.
        mNextNotificationTime = now + mTimeouts.get(mTimeoutIndex) * 1000L;
    }

}
