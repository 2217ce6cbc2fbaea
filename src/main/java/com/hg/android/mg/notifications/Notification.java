/*
 * Decides when a notification is due from two conditions, a countdown of remaining starts and a
 * calendar deadline, and keeps both in SharedPreferences under keys prefixed by the concrete
 * subclass's simple name. init must run first: it reads the stored state, fills new entries from
 * setup and writes them out, reloads open ones, and leaves closed ones closed. updateCounters
 * lowers and saves the countdown, and onRequestNotification then checks whether each set condition
 * has passed. Subclasses supply display.
 */
package com.hg.android.mg.notifications;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.hg.android.mg.MoreGames;

import java.util.Calendar;
import java.util.Date;

public abstract class Notification {

    /**
     * Key suffixes are appended to getClass().getSimpleName(), so each subclass reads and writes
     * its own set of entries.
     */
    public static final String PREFERENCE_STATE = ".state";

    public static final String PREFERENCE_TIMEOUT = ".timeout";

    public static final String PREFERENCE_STARTUP_COUNT = ".startupcount";

    public static final int STATE_NEW = 0;

    public static final int STATE_OPEN = 1;

    public static final int STATE_CLOSED = 2;

    protected Date nextNotificationDate = null;

    /**
     * Null turns the start-count condition off; it is saved as a missing key, and readConfig maps
     * a missing key back to null.
     */
    protected Integer remaining = null;

    protected boolean closed = false;

    public abstract void display( Activity activity );

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public void updateCounters() {
        if ((remaining != null) && (remaining > 0)) {
            remaining--;

            writeConfig(MoreGames.getSharedPreferences());

            logState();
        }
    }

    public boolean checkCounters() {
        if (isClosed()) {
            return false;
        } else if (remaining != null) {
            // Zero or below counts as due. From setup's value of 5, five calls to updateCounters
            // bring it to 0, and only then does this return true.
            return (remaining <= 0);
        }
        return false;
    }

    public boolean checkCalendarTimeout() {
        if (isClosed()) {
            return false;
        } else if (nextNotificationDate != null) {
            Date now = Calendar.getInstance().getTime();
            // before is strict, so a deadline equal to the current millisecond is not yet due.
            return nextNotificationDate.before(now);
        }
        return false;
    }

    public boolean onRequestNotification() {
        // A null field skips its condition, so when both fields are null this returns true.
        return ((remaining == null) || checkCounters())
               && ((nextNotificationDate == null) || checkCalendarTimeout());
    }

    public boolean onRequestForcedNotification() {
        return !isClosed();
    }

    public void init( SharedPreferences prefs ) {
        int state = prefs.getInt(getClass().getSimpleName() + PREFERENCE_STATE, STATE_NEW);
        // A stored value other than the three states matches no case and leaves the fields as they
        // are.
        switch (state) {
        case STATE_NEW:
            closed = false;
            setup();
            logState();
            writeConfig(prefs);
            break;
        case STATE_OPEN:
            closed = false;
            readConfig(prefs);
            logState();
            break;
        case STATE_CLOSED:
            closed = true;
            break;
        }
    }

    public void setup() {
        final long timeNow = Calendar.getInstance().getTime().getTime();
        // 72 × 60 × 60 × 1000 = 259,200,000 ms from the current time.
        final long timeInterval = 72L * 60L * 60L * 1000L; // 72 hours
        nextNotificationDate = new Date(timeInterval + timeNow);
        remaining = 5; // default value
        closed = false;
    }

    public void readConfig( SharedPreferences prefs ) {
        final String PREFERENCE_KEY_STATE = getClass().getSimpleName() + PREFERENCE_STATE;
        final String PREFERENCE_KEY_TIMEOUT = getClass().getSimpleName() + PREFERENCE_TIMEOUT;
        final String PREFERENCE_KEY_STARTUP_COUNT = getClass().getSimpleName() + PREFERENCE_STARTUP_COUNT;
        closed = (prefs.getInt(PREFERENCE_KEY_STATE, STATE_OPEN) == STATE_CLOSED);

        long timeout = prefs.getLong(PREFERENCE_KEY_TIMEOUT, -1L);
        // -1 is the default when the key is missing and means no deadline.
        nextNotificationDate = (timeout == -1L) ? null : new Date(timeout);

        int count = prefs.getInt(PREFERENCE_KEY_STARTUP_COUNT, -1);
        remaining = (count == -1) ? null : count;
    }

    public void writeConfig( SharedPreferences prefs ) {
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        final String PREFERENCE_KEY_STATE = getClass().getSimpleName() + PREFERENCE_STATE;
        final String PREFERENCE_KEY_TIMEOUT = getClass().getSimpleName() + PREFERENCE_TIMEOUT;
        final String PREFERENCE_KEY_STARTUP_COUNT = getClass().getSimpleName() + PREFERENCE_STARTUP_COUNT;

        prefsEditor.putInt(PREFERENCE_KEY_STATE, isClosed() ? STATE_CLOSED : STATE_OPEN);

        // Both keys are removed before the puts, so a closed notification or a null field leaves
        // no old value behind. The removals and puts are applied together by the single commit
        // below.
        prefsEditor.remove(PREFERENCE_KEY_TIMEOUT);
        prefsEditor.remove(PREFERENCE_KEY_STARTUP_COUNT);
        if (!isClosed()) {
            if (nextNotificationDate != null) {
                prefsEditor.putLong(PREFERENCE_KEY_TIMEOUT, nextNotificationDate.getTime());
            }

            if (remaining != null) {
                prefsEditor.putInt(PREFERENCE_KEY_STARTUP_COUNT, remaining);
            }
        }

        prefsEditor.commit();
    }

    public void logState() {
        Log.i("HG.MoreGames", getClass().getSimpleName() + ":");
        Log.i("HG.MoreGames", "next notification: " + nextNotificationDate);
        Log.i("HG.MoreGames", "remaining starts:  " + remaining);
    }

}
