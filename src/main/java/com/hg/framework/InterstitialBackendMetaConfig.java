package com.hg.framework;

import com.hg.framework.listener.IInterstitialBackendListener;
import com.hg.framework.manager.AbstractInterstitialBackend;
import com.hg.framework.manager.InterstitialManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * InterstitialBackendMetaConfig is a meta backend which distributes interstitial display and
 * interstitial request requests to a list of interstitial modules specified by its meta
 * configuration. Be aware that the module does not handle frequency capping itself.
 * The configuration should specify platform names (e.g. INTERSTITIAL_BACKEND_ADMOB),
 * each bearing as subkey a weight value (positive Integer).
 */
public class InterstitialBackendMetaConfig extends AbstractInterstitialBackend implements IInterstitialBackendListener {
	
	// ============================================================= 
	// Constants
	// ============================================================  
	
	private final static String LOG_TAG = "IntersititialBackendMetaConfig";
	
	/* The key to find platform types for platform ids in the backend data.
	 * Note that the platform index must be appended to this key to get the full key.
	 * E.g.: key will be "backend.1" for the second platform.
	 */
	private static final String BACKEND_KEY_BACKEND_ID = "backend."; //$NON-NLS-1$
	/* The key suffix to find module weights in the backend data.
	 * It is appended to the platform type to get the complete key.
	 */
	private static final String BACKEND_KEY_BACKEND_WEIGHT = ".weight"; //$NON-NLS-1$
	
	// ============================================================= 
	// Context
	// ============================================================  
	
	private int mBackendIndex = 0;
	
	private int mMaxAttempts = 0;
	private int mCurrentAttempts = 0;
	
	private ArrayList<String> mModuleTypes;
	
	private String mCurrentBackend;
	private ArrayList<String> mBackendList;
	private ArrayList<String> mFailedItems;
	
	private boolean mIsRequestPending = false;
	
	// ============================================================= 
	// Constructors
	// ============================================================
	
	public InterstitialBackendMetaConfig(String moduleIdentifier, HashMap<String, String> backendData) {
		super(moduleIdentifier, backendData);
		
		this.mLogTag = LOG_TAG;
		this.mModuleTypes = new ArrayList<String>();
		this.mBackendList = new ArrayList<String>();
		this.mFailedItems = new ArrayList<String>();
		
		boolean morePlatforms = true;
		int pf = 0;
		while (morePlatforms) {
			//Platform Id has to be set, there's no standard platform id possible here!
			String platformKey = BACKEND_KEY_BACKEND_ID + pf;
			String backendType = FrameworkWrapper.getStringProperty(platformKey, backendData, null);
			if(backendType != null){
				int backendWeight = FrameworkWrapper.getIntegerProperty(backendType + BACKEND_KEY_BACKEND_WEIGHT, backendData, 0);
				if (backendWeight > 0) {
					mModuleTypes.add(backendType);
					for (int i = 0; i < backendWeight; ++i) {
						mBackendList.add(backendType);
					}
				}
			} else {
				morePlatforms = false;
			}
			pf++;
		}
		this.mBackendIndex = 0;
		
		// Select one module randomly
		if (!mBackendList.isEmpty()) {
			Collections.shuffle(mBackendList);
			this.mCurrentBackend = mBackendList.get(mBackendIndex);
			mIsRequestPending = false;
			mCurrentAttempts = 0;
			mMaxAttempts = 2;
			// Capped by the list size, which counts weight duplicates, not by the number of
			// distinct types.
			if (mMaxAttempts > mBackendList.size()) {
				mMaxAttempts = mBackendList.size();
			}
		}
	}
	
	// ============================================================= 
	// Methods for/from SuperClass/Interfaces
	// ============================================================  

	@Override
	public void init() {
		super.init();
		
		//start listening to InterstitialManager for required callbacks
		InterstitialManager.registerBackendListener(this);
		
		for (String moduleIdentifier : mModuleTypes) {
			InterstitialManager.init(moduleIdentifier);
		}
	}
	
	@Override
	public void showInterstitial() {
		if (mCurrentBackend != null && InterstitialManager.isInterstitialReady(mCurrentBackend)) {
			InterstitialManager.showInterstitial(mCurrentBackend);
		} else { //Interstitial was not actually ready, fire the on dismissed instead
			// When nothing is ready, a dismissed event is fired so that a caller waiting on show
			// still receives a closing callback. mCurrentBackend may be null or an empty string
			// here.
			InterstitialManager.fireOnInterstitialDismissed(mCurrentBackend);
		}
	}
	
