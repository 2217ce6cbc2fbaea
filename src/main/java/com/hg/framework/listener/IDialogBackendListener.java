package com.hg.framework.listener;

/**
 * Receives the button presses that NativeMessageHandler dispatches for DialogManager.
 */
public interface IDialogBackendListener {
	/**
	 * buttonNumber identifies the pressed button of the dialog.
	 */
	public void onDialogButtonPressed(String moduleIdentifier, int buttonNumber);
}
