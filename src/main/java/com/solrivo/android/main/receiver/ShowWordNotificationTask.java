/*
 * Runs after PrepareWordTask on its handler and shows the stored word of the day as a
 * notification, then refreshes the rest of the app. When preference k46 is on (default
 * Defaults.wordOfDayEnabledDefault), it builds the title from Util.getWordOfTheDay and reads the
 * word and meaning from k44 and k45. Whatever k46 says, it then re-arms the alarm, broadcasts
 * "wordoftheday" locally and updates the widget.
 */
package com.solrivo.android.main.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import broadcast.LocalBroadcaster;
import database.WordDatabase;

class ShowWordNotificationTask implements Runnable{

    final PrepareWordTask prepareTask;

    ShowWordNotificationTask(PrepareWordTask prepareTask){
        this.prepareTask = prepareTask;
    }

    @Override
    public void run(){
        Context context = prepareTask.context;
        final Context appContext = context.getApplicationContext();

        if(PreferenceStore.getBoolean(appContext, "k46", Defaults.wordOfDayEnabledDefault)){
            String date = Util.getWordOfTheDay(context.getApplicationContext());
            String msg = new StringBuilder().append("Word of the ").append(date).toString();
            byte[] keyBytes = Util.keyBytes;

            Intent mIntent = new Intent(context.getApplicationContext(), DictionaryActivity.class);
            mIntent.setAction("wordoftheday");
            // Tapping the notification opens DictionaryActivity with the action "wordoftheday".
            // Request code 0 with FLAG_UPDATE_CURRENT means repeated posts reuse one
            // PendingIntent.
            PendingIntent mTapAction = PendingIntent.getActivity(context.getApplicationContext(),0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            String word = PreferenceStore.getString(context.getApplicationContext(), "k44", null);
            String meaning = PreferenceStore.getString(context.getApplicationContext(), "k45", null);
            // If either stored value is missing, the word of the day is computed again from the
            // database once and both keys are read again.
            if(word == null || meaning == null){
                WordDatabase database = Util.openWordDatabase(context.getApplicationContext());
                Util.updateWordOfDay(database, context.getApplicationContext());
                word = PreferenceStore.getString(context.getApplicationContext(), "k44", null);
                meaning = PreferenceStore.getString(context.getApplicationContext(), "k45", null);
            }

            // The body joins word and meaning with a hyphen, for example "apple-a fruit". The b13
            // preference, default true, is passed in as a flag.
            Util.showNotification(context.getApplicationContext(), mTapAction, msg, word + "-" + meaning, null, 3, PreferenceStore.getBoolean(context.getApplicationContext(), "b13", true), 5);
        }
        // These steps run even when the notification is turned off, so the alarm, local listeners
        // and widget stay current.
        Util.refreshWordOfTheDayAlarm(context.getApplicationContext());
        Intent intent = new Intent("wordoftheday");
        LocalBroadcaster.getInstance(context).sendBroadcast(intent);
        Util.updateWidget(context);

    }


}
