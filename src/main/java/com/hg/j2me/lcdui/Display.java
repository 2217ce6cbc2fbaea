/*
 * Keeps one Display per MIDlet in a static table, created on first lookup, each holding the Canvas
 * last set as current; vibrate drives the Android vibrator service of the running activity.
 */
package com.hg.j2me.lcdui;

import android.app.Service;
import android.os.Vibrator;

import com.hg.j2me.J2MEActivity;
import com.hg.j2me.midlet.MIDlet;

import java.util.Hashtable;

public class Display {
	private static Hashtable<MIDlet, Display> displays = new Hashtable<MIDlet, Display>();
	static Display sharedInstance = null;
	private Canvas canvas = null;
	
	/**
	 * Hashtable rejects a null key, so a null parent throws NullPointerException.
	 */
	public static Display getDisplay(MIDlet parent) {
	    Display d = displays.get(parent);
	    if (d == null) {
	      d = new Display();
	      displays.put(parent, d);
	    }
	    return d;
	 }
	 
	public static void clear() {
		displays.clear();
	}
	 
	public static void clear(MIDlet parent) {
	    displays.remove(parent);
	}
	 
	public void setCurrent(Canvas c) {
	    canvas = c;
	}
	 
	public Canvas getCurrent() {
		return canvas;
	}
	 
	public void callSerially(Object r) {
	  // TO DO: Implement ME
	}
	 
	/**
	 * Positive durations vibrate for that many milliseconds; zero or less cancels any vibration;
	 * true is returned either way.
	 */
	public boolean vibrate(int duration) {
		if (duration > 0) {
			((Vibrator) J2MEActivity.getInstance().getSystemService(Service.VIBRATOR_SERVICE)).vibrate(duration);
		}
		else {
			((Vibrator) J2MEActivity.getInstance().getSystemService(Service.VIBRATOR_SERVICE)).cancel();
		}
		
		return true;
	}

}
