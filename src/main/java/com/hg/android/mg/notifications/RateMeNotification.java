package com.hg.android.mg.notifications;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hg.android.mg.MoreGames;
import com.hg.android.mg.R;

/**
 * Asks the player to rate the game in the market. Rate now and never close it for good; later
 * starts the countdown again.
 */
public class RateMeNotification extends Notification {

    /**
     * Reached through MoreGames.Notifications, which posts this call to the UI thread.
     */
    @Override
    public void display( final Activity activity ) {
        // A child of an activity group has no window token of its own, so the dialog belongs to
        // the group.
        final Activity owner = (activity.getParent() != null) ? activity.getParent() : activity;
        final Dialog dialog = new Dialog(owner);
        dialog.setTitle(R.string.T_RATING_HEADER);
        dialog.setContentView(R.layout.dlg_rateme);

        dialog.findViewById(R.id.bt_rateme_ratenow).setOnClickListener(new View.OnClickListener() {
            public void onClick( View v ) {
                // The store entry is looked up by this app's own package name.
                owner.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + owner.getPackageName())));
                // Rating counts as closing for good, the same as never, so forced requests skip it
                // afterwards.
                close();
                finish(dialog);
            }
        });
        dialog.findViewById(R.id.bt_rateme_ratelater).setOnClickListener(new View.OnClickListener() {
            public void onClick( View v ) {
                // Later restarts the countdown instead of closing the notification.
                setup();
                finish(dialog);
            }
        });
        dialog.findViewById(R.id.bt_rateme_ratenever).setOnClickListener(new View.OnClickListener() {
            public void onClick( View v ) {
                close();
                finish(dialog);
            }
        });
        dialog.show();
    }

    /**
     * The state is saved before the dialog is dismissed, so every button's choice is stored even
     * if the app ends right afterwards.
     */
    private void finish( Dialog dialog ) {
        writeConfig(MoreGames.getSharedPreferences());
        logState();
        dialog.dismiss();
    }

}
