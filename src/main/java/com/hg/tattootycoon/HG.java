/*
 * Runs the game's single-instance application shell on top of a J2ME-style layer. It owns the
 * static frame loop, the game state and a stack of overlaid menus, and it sends input, commands,
 * timeouts and screen fades to the game and menu code. Each frame, run() pads timing, derives
 * systemState from loading, splash, pause, fade, menu and user-message flags, and advances that
 * state. It then reschedules itself through the display and triggers a repaint, which paint()
 * draws according to the same systemState. Loading runs on a worker thread that the loop polls.
 * Options live in record store 0, and in the free package the ad views are added and toggled on
 * the UI thread.
 */
package com.hg.tattootycoon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.hg.android.Configuration;
import com.hg.android.CoreTypes.NSDictionary;
import com.hg.android.mg.MoreGames;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Canvas;
import com.hg.j2me.lcdui.Display;
import com.hg.j2me.lcdui.Font;
import com.hg.j2me.lcdui.Graphics;
import com.hg.j2me.lcdui.Image;
import com.hg.j2me.midlet.MIDlet;
import com.hg.tattootycoon.canvas.AndroidCanvas;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.GameData;
import com.hg.tattootycoon.game.MenuImpl;
import com.hg.tattootycoon.game.Pointer;
import com.hg.tattootycoon.menu.Menu;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Device;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.InAppBilling;
import com.hg.tattootycoon.util.KeyHandler;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.ScriptEngine;
import com.hg.tattootycoon.util.Settings;
import com.hg.tattootycoon.util.Util;
import com.hg.tattootycoon.util.moregames.AdmobBackgroundClickListener;
import com.hg.tattootycoon.util.moregames.SimpleAdListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * This class contains methods that applications don't want to
 * overwrite. Their should only be one instance of this class,
 * available via static field HG.instance.
 */
public final class HG extends MIDlet implements Runnable {

	/** singleton of this midlet class **/
	public static HG instance = null;

	// *****************************************************************************
	// CONSTANTS
	// *****************************************************************************

	// system states
	private static final int SYSTEM_STATE_UNKNOWN = -1;
	private static final int SYSTEM_STATE_GAME = 0;
	private static final int SYSTEM_STATE_MENU = 1;
	private static final int SYSTEM_STATE_PAUSED = 2;
	private static final int SYSTEM_STATE_FADING = 3;
	private static final int SYSTEM_STATE_ERROR = 4;
	private static final int SYSTEM_STATE_LOADING = 5;
	private static final int SYSTEM_STATE_CONSOLE = 6;
	private static final int SYSTEM_STATE_DIA_SHOW = 7;
	private static final int SYSTEM_STATE_SPLASH = 8;
	private static final int SYSTEM_STATE_USER_NOTIFY = 9;

	// animation types
	public static final int SCREEN_FADE_DISABLED = 0;
	/**
	 * fadeState holds one of these values, and run() adds it to fadeStep each frame. IN therefore
	 * counts the step down toward 0 and OUT counts it up toward fadeMax.
	 */
	public static final int SCREEN_FADE_IN = -1;
	public static final int SCREEN_FADE_OUT = 1;

	// special commands
	public static final int CMD_TARGET_SYSTEM = 0x1000;
	public static final int CMD_TARGET_LOADING = 0x2000;
	public static final int CMD_TARGET_STATE = 0x3000;
	public static final int CMD_TARGET_SET_MENU = 0x4000;
	public static final int CMD_TARGET_PUSH_MENU = 0x5000;
	/**
	 * Its top nibble is 0x1000, so handleCommand matches it through the system branch, which
	 * switches on the whole command.
	 */
	public static final int CMD_AFTER_APP_LOADING = 0x1801;

	// dialogs
	public static final int DIALOG_SOUND_SETTINGS = 1;

	// *****************************************************************************
	// VARIABLES
	// *****************************************************************************

	// timing
	public static int NOW = 0;
	public static int skipCounter = 0;

	// graphics
	private static Canvas canvas;

	// *****************************************************************************
	// EXCEPTION HANDLING
	// *****************************************************************************

	private static Throwable error;
	private static String[] errorMessage;
	private static int errorScrolling;

	// *****************************************************************************
	// CONSOLE
	// *****************************************************************************

	private static Vector console;

	// *****************************************************************************
	// PROFILER
	// *****************************************************************************

	private static boolean profilerEnabled;
	private static final int PROFILER_SAMPLES = 64;
	private static int[] profilerTimes;
	private static int profilerPtr;
	private static int profilerMax;
	private static int profilerAvg;

	// *****************************************************************************
	// SPLASH, LOADING & FADING
	// *****************************************************************************

	private static LoadingThread loadingThread;
	private static boolean paused;

	/**
	 * Every method that changes menus, state, fading, loading or pause sets this to UNKNOWN. The
	 * next frame then recomputes it in maintainSystemState.
	 */
	private static int systemState = SYSTEM_STATE_UNKNOWN;
	/**
	 * The current game state id. During the splash sequence it also serves as the index of the
	 * splash image shown.
	 */
	private static int state = -1;
	private static Image currentSplash;
	/**
	 * Countdown in ms, shared by the splash sequence and registerTimeout. Each frame subtracts
	 * Config.DELAY / Config.FRAME_MULTIPLIER.
	 */
	private static int timeout = 0;
	private static int timeoutCommand = -1;

	public static long lastPaintCall = -1;

	/**
	 * Direction of the running fade (SCREEN_FADE_OUT, SCREEN_FADE_IN or SCREEN_FADE_DISABLED). It
	 * is added to fadeStep once per frame.
	 */
	private static byte fadeState = SCREEN_FADE_DISABLED;
	private static int fadeCommand = -1;
	private static int fadeType = 0;
	private static int fadeStep = 0;
	private static int fadeMax = 0;

	// *****************************************************************************
	// MENU SYSTEM
	// *****************************************************************************

	private static Menu[] menuStack = new Menu[2];
	/**
	 * Index of the lowest menu that is still drawn: the first opaque menu at or below the top, or
	 * 0. It is -1 when no menu is open.
	 */
	private static byte menuBottom = -1;
	private static byte menuTop = -1;

