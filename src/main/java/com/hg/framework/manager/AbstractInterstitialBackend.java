package com.hg.framework.manager;

import android.os.Handler;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.manager.InterstitialManager.InterstitialErrors;
import com.hg.framework.manager.InterstitialManager.InterstitialRequestStatus;

import java.util.HashMap;

/**
 * Base for interstitial backends. It tracks one request at a time, enforces a request timeout, and
 * turns backend results into InterstitialManager callbacks.
 */
public abstract class AbstractInterstitialBackend implements InterstitialBackend {

    /**
     * Set only after a successful receive. Each check also asks the subclass through
     * hasInterstitialReady(), so both must agree.
     */
    protected boolean mHasInterstitialReady;
    /**
     * True from doRequestInterstitial() until success, failure or timeout. While true, further
     * requestInterstitial() calls are ignored.
     */
    protected boolean mHasPendingRequest;
    
    protected String mModuleIdentifier;
    
    protected String mLogTag;
    protected boolean mEnableDebugLogs;
    /**
     * Timeout in seconds. For example, 20.0f becomes a 20000 ms delay in postDelayed.
     */
    protected float mRequestTimeout;
    
    /**
     * True while mRequestTimer is posted on mHandler.
     */
    private boolean mCancelTaskScheduled;
    
    private Handler mHandler;
    
    /**
     * Runs when the timeout elapses. It drops any ready state and reports a network error, but
     * only if the request is still pending.
     */
    private Runnable mRequestTimer = new Runnable() {
        @Override
        public void run() {
            if (mEnableDebugLogs) {
                StringBuffer buf = new StringBuffer();
                buf.append(mLogTag).append("(").append(mModuleIdentifier).append("): cancelRequest()\n");
                buf.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
                FrameworkWrapper.logDebug(buf.toString());
            }
            mCancelTaskScheduled = false;
            mHasInterstitialReady = false;
            
            if (mHasPendingRequest) {
                mHasPendingRequest = false;
                InterstitialManager.fireOnFailedToReceiveInterstitial(
                        mModuleIdentifier, InterstitialErrors.INTERSTITIAL_ERROR_NETWORK);
            }
        }
    };

    /**
     * Removes a pending timeout. The derived-class callbacks run it through runOnUiThread.
     */
    private Runnable mCancelRequestTimer = new Runnable() {
        @Override
        public void run() { 
            mHandler.removeCallbacks(mRequestTimer);
            mCancelTaskScheduled = false;
        }
    };
    
    /**
     * parameters is not read here. Subclasses are expected to configure the log tag, debug flag
     * and timeout.
     */
    public AbstractInterstitialBackend(String moduleIdentifier, HashMap<String, String> parameters) {
        mModuleIdentifier = moduleIdentifier;
        mLogTag = "";
        mEnableDebugLogs = false;
        mHasInterstitialReady = false;
        mRequestTimeout = 20.0f;
        mHasPendingRequest = false;
        mCancelTaskScheduled = false;
    }

    @Override
    public void init() {
        // Handler() binds to the calling thread's Looper. init() must therefore run on a Looper
        // thread before requestInterstitial() posts the timer.
        mHandler = new Handler();
    }
    
    @Override
    public void dispose() {
        // NO-OP
    }
    
    /** Initiate an request for a new interstitial.
     */
    @Override
    public void requestInterstitial() {
        if (mEnableDebugLogs) {
            StringBuffer buf = new StringBuffer();
            buf.append(mLogTag).append("(").append(mModuleIdentifier).append("): requestInterstitial()\n");
            buf.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(buf.toString());
        }
        
        // Only one request may be in flight at a time.
        if (mHasPendingRequest) {
            return;
        }
        
        // Cancel the cancel-request task (if it exists (still))
        if (mCancelTaskScheduled) {
            // Runs directly, so any leftover timeout is removed before a new request could
            // schedule another one.
            mCancelRequestTimer.run();
        }
        
        // An interstitial that is already loaded is reported again without issuing a new request.
        if (mHasInterstitialReady && hasInterstitialReady()) {
            generateSuccessCallback();
        } else {
            mHasInterstitialReady = false;
            // Set before calling doRequestInterstitial(), so a synchronous
            // onInterstitialReceived() or onInterstitialFailed() inside that call is accepted.
            mHasPendingRequest = true;
            
            InterstitialRequestStatus status = doRequestInterstitial();
            switch (status) {
                case INTERSTITIAL_REQUESTED:
                    // The subclass may already have delivered a result during
                    // doRequestInterstitial(), which clears the flag. In that case no timeout is
                    // scheduled.
                    if (mHasPendingRequest) { // may have already been received
                        mHandler.postDelayed(mRequestTimer, (long)(mRequestTimeout * 1000.0f));
                        mCancelTaskScheduled = true;
                    }
                    break;
                case INTERSTITIAL_AVAILABLE:
                    // The status is available immediately. mHasPendingRequest is still true here,
                    // so the success callback fires.
                    onInterstitialReceived();
                    break;
                case INTERSTITIAL_FAILED:
                    mHasPendingRequest = false;
                    InterstitialManager.fireOnFailedToReceiveInterstitial(
                            mModuleIdentifier, InterstitialErrors.INTERSTITIAL_ERROR_UNKNOWN);
                    break;
                default:
                    break;
            }
        }
    }
    
