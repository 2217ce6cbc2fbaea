/*
 * Adds a top-aligned overlay layout when the activity is created, starts the framework, and then
 * checks that the contentprovider_authority string resource equals the package name plus
 * ".fileprovider". If the check fails, creation stops with a RuntimeException. Two static fields
 * let other code reach the running Activity or this Application. The launch intent is kept in a
 * field, and each later intent replaces it.
 */
package com.hg.android.cocos2dx;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.PluginRegistry;
import com.hg.framework.core.R;

/**
 * ActivityGroup host that adds a top-aligned RelativeLayout overlay and, for each lifecycle step
 * and input event, lets the superclass run first and then forwards the event to PluginRegistry.
 */
public abstract class Application extends ActivityGroup {
	
	/**
	 * Holds the overlay created in onCreate. setLayout only swaps this reference and does not
	 * attach the new layout to any view.
	 */
	private RelativeLayout layout;
	
	/**
	 * Set only through setActivityInstance. When non-null, getInstance prefers it over the
	 * Application instance.
	 */
	protected static Activity activityInstance;
	protected static Application instance;
	
	private ViewGroup mLayout;
	
	private Intent mApplicationIntent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	// Assigned before startup and the authority check, so getApplicationInstance returns this
    	// object from the start of creation.
    	instance = this;
    	
		// Keeps the launch intent so getApplicationIntent can return it. onNewIntent replaces it
		// later.
		mApplicationIntent = getIntent();

		layout = new RelativeLayout(this);
		// Full width, content height and Gravity.TOP keep the overlay pinned to the top edge of
		// the content area.
		FrameLayout.LayoutParams framelayout_params = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		framelayout_params.gravity = Gravity.TOP;

		// Then layout the layout.
		layout.setVisibility(View.VISIBLE);
		layout.bringToFront();
		addContentView(layout, framelayout_params);
		
    	
		// Runs before the check below, so the framework is already started even when the authority
		// check then fails.
		FrameworkWrapper.startup();

		
		// Verify that the content provider authority matches the package's file provider.
		String expectedAuthority = FrameworkWrapper.getPackageName() + ".fileprovider";
		
		// Exact, case-sensitive comparison: package "com.example.game" requires the resource to be
		// exactly "com.example.game.fileprovider".
		if (!getResources().getString( R.string.contentprovider_authority ).equals(expectedAuthority)) {
			StringBuffer errorMessage = new StringBuffer();
			
			errorMessage.append("Error verifying content provider authority:\n");
			errorMessage.append("Expected: " + FrameworkWrapper.getPackageName() + ".fileprovider\n");
			errorMessage.append("Found: " + getResources().getString( R.string.contentprovider_authority ) + "\n");
			errorMessage.append("\n");
			errorMessage.append("###################################################################");
			errorMessage.append("###################################################################");
			errorMessage.append("### Error verifying content provider authority:                 ###");
			errorMessage.append("###                                                             ###");
			errorMessage.append("### To resolve this error, create a res/values/provider.xml     ###");
			errorMessage.append("### with a string named contentprovider_authority.              ###");
			errorMessage.append("### The value of that string must be <packagename>.fileprovider ###");
			errorMessage.append("###                                                             ###");
			errorMessage.append("### See the CoreFramework plugin for an example of this file.   ###");
			errorMessage.append("###################################################################");
			errorMessage.append("###################################################################");
			
			// Throwing here aborts onCreate, so the super.onCreate call below is never reached.
			throw new RuntimeException("Error verifying content provider authority, see logcat for more information");
		}
		
		// The superclass is created only after the overlay is added and the authority check has
		// passed.
		super.onCreate( savedInstanceState );   // Call parent onCreate
	}
	
	public Intent getApplicationIntent() {
		return mApplicationIntent;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// getIntent is not updated here because setIntent is not called. getApplicationIntent
		// therefore returns the newest intent, while getIntent keeps the original.
		mApplicationIntent = intent;
	}
	
	// Set the activity so application gets activity it is running on
	public static void setActivityInstance (Activity activity) {
		activityInstance = activity;
	}
	
	// Get the activity that is running
	public static Activity getInstance() {
		// Falls back to the Application when no activity was set. The result is null if neither
		// has been assigned.
		return activityInstance != null ? activityInstance : getApplicationInstance ();
	}
	
	// Get Application instance
	public static Application getApplicationInstance() {
		return instance;
	}
	
	public void setLayout(RelativeLayout layout) {
		this.layout = layout;
	}
	
	public RelativeLayout getLayout() {
		return layout;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PluginRegistry.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results go to FrameworkWrapper, not PluginRegistry, and only after the
		// superclass has handled them.
		FrameworkWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PluginRegistry.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PluginRegistry.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PluginRegistry.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restores the static reference at resume if it is null, so getApplicationInstance works
		// again after it has been cleared.
		if( instance == null ) instance = this;
		PluginRegistry.onResume();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		PluginRegistry.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PluginRegistry.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The returned value comes only from the superclass. Plugins are notified even when the
		// key was already handled, and cannot change the result.
		boolean handled = super.onKeyDown(keyCode, event);
		PluginRegistry.onKeyDown(keyCode, event);
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = super.onKeyUp(keyCode, event);
		PluginRegistry.onKeyUp(keyCode, event);
		return handled;
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		boolean handled = super.onGenericMotionEvent(event);
		PluginRegistry.onGenericMotionEvent(event);
		return handled;
	}
}