	// *****************************************************************************
	// CHEAT CODES
	// *****************************************************************************

	private static long cheatCode;

	// *****************************************************************************
	// USER MESSAGE
	// *****************************************************************************

	private static String[] userMsg = null;
	/**
	 * -1 means no user message. Any other value forces SYSTEM_STATE_USER_NOTIFY on every frame.
	 */
	private static int userMsgID = -1;
	private static boolean userMsgIsCritical =false;
	private static boolean userMsgIsClickable = false;

	// *****************************************************************************
	// OPTIONS
	// *****************************************************************************

	private static byte[] options = null;
	private static byte[] optionsBackup = null;

	/**
	 * Gets the value of an options.
	 *
	 * @param index index of the option value to get
	 * @return the option value
	 */
	public static byte getOption(int index) {
		// Options load once, on first access. Record store 0 starts with a size byte followed by
		// that many option bytes. The array is never shorter than 8, so a stored size of 5 gives 8
		// slots with slots 5..7 left zero.
		if (options == null) {
			if (Util.doesRecordStoreExist(0)) {
				try {
					DataInputStream dis = Util.readRecordStore(0);
					int size = dis.readByte();
					options = new byte[(size < 8) ? 8 : size];
					dis.read(options, 0, size);
				} catch (Throwable t) {
					handleError(t, "getOption(" + index + ")#read from RS");
					// Any read failure drops the partial array, so the defaults below replace it.
					options = null;
				}
			}
			if (options == null) {
				options = MenuImpl.loadDefaultOptions();
			}
		}
		return options[index];
	}

	/**
	 * Sets the value of an options.
	 *
	 * @param index index to set
	 * @param value value to set
	 */
	public static void setOption(int index, int value) {
		if (options == null) {
			// getOption is called only for its loading side effect, so that options exists before
			// the write.
			getOption(index);
		}
		options[index] = (byte) value;
	}

	/**
	 * Saves the options in the rms.
	 */
	public static void writeOptions() {
		try {
			DataOutputStream dos = Util.writeRecordStore(0);
			// The stored layout is a size byte of 8 followed by the first 8 option bytes.
			// getOption reads exactly this layout back.
			dos.write(8);
			dos.write(options, 0, 8);
			Util.flushRecordStore();
		} catch (Throwable t) {
			handleError(t, "writeOptions()");
		}
	}

	/**
	 * Backups the options for further use.
	 */
	public static void backupOptions() {
		// Taken before a settings screen changes options. Command 0x1003 copies the backup back
		// and then sets it to null, so the next settings screen has to back up again.
		if (optionsBackup == null) {
			optionsBackup = new byte[8];
		}
		System.arraycopy(options, 0, optionsBackup, 0, options.length);
	}

	/**
	 * Returns a configuration that turns adVersion off only once remove_ads has been bought.
	 * Otherwise it returns null.
	 */
	public static NSDictionary getMidletConfiguration() {
		NSDictionary dict = null;
		if (InAppBilling.isItemPurchased("remove_ads")) {
			dict = new NSDictionary();
			dict.setObject("adVersion", false);
			return dict;
		}
		return null;
	}

	// ******************************************************************************
	// CLASS CONSTRUCTOR
	// ******************************************************************************

	/**
	 * Main game method,initializes the game.
	 */
	public HG() {
		instance = this;
		setupDensityValues();

		((RelativeLayout) J2MEActivity.getInstance().findViewById(R.id.game_layout)).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		ImageView bg = (ImageView) J2MEActivity.getInstance().findViewById(R.id.ad_background);
		AdView adRef = (AdView) J2MEActivity.getInstance().findViewById(R.id.ad);

		boolean adVersion = J2MEActivity.getInstance().getPackageName().endsWith("free");
		if (adVersion) {
			if (InAppBilling.isItemPurchased("remove_ads")) {
				adVersion = false;
			}
		}

		if (adVersion && bg == null && adRef == null) {
			hasFloatingAdView = true;
			adMobBorder = Math.round(50 * J2MEActivity.getInstance().getResources().getDisplayMetrics().density);

			String publisherID = J2MEActivity.getInstance().getAdmobPublisherId();
			RelativeLayout layout = (RelativeLayout) J2MEActivity.getInstance().findViewById(R.id.game_layout);

			bg = new ImageView(J2MEActivity.getInstance());
			bg.setId(R.id.ad_background);
			RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, adMobBorder);
			bgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bg.setLayoutParams(bgParams);
			bg.setBackgroundColor(0xFFFFFFFF);
			bg.setOnClickListener(new AdmobBackgroundClickListener());

			layout.addView(bg);

			Log.i("Ads", "Set PublisherID: " + publisherID);
			adRef = new AdView(J2MEActivity.getInstance(), AdSize.BANNER, publisherID);
			adRef.setId(R.id.ad);
			adRef.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, adMobBorder);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adRef.setLayoutParams(adParams);

