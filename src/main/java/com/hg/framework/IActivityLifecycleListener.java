package com.hg.framework;

/**
 * Lifecycle steps of the host activity, forwarded by PluginRegistry.
 */
public interface IActivityLifecycleListener {
	/**
	 * Each step reaches every registered listener in registration order.
	 */
	public void onCreate();
	public void onStart();
	public void onRestart();
	public void onResume();
	public void onPause();
	public void onStop();
	public void onDestroy();
}
