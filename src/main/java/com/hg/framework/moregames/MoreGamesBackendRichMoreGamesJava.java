/*
 * Shows the more-games screen as an embedded activity inside the host activity group, attaching
 * this backend to the launch intent as a serializable extra. The module identifier and backend
 * data go to the parent class. When a play button is clicked, the cache is refreshed and the click
 * is forwarded to the more-games manager.
 */
package com.hg.framework.moregames;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.Window;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.listener.IMoreGamesBackendListener;
import com.hg.framework.manager.MoreGamesManager;

import java.io.Serializable;
import java.util.HashMap;

public class MoreGamesBackendRichMoreGamesJava extends MoreGamesBackendRichMoreGames implements Serializable, IMoreGamesBackendListener {
	public static final String INTENT_EXTRA_BACKEND = "com.hg.moregames.extra.backend";

	public MoreGamesBackendRichMoreGamesJava( 
			String moduleIdentifier, 
			HashMap<String, String> backendData) {
		super( moduleIdentifier, backendData);
	}
	
	protected Intent createMoreGamesIntent() {
		return new Intent( FrameworkWrapper.getActivity(), MoreGamesActivityJava.class);
	}
	
	protected void startMoreGamesActivity(Intent moreGamesIntent) {
		moreGamesIntent.putExtra( INTENT_EXTRA_BACKEND, this);
		// The current activity must be an ActivityGroup, or this cast throws ClassCastException.
		Window w = ((ActivityGroup)FrameworkWrapper.getActivity()).getLocalActivityManager().startActivity(
				"MoreGamesActivity", //$NON-NLS-1$
				moreGamesIntent);		
		// Show the decor view of the embedded activity.
		FrameworkWrapper.getActivity().setContentView(w.getDecorView());
	}

	public void onPlayButtonClicked( String moduleIdentifier) {
		updateMoreGamesCache();
		
		// An empty identifier reports this backend's own identifier instead, and a null one throws
		// here.
		if (!moduleIdentifier.isEmpty()) {
			MoreGamesManager.fireOnPlayButtonClicked(moduleIdentifier);
		} else {
			MoreGamesManager.fireOnPlayButtonClicked(mModuleIdentifier);
		}
	}

}
