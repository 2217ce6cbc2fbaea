/*
 * Dialog backend that keeps no state and reports false for every request and check, whatever the
 * request type.
 */
package com.hg.framework.dummy;

import com.hg.framework.manager.DialogBackend;
import com.hg.framework.manager.DialogRequestType;

import java.util.HashMap;

public class DialogBackendDummy implements DialogBackend {
		
	public DialogBackendDummy(String moduleIdentifier, HashMap<String, String> backendData) {}

	@Override
	public void init() {}

	@Override
	public void dispose() {}

	/**
	 * Both request and check return false for every DialogRequestType value.
	 */
	@Override
	public boolean requestDialog(DialogRequestType requestType) { return false; }

	@Override
	public boolean checkShowDialog(DialogRequestType requestType) { return false; }

	@Override
	public void sendDialogButtonPressed(int buttonId) {}
}
