/*
 * Runs a MIDlet-style game inside an Android activity. onCreate loads the MIDlet class named by a
 * string resource and reads its optional configuration through a static getMidletConfiguration
 * method. It then builds a RelativeLayout holding a SurfaceView, with an optional banner ad below
 * it, and instantiates the MIDlet. The first surfaceCreated calls startApp and starts a game
 * thread that repeatedly calls midlet.run and paints the current Canvas onto the locked surface.
 * Lifecycle callbacks steer that loop through the shared isPaused and isAlive flags and the
 * thread's monitor, while touch, key, menu and configuration events go to the current Canvas or
 * the MIDlet via Display.getDisplay(midlet).
 */
package com.hg.j2me;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.hg.android.Configuration;
import com.hg.android.CoreTypes.NSDictionary;
import com.hg.j2me.lcdui.Canvas;
import com.hg.j2me.lcdui.Display;
import com.hg.j2me.lcdui.Graphics;
import com.hg.j2me.midlet.MIDlet;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class J2MEActivity extends Activity {
	public static final String MIDLET_CONFIGURATION_KEY_ADVERSION="adVersion";
	public static final float ADMOB_AD_HEIGHT = 50.0f;
	public static final String STRING_ADMOB_PUBLISHER_ID="ADMOB_PUBLISHER_ID";
	/**
	 * Set in onCreate and read by the nested surface view and by createResources; onDestroy clears
	 * it only on the stay-alive path, and only if it still points at this activity.
	 */
	private static J2MEActivity instance;

	private J2METhread thread;
	private J2MESurfaceView surface;
	private Graphics graphics;

	private MIDlet midlet;

	/**
	 * While true, the game loop blocks on the thread's monitor; when isAlive turns false, the loop
	 * ends.
	 */
	private boolean isPaused;
	private boolean isAlive;
	private boolean hasPSXKeys;

	/**
	 * Makes surfaceCreated call startApp and Thread.start once only; a second start on the same
	 * Thread would throw IllegalThreadStateException.
	 */
	private boolean appStarted;
	/**
	 * While true, onPause and resumeApp skip hideNotify, showNotify and onSystemPause; resumeApp
	 * resets it, so it covers a single pause/resume pair.
	 */
	private boolean isActivityTransition;

	private int densityDPI;
	private Resources customResources;

	/**
	 * resumeApp runs only when both flags are false: focus is back and onResume has arrived after
	 * the last onPause.
	 */
	public boolean resumeWaitForFocus = false;
	public boolean resumeWaitForResume = false;

	public boolean hasPSXControls() {
		return hasPSXKeys;
	}

	// Called when the activity is first created.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before createResources, which reaches the window manager through
		// getInstance().
		instance = this;

		Class<? extends MIDlet> midletClass = null;
		String midletName = this.getString(R.string.MIDlet);
		NSDictionary midletConfig = null;
		try {
			// A missing class is fatal, but any failure reading the configuration only logs and
			// leaves midletConfig null, so defaults apply.
			midletClass = (Class<? extends MIDlet>)Class.forName(midletName);
			Method m = midletClass.getMethod("getMidletConfiguration",new Class[]{});
			midletConfig = (NSDictionary)m.invoke(null,new Object[]{});
		} catch (ClassNotFoundException e1) {
			Log.e("J2ME", "FATAL: Cannot find MIDlet class: "+midletName, e1);
			finish();
			return;
		} catch (SecurityException e) {
			Log.w("J2ME", "Error accessing midlet configuration file: "+midletName, e);
		} catch (NoSuchMethodException e) {
			Log.w("J2ME", "Error accessing midlet configuration file: "+midletName, e);
		} catch (IllegalArgumentException e) {
			Log.w("J2ME", "Error accessing midlet configuration file: "+midletName, e);
		} catch (IllegalAccessException e) {
			Log.w("J2ME", "Error accessing midlet configuration file: "+midletName, e);
		} catch (InvocationTargetException e) {
			Log.w("J2ME", "Error accessing midlet configuration file: "+midletName, e);
		}
		
		// Ads default to on when the package name ends in "free"; an adVersion entry in the MIDlet
		// configuration overrides that default when present.
		boolean showAds = getPackageName().endsWith("free");
		if (midletConfig!=null && midletConfig.objectForKey(MIDLET_CONFIGURATION_KEY_ADVERSION)!=null) {
			showAds = midletConfig.getBooleanValue(MIDLET_CONFIGURATION_KEY_ADVERSION);
		}

		// check for Xperia Play
		hasPSXKeys = false;
		// PSX keys need the resource flag "true" plus a device name starting with R800 from the
		// matching manufacturer; any exception falls back to false.
		if ("true".equals(getString(R.string.haspsxcontrols))) {	// features the correct xml tag for the PSX keys?
			try {
				hasPSXKeys = Build.DEVICE.startsWith("R800") && Build.MANUFACTURER.equals("Sony Ericsson" );
			} catch (Exception e) {
				hasPSXKeys = false;				
			}
		}
		if (hasPSXControls()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		Configuration.init(getApplicationContext());

		// create the layout manually
		RelativeLayout gameLayout = new RelativeLayout(this);
		// Runs before any getResources use below, so getDimension, display density and densityDPI
		// all see the possibly forced 240 dpi metrics.
		this.createResources();
		gameLayout.setBackgroundColor(Color.BLACK);
		gameLayout.setId(R.id.game_layout);
		// Keeps the ad and surface views from taking focus.
		gameLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		// start with the adview if it should be used
		AdView adView = null;
		if (showAds) {
			// check if an ad fits into the screen width (320 dp)
			boolean useFixed = "fixed".equals(getString(R.string.adview_config));
			if ("check-fixed".equals(getString(R.string.adview_config))) {
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				float availableWidth = metrics.widthPixels;
				// With landscape forced while the metrics still report portrait, the larger height
				// is taken as the width.
				if (hasPSXControls() && metrics.widthPixels<metrics.heightPixels) {
					availableWidth = metrics.heightPixels; // xperia mode: landscape orientation on a portrait device
				}
				availableWidth = availableWidth - getResources().getDimension(R.dimen.adview_border_left) - getResources().getDimension(R.dimen.adview_border_right);
				// The threshold is 320 dp in pixels: at 240 dpi it is 480 px, so a 400 px width
				// with zero borders gives useFixed true. A width of 480 or more leaves useFixed
				// false, and no AdView is created.
				if (availableWidth < Math.round(320f*((float)densityDPI/160f))) {
					useFixed = true;
				} else {
					useFixed = false;
				}
			}
			
			if (useFixed) {
				String publisherId = getAdmobPublisherId();
				
				// add a background to the bottom
				ImageView imageView = new ImageView(this);
				imageView.setId(R.id.ad_background);
				// 50 dp converted to pixels: at density 1.5 the strip is 75 px tall, matching the
				// ad height below.
				RelativeLayout.LayoutParams paramas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(ADMOB_AD_HEIGHT * getResources().getDisplayMetrics().density));
				paramas.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				paramas.addRule(RelativeLayout.CENTER_HORIZONTAL);
				imageView.setLayoutParams(paramas);
				imageView.setBackgroundColor(Color.WHITE);
				gameLayout.addView(imageView);

				Log.i("Ads", "Set PublisherID: "+ publisherId);
				adView = new com.google.ads.AdView(this, com.google.ads.AdSize.BANNER, publisherId);
				adView.setId(R.id.ad);
				// INVISIBLE still reserves the view's layout space, so the surface above keeps its
				// size whether or not an ad loads.
				adView.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Math.round(ADMOB_AD_HEIGHT * getResources().getDisplayMetrics().density));
				adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				adView.setLayoutParams(adParams);
				gameLayout.addView(adView);

				AdRequest adRequest = new AdRequest();
				adView.loadAd(adRequest);
			}
		}

		surface = new J2MESurfaceView(this);
		surface.setId(R.id.gamescreen);
		// Without an ad the surface fills the layout; with one, it is placed above R.id.ad.
		if (adView==null) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			surface.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ABOVE, R.id.ad);
			surface.setLayoutParams(params);
		}
		gameLayout.addView(surface);
		
		// add to the view
		setContentView(gameLayout);

		// Created but not started; the start waits for surfaceCreated. The constructor also
		// creates the shared Graphics.
		thread = new J2METhread();
		isPaused = false;
		isAlive = true;
		appStarted = false;
		// Makes the volume keys, which onKeyDown passes to super, adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Log.i("J2ME", "Loading MIDlet: "+midletName);
		try {
			midlet = midletClass.newInstance();
		} catch (InstantiationException e) {
			Log.e("J2ME", "FATAL: Cannot create MIDlet class: "+midletName, e);
			finish();
		} catch (IllegalAccessException e) {
			Log.e("J2ME", "FATAL: Cannot access MIDlet class: "+midletName, e);
			finish();
		} catch (NullPointerException e) {
			Log.e("J2ME", "FATAL: Cannot access MIDlet class: "+midletName, e);
			finish();			
		}
	}

	/**
	 * Looks in the "admob" feature configuration first, then in the manifest meta-data under
	 * ADMOB_PUBLISHER_ID; returns null if neither has a value.
	 */
	public String getAdmobPublisherId(){
		String publisherId = Configuration.getFeatureConfigString("admob", "publisher.id");
		if (publisherId==null) { /* Maybe placed in manifest */
			try {
				ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
				if (ai.metaData!=null) {
					publisherId = ai.metaData.getString(STRING_ADMOB_PUBLISHER_ID);
				}
			} catch (PackageManager.NameNotFoundException e) { }
		}
		return publisherId;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The game thread notices isPaused only at the top of its next iteration, so one more
		// frame may run after this.
		if (!isActivityTransition && Display.getDisplay(midlet).getCurrent()!=null) {
			Display.getDisplay(midlet).getCurrent().hideNotify();
			midlet.onSystemPause();
		}
		isPaused = true;
		resumeWaitForResume = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With this flag cleared, resuming depends only on window focus.
		resumeWaitForResume = false;
		if (!resumeWaitForResume && !resumeWaitForFocus) {
			resumeApp();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Losing focus blocks resuming; regaining it resumes only if onResume has already come.
		resumeWaitForFocus = !hasFocus;
		super.onWindowFocusChanged(hasFocus);
		if (!resumeWaitForResume && !resumeWaitForFocus) {
			resumeApp();
		}
	}

	public void resumeApp() {
		// The isPaused check means only the first of several triggers resumes; later calls do
		// nothing.
		if (isPaused) {
			isPaused = false;
			try {
				// notifyAll needs the thread's monitor, the same one run() waits on.
				synchronized (thread) {
					thread.notifyAll();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!isActivityTransition && Display.getDisplay(midlet).getCurrent()!=null) {
				Display.getDisplay(midlet).getCurrent().showNotify();
			}
			isActivityTransition = false;
		}
	}

	public void setActivityTransition() {
		isActivityTransition = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;
		// Unless j2me_end is "stayalive" (ignoring case), the whole process is killed.
		if (!"stayalive".equalsIgnoreCase(getString(R.string.j2me_end)))
			Process.killProcess(Process.myPid());
		else {
			isAlive = false;
			// Clearing isPaused and notifying wakes a waiting loop, which then sees isAlive false
			// and returns.
			isPaused = false;
			try {
				synchronized (thread) {
					thread.notifyAll();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Display.clear(midlet);
			if (instance==this) instance = null;
		}
	}

	public static J2MEActivity getInstance() {
		return instance;
	}

	public SurfaceView getView() {
		return surface;
	}

	/**
	 * Only sets the flag; the loop blocks at its next iteration and stays blocked until resumeApp
	 * or onDestroy notifies it.
	 */
	public void pauseJ2METhread() {
		this.isPaused = true;
	}

	public static class J2MESurfaceView extends SurfaceView implements SurfaceHolder.Callback {
		/**
		 * Static handleTouch(Canvas, MotionEvent) loaded by reflection on SDK 9 and later; it
		 * stays null on older SDKs or if lookup fails.
		 */
		private Method mSpecialHandling=null;
		public J2MESurfaceView(Context context) {
			super(context);
			// register our interest in hearing about changes to our surface
			SurfaceHolder holder = getHolder();
			holder.addCallback(this);

			// check if we should load extended API 9 touchhandling
			if (Build.VERSION.SDK_INT<9) {
				mSpecialHandling=null;
			} else {
				try {
					Class<?> cls = Class.forName("com.hg.j2me.input.HandleTouchAPI9");
					mSpecialHandling = cls.getMethod("handleTouch", Canvas.class, MotionEvent.class);
				} catch (Exception e) {
					mSpecialHandling=null;
				}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			if (Display.getDisplay(J2MEActivity.getInstance().midlet).getCurrent()!=null){
				Display.getDisplay(J2MEActivity.getInstance().midlet).getCurrent().sizeChanged(width,height);
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Later surface recreations, such as on return from the background, do not restart the
			// MIDlet.
			if (!J2MEActivity.getInstance().appStarted) {
				J2MEActivity.getInstance().midlet.startApp();
				J2MEActivity.getInstance().thread.start();
				J2MEActivity.getInstance().appStarted = true;
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (mSpecialHandling!=null) {
				try {
					// Called with a null receiver, since the method is static. A Boolean true
					// result consumes the event; anything else, or an exception, falls through to
					// single-pointer handling.
					Object ret = mSpecialHandling.invoke(null,Display.getDisplay(J2MEActivity.getInstance().midlet).getCurrent(),event);
					if (ret instanceof Boolean && ((Boolean)ret).booleanValue()) {
						return true;
					}
				} catch (Exception e) {
					Log.e("J2ME", "input handling failure", e);
				}
			}
			// Coordinates are truncated toward zero, so 10.9 becomes 10.
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (Display.getDisplay(J2MEActivity.getInstance().midlet).getCurrent()!=null) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Display.getDisplay(J2MEActivity.getInstance().midlet).getCurrent().pointerPressed(x, y);
					return true;
				case MotionEvent.ACTION_MOVE:
					Display.getDisplay(J2MEActivity.getInstance().midlet).getCurrent().pointerDragged(x, y);
					return true;
				// Cancel and outside events count as a release, so the canvas is not left with a
				// pressed pointer.
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:				    
				case MotionEvent.ACTION_UP:
					Display.getDisplay(J2MEActivity.getInstance().midlet).getCurrent().pointerReleased(x, y);
					return true;
				}//switch
			}
			return super.onTouchEvent(event);
		}
	}


	/**
	 * An inner class, so it reads the activity's isAlive, isPaused, midlet, surface and graphics
	 * directly.
	 */
	private class J2METhread extends Thread {
		public J2METhread() {
			graphics = new Graphics();
			setName("J2ME Game Thread");
		}

		@Override
		public void run() {
			while (isAlive) {
				// Locks the thread object itself, the monitor that resumeApp and onDestroy notify.
				synchronized (this) {
					while (isPaused) {
						try {
							wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// Checked again after waking, because onDestroy clears both flags to release the
				// wait.
				if (!isAlive) {
					return;
				}
				Display display = Display.getDisplay(midlet);
				// Each iteration runs one midlet.run step and then one paint; the loop adds no
				// delay of its own.
				midlet.run();
				Canvas canvas = display.getCurrent();
				try {
					SurfaceHolder holder = J2MEActivity.this.surface.getHolder();
					if (holder != null) {
						android.graphics.Canvas androidCanvas = null;
						try {
							// lockCanvas returns null while the surface is not ready; that frame
							// is then skipped.
							androidCanvas = holder.lockCanvas(null);
							if (androidCanvas != null) {
								graphics.setCanvas(androidCanvas);
								// If there is no current Canvas, this throws, and the catch logs
								// it; the finally block still posts the locked canvas.
								canvas.paint(graphics);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (androidCanvas != null) {
								holder.unlockCanvasAndPost(androidCanvas);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only volume and menu keys go to the system. All other codes, Back included, go to the
		// current Canvas and are reported as handled, even when no Canvas exists.
		boolean keyHandled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_MENU:
			keyHandled = super.onKeyDown(keyCode, event);
			break;
		default:
			if (Display.getDisplay(midlet).getCurrent()!=null) {
				Display.getDisplay(midlet).getCurrent().keyPressed(keyCode);
			}
		}
		return keyHandled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean keyHandled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_MENU:
			keyHandled = super.onKeyUp(keyCode, event);
			break;
		default:
			if (Display.getDisplay(midlet).getCurrent()!=null) {
				Display.getDisplay(midlet).getCurrent().keyReleased(keyCode);
			}
		}
		return keyHandled;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu handling goes to the MIDlet once it exists, and to the default activity behaviour
		// before that.
		return midlet==null?super.onCreateOptionsMenu(menu):midlet.onCreateOptionsMenu(this,menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return midlet==null?super.onPrepareOptionsMenu(menu):midlet.onPrepareOptionsMenu(this, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return midlet==null?super.onOptionsItemSelected(item):midlet.onOptionsItemSelected(this, item);
	}
	
	public int getDensity() {
		return densityDPI;
	}
	
	@Override
	public Resources getResources(){
		// Until createResources assigns customResources, the system Resources are returned.
		if( customResources != null) {
			return customResources;
		} else {
			return super.getResources();
		}
	}

	private void createResources(){
		DisplayMetrics metrics = new DisplayMetrics();
		getInstance().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		densityDPI = metrics.densityDpi;// 160 = normal : 240 = hdpi : higher: custom
		// A screen counts as HD at 800x480 or larger in either orientation. For example, 1280x720
		// at 320 dpi is forced to 240 dpi and density 1.5.
		boolean isHDdevice = (metrics.widthPixels>=800 && metrics.heightPixels>=480) || (metrics.heightPixels>=800 && metrics.widthPixels>=480);
		if (isHDdevice && metrics.densityDpi!=240){
			metrics.density = 1.5f;
			metrics.densityDpi = 240;
			densityDPI = metrics.densityDpi;
			// customResources is still null here, so this reads the system flag. If the flag is
			// false, customResources stays null, but densityDPI still reports 240.
			if( getResources().getBoolean(R.bool.USE_CUSTOM_RESOURCES) ) {
				customResources = new Resources(getAssets(), metrics, null);
			}
		} else {
			// getResources still returns the system's object at this point, so that object is
			// stored.
			customResources = getResources(); /* Use system's Resources */
		}
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the explicit yes/no keyboard states reach the MIDlet; an undefined state is
		// ignored.
		if (newConfig.hardKeyboardHidden == android.content.res.Configuration.HARDKEYBOARDHIDDEN_NO) {
			midlet.keyboardShown();
		} else if (newConfig.hardKeyboardHidden == android.content.res.Configuration.HARDKEYBOARDHIDDEN_YES) {
			midlet.keyboardHidden();
		}
		// reflection for navigationHidden
		try {
			// navigationHidden is read by reflection, and if the field is absent or inaccessible
			// it is silently skipped.
			Class<?> configClass = newConfig.getClass();
			Field navigationHiddenField = configClass.getField("navigationHidden");
			int navigationHidden = navigationHiddenField.getInt(newConfig);
			if (navigationHidden == android.content.res.Configuration.NAVIGATIONHIDDEN_NO) {
				midlet.navigationShown();
			} else if (navigationHidden == android.content.res.Configuration.NAVIGATIONHIDDEN_YES) {
				midlet.navigationHidden();
			}
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		}
	}
}
