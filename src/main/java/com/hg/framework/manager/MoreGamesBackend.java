package com.hg.framework.manager;

/**
 * Operations a more-games backend provides to MoreGamesManager.
 */
public interface MoreGamesBackend {
	public void init();
	public void dispose();
	/**
	 * Opens the screen. MoreGamesManager always calls it on the UI thread.
	 */
	public void displayMoreGames();
}
