/*
 * Broadcast receiver with two paths chosen by the intent action. Action "1" starts a thread that
 * upgrades user words, stores the current time under b60, reschedules the word of the day, and
 * runs each backup (folder, Dropbox, Drive) whose flag b5, b46 or b48 is set. Any other action,
 * null included, runs PrepareWordTask on a new thread, which leads on to ShowWordNotificationTask.
 */
package com.solrivo.android.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import database.WordDatabase;

public class WordOfTheDay extends BroadcastReceiver{

    public static final int REQUEST_CODE = 0;

    public void onReceive(final Context context, Intent intent) {

        if (context == null)
            return;

        String action = null;
        // If reading the action fails, action stays null and the word-of-the-day path runs.
        try {
            action = intent.getAction();
        }catch(Exception ignore){
            ignore.printStackTrace();
        }

        if(action != null && action.equals("1")){

            // The database and backup work runs on its own thread rather than inside onReceive.
            new Thread(new Runnable() {
                public void run() {

                    WordDatabase database = Util.openWordDatabase(context.getApplicationContext());
                    Util.upgradeUserWords(context, database);
                    PreferenceStore.putLong(context.getApplicationContext(), "b60", System.currentTimeMillis());
                    Util.scheduleWordOfDay(context.getApplicationContext());
                    final boolean b5 = PreferenceStore.getBoolean(context.getApplicationContext(), "b5", false);
                    if(b5){
                        // Backups run in the order folder, Dropbox, Drive. Each runs only when its
                        // flag is true, and all use the one database opened above.
                        Util.backupToFolder(context.getApplicationContext(), database);
                    }
                    boolean b46 = PreferenceStore.getBoolean(context.getApplicationContext(), "b46", false);
                    if(b46){
                        Util.backupToDropbox(context, database);
                    }
                    boolean b48 = PreferenceStore.getBoolean(context.getApplicationContext(), "b48", false);
                    if(b48){
                        Util.backupToDrive(context, database);
                    }
                }
            }).start();

        }else{
            // Handler bound to the looper of the thread calling onReceive, so the
            // ShowWordNotificationTask posted later runs on that thread.
            Handler handler = new Handler();
            new Thread(new PrepareWordTask(this, context, handler)).start();
        }
    }
}
