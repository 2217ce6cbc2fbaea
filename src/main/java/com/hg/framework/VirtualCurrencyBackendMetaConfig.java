/*
 * Builds a weighted list of virtual currency module identifiers from numbered properties and
 * spreads calls across it. init and requestCurrencyUpdate address each listed module once.
 * requestOffers sends each call to one entry and advances a rotating index, so modules receive
 * offer requests in proportion to their weight.
 */
package com.hg.framework;

import com.hg.framework.manager.VirtualCurrencyBackend;
import com.hg.framework.manager.VirtualCurrencyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class VirtualCurrencyBackendMetaConfig implements VirtualCurrencyBackend {
	
	private static final String BACKEND_KEY_BACKEND_ID = "backend.";
	private static final String BACKEND_KEY_BACKEND_WEIGHT = ".weight";
	
	/**
	 * Position in mBackendList of the module that receives the next requestOffers call.
	 */
	private int mBackendIndex = 0;
	private ArrayList<String> mModuleTypes = new ArrayList<String>();
	private ArrayList<String> mBackendList = new ArrayList<String>();
	
	public VirtualCurrencyBackendMetaConfig(String strModuleIdentifier, HashMap<String, String> pStorage) {

		int iBackendNum = 0;
		String str = BACKEND_KEY_BACKEND_ID + iBackendNum;
		String strProperty = FrameworkWrapper.getStringProperty(str, pStorage, null);
		
		// Scanning stops at the first missing "backend.N" key, so a gap hides later entries; a
		// weight of zero, a negative weight or a missing weight skips a module. Example:
		// backend.0=a with a.weight=2 and backend.1=b with b.weight=1 gives mModuleTypes [a, b]
		// and mBackendList [a, a, b] before shuffling.
		while(strProperty != null) {
			
			final int ciWeight = FrameworkWrapper.getIntegerProperty(strProperty + BACKEND_KEY_BACKEND_WEIGHT, pStorage, 0);
			if(ciWeight > 0) {
				
				mModuleTypes.add(strProperty);
				
				for(int i = 0; i < ciWeight; i++) {
					mBackendList.add(strProperty);
				}
			}
			
			str = BACKEND_KEY_BACKEND_ID + (++iBackendNum);
			strProperty = FrameworkWrapper.getStringProperty(str, pStorage, null);		
		}
		
		// -- set initial backend index
		mBackendIndex = 0;
		
		if(!pStorage.isEmpty()) {
			
			// -- mix backend list for random backend select behavior
			Collections.shuffle(mBackendList);
		}
	}
	
	@Override
	public void init() {
		
		for(String strModuleIdentifier : mModuleTypes) {
			VirtualCurrencyManager.init(strModuleIdentifier);
		}
		
	}

	@Override
	public void dispose() {
		mModuleTypes.clear();
		mBackendList.clear();
		mModuleTypes = null;
		mBackendList = null;
	}

	@Override
	public void requestOffers() {
		
		// Needs at least one positively weighted module, since get on an empty list throws; after
		// three calls on [a, a, b] the index wraps back to 0.
		VirtualCurrencyManager.requestOffers(mBackendList.get(mBackendIndex));
		
		mBackendIndex++;
		if(mBackendIndex >= mBackendList.size()) {
			mBackendIndex = 0;
		}
	}

	@Override
	public void requestCurrencyUpdate() {
		
		for(String strModuleIdentifier : mModuleTypes) {
			VirtualCurrencyManager.requestCurrencyUpdate(strModuleIdentifier);
		}
	}

}
