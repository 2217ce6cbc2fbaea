/*
 * Handles events from the more-games web activity: creating and disposing it do nothing, and the
 * web view's button switches the user back to the game activity class held by Main.
 */
package com.hg.tattootycoon.util.moregames;

import android.webkit.WebView;

import com.hg.android.mg.MoreGamesActivityListener;
import com.hg.android.mg.MoreGamesWebActivity;
import com.hg.tattootycoon.Main;

public class MGListener implements MoreGamesActivityListener {
	
   @Override
   public boolean onCreate(WebView view) {
      return false;
   }

   @Override
   public void dispose() {
	   
   }

   @Override
   public boolean onWebviewButton(MoreGamesWebActivity webviewActivity) {
      // Always leaves the more-games screen for the game, whatever page is shown.
      Main.switchActivity(Main.gameActivityClass);
      return true;
   }
}