	@Override
	public void requestInterstitial() {
		// A call made while a request is pending is ignored and produces no callback.
		if (!mIsRequestPending) {
			if (mFailedItems == null) {
				mFailedItems = new ArrayList<String>();
			} else {
				mFailedItems.clear();
			}
			mCurrentAttempts = 0;
			// The flag is set to true only once a platform has been selected and requested.
			mIsRequestPending = false;
			if (selectNextPlatform()) {
				mIsRequestPending = true;
				InterstitialManager.requestInterstitial(mCurrentBackend);
			} else {
				InterstitialManager.fireOnFailedToReceiveInterstitial(
						mModuleIdentifier, InterstitialManager.InterstitialErrors.INTERSTITIAL_ERROR_NO_FILL);
			}
		}
	}
	
	private boolean selectNextPlatform() {
		if (mBackendList == null) {
			return false;
		}
		// The index advances before the search, so each request begins one slot after the previous
		// one.
		mBackendIndex++;
		if (mBackendIndex >= mBackendList.size()) {
			mBackendIndex = 0;
		}
		// The search runs from the index to the end of the list and does not wrap around. Example:
		// with list A,B,A, index 2 and A failed, it returns false even though B has not been
		// tried.
		for (int i = mBackendIndex; i < mBackendList.size(); i++) {
			mCurrentBackend = mBackendList.get(i);
			if (mFailedItems == null || !mFailedItems.contains(mCurrentBackend)) {
				return true;
			}
		}
		mCurrentBackend = "";
		return false;
	}
	
	@Override
	public boolean isInterstitialReady() {
		return mCurrentBackend != null ? InterstitialManager.isInterstitialReady(mCurrentBackend) : false;
	}
	
	/**
	 * These hooks are stubs because all work is delegated to the selected backend through
	 * InterstitialManager.
	 */
	@Override
	protected boolean hasInterstitialReady() {
		return false;
	}
	
	@Override
	protected boolean doShowInterstitial() {
		return false;
	}
	
	@Override
	protected InterstitialManager.InterstitialRequestStatus doRequestInterstitial() {
		return null;
	}

	// ============================================================= 
	// Methods
	// ============================================================
	
	@Override
	public void onInterstitialReceived(String moduleIdentifier) {
		// The listener is registered with InterstitialManager for all modules, and any module's
		// callback clears the pending flag.
		mIsRequestPending = false;
	}

	@Override
	public void onRewardedInterstitialReceived(String moduleIdentifier, int rewardID) {
		mIsRequestPending = false;
	}

	@Override
	public void onRewardedInterstitialFinished(String moduleIdentifier, int rewardID) {
		// Do nothing here by default
	}

	@Override
	public void onFailedToReceiveInterstitial(String moduleIdentifier, InterstitialManager.InterstitialErrors errorCode) {
		// The count includes the first failure. With mMaxAttempts of 2, a failure allows one retry
		// on a different platform.
		mCurrentAttempts++;
		if (mCurrentAttempts < mMaxAttempts) {
			if (mFailedItems != null) {
				mFailedItems.add(mCurrentBackend);
			} 
			if (selectNextPlatform()) {
				InterstitialManager.requestInterstitial(mCurrentBackend);
				return;
			}
		}
		mIsRequestPending = false;
	}

	@Override
	public void onPresentInterstitial(String moduleIdentifier) {//do nothing here by default
	}

	@Override
	public void onInterstitialDismissed(String moduleIdentifier) {//do nothing here by default
	}
	
	@Override
	public void onLeaveApplication(String moduleIdentifier) {//do nothing here by default
	}

	@Override
	public void dispose() {
		// After this teardown, selectNextPlatform sees a null list, so the next
		// requestInterstitial fires NO_FILL. mFailedItems is created again on that call.
		InterstitialManager.unregisterBackendListener(this);
		if (mModuleTypes != null) {
			mModuleTypes.clear();
			mModuleTypes = null;
		}
		if (mBackendList != null) {
			mBackendList.clear();
			mBackendList = null;
		}
		if (mFailedItems != null) {
			mFailedItems.clear();
			mFailedItems = null;
		}
	}
}
