/*
 * Activity variant that reads a serializable listener from its intent and reports play button
 * presses to it with an empty argument instead of calling finish itself.
 */
package com.hg.framework.moregames;

import android.content.Intent;

import com.hg.framework.listener.IMoreGamesBackendListener;

public class MoreGamesActivityJava extends MoreGamesActivity {

	IMoreGamesBackendListener mMoreGamesBackendListener;
	
	@Override
	protected void getIntentExtra(Intent intent) {
		super.getIntentExtra(intent);
		if (intent != null) {
			// The extra must hold an IMoreGamesBackendListener or the cast fails; when it is
			// absent the field is null and button presses do nothing.
			mMoreGamesBackendListener = (IMoreGamesBackendListener) intent.getSerializableExtra("com.hg.moregames.extra.backend");
		}
	}
	
	@Override
	protected void onPlayButtonClicked() {
		if(mMoreGamesBackendListener != null)
			mMoreGamesBackendListener.onPlayButtonClicked("");
	}

}
