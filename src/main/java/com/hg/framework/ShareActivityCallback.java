package com.hg.framework;

import android.content.Intent;

import java.io.File;

/**
 * Starts the share chooser for a result and reports its end to the caller's callback. The cached
 * copy of a shared image is left in place, because the chosen app may still read it after the
 * chooser has returned; the next share of the same name overwrites it.
 */
public class ShareActivityCallback implements IActivityResultListener {

	private final int mCallbackObject;
	private final int mCallbackMethod;
	private int mRequestCode;

	/**
	 * tempFile is not kept, so the cached copy stays for the receiving app.
	 */
	public ShareActivityCallback(int callbackObject, int callbackMethod, File tempFile) {
		mCallbackObject = callbackObject;
		mCallbackMethod = callbackMethod;
	}

	public void startActivity(Intent intent) {
		// Each share registers anew, so each call gets its own fresh request code.
		mRequestCode = PluginRegistry.registerActivityResultListener(this);
		FrameworkWrapper.getActivity().startActivityForResult(intent, mRequestCode);
	}

	/**
	 * Fires once, with no parameters, and then removes this listener.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code and data are ignored, so the callback fires alike for a completed share
		// and a cancelled one.
		PluginRegistry.unregisterActivityResultListener(mRequestCode);
		NativeMessageHandler.fireNativeCallback(mCallbackObject, mCallbackMethod, "");
	}
}
