/*
 * Hosts the game as a child of an activity group. onCreate sets up configuration and more-games,
 * and sets up billing when the package name ends in "free". It then starts either the more-games
 * intro or the J2MEActivity as the first child and shows its window. switchActivity destroys the
 * current child and starts another. A switch asked for while a child is still starting is parked
 * in pendingIntent and replayed once that start returns. Keys and menu calls go to the current
 * child, and the sound settings dialog ties option values to checkboxes and sliders.
 */
package com.hg.tattootycoon;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.hg.android.Configuration;
import com.hg.android.mg.MoreGames;
import com.hg.android.mg.MoreGamesWebActivity;
import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.util.InAppBilling;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Settings;

public class Main extends ActivityGroup {

	/**
	 * Set in onCreate; the static switch methods dereference it, so they work only after the group
	 * exists.
	 */
	private static Main instance;
	
	public static final Class<? extends Activity> moreGamesActivityClass = MoreGamesWebActivity.class;
	public static final Class<? extends Activity> gameActivityClass = J2MEActivity.class;
	
	/**
	 * Gives each started child a distinct id string, counting 0, 1, 2 and so on.
	 */
	private static int activityID = 0;
		
	/**
	 * True when the package name ends in "free"; it gates billing setup and teardown.
	 */
	public static boolean inAppBillingOverride;
	
	private View contentView;
    /**
     * True while a child is being started, so a switchActivity call made during that start is
     * deferred instead of nesting.
     */
    private boolean isActivityStarting;
    /**
     * Holds only one deferred switch; a second request during the same start replaces it and logs
     * a warning.
     */
    private Intent pendingIntent;
    /**
     * Set by any switchActivity call. onCreate checks it so that the window of a child that
     * switched away during its own start is not shown.
     */
    private boolean switchedStartingActivity;
    
    public static final int DIALOG_SOUND_SETTINGS = 1;
    
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
		
        Configuration.init(this);
		MoreGames.init(this);
		
