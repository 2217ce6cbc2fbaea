/*
 * Full-screen activity that shows a web page next to a play button. onCreate reads the URL, the
 * load mode and the view size through the overridable getIntentExtra, then sizes the button from
 * its image's aspect ratio. It either loads the URL directly or loads a tiny redirect page whose
 * base is that URL. The play button, Back and gamepad keys route to onPlayButtonClicked, which
 * finishes by default. Immersive mode is reapplied when focus returns or the system bars reappear.
 */
package com.hg.framework.moregames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hg.framework.core.R;

/**
 * Basic implementation of an activity to view the more games WebApp.
 */
public class MoreGamesActivity extends Activity {

		private String mWebviewUrl;
		private ImageButton mPlayButton;
		private boolean mLoadWithUrl = false;
		
		@SuppressLint("NewApi")
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Device metrics are defaults only; the intent's width and height extras override
			// them.
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int displayWidth  = dm.widthPixels; 
			int displayHeight = dm.heightPixels;

			Intent intent = getIntent();
			if (intent != null) {
				// This runs before setContentView, so an override can read extras but must not
				// touch views.
				getIntentExtra(intent);
				
				// display metrics
				displayWidth = intent.getIntExtra(MoreGamesBackendRichMoreGames.INTENT_EXTRA_VIEW_WIDTH, displayWidth);
				displayHeight = intent.getIntExtra(MoreGamesBackendRichMoreGames.INTENT_EXTRA_VIEW_HEIGHT, displayHeight);
			}

			// layout to match your content
	        setContentView(R.layout.moregames);
	        
	        // button image
	        try{
	        	// The drawable is looked up by name at runtime; if it is absent, getDrawable
	        	// fails, the exception is printed, and the button keeps its layout background.
	        	int moregamesResId = getResources().getIdentifier("moregames_button", "drawable", getPackageName());
		        ImageButton playButton = (ImageButton)findViewById(R.id.playButton);
		        playButton.setBackgroundDrawable(getResources().getDrawable(moregamesResId));
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	        
	        // make fullscreen
	        hideSystemUI();
	        
	        // Whenever the fullscreen flag is cleared, for example when the user reveals the
	        // system bars, full screen is restored.
	        if (Build.VERSION.SDK_INT >= 11)
	        	getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
   			 (new View.OnSystemUiVisibilityChangeListener() {
   			     @Override
   			     public void onSystemUiVisibilityChange(int visibility) {
   			         if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
   			        	 hideSystemUI();
   			         }
   			     }
   			 });
	        
	        
	        mPlayButton = (ImageButton) findViewById(R.id.playButton);
	        
	        // In landscape the button fills the full height at its image's aspect ratio,
	        // right-aligned: a 200x400 image on a 720-pixel height gets width
	        // round(200*720/400)=360. In portrait it fills the width, so a 400x200 image at width
	        // 720 gets height 360.
	        if (displayWidth > displayHeight){
	        	RelativeLayout.LayoutParams playButtonLayoutParams = new RelativeLayout.LayoutParams(
	        					Math.round((float)(mPlayButton.getBackground().getIntrinsicWidth() * displayHeight) / mPlayButton.getBackground().getIntrinsicHeight()), 
	        					displayHeight);
	        	playButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        	mPlayButton.setLayoutParams(playButtonLayoutParams);
	        } else {
	        	RelativeLayout.LayoutParams playButtonLayoutParams = new RelativeLayout.LayoutParams(
	        					displayWidth, 
	        					Math.round((float) (mPlayButton.getBackground().getIntrinsicHeight() * displayWidth) / mPlayButton.getBackground().getIntrinsicWidth()));
	        	mPlayButton.setLayoutParams(playButtonLayoutParams);
	        }
	        
