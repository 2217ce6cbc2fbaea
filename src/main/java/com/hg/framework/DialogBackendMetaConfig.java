package com.hg.framework;

import com.hg.framework.manager.DialogBackend;
import com.hg.framework.manager.DialogManager;
import com.hg.framework.manager.DialogRequestType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * DialogBackendMetaConfig is a meta backend which distributes display requests
 * randomly to a list of modules specified by the meta configuration. Be aware that
 * DialogBackendMetaConfig does not handle frequency capping itself.
 */
public class DialogBackendMetaConfig implements DialogBackend {
	
	// ============================================================= 
	// Constants
	// ============================================================  
	
	/* The key to find module types for module ids in the backend data.
	 * Note that the module index must be appended to this key to get the full key.
	 * E.g.: key will be "backend.1" for the second module.
	 */
	private static final String BACKEND_KEY_BACKEND_ID = "backend."; //$NON-NLS-1$
	/* The key suffix to find module weights in the backend data.
	 * It is appended to the module type to get the complete key.
	 */
	private static final String BACKEND_KEY_BACKEND_WEIGHT = ".weight"; //$NON-NLS-1$
	
	// ============================================================= 
	// Context
	// ============================================================  
	
	private int mBackendIndex = 0;
	private ArrayList<String> mModuleTypes;
	private int mMaxAttempts = 0;
	
	private String mCurrentBackend;
	private ArrayList<String> mBackendList;
	
	// ============================================================= 
	// Constructors
	// ============================================================
	
	public DialogBackendMetaConfig(String moduleIdentifier, HashMap<String, String> backendData) {
		this.mBackendIndex = 0;
		this.mMaxAttempts = 0;
		this.mModuleTypes = new ArrayList<String>();
		this.mBackendList = new ArrayList<String>();
		
		boolean morePlatforms = true;
		int pf = 0;
		// Reads backend.0, backend.1, … and stops at the first missing index. A type with weight 0
		// or less is skipped but does not end the scan. Example: backend.0=A with A.weight=3 and
		// backend.1=B with B.weight=1 gives the list A,A,A,B, so A is picked 3 times in 4 after
		// the shuffle.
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
			mCurrentBackend = mBackendList.get(mBackendIndex);
			
			// Amount of maximum fails is set to two for dialog backends:
			mMaxAttempts = 2;
			// Capped at the number of distinct module types, because a type that fails is not
			// checked again.
			if (mMaxAttempts > mModuleTypes.size()) {
				mMaxAttempts = mModuleTypes.size();
			}
		}
	}
	
	// ============================================================= 
	// Methods for/from SuperClass/Interfaces
	// ============================================================  
	
	@Override
	public void init() {
		for (String module : mModuleTypes) {
			DialogManager.init(module);
		}
	}

	@Override
	public void dispose() {
		// Clear ArrayLists
		mModuleTypes.clear();
		// After dispose the lists are null, so the check and request methods must not be called
		// again.
		mBackendList.clear();
		mModuleTypes = null;
		mBackendList = null;
	}

	
	@Override
	public boolean requestDialog(DialogRequestType requestType) {
		// The request goes to mCurrentBackend, the backend that checkShowDialog just accepted.
		return checkShowDialog(requestType) ?
			DialogManager.requestDialog(mCurrentBackend, requestType.ordinal()) : false;
	}

	@Override
	public boolean checkShowDialog(DialogRequestType requestType) {
		
		int maxRetries = mMaxAttempts;
		ArrayList<String> failedBackends = new ArrayList<String>();

		// maxRetries drops only when a type is seen for the first time, so duplicate weight
		// entries are stepped over for free. mBackendIndex persists across calls, so the rotation
		// carries on where it stopped. When mMaxAttempts is 0, this returns false at once.
		while (maxRetries > 0) {
			//check if there's one platform with a dialog to show		
			mCurrentBackend = mBackendList.get(mBackendIndex);
			
			//select the next platform for the next check
			mBackendIndex++;
			if (mBackendIndex >= mBackendList.size()) {
				mBackendIndex = 0;
			}
						
			// Only check backends that have not been checked before
			if (failedBackends.contains(mCurrentBackend)) {
				continue;
			}
			
			// Reduce the number of backends to check by one
			--maxRetries;
			
			if (DialogManager.checkShowDialog(mCurrentBackend, requestType.ordinal())) {
				return true;
			}
			else {
				// Add the non-valid backend to failed backends
				failedBackends.add(mCurrentBackend);
			}
		}
		
		// No displayable dialog found
		return false;
	}
	
	@Override
	public void sendDialogButtonPressed(int pressedButtonId) {
		// Goes to the backend chosen most recently by checkShowDialog.
		DialogManager.sendDialogButtonPressed(mCurrentBackend, pressedButtonId);
	}
}
