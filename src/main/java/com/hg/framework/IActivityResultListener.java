package com.hg.framework;

import android.content.Intent;

/**
 * Callback for activity results that PluginRegistry forwards from the host activity.
 */
public interface IActivityResultListener {
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
