package com.hg.framework;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Key and motion events of the host activity, for listeners registered with PluginRegistry.
 */
public interface IInputListener {
	public void onKeyDown(int keyCode, KeyEvent event);
	public void onKeyUp(int keyCode, KeyEvent event);
	/**
	 * Implementations must override this exact spelling, or they will not be called.
	 */
	public void onGenerericMotionEvent(MotionEvent event);
}
