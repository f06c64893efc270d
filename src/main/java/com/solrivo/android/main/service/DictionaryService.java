/*
 * Runs as a started, unbound service driven by the k67 and k108 preference flags: it reacts to
 * clipboard changes by opening ShareActivity, and it shows or removes a floating icon. Each
 * onStartCommand re-reads both flags, so calling it again after a preference change adds or
 * removes the clipboard listener and the icon. It then initializes the database and the
 * word-of-day alarms. onCreate registers a local broadcast receiver that sets the icon's active
 * state from the app's foreground state. onDestroy removes the listener, the icon and the
 * receiver, and may schedule an alarm for BootTimeReceiver.
 */
package com.solrivo.android.main.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.widget.ImageView;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.receiver.BootTimeReceiver;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import floating.FloatingView;
import broadcast.LocalBroadcaster;

public class DictionaryService extends Service {

    /**
     * Time in milliseconds of the last clipboard change that opened ShareActivity; it starts at 0,
     * so the first change always passes the one-second check.
     */
    long lastClipTime;
    /**
     * One listener instance is kept so that the remove calls in onStartCommand and onDestroy match
     * the earlier add and never leave a second copy registered.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            String result = Util.getClipboardText(getApplicationContext());

            // Null or empty clipboard text is ignored.
            if (result != null && !result.isEmpty()) {
                try {
                    // Nothing opens while the app itself is in the foreground, and any exception
                    // from that check also aborts, so a failed lookup never starts the activity.
                    if (DictionaryApplication.getInstance().isInForeground()) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }

                // The flag is read again at change time because it can be switched off after the
                // listener was added; the listener is only removed in onStartCommand or onDestroy.
                if (!PreferenceStore.getBoolean(DictionaryService.this, "k67", false)) {
                    return;
                }

                long currentTime = System.currentTimeMillis();

                // Ignore clipboard changes that arrive within a second of the previous one
                if (currentTime - lastClipTime < 1000) {
                    return;
                }

                // Only changes that pass every check move the window. Example: a launch at 10000
                // ms, a change at 10600 is ignored (600 < 1000), and a change at 11200 launches,
                // because lastClipTime is still 10000.
                lastClipTime = currentTime;

                Intent intent = new Intent(DictionaryService.this, ShareActivity.class);
                intent.setType("scanning");
                // NEW_TASK is required when starting an activity from a Service context, which has
                // no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DictionaryService.this.startActivity(intent);
            }
        }
    };

    /**
     * Null whenever no icon is shown; every dismiss path also nulls it, and that lets
     * onStartCommand's null check prevent a second icon.
     */
    FloatingView floatingIcon;
    BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A rotation or screen size change moves the icon back into a valid position.
        if (floatingIcon != null) floatingIcon.reposition();
    }

    @Override
    public void onCreate() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.shihab.servicecomponent.updated");

        if (receiver == null) receiver = new ForegroundReceiver();

        // Registered once per service instance and unregistered in onDestroy.
        LocalBroadcaster.get(this).register(receiver, mIntentFilter);
    }

    @Override
    public void onDestroy() {
        try {
            ClipboardManager clipMmanager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            // Removal also runs on API Q and above, where the listener was never added; exceptions
            // are only printed, so cleanup continues.
            clipMmanager.removePrimaryClipChangedListener(clipListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If either feature is still enabled, an alarm aimed at BootTimeReceiver is set 5000 ms
        // after destruction.
        if (PreferenceStore.getBoolean(this.getApplicationContext(), "k67", false) || PreferenceStore.getBoolean(this.getApplicationContext(), "k108", false)) {
            Intent intent = new Intent(this, BootTimeReceiver.class);
            Util.scheduleAlarm(this.getBaseContext(), System.currentTimeMillis() + 5000, intent, 0);
        }

        if (floatingIcon != null) {
            floatingIcon.dismiss();
            floatingIcon = null;
        }

        try {
            if (receiver != null) {
                LocalBroadcaster.get(this).unregister(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The superclass call comes after all of the service's own cleanup.
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        byte[] dummy = Util.keyBytes;

        // The clipboard listener is only used below Android 10, which restricts clipboard reads by
        // apps that are not in focus.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ClipboardManager clipMmanager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            // Removing before re-adding keeps repeated onStartCommand calls from stacking
            // listeners, and it drops the listener when k67 has been turned off.
            clipMmanager.removePrimaryClipChangedListener(clipListener);

            if (PreferenceStore.getBoolean(this, "k67", false)) {
                clipMmanager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                clipMmanager.addPrimaryClipChangedListener(clipListener);
            }
        }

        if (PreferenceStore.getBoolean(this, "k108", false)) {
            if (floatingIcon == null) {
                ImageView imageView = new ImageView(this);
                // The a1 value, 50 when unset, is passed as the image alpha.
                Util.setImageWithAlpha(this, imageView, PreferenceStore.getInt(this, "a1", 50));

                FloatingView.Builder builder = new FloatingView.Builder(this);
                builder.setContent(imageView);
                builder.setListener(new FloatingIconListener(this));
                builder.setCloseIcon(R.drawable.ic_cancel_white_24dp);
                builder.setBackground(R.drawable.bottom_shadow);
                builder.setMovable(true);
                builder.setSticky(true);
                builder.setClickable(false);
                // The icon starts 50 px left of the right edge at the top; on a 1080 px wide
                // screen x is 1030.
                builder.setPosition(Util.getScreenWidth(getApplicationContext()) - 50, 0);

                floatingIcon = builder.build();
                floatingIcon.show();
            }
        } else {
            if (floatingIcon != null) {
                floatingIcon.dismiss();
                floatingIcon = null;
            }
        }

        // Each setup step has its own try, so one failing step neither skips the rest nor stops
        // the service.
        try {
            Util.initDatabase(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Util.refreshWordOfTheDayAlarm(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Util.scheduleWordOfDay(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // START_STICKY makes the system recreate the service after killing it and call
        // onStartCommand again, possibly with a null intent; the intent is not read here.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /**
     * The icon is active only while the app is not in the foreground; null intents, and broadcasts
     * that arrive when no icon is shown, change nothing.
     */
    private class ForegroundReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (floatingIcon == null) return;

                DictionaryApplication application = DictionaryApplication.getInstance();
                floatingIcon.setActive(!application.isInForeground());
                floatingIcon.refresh();
            }
        }
    }

}
