package com.hg.tattootycoon.util.moregames;

import android.view.View;

import com.hg.tattootycoon.HG;

/**
 * Forwards a click on the background view to HG.onMoreGamesClicked; nothing else happens on the
 * click.
 */
public class AdmobBackgroundClickListener  implements View.OnClickListener {

	public void onClick(View v) {
		
		// Muss aufgerufen werden, wenn der Nutzer brav drauf klickt.
		HG.onMoreGamesClicked();
	}
}
