/*
 * Callback for delivering an activity result's request code, result code and intent.
 */
package com.hg.framework;

import android.content.Intent;

public interface IActivityResultListener {
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