		inAppBillingOverride = getPackageName().endsWith("free");
		if (inAppBillingOverride) {
			InAppBilling.init(this);
			InAppBilling.onStart();
		}

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        isActivityStarting = true;
        switchedStartingActivity = false;
        if (MoreGames.hasMoreGamesIntro()) {
            Window w = getLocalActivityManager().startActivity(String.valueOf(activityID++),
                    new Intent(this, moreGamesActivityClass));
            // If the starting child asked for a switch, that request is pending and its window is
            // skipped; the replay below shows the replacement.
            if (!switchedStartingActivity) {
        		setContentView(w.getDecorView());
            }
        }
        else {
        	Window w = getLocalActivityManager().startActivity(String.valueOf(activityID++),
            		new Intent(this, gameActivityClass));
            if (!switchedStartingActivity) {
        		setContentView(w.getDecorView());
            }
        }
        // Cleared before the replay, otherwise switchActivity would defer the pending intent again
        // and nothing would replay it.
        isActivityStarting = false;
        switchToPendingIntent();
    }
    
	@Override
	protected void onStart() {
		super.onStart();
		InAppBilling.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (inAppBillingOverride) {
			InAppBilling.onStop();
		}
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (inAppBillingOverride) {
			InAppBilling.onDestroy();
		}
		// Ends the process after teardown, so static state such as instance and activityID starts
		// fresh on the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
    
    public static Main getInstance() {
    	return instance;
    }
    
	public static void switchActivity(Class<? extends Activity> nextActivity) {
		switchActivity(new Intent(instance, nextActivity));
	}
	
    public static void switchActivity(Intent i) {
        instance.switchedStartingActivity = true;
        
        if (instance.isActivityStarting) {
            if (instance.pendingIntent != null) {
                Log.w("cc", "Overriding Pending Intent: " + instance.pendingIntent);
            }
            instance.pendingIntent = i;
            return;
        }
        LocalActivityManager m = instance.getLocalActivityManager();
        String runningActivity = m.getCurrentId();
        // The current child is destroyed and finished before the next starts, so only one child is
        // alive at a time.
        m.destroyActivity(runningActivity, true);
        // Flagged during the start so that a switch asked for by the new child is queued rather
        // than run recursively.
        instance.isActivityStarting = true;
        Window w = m.startActivity(String.valueOf(activityID++), i);
        instance.isActivityStarting = false;
        // The root view is kept so setWakeLock can reach it.
        instance.contentView = w.getDecorView().getRootView();
        instance.setContentView(instance.contentView);
        instance.setWakeLock(); 
        // Replays any switch the new child asked for while starting, and that replay may chain
        // into further switches.
        switchToPendingIntent();
    }

    /** Makes the switch that a starting child asked for, if any. */
    private static void switchToPendingIntent() {
        if (instance.pendingIntent != null) {
            Intent next = instance.pendingIntent;
            // Cleared before switching because switchActivity ends by calling this method again,
            // which would otherwise replay the same intent forever.
            instance.pendingIntent = null;
            switchActivity(next);
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_MENU:
				// volume and menu keys are handled by the group itself
				return super.onKeyDown(keyCode, event);
			default:
				break;
		}
		// Other keys go to the current child; with no child the key is reported as unhandled.
		Activity a = getCurrentActivity();
		return a != null ? a.onKeyDown(keyCode, event) : false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_MENU:
			// volume and menu keys are handled by the group itself
			return super.onKeyUp(keyCode, event);
		default:
			break;
		}
		Activity a = getCurrentActivity();
		return a != null ? a.onKeyUp(keyCode, event) : false;
	}

	private void setWakeLock() {
		// Turns keep-screen-on off for the current content. It does nothing until the first
		// switchActivity, because onCreate never sets contentView.
		if(contentView != null) {
			boolean keepScreenOn = false;
		    contentView.setKeepScreenOn(keepScreenOn);
		}
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	Activity a = getCurrentActivity();
		// Only the J2ME child gets menu calls; while the more-games child runs, the group's
		// default menu handling applies.
		return a instanceof J2MEActivity ? a.onCreateOptionsMenu(menu) : super.onCreateOptionsMenu(menu);
	}
    
    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Activity a = getCurrentActivity();
		return a instanceof J2MEActivity ? a.onPrepareOptionsMenu(menu) : super.onPrepareOptionsMenu(menu);
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Activity a = getCurrentActivity();
		return a instanceof J2MEActivity ? a.onOptionsItemSelected(item) : super.onOptionsItemSelected(item);
	}
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog d;
		switch (id) {
			case DIALOG_SOUND_SETTINGS:
				// Built from its layout with a localized title, and volume keys in it adjust the
				// music stream. Other ids fall back to the default.
				d = new Dialog(this);
		    	d.setContentView(R.layout.dialog_sound_settings);
		    	d.setTitle(Language.get(65674));
		    	d.setVolumeControlStream(AudioManager.STREAM_MUSIC);
				break;
			default: 
				d = super.onCreateDialog(id);
		}
		return d;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	switch (id) {
			case DIALOG_SOUND_SETTINGS:	
				// Runs before each showing, so the controls are refreshed from the current option
				// values every time the dialog opens: a checkbox is checked when its option equals
				// 1, and a slider gets a 0 to 100 range.
				Settings.CheckboxClickedListener cbListener = new Settings.CheckboxClickedListener();
				Settings.VolumeChangedListener sbListener = new Settings.VolumeChangedListener();
				CheckBox box = (CheckBox) dialog.findViewById(R.id.sfx_checkbox);
				box.setChecked(HG.getOption(2) == 1);
				box.setText(Language.get(65677));
				box.setOnCheckedChangeListener(cbListener);
				SeekBar bar = (SeekBar) dialog.findViewById(R.id.sfx_volume);
				bar.setMax(100);
				bar.setProgress(HG.getOption(5));
				bar.setOnSeekBarChangeListener(sbListener);
				
				// The same checkbox listener and slider listener serve both the sfx and music
				// rows.
				box = (CheckBox) dialog.findViewById(R.id.music_checkbox);
				box.setChecked(HG.getOption(1) == 1);
				box.setText(Language.get(65675));
				box.setOnCheckedChangeListener(cbListener);
				bar = (SeekBar) dialog.findViewById(R.id.music_volume);
				bar.setMax(100);
				bar.setProgress(HG.getOption(4));
				bar.setOnSeekBarChangeListener(sbListener);
				
				// Every dismissal, including the one from the OK button below, reaches the
				// settings dismiss listener.
				dialog.setOnDismissListener(new Settings.SoundDismissListener());
				
				Button b = (Button) dialog.findViewById(R.id.sound_settings_ok);
				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						instance.dismissDialog(DIALOG_SOUND_SETTINGS);
					}
				});
				break;
    	}
    }
}
