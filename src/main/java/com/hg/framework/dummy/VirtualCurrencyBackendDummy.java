/*
 * Virtual-currency backend whose offer and currency requests do nothing and trigger no callbacks.
 */
package com.hg.framework.dummy;

import com.hg.framework.manager.VirtualCurrencyBackend;

import java.util.HashMap;

public class VirtualCurrencyBackendDummy implements VirtualCurrencyBackend {
	
	public VirtualCurrencyBackendDummy(String moduleIdentifier, HashMap<String, String> backendData) {}

	@Override
	public void init() {}

	@Override
	public void dispose() {}

	@Override
	public void requestOffers() {}

	@Override
	public void requestCurrencyUpdate() {}

}