	        mPlayButton.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			onPlayButtonClicked();
	    		}
	    	});
	        
	        mPlayButton.setOnKeyListener(new View.OnKeyListener() {
	        	@Override
	    		public boolean onKey(View v, int keyCode, KeyEvent event) {
	        		// These keys are consumed and leave through onPlayButtonClicked; other keys
	        		// return false, keeping default focus navigation.
	        		switch (keyCode) {
	        		case KeyEvent.KEYCODE_BACK:
	        		case KeyEvent.KEYCODE_BUTTON_A:
	        		case KeyEvent.KEYCODE_BUTTON_B:
	        		case KeyEvent.KEYCODE_BUTTON_C:
	        		case KeyEvent.KEYCODE_BUTTON_X:
	        		case KeyEvent.KEYCODE_BUTTON_Y:
	        		case KeyEvent.KEYCODE_BUTTON_Z:
	        		case KeyEvent.KEYCODE_BUTTON_START:
	        		case KeyEvent.KEYCODE_BUTTON_SELECT:
	        			onPlayButtonClicked();
	        			return true;
	        		}
	    			
	    			return false;
	        	}
	   		});

	        WebView webV = (WebView) findViewById(R.id.webView);
	        final WebSettings settings = webV.getSettings();
	        settings.setJavaScriptEnabled(true);
	        webV.setVerticalScrollbarOverlay(true);
	        webV.setHorizontalScrollbarOverlay(true);
	        webV.setWebViewClient(new WebViewClient()
	        {
	        	@Override
	            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	        		// Load errors only show a short toast with the description.
	        		Toast.makeText(MoreGamesActivity.this, description, Toast.LENGTH_SHORT).show();
	            }	
	        	@Override
	        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        		
	        		if(null != url && url.startsWith("file://")){
						// allow the handling of file urls within the browser 
						return false;
					} else {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							startActivity(i);
							return true;
						}
						catch (ActivityNotFoundException e) {
							if (null != url && url.startsWith("market://")){
								url  = url.replace("market://", "http://");
								i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								try {
									startActivity(i);
									return true;
								}
								catch (ActivityNotFoundException ee) {
									return false;
								}
							}
							return false;
						}
					} 
	        	}
	    	});
	        
	        webV.setOnKeyListener(new View.OnKeyListener() {
	        	@Override
	    		public boolean onKey(View v, int keyCode, KeyEvent event) {
	        		switch (keyCode) {
	        		// Back inside the web view leaves through onPlayButtonClicked rather than
	        		// stepping back through page history.
	        		case KeyEvent.KEYCODE_BACK:
	        			onPlayButtonClicked();
	        			return true;
	        		}
	    			return false;
	        	}
	   		});

	        // In cache mode the base URL is the cache directory, so the redirect's relative
	        // "index.html?source=<package>" and back.gif resolve inside it.
	        if (mLoadWithUrl){
	        	webV.loadUrl(mWebviewUrl);
	        } else{
	        	// load the index file from cache via a redirect that passes the package name as source
				String mUrl = "index.html?source=" + getPackageName();
                String htmlContent = "<html><head><meta http-equiv=\"refresh\" content=\"0" +
                        "; URL="+ mUrl +
                        "\"></head><body style=\"background-image: url('back.gif');\"></body></html>";

				webV.loadDataWithBaseURL(mWebviewUrl , htmlContent, "text/html", "UTF-8", null);
	        }
	        
	        // Opaque gray in ARGB.
	        webV.setBackgroundColor(0xFF7B7B7E);
	        // Links D-pad focus between the two views and starts on the button so its key listener
	        // receives gamepad input.
	        webV.setNextFocusLeftId(R.id.playButton);
	        mPlayButton.setNextFocusRightId(R.id.webView);
	        mPlayButton.requestFocus();   
	    }

		/**
		 * Overload this method to retrieve custom intent extras.
		 */
		protected void getIntentExtra(Intent intent){
			mWebviewUrl = intent.getStringExtra(MoreGamesBackendRichMoreGames.INTENT_EXTRA_WEBVIEW_URL);
			mLoadWithUrl = intent.getBooleanExtra(MoreGamesBackendRichMoreGames.INTENT_EXTRA_LOAD_WITH_URL, false);
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			// Restores button focus after returning so gamepad keys reach its listener again.
			if (mPlayButton != null)
				mPlayButton.requestFocus();
		};
		
		/**
		 * Default behavior is to finish the activity. Overload this method to
		 * implement custom functionality.
		 */
		protected void onPlayButtonClicked() {
			finish();
		}

		@SuppressLint("NewApi")
		private void hideSystemUI() {
			// The action bar is hidden from API 11, but the immersive sticky flags apply only from
			// API 19, so older devices just lose the action bar.
			if (Build.VERSION.SDK_INT >= 11 && getActionBar() != null) {
				getActionBar().hide();
			}
			if (Build.VERSION.SDK_INT >= 19) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		}

		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
		    super.onWindowFocusChanged(hasFocus);
		    // Regaining focus, for example after a dialog, can drop the immersive flags, so they
		    // are set again.
		    if (hasFocus) {
		        hideSystemUI();
		    }
		}
}
