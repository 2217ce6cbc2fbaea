/*
 * More-games backend that shows no screen; when asked to display, it fires the play-button-clicked
 * event instead.
 */
package com.hg.framework.dummy;

import com.hg.framework.manager.MoreGamesBackend;
import com.hg.framework.manager.MoreGamesManager;

import java.util.HashMap;

public class MoreGamesBackendDummy implements MoreGamesBackend {

	String mModuleIdentifier;

	public MoreGamesBackendDummy(String moduleIdentifier, HashMap<String, String> backendData) {
			mModuleIdentifier = moduleIdentifier;
	}

	@Override
	public void init() {}

	@Override
	public void dispose() {}

	@Override
	public void displayMoreGames() {
		// Fires the play-button callback right away for this module, as if the player had pressed
		// play.
		MoreGamesManager.fireOnPlayButtonClicked(mModuleIdentifier);
	}

}