    /** Returns whether a previously requested interstitial is available.
     */
    @Override
    public boolean isInterstitialReady() {
        if (mEnableDebugLogs) {
            StringBuffer buf = new StringBuffer();
            buf.append(mLogTag).append("(").append(mModuleIdentifier).append("): isInterstitialReady()\n");
            buf.append("    Has Interstitial: ").append(mHasInterstitialReady ? "Yes" : "No").append("\n");
            buf.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(buf.toString());
        }
        // Both the base flag and the subclass state must report ready.
        return (mHasInterstitialReady && hasInterstitialReady());
    }
    
    /** Shows a previously received interstitial, if available.
     */
    @Override
    public void showInterstitial() {
        if (mEnableDebugLogs) {
            StringBuffer buf = new StringBuffer();
            buf.append(mLogTag).append("(").append(mModuleIdentifier).append("): showInterstitial()\n");
            buf.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(buf.toString());
        }
        
        if (mHasInterstitialReady && hasInterstitialReady()) {
            // Cleared before showing, so one received interstitial is shown at most once.
            mHasInterstitialReady = false;
            doShowInterstitial();
        } else {
            // Nothing to show. The dismissed event lets the caller resume as if an interstitial
            // had been closed.
            InterstitialManager.fireOnInterstitialDismissed(mModuleIdentifier);
        }
    }

    /** To be called by the derived classes if an interstitial is received from the ad service.
     */
    protected void onInterstitialReceived() {
        // Cancel the cancel-request task (if it was saved) and set globals
        if (mCancelTaskScheduled) {
            // The timeout is cancelled even when no request is pending, because a late result must
            // not leave the timer running.
            FrameworkWrapper.getActivity().runOnUiThread(mCancelRequestTimer);
        }
        // Results arriving after a timeout or failure are ignored.
        if (mHasPendingRequest) {
            mHasPendingRequest = false;
            mHasInterstitialReady = true;
            generateSuccessCallback();
        }
    }
    
    /** To be called by the derived classes if an interstitial could not be received from the ad service.
     * @param error The reason why the interstitial could not be received.
     */
    protected void onInterstitialFailed(InterstitialErrors error) {
        // Cancel the cancel-request task (if it was saved) and set globals
        if (mCancelTaskScheduled) {
            FrameworkWrapper.getActivity().runOnUiThread(mCancelRequestTimer);
        }
        // A failure always discards any ready interstitial, whether or not a request was pending.
        mHasInterstitialReady = false;
        if (mHasPendingRequest) {
            mHasPendingRequest = false;
            // The error passed in is not forwarded. Callers always receive
            // INTERSTITIAL_ERROR_NETWORK.
            InterstitialManager.fireOnFailedToReceiveInterstitial(
                    mModuleIdentifier, InterstitialErrors.INTERSTITIAL_ERROR_NETWORK);
        }
    }
    
    /** Return an interstitial reward to be generated alongside the success callback.
     */
    protected int getInterstitialReward() {
        // Backends that provide rewards must override this function and return a valid reward
        return 0;
    }

    /** Sends out the notification as soon as the interstitial becomes available.
     */
    private void generateSuccessCallback() {
        // A reward of 0 selects the plain callback. A positive reward selects the rewarded
        // callback.
        int reward = getInterstitialReward();
        if (reward == 0) {
            InterstitialManager.fireOnInterstitialReceived(mModuleIdentifier);
        } else {
            // Negative rewards are clamped to zero
            if (reward < 0) {
                // A negative reward still takes the rewarded path, but with a reward of 0.
                reward = 0;
            }
            InterstitialManager.fireOnRewardedInterstitialReceived(mModuleIdentifier, reward);
        }
    }

    /** The derived backend must initiate the request to receive an interstitial asynchronously.
     * The state of the request is communicated through the return value. If the return value is not
     * INTERSTITIAL_REQUESTED, onInterstitialReceived() and onInterstitialFailed() are ignored.
     */
    protected abstract InterstitialRequestStatus doRequestInterstitial();
    /**
     * Subclass view of readiness. It is combined with mHasInterstitialReady on every check.
     */
    protected abstract boolean hasInterstitialReady();
    /**
     * The result is not used by the base class.
     */
    protected abstract boolean doShowInterstitial();
}
