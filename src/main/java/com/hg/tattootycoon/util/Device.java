package com.hg.tattootycoon.util;

import com.hg.j2me.lcdui.Display;
import com.hg.tattootycoon.HG;

public final class Device {

	public static final int VIBRATION_API_NONE = 0;
	public static final int VIBRATION_API_MIDP2 = 1;

	public static final int BACKLIGHT_API_NONE = 0;
	public static final int BACKLIGHT_API_MIDP2 = 1;
	public static final int BACKLIGHT_API_NOKIA = 2;

	/**
	 * Any non-zero value of option 7 turns the backlight on; zero turns it off.
	 */
	public static final void updateOptions() {
		boolean enable = HG.getOption(7) != 0;
		setBacklight (enable);
	}

	public static final boolean vibrate (int duration) {
		boolean res = false;
		// Vibration happens only when option 6 is non-zero; otherwise false is returned without
		// touching the display.
		if (HG.getOption(6) != 0) {
			switch(VIBRATION_API_MIDP2) {
			case VIBRATION_API_MIDP2:
				res = Display.getDisplay(HG.instance).vibrate (duration);
				break;
			}
		}
		return res;
	}

	public static final void stopVibra () {
		switch(VIBRATION_API_MIDP2) {
		case VIBRATION_API_MIDP2:
			// A duration of 0 stops any vibration in progress.
			Display.getDisplay(HG.instance).vibrate (0);
			break;
		}
	}

	public static final boolean setBacklight(boolean enable) {
		return false;
	}

	private static boolean must_exit = false;

	/**
	 * Executes a platformRequest and always shuts down the application afterwards.
	 * @param url the url to be opened
	 */
	public static void doPlatformRequest(String url) {
		doPlatformRequest(url, false);
	}

	/**
	 * Executes a platformRequest.
	 * If forceApp is set to <tt>false</tt>, the application is always shut down.
	 * Otherwise it is only shut down if the platform requires it.
	 * @param url the url to be opened
	 * @param forceApp <tt>true</tt> to only shut down the application if the platform requires it
	 */
	public static void doPlatformRequest(String url, boolean forceApp) {
		// A null or empty url skips the request, but must_exit keeps its previous value, so an
		// exit set by an earlier call still fires below.
		if ( url != null && url.length() > 0 ) {
			try {
				must_exit = HG.instance.platformRequest(url);
				// Without forceApp the application exits even when the platform does not require
				// it.
				if ( !forceApp ) {
					must_exit = true;
				}
			} catch (Exception e) {
				// A failed request never causes an exit.
				must_exit = false;
				HG.handleError(e, "Device.doPlatformRequest()");
			}
		}
		if ( must_exit ) {
			HG.handleCommand (4100, 0);
		}
	}
	/**
	 * Sets the same shared must_exit flag as doPlatformRequest but never sends the exit command
	 * itself; whoever starts it must check the flag afterwards.
	 */
	public static class PlatformThread extends Thread {
		private String request = null;
		private boolean forceApp = false;

		public PlatformThread(String url, boolean forceApp) {
			this.request = url;
			this.forceApp = forceApp;
		}

		@Override
		public void run() {
			try {
				must_exit = HG.instance.platformRequest(request);
				if ( !forceApp ) {
					must_exit = true;
				}
			} catch (Exception e) {
				must_exit = false;
				HG.handleError(e, "Device.doPlatformRequest()");
			}
		}
	}
}