			layout.addView(adRef);
			adRef.loadAd(new AdRequest());
		}

		// The background, whether declared in the layout or built above, shows the banner image.
		// It becomes clickable only when a more-games feature is configured.
		if (bg != null) {
			bg.setImageResource(R.drawable.banner);
			if (MoreGames.hasMoreGamesIntro() || MoreGames.hasMoreGamesButton()) {
				bg.setClickable(true);

				bg.setOnClickListener(new AdmobBackgroundClickListener());
			}
		}

		if (adRef != null) {
			// The ad listener gets the background view, and the ad is made visible once the
			// listener is in place.
			adRef.setAdListener(new SimpleAdListener(bg));
			adRef.setVisibility(View.VISIBLE);
		}

		MoreGames.Notifications.updateCounters();
	}

	/**
     * Instructs Android to treat position events from sources other than the screen
     * as pointer events.
     */
    private void setProcessTouchpadAsPointer(boolean processAsPointer){
	try {
	    View root = J2MEActivity.getInstance().getWindow().getDecorView().getRootView();
	    if(root!= null){
		ViewParent viewRoot = root.getParent();
		if(viewRoot!=null){
		    Class<?> viewRootClass = viewRoot.getClass();
		    Method m = viewRootClass.getMethod("setProcessPositionEvents", new Class[] { Boolean.TYPE });
		    m.invoke(viewRoot, new Object[]{processAsPointer});
		}
	    }
	} catch (Exception e) {
	    Log.e("CasinoCrime","Unable to set processTouchpadAsPointer!",e);
	}
    }
	
	/**
	 * Initializes all internally used data structures and methods. 
	 */
	private void initialize() {
		baseResourcesAvailable = false;
		NOW = 0;
		
		// init basic blocks
		canvas = null;
		
		error = null;
		errorMessage = null;
		errorScrolling = 0;
		console = new Vector<String>();
		
		profilerEnabled = false;
		profilerTimes = new int[PROFILER_SAMPLES];
		profilerPtr = 0;
		profilerMax = 0;
		profilerAvg = 0;
		
		loadingThread = null;
		paused = false;
		systemState = SYSTEM_STATE_UNKNOWN;
		state = -1;
		currentSplash = null;
		timeout = 0;
		timeoutCommand = -1;
		lastPaintCall = -1;
		fadeState = SCREEN_FADE_DISABLED;
		fadeCommand = -1;
		fadeType = 0;
		fadeStep = 0;
		fadeMax = 0;
		menuStack = new Menu[2];
		menuBottom = -1;
		menuTop = -1;
		cheatCode = 0;
		
		try {
	    if(J2MEActivity.getInstance().hasPSXControls()){
		setProcessTouchpadAsPointer(true);
	    }
			canvas = new AndroidCanvas();
			Display.getDisplay(this).setCurrent(canvas);
            Gfx.canvasWidth = canvas.getWidth();
            Gfx.canvasHeight = canvas.getHeight();
            Gfx.canvasHeight = canvas.getHeight();
            Gfx.canvasWidth = canvas.getWidth();
		} catch (Exception e) {
			destroyApp(true);
		}
		load(0, 0, -1);
	}

	/**
	 * This method should be called when the application is started
	 * it also should be called if the application is restarted by
	 * a call to the destroyApp() method, but only if the application
	 * is invisible to the user.
	 */
	@Override
	public void startApp() {
	if (!alive) {
	    alive = true;
	    initialize();
	    // keep the screen on if option 7 is set
	    if (HG.getOption(7) == 1) {
		J2MEActivity.getInstance().getView().setKeepScreenOn(true);
	    }
	    run();
	}
	}

	/**
	 * Stops the main loop and finishes the activity.
	 */
	@Override
	public void destroyApp(boolean unconditional) {
		alive = false;
		notifyDestroyed();
		Main.getInstance().finish();
	}

	/**
	 * When this method is called, the application should stop all
	 * timer-driven processes, and mute all audio and other currently active media.
	 * These processes may be restarted in the startApp() method
	 * it this mehod was called after a startApp() call.
	 */
	@Override
	public void pauseApp() {
		setPause(true);
	}
	
	public void resumeApp() {
		setPause(false);
	}
	
	/**
	 * Ignored until base resources have loaded, and ignored when the pause flag already matches.
	 * Outside a menu, systemState is reset because GAME persists and would otherwise never switch
	 * to PAUSED. Menu mode is recomputed every frame anyway. Pausing in game state 0 fills the
	 * pause box with mission stats, and it also clears any partly entered cheat code.
	 */
	public static void setPause(boolean pause) {
		if (!baseResourcesAvailable || (paused == pause)) {
			return;
		}
		paused = pause;
		if (paused) {
			if (systemState != SYSTEM_STATE_MENU) {
				systemState = SYSTEM_STATE_UNKNOWN;
			}
			Sound.mute();
			if (state == 0) {
				GameData.setSmartboxTextStyle(2);
				GameData.fillBoxWithMissionStats(Game.pauseBox, true, true, false, false);
			}
			cheatCode = 0;
		} else {
			Sound.resume();
		}
	}

	// *****************************************************************************
	// GAME sampling
	// *****************************************************************************
	
	public static void setState(int nextState) {
		int oldState = state;
		state = nextState;
		Game.onLeave(oldState, nextState);
		for (int i = menuStack.length; --i >= 0;) {
			menuStack[i] = null;
		}
		menuBottom = -1;
		menuTop = -1;
		Game.onEnter(nextState, oldState);
		systemState = SYSTEM_STATE_UNKNOWN;
	}

	public static int getState() {
		return state;
	}

	public static final void setMenuState(int state) {
		setMenuState(state, -1, true);
	}

	public static final void setMenuState(int state, boolean storeType) {
		setMenuState(state, -1, storeType);
	}

	public static final void setMenuState(int state, int subState) {
		setMenuState(state, subState, true);
	}

	/**
	 * An open top menu changes state in place. With no menu open, a new Menu(state) is pushed, and
	 * that branch doesn't pass subState or storeType.
	 */
	public static final void setMenuState(int state, int subState, boolean storeType) {
		if (menuTop != -1) {
			menuStack[menuTop].setState(state, subState, storeType);
			// reset keyhandler
			KeyHandler.releaseAllKeys();
		} else {
			pushMenu(new Menu(state));
		}
	}

	/**
	 * After a push, menuBottom walks down until it reaches an opaque menu or index 0. For a stack
	 * of opaque A, translucent B and translucent C, menuBottom goes 2, 1, 0, so paintScreen draws
	 * all three over A's background.
	 */
	public static final void pushMenu(Menu menu) {
		if (menuTop + 1 == menuStack.length) {
			Menu[] newStack = new Menu[menuStack.length + 1];
			System.arraycopy(menuStack, 0, newStack, 0, menuStack.length);
			menuStack = newStack;
		}
		menuStack[++menuTop] = menu;
		menuBottom = menuTop;
		while (!menuStack[menuBottom].opaque && (menuBottom > 0)) {
			menuBottom--;
		}
		menu.init(false);
		// reset keyhandler
		KeyHandler.releaseAllKeys();
		systemState = SYSTEM_STATE_UNKNOWN;
	}

	public static final boolean isMenuActive() {
		return menuTop > -1;
	}

	public static final Menu getActiveMenu() {
		return (menuTop > -1) ? menuStack[menuTop] : null;
	}

	/**
	 * Empties the stack without touching menuBottom or systemState.
	 */
	public static final void clearMenuStack() {
		menuTop = -1;
		for (int i = 0; i < menuStack.length; i++) {
			menuStack[i] = null;
		}
	}

	/**
	 * The leaving menu gets onLeaveMenu before it is removed. menuBottom is recomputed, and the
	 * menu that is now on top reloads. If the stack is empty afterwards, menuTop and menuBottom
	 * are both -1 and the loop is skipped.
	 */
	public static final void popMenu() {
		if (menuTop > -1) {
			MenuImpl.onLeaveMenu(menuStack[menuTop], menuStack[menuTop].state);
			menuStack[menuTop] = null;
			menuTop--;
		}
		menuBottom = menuTop;
		while ((menuBottom > 0) && !menuStack[menuBottom].opaque) {
			menuBottom--;
		}
		if (menuTop > -1) {
			menuStack[menuTop].reload(true);
		}
		// reset keyhandler
		KeyHandler.releaseAllKeys();
		systemState = SYSTEM_STATE_UNKNOWN;
	}
	
	// *****************************************************************************
	// APPLICATION SPECIFIC
	// *****************************************************************************

  public static void load(int loader, int subLoader, int callAfter){
    if (loader == 0) {
      try {
        currentSplash = Image.createImage(R.drawable.s0);
        timeout = 3000;
        state = 0;
      } catch (Exception e) {
      }
    }
    loadingThread = new LoadingThread(loader, subLoader, callAfter);
    loadingThread.start();
    systemState = SYSTEM_STATE_UNKNOWN;
  }

	/**
	 * Called from the loading worker. The value is read by paint() for the loading screen.
	 */
	public static void updateLoadingProgress(int progress) {
		if (loadingThread != null) {
			loadingThread.progress = progress;
			Thread.yield();
		}
	}

	public static void handleCommand(int command, int param1) {
	try {
		// -1 means no command. Loaders and timeouts use it when there is nothing left to run.
		if (command == -1) {
		    return;
		}
		int target = command & 0xF000;
		int value = command & 0x0FFF;
		switch (target) {
		case CMD_TARGET_LOADING:
            load(value, param1, -1);
			break;
		case CMD_TARGET_STATE:
			setState(value);
			break;
		case CMD_TARGET_SET_MENU:
			setMenuState(value, param1);
			break;
		case CMD_TARGET_PUSH_MENU:
			Menu menu = new Menu();
			menu.setState(value, param1);
			pushMenu(menu);
			break;
		case CMD_TARGET_SYSTEM:
			switch (command) {
			case CMD_AFTER_APP_LOADING:
				// splashscreen has changed
				currentSplash = null;
				Game.onStartApplication();
				break;
			// Walks the active menu's items from last to first. Each item with type code 204 and
			// an option index in item[5] stores its value item[7] into that option. Sound and
			// device settings are then refreshed and the options saved before the menu goes back.
			case 0x1002: // save settings
				Menu m = getActiveMenu();
				int itemCount = m.getMenuItemCount();
				while (--itemCount >= 0) {
					int[] item = m.getMenuItem(itemCount);
					// checkbox item
					if (item[0] == 204 &&
					    item[5] != -1) {
						setOption(item[5], item[7]);
					}
				}
				Sound.updateOptions();
				Device.updateOptions();
				writeOptions();
				// always use highest index (menu items have been
				// reloaded)
				m.back();
				break;
			case 0x1003: // cancel settings
				// reset options to backup
				System.arraycopy(optionsBackup, 0, options, 0,
				                 optionsBackup.length);
				optionsBackup = null;
				
				// if sound is now off stop sound
				if (getOption(4) <= 0) {
					int id = Sound.getPlayingSound();
					if (id >= 0) {
						Sound.stop(id);
					}
				}
				Sound.updateOptions();
				Device.updateOptions();
				m = getActiveMenu();
				m.back();
				break;
			case 0x1004: // exit
				instance.destroyApp(false);
				break;
			case 0x1005: // back
				if (menuTop != -1) {
					menuStack[menuTop].back();
				}
				break;
			case 0x1007: // script debug start
				ScriptEngine.debugScriptAck(true);
				break;
			case 0x1008: // script debug stop
				ScriptEngine.debugScriptAck(false);
				break;
			}
			break;
		// If the active menu has style 3, it is popped before the command goes to the menu that
		// becomes active. The game then also receives every command that falls through to this
		// branch.
		default:
			if (isMenuActive()) {
				if (getActiveMenu().style == 3) {
					popMenu();
				}
				MenuImpl.onCommand(getActiveMenu(), command, param1);
			}
			Game.onCommand(command, param1);
			break;
		}
	} catch (Throwable t) {
		handleError(t, "HG.handleCommand(0x" + Integer.toHexString(command) + ", " + param1 + ")");
		}
	}

    public static void handleJoystickMove(int joystickID, float touchX, float touchY, float oldTouchX, float oldTouchY) {
      Game.onJoystickMoved(joystickID, touchX, touchY, oldTouchX, oldTouchY);
    }
    
    public static void handleJoystickRelease(int joystickID, float touchX, float touchY) {
      Game.onJoystickReleased(joystickID, touchX, touchY);
    }
    
    public static void handleJoystickPress(int joystickID, float touchX, float touchY) {
      Game.onJoystickPressed(joystickID, touchX, touchY);
    }

	/**
	 * Dispatch depends on systemState. In game mode, key code 1 pauses, and while paused it
	 * resumes. Key code 0 skips a fade or a splash and dismisses a user message. A critical
	 * message exits the app through 0x1004, while a clickable one is only cleared.
	 */
	public static boolean handleKeyPress(int key, boolean doubleClick, boolean isRepeated) {
		boolean consumed = false;
	try {
		switch (systemState) {
		case SYSTEM_STATE_PAUSED:
			if (key == 1) {
				instance.resumeApp();
				consumed = true;
			} else if (key >= 10 &&
			           key <= 19) {
				cheatCode <<= 4;
				cheatCode |= key - 10;
				Game.onCheatCode(cheatCode);
			}
			break;
		case SYSTEM_STATE_DIA_SHOW:
			break;
		case SYSTEM_STATE_ERROR:
			break;
		case SYSTEM_STATE_LOADING:
			break;
		case SYSTEM_STATE_MENU:
			consumed = menuStack[menuTop].handleKeyPress(key, doubleClick, isRepeated);
			break;
		case SYSTEM_STATE_GAME:
			if (key == 1) {
				instance.pauseApp();
				consumed = true;
			} else {
				consumed = Game.onKeyPressed(key, doubleClick, isRepeated);
			}
			break;
		case SYSTEM_STATE_CONSOLE:
			break;
		case SYSTEM_STATE_FADING:
			if ((key == 0) && !isRepeated) {
				// Skipping during fade-out still runs the pending command first, so the fade's
				// action isn't lost.
				if (fadeState == SCREEN_FADE_OUT) {
					handleCommand(fadeCommand, 0);
				}
				fadeState = SCREEN_FADE_DISABLED;
				Game.onScreenFadeFinished(fadeType);
				consumed = true;
			}
			break;
		case SYSTEM_STATE_SPLASH:
			if (key == 0) {
				// A zero timeout makes the next frame's countdown go at or below 0, which moves
				// straight to the next splash image.
				timeout = 0;
			}
			break;
		case SYSTEM_STATE_USER_NOTIFY:
			if (key == 0) {
				if (userMsgIsCritical) {
					handleCommand(0x1004,
					              0);
				} else if (userMsgIsClickable) {
					resetUserMessage();
				}
			}
			break;
		}
	} catch (Throwable t) {
		handleError(t, "HG.handleKeyPress(" + key + ", " + isRepeated + ")");
	}
		return consumed;
	}

	public static boolean handleKeyRelease(int key) {
		boolean consumed = false;
		try {
			switch (systemState) {
			case SYSTEM_STATE_GAME:
				consumed = Game.onKeyReleased(key);
				break;
			}
		} catch (Throwable t) {
			handleError(t, "HG.handleKeyRelease(" + key + ")");
		}
		return consumed;
	}

	/**
	 * consumed starts as true, so every state without its own handling reports the press as
	 * consumed. A tap on an error or console view clears it and returns to normal state selection.
	 */
	public static boolean handlePointerPressed(int x, int y, boolean clickable, boolean longClick) {
		boolean consumed = true;
	try {
		switch (systemState) {
		case SYSTEM_STATE_PAUSED:
			// Each tap arrives as a press and then as a click; only the click counts as a corner.
			if (clickable && !Pointer.checkOnCheatMenu(x, y)) {
				instance.resumeApp();
				consumed = true;
			}
			break;
		case SYSTEM_STATE_DIA_SHOW:
			break;
		case SYSTEM_STATE_ERROR:
		case SYSTEM_STATE_CONSOLE:
			systemState = SYSTEM_STATE_UNKNOWN;
			errorMessage = null;
			error = null;
			consumed = true;
			break;
		case SYSTEM_STATE_MENU:
			consumed = menuStack[menuTop].onPointerPressed(x, y, clickable);
			break;
		case SYSTEM_STATE_GAME:
			consumed = Game.onPointerPressed(x, y, clickable, longClick);
			break;
		case SYSTEM_STATE_SPLASH:
			timeout = 0;
			break;
		case SYSTEM_STATE_USER_NOTIFY:
			if (userMsgIsCritical) {
				handleCommand(0x1004, 0);
			} else if (userMsgIsClickable) {
				resetUserMessage();
			}
			break;
		}
	} catch (Throwable t) {
		handleError(t, "HG.handlePointerPressed(" + x + ", " + y + ", " + clickable + ")");
	}
		return consumed;
	}

    /**
     * Only game mode uses holds. Every other state reports the hold as handled, and unlike the
     * other handlers this one has no exception guard.
     */
    public static boolean handlePointerHold(int x, int y){
    	boolean handled = true;
      switch (systemState) {
        case SYSTEM_STATE_GAME:
          handled = Game.onPointerHold(x, y);
          break;
      }
      return handled;
    }
    
    public static boolean handlePointerMove(int x, int y, int oldX, int oldY) {
		boolean consumed = true;
    try {
        switch (systemState) {
        case SYSTEM_STATE_MENU:
			consumed = menuStack[menuTop].onPointerMove(x, y, oldX, oldY);
			break;
        case SYSTEM_STATE_GAME:
			consumed = Game.onPointerMove(x, y, oldX, oldY);
			break;
        }
    } catch (Throwable t) {
    	handleError(t, "HG.handlePointerMove(" + x + ", " + y + ", " + oldX + ", " + oldY  +")");
    }

    	return consumed;
    }
    
	/**
	 * Releases reach the game only in game mode. The Facebook-pressed flag is cleared on every
	 * release, whatever the state.
	 */
	public static void handlePointerReleased(int x, int y) {
		try {
			switch (systemState) {
				case SYSTEM_STATE_GAME:
					Game.onPointerReleased(x, y);
					break;
			}
        } catch (Throwable t) {
        	handleError(t, "HG.handlePointerReleased(" + x + ", " + y + ")");
        }
     	  MenuImpl.isFaceBookPressed = false;
	}
    
	/**
	 * Keeps Gfx's canvas size in step with the view and rebuilds the pointer areas for the new
	 * size.
	 */
	public static void handleSizeChanged(int w, int h) {
		// set canvas width and height
		Gfx.canvasWidth = w;
		Gfx.canvasHeight = h;

        Pointer.initPointerBox();
	}

	public static void switchProfiler() {
		logMessage("### switch profiler");
		profilerEnabled = !profilerEnabled;
	}

	/**
	 * CONSOLE persists in maintainSystemState, so it stays until a pointer press clears it.
	 */
	public static void switchConsole() {
		logMessage("### switch console");
		// displayed in the middle of the main loop
		systemState = SYSTEM_STATE_CONSOLE;
	}

	public static void handleError(Throwable throwable, String caption) {
	}

	public static void logMessage(String msg) {
	}

	public static void logWarning(String msg) {
	}

	public static void logError(String msg) {
	}

	public static void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (java.lang.Exception exception) {
			handleError(exception, null);
		}
	}

	public static boolean isPaused() {
		return paused;
	}

	/** register a timeout countdown */
	public static boolean registerTimeout(int time, int command) {
		if (timeout == 0) {
			timeout = time;
			timeoutCommand = command;
			return true;
		}
		return false;
	}

	/**
	 * Starts a fade animation. Please note that the screen
	 * will begin to fade in next drawn frame, regardless of
	 * the previous state.
	 * 
	 * @param type fade type
	 * @param command command to be handled that declares the next action to be processed
	 */
	public static void fadeScreen(int type, int command) {
		fadeType = type;
		fadeCommand = command;
		fadeState = SCREEN_FADE_OUT;
		fadeMax = Game.initFade(fadeType, fadeState);
		fadeStep = 0;
		systemState = SYSTEM_STATE_UNKNOWN;
	}

	/** unused by default */
	public void incCurrentAlternatePauseTimeout(int addition) {
	}

	// ##################################### GAME LOOP ###################################################
	public long startTime = System.currentTimeMillis();
	long endTime = System.currentTimeMillis();

	/**
	 * Sleeps off whatever is left of Config.DELAY since the previous frame began. With a DELAY of
	 * 40 and 15 ms of work, it sleeps 25 ms. A frame that takes longer doesn't sleep.
	 */
	private void padFrameTime() {
		endTime = System.currentTimeMillis();

		long timeTaken = endTime - startTime;
		int estimatedLength = Config.DELAY;

		if (timeTaken < estimatedLength) {
			sleep((long) (estimatedLength - timeTaken));
		}

		startTime = System.currentTimeMillis();
	}

	/**
	 * Order sets priority. A user message beats everything. Otherwise, GAME, CONSOLE and DIA_SHOW
	 * persist, and the remaining states are chosen in this order: loading, splash, pause, fade,
	 * menu, then game.
	 */
	private void maintainSystemState() {
		if (userMsgID != -1) {
			// ensure user message is shown immediately
			systemState = SYSTEM_STATE_USER_NOTIFY;
		} else if ((systemState != SYSTEM_STATE_GAME) &&
		    (systemState != SYSTEM_STATE_CONSOLE) &&
		    (systemState != SYSTEM_STATE_DIA_SHOW)) {
			if (error != null) {
				// do nothing
			}
			if (loadingThread != null) {
				systemState = SYSTEM_STATE_LOADING;
			} else if (currentSplash != null) {
				// Each splash lasts 3000 ms, after which the next image "/s" + (state + 1) +
				// ".png" loads. The first image that can't be created ends the sequence: state
				// returns to -1 and CMD_AFTER_APP_LOADING starts the application.
				timeout -= Config.DELAY / Config.FRAME_MULTIPLIER;
				if (timeout <= 0) {
					timeout = 3000;
					try {
						currentSplash = Image.createImage("/s" + (++state) + ".png");
					} catch (Exception e) {
						currentSplash = null;
						state = -1;
						handleCommand(CMD_AFTER_APP_LOADING, 0);
						return;
					}
				}
				systemState = SYSTEM_STATE_SPLASH;
			} else if (paused) {
				systemState = SYSTEM_STATE_PAUSED;
			} else if (fadeState != SCREEN_FADE_DISABLED) {
				systemState = SYSTEM_STATE_FADING;
			} else if (menuTop != -1) {
				systemState = SYSTEM_STATE_MENU;
			} else {
				systemState = SYSTEM_STATE_GAME;
			}
		}
	}
	

	@Override
	public void run() {
	try {
		padFrameTime();
		maintainSystemState();
        if(!paused){
            NOW += Config.DELAY;
        }
		KeyHandler.processKeys();
		
		switch (systemState) {
		case SYSTEM_STATE_DIA_SHOW:
			
			break;
		case SYSTEM_STATE_ERROR:
			break;
		case SYSTEM_STATE_GAME:
			if (timeout != 0) {
				timeout -= Config.DELAY / Config.FRAME_MULTIPLIER;
				if (timeout <= 0) {
					timeout = 0;
					handleCommand(timeoutCommand, 0);
				}
			}
			Game.onRun();
			break;
		case SYSTEM_STATE_LOADING:
			// Once the worker has ended, its follow-up command is handled and the app resumes. The
			// thread is then dropped, so the next frame stops choosing LOADING.
			if (loadingThread != null && !loadingThread.isAlive()) {
				handleCommand(loadingThread.command, loadingThread.parameter);
				instance.resumeApp();
				loadingThread = null;
			}
			break;
		case SYSTEM_STATE_MENU:
			if (isMenuActive() && (menuTop != -1) && (menuTop < menuStack.length)) {
				MenuImpl.onRun(menuStack[menuTop]);
			}
			break;
		case SYSTEM_STATE_FADING:
			// With fadeMax 3, fade-out steps go 1, 2, 3, 4. At step 4 the pending command runs and
			// fade-in starts at the new maximum. Fade-in then counts down until the step falls
			// below 0, and the game is told that the fade finished.
			fadeStep += fadeState;
			if (fadeState == SCREEN_FADE_OUT) {
				if (fadeStep > fadeMax) {
					handleCommand(fadeCommand, 0);
					fadeCommand = -1;
					fadeState = SCREEN_FADE_IN;
					fadeStep = fadeMax = Game.initFade(fadeType, fadeState);
				}
			} else if (fadeStep < 0) {
				fadeState = SCREEN_FADE_DISABLED;
				Game.onScreenFadeFinished(fadeType);
			}
			break;
		case SYSTEM_STATE_SPLASH:

			break;
		}
		Sound.updateQueue();
		Sound.updateSounds();
		Thread.yield();

	} catch (Throwable t) {
		handleError(t, "HG.run()");
	}
		if (alive) {
			if (systemState != SYSTEM_STATE_UNKNOWN) {
				Display.getDisplay(this).callSerially(this);
				canvas.repaint();
			} else {
				run();
			}
		}
	}

	/**
	 * Draws according to the systemState that the frame just set. Fade, dialog, menu and game
	 * states all share paintScreen.
	 */
	public static void paint(Graphics g) {
	try {
		switch (systemState) {
		case SYSTEM_STATE_DIA_SHOW:
		case SYSTEM_STATE_FADING:
		case SYSTEM_STATE_MENU:
		case SYSTEM_STATE_GAME:
			paintScreen(g);
			break;
		case SYSTEM_STATE_PAUSED:
			Game.drawPauseScreen(g);
			break;
		case SYSTEM_STATE_LOADING:
			if (loadingThread != null) {
				Game.drawLoadingScreen(g, loadingThread.loader, loadingThread.progress);
			}
			break;
		case SYSTEM_STATE_SPLASH:
			Gfx.clearScreen(g, Gfx.getColor(state));
			g.drawImage(currentSplash, Gfx.canvasWidth / 2, Gfx.canvasHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
			break;
		case SYSTEM_STATE_USER_NOTIFY:
			drawUserMessage(g);
			break;
		}
	} catch (Throwable t) {
		handleError(t, "HG.paint()");
	}
	}

	/**
	 * An opaque bottom menu supplies the background. Otherwise the game screen is drawn behind.
	 * Menus are then drawn from menuBottom up to menuTop, the top menu's foreground follows, and
	 * any running fade is drawn over everything.
	 */
	public static void paintScreen(Graphics g) {
		if (menuTop == -1) {
			Game.drawGameScreen(g);
		} else {
			if (menuStack[menuBottom].opaque) {
				MenuImpl.drawMenuBackground(g, menuStack[menuBottom]);
			} else {
				Game.drawGameScreen(g);
			}
			for (int i = menuBottom; i <= menuTop; ++i) {
				MenuImpl.drawMenu(g, menuStack[i]);
			}		
			MenuImpl.drawMenuForeground(g, menuStack[menuTop]);			
		}
		if (fadeState != SCREEN_FADE_DISABLED) {
			Game.drawScreenFade(g, fadeType, fadeStep, fadeMax, fadeState);
		}
	}

	/** loading thread */
	public static boolean baseResourcesAvailable = false;

	/**
	 * Worker for one load pass. It publishes progress to the loading screen, and it leaves behind
	 * the command that the frame loop runs once the thread has ended.
	 */
	private static class LoadingThread extends Thread {

		protected int progress = 0;
		protected int loader;
		protected int parameter;
		protected int command;

		protected LoadingThread(int loader, int parameter, int command) {
			this.loader = loader;
			this.parameter = parameter;
			this.command = command;
		}

		@Override
		public void run() {
		try {
			switch (loader) {
			case 0:
				// Loader 0 alone reads the base tables in this order: keys, language,
				// density-specific and shared graphics tables, sounds, and then the menu table.
				KeyHandler.init();
				Language.init();
				Gfx.readGraphicsTable(HG.getDensityDirectory()+"/gt");
				Gfx.readGraphicsTable("/c");
				Gfx.readGraphicsTable("/f");
				baseResourcesAvailable = true;
				Sound.readSoundTable();
				Sound.init();
				logMessage("Loading: Language.updateGroups");
				Language.updateGroups();

				logMessage("Loading: Menu.readMenuTable");
				Menu.readMenuTable();
				break;
			}
			logMessage("Loading: Game.onLoad");
			// The game may replace the follow-up command. A result of -1 keeps the one given to
			// load.
			int newCmd = Game.onLoad(loader, parameter);
			if (newCmd != -1) {
				command = newCmd;
			}
			logMessage("Loading: Gfx.loadImages");
			Gfx.loadImages(true);

			// no need to reload sounds on sub loading
			if (loader != 3) {
				logMessage("Loading: Sound.loadSounds");
				Sound.loadSounds();
			}

			// ensure 100% are shown
			progress = 100;
			HG.sleep(200);

			Game.onLoadingFinished(loader, parameter);
			System.gc();
			lastPaintCall = -1;
            // Restarts frame timing so the time spent loading isn't counted against the next
            // frame.
            instance.startTime = System.currentTimeMillis();
		} catch (Throwable t) {
			// After a failure, command is -1, which handleCommand ignores.
			command = -1;
			logError(t.getMessage());
			handleError(t, "LoadingThread.run");
		}
		}
	}

	
	
	private static Image hg_backbuffer;
	private static Graphics hg_g;

    private static int defaultCanvasWidth = 0;
    private static int defaultCanvasHeight = 0;
	
	public static Image getSplash(){
		return currentSplash;
	}

	/**
	 * A critical message stays in place when a non-critical one arrives: the stored values are
	 * kept and only the line breaking runs again. Lines are broken to the canvas width minus 5.
	 * The app is paused, so after a clickable message is cleared, the next frame falls to the
	 * paused state.
	 */
	public static void initUserMessage(int messageID, boolean critical, boolean clickable){
		if (userMsgIsCritical && !critical) {
			messageID = userMsgID;
			critical = userMsgIsCritical;
			clickable = userMsgIsClickable;
		}
		userMsgIsCritical = critical;
		userMsgID = messageID;
		userMsgIsClickable = clickable;
		userMsg = Language.breakLines(Language.get(messageID), Font.getDefaultFont(), Gfx.canvasWidth - 5);
		setPause(true);
		systemState = SYSTEM_STATE_USER_NOTIFY;
	}

	public static void resetUserMessage() {
		userMsg = null;
		userMsgID = -1;
		userMsgIsClickable = false;
	}

	public static void drawUserMessage(Graphics g) {
		Gfx.clearScreen(g,0);
		if (userMsg != null) {
			int fontheight = Font.getDefaultFont().getHeight();
			// Centres the block vertically at (height - lines * fontHeight) / 2. Three lines of 20
			// px on a 480 px canvas start at 210.
			int current_y = (((userMsg.length*fontheight)*-1)+Gfx.canvasHeight)/2;		
			for(int i = 0; i < HG.userMsg.length;i++) {			    
				Gfx.drawString(g,
					       Gfx.canvasWidth/2,
					       current_y,
					       userMsg[i],
					       -1,
					       Graphics.TOP | Graphics.HCENTER,
					       1,
					       0xFFFFFF,
					       0);					
				current_y += fontheight;
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Activity caller, android.view.Menu menu) {
		return Settings.onCreateOptionsMenu(caller, menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Activity caller, android.view.Menu menu) {
		return Settings.onPrepareOptionsMenu(caller, menu);
	}

	@Override
	public boolean onOptionsItemSelected(Activity caller, MenuItem item) {
		return Settings.onOptionsItemSelected(caller, item);
	}

	// more games functionality
	public static void onFacebookClicked() {
		if ( Configuration.getFeature("facebook") != null ) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplestudio"));
			J2MEActivity.getInstance().startActivity(i);
		}
	}

	/**
	 * When both features are configured, the button's URL overrides the intro's. If neither gives
	 * a URL, a fixed store search link is opened instead.
	 */
	public static void onMoreGamesClicked() {
		String featureLink = null;
		if ( MoreGames.hasMoreGamesIntro() ) {
			featureLink = Configuration.getFeatureConfigString("moregames.intro", "url");
		}
		if ( MoreGames.hasMoreGamesButton() ) {
			featureLink = Configuration.getFeatureConfigString("moregames.button", "url");
		}

		if ( MoreGames.hasMoreGamesIntro() || MoreGames.hasMoreGamesButton() ) {
			if (featureLink == null) {
				featureLink = "market://search?q=pub:ExampleStudio";
			}
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(featureLink));
			J2MEActivity.getInstance().startActivity(i);
		}
	}

	/**
	 * Densities 240 and 320 map to /hdpi and 120 maps to /ldpi. Every other value maps to /mdpi.
	 */
	public static String getDensityDirectory() {
		String path = "";
		int density = J2MEActivity.getInstance().getDensity();
		
		switch (density) {
			case 240:
				// hdpi resources are used for xhdpi devices too
			case 320:
				path = "/hdpi";
				break;
				
			case 120:
				path = "/ldpi";
				break;
				
			default:
			case 160:
				path = "/mdpi";
				break;
		}
		
		return path;
	}
	
	/**
	 * The scale is 9 for densities 240 and 320, 4 for 120, and 6 otherwise. Pointer sizes derive
	 * from it, so density 160 gives a click tolerance of 36 and softkeys of 36 by 42.
	 */
	protected void setupDensityValues() {
		Font.setFontDimensions(16, 22, 28);

		int density = J2MEActivity.getInstance().getDensity();

		switch (density) {
			case 240:
				// hdpi values are used for xhdpi devices too
			case 320:
				Config.SCALE = 9;
				Menu.SELECTOR_OFFSET = 12;
				break;
			case 120:
				Config.SCALE = 4;
				Menu.SELECTOR_OFFSET = 3;
				break;
			default:
			case 160:
				Config.SCALE = 6;
				Menu.SELECTOR_OFFSET = 5;
				break;
			}
			Config.POINTER_CLICK_TOLERANCE = 6 * Config.SCALE;
			Config.POINTER_SOFTKEY_WIDTH = 6 * Config.SCALE;
			Config.POINTER_SOFTKEY_HEIGHT = 7 * Config.SCALE;
   }
   
	public static int adMobBorder;
	public static boolean hasFloatingAdView = false;
	public static boolean adViewsVisible = true;

	/**
	 * Acts only on devices with PSX controls and only for ads built in code. The flag changes on
	 * the calling thread at once, while the views are hidden later on the UI thread.
	 */
	public static void hideAdmobView() {
	if(J2MEActivity.getInstance().hasPSXControls()){
		if (adViewsVisible && hasFloatingAdView) {
			adViewsVisible = false;
			J2MEActivity.getInstance().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					View aView = J2MEActivity.getInstance().findViewById(R.id.ad);
					if (aView != null) {
						aView.setVisibility(View.INVISIBLE);
					}

					aView = J2MEActivity.getInstance().findViewById(R.id.ad_background);
					if (aView != null) {
						aView.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}
	}

	/**
	 * Height in pixels reserved for the ad strip while the ads are visible. Otherwise it is 0.
	 */
	public static int adMobOffset() {
		return adViewsVisible ? adMobBorder : 0;
	}

	/**
	 * Mirrors hideAdmobView: the same guards apply, and the views are shown again on the UI
	 * thread.
	 */
	public static void showAdmobView() {
	if(J2MEActivity.getInstance().hasPSXControls()){
		if (!adViewsVisible && hasFloatingAdView) {
			adViewsVisible = true;
			J2MEActivity.getInstance().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					View aView = J2MEActivity.getInstance().findViewById(R.id.ad);
					if (aView != null) {
						aView.setVisibility(View.VISIBLE);
					}

					aView = J2MEActivity.getInstance().findViewById(R.id.ad_background);
					if (aView != null) {
						aView.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
	}

	@Override
	public void navigationShown() {
		Game.onKeyboardShown();
	}

	@Override
	public void navigationHidden() {
		Game.onKeyboardHidden();
	}

    public static void purchaseRemoveAds() {
        InAppBilling.requestPurchase("remove_ads", null);
    }

    /**
     * A purchase of remove_ads removes the ad views from layout on the UI thread. It then reloads
     * the visible menus, so items that depend on the purchase update.
     */
    public static void onPurchaseStateChanged(String itemId) {
	if ("remove_ads".equals(itemId)) {
	    J2MEActivity.getInstance().runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    ImageView bg = (ImageView) J2MEActivity.getInstance().findViewById(R.id.ad_background);
		    AdView adRef = (AdView) J2MEActivity.getInstance().findViewById(R.id.ad);
		    if (bg != null) {
			bg.setVisibility(View.GONE);
		    }
		    if (adRef != null) {
			adRef.setVisibility(View.GONE);
		    }
		}
	    });

	    reloadMenu();
	}
    }

	/**
	 * Reloads every drawn menu, from menuBottom up to menuTop. The bounds check skips the loop
	 * when no menu is open and both indices are -1.
	 */
	public static void reloadMenu() {
		if (menuStack != null) {
			for (int i = menuBottom; i <= menuTop; ++i) {
				// check index outof bound
				if ((i >= 0) && (i < menuStack.length)) {
					menuStack[i].reload(true);
				}
			}
		}
	}

	// ##################################### ANDROID SPECIFIC ###################################################
	private static boolean alive;
}
