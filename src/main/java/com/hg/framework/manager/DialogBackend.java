package com.hg.framework.manager;

/**
 * Operations a dialog backend provides to DialogManager.
 */
public interface DialogBackend {
	public void init();
	public void dispose();
	/**
	 * The boolean result reports whether the request was taken.
	 */
	public boolean requestDialog(DialogRequestType requestType);
	public boolean checkShowDialog(DialogRequestType requestType);
	public void sendDialogButtonPressed(int buttonNumber);
}
