package com.hg.framework.manager;

/**
 * Operations an input backend provides.
 */
public interface InputBackend {
	public void init();
	public void dispose();
	/**
	 * InputManager.update calls this on the caller's thread, not the UI thread.
	 */
	public void update();
}
