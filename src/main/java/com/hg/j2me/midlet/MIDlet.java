/*
 * Gives a J2ME-style game a lifecycle on Android. Subclasses implement startApp, pauseApp,
 * destroyApp and the three options-menu callbacks. The final methods here act on the one
 * J2MEActivity instance: notifyDestroyed finishes it, getAppProperty reads the package version,
 * and platformRequest starts a view intent. The remaining hooks have empty bodies, so a subclass
 * overrides only the non-final ones it needs.
 */
package com.hg.j2me.midlet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import com.hg.j2me.J2MEActivity;

public abstract class MIDlet {

	protected MIDlet() {

	}

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean b);

	/**
	 * Finishes the hosting Activity.
	 */
	public final void notifyDestroyed() {
		J2MEActivity.getInstance().finish();
	}

	public final void notifyPaused() {

	}

	/**
	 * Only "MIDlet-Version" is known: the app's version name.
	 */
	public final String getAppProperty(String key) {
		if ("MIDlet-Version".equals(key)) {
			try {
				Activity a = J2MEActivity.getInstance();
				return a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		// Any key other than "MIDlet-Version", or a failed package lookup, ends up returning null.
		return null;
	}

	public final void resumeRequest() {

	}

	/**
	 * Opens the URL in another app; the MIDlet need not exit for that, so this returns false.
	 */
	public final boolean platformRequest(String URL) {
		J2MEActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
		return false;
	}

	public final int checkPermission(String permission) {
		// Returns 0 for every permission name.
		return 0;
	}

	public void run() {

	}

	public void onSystemPause() {

	}

	public void keyboardShown() {

	}

	public void keyboardHidden() {

	}

	public void navigationShown() {

	}

	public void navigationHidden() {

	}

	public abstract boolean onCreateOptionsMenu(Activity activity, Menu menu);

	public abstract boolean onOptionsItemSelected(Activity activity, MenuItem item);

	public abstract boolean onPrepareOptionsMenu(Activity activity, Menu menu);

}
