package com.solrivo.android.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

/**
 * Starts the background service again after the phone starts (BOOT_COMPLETED) and after the
 * service was stopped (DictionaryService.onDestroy arms it 5 s ahead), while Copy Text (k67)
 * or the floating icon (k108) needs it; arms the word-of-the-day and auto-backup alarms again.
 */
public class BootTimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // the alarms the service's start arms: word of the day, auto backup
        Util.refreshWordOfTheDayAlarm(context);
        Util.scheduleWordOfDay(context);
        if (!PreferenceStore.getBoolean(context, "k67", false) && !PreferenceStore.getBoolean(context, "k108", false)) {
            return;
        }
        try {
            context.startService(new Intent(context, DictionaryService.class));
        } catch (Exception e) {
            // a background start the system refuses
            e.printStackTrace();
        }
    }
}
