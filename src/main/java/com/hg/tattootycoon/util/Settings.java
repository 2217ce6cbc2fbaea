/*
 * Connects the Android options menu and the sound-settings dialog to numbered options stored in
 * HG. Preparing the menu sets each item's icon and title from the current option values. Selecting
 * an item opens the sound dialog, flips option 6 or option 7 and persists it, or shows an about
 * box. The nested listeners copy checkbox and seek-bar states into options 1, 2, 4 and 5, and
 * updateSoundSettings restarts or stops music from option 1 and activeLoopGroup.
 */
package com.hg.tattootycoon.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.Main;
import com.hg.tattootycoon.R;
import com.hg.tattootycoon.sound.Sound;

public class Settings
{
	/**
	 * Bisher aktive Sound-Loop-Gruppe
	 */
	public static int activeLoopGroup = -1;

	public static boolean onCreateOptionsMenu(Activity caller, Menu menu)
	{
		caller.getMenuInflater().inflate(R.menu.settings, menu);
		return true;
	}
	
	/**
	 * The sound item always shows the on icon. The other items append one of two status strings,
	 * chosen by whether the option is 0 or nonzero.
	 */
	public static boolean onPrepareOptionsMenu(Activity caller, Menu menu)
	{
	    MenuItem item = menu.findItem(R.id.settings_sound);
	    item.setIcon(R.drawable.settings_sound_on);
	    item.setTitle(Language.get(65674));
	    
		item = menu.findItem(R.id.settings_vibra);
		if (HG.getOption(6) == 0) {
			item.setIcon(R.drawable.settings_vibra_off);
			item.setTitle(Language.get(65679) + " " + Language.get(65670));
		} else {
		    item.setIcon(R.drawable.settings_vibra_on);
		    item.setTitle(Language.get(65679) + " " + Language.get(65672));
		}

	    item = menu.findItem(R.id.settings_light);
	    if (HG.getOption(7) == 0) {
	    	item.setIcon(R.drawable.settings_backlight_off);
	    	item.setTitle(Language.get(51) + " " + Language.get(65670));
	    } else {
	    	item.setIcon(R.drawable.settings_backlight_on);
	    	item.setTitle(Language.get(51) + " " + Language.get(65672));
	    }

	    item = menu.findItem(R.id.settings_info);
	    item.setTitle(Language.get(65665));

	    return true;
	}
	
	/**
	 * Unknown item ids return false so the activity can handle them elsewhere.
	 */
	public static boolean onOptionsItemSelected(Activity caller, MenuItem item)
	{
		boolean itemClickHandled = true;
		switch (item.getItemId())
		{
			case R.id.settings_sound:
				Main.getInstance().showDialog(Main.DIALOG_SOUND_SETTINGS);
				break;
			case R.id.settings_vibra:
				if (HG.getOption(6) == 0)
					HG.setOption(6, 1);
				else
					HG.setOption(6, 0);
				HG.writeOptions();
				break;
			case R.id.settings_light:
				// Option 7 also drives the view's keep-screen-on flag, applied only when a
				// J2MEActivity instance exists; the option is saved either way.
				if (HG.getOption(7) == 0) {
					HG.setOption(7, 1);
					if (J2MEActivity.getInstance() != null)
						J2MEActivity.getInstance().getView().setKeepScreenOn(true);
				} else {
					HG.setOption(7, 0);
					if (J2MEActivity.getInstance() != null)
						J2MEActivity.getInstance().getView().setKeepScreenOn(false);
				}
				HG.writeOptions();
				break;
			case R.id.settings_info:
				Resources res = caller.getResources();
				AlertDialog.Builder builder = new AlertDialog.Builder(caller);
				String appName = res.getString(R.string.T_APPNAME);
				// A package name containing "free" selects the free application name.
				if (caller.getPackageName().contains("free"))
					appName = res.getString(R.string.T_APPNAME_FREE);
				// Used when the package lookup throws NameNotFoundException.
				String version = "1.0.0";
				try {
					PackageInfo pinfo = caller.getPackageManager().getPackageInfo(caller.getPackageName(), 0);
					version = pinfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
				}
				builder.setMessage("© 2011 " + Language.get(65804)
						+ "\n" + appName + " v" + version);
				builder.setCancelable(false);
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				break;
			default:
				itemClickHandled = false;
				break;
		}
		return itemClickHandled;
	}

	/**
	 * Stores checkbox states as 1 or 0 without writing the options; the music checkbox also calls
	 * updateSoundSettings so music starts or stops at once.
	 */
	public static class CheckboxClickedListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int id = buttonView.getId();
			switch (id) {
				case R.id.sfx_checkbox:
					HG.setOption(2, buttonView.isChecked() ? 1 : 0);
					break;
				case R.id.music_checkbox:
					HG.setOption(1,  buttonView.isChecked() ? 1 : 0);
					updateSoundSettings();
					break; 
			}
		}
	}

	public static class SoundDismissListener implements DialogInterface.OnDismissListener {
		public void onDismiss(DialogInterface dialog) {
			// The old value lets the dismissal restart music only when option 1 really changed,
			// since the checkbox listener may already have applied it.
			int oldMusicSetting = HG.getOption(1);
			
			CheckBox cb = (CheckBox)(((Dialog)dialog).findViewById(R.id.sfx_checkbox));
			HG.setOption(2, cb.isChecked() ? 1 : 0);
			cb = (CheckBox)(((Dialog)dialog).findViewById(R.id.music_checkbox));
			HG.setOption(1, cb.isChecked() ? 1 : 0);
			
			// Seek-bar progress values are stored unchanged as the volume options.
			HG.setOption(5, ((SeekBar)(((Dialog)dialog).findViewById(R.id.sfx_volume))).getProgress());
			HG.setOption(4, ((SeekBar)(((Dialog)dialog).findViewById(R.id.music_volume))).getProgress());
			
			if (HG.getOption(1) != oldMusicSetting)
				updateSoundSettings();

			// Persists everything gathered from the dialog in one write.
			HG.writeOptions();
		}
	}

	public static class VolumeChangedListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Changes not made by the user, such as setting the initial progress, are ignored.
			if (!fromUser)
				return;
			
			int id = seekBar.getId();
			switch (id) {
				case R.id.music_volume:
					int oldVolume = HG.getOption(4);
					int newVolume = seekBar.getProgress();
					HG.setOption(4, newVolume);
					Sound.updateOptionsVolume(4, 1);
					// Crossing zero matters: moving from 0 to 3 restarts music, and moving from 3
					// to 0 stops all sound.
					if (oldVolume <= 0 && seekBar.getProgress() > 0) {
						Settings.updateSoundSettings();
					}
					if (oldVolume > 0 && newVolume <= 0) {
						Sound.stopAll();
					}
					break;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			int id = seekBar.getId();
			switch (id) {
				case R.id.sfx_volume:
					HG.setOption(5, seekBar.getProgress());
					Sound.updateOptionsVolume(5, 13);
					break;
			}
			
		}
	}

	public static void updateSoundSettings()
	{
		// With option 1 equal to 1, the loop group is set to -1 and then to activeLoopGroup; any
		// other value stops all sound.
		if (HG.getOption(1) == 1) {
			Sound.setBackgroundLoopGroup(-1);
			Sound.setBackgroundLoopGroup(Settings.activeLoopGroup);
		} else {
			Sound.stopAll();
		}
	}
}
