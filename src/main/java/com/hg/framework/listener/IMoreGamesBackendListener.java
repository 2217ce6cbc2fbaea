package com.hg.framework.listener;

/**
 * Receives the play-button event that NativeMessageHandler dispatches for MoreGamesManager.
 */
public interface IMoreGamesBackendListener {
	/**
	 * Called once for each click, tagged with the module that raised it.
	 */
	public void onPlayButtonClicked(String moduleIdentifier);
}
