/*
 * Background job that opens the word database, updates the word of the day and loads a random
 * quote. It then posts a ShowWordNotificationTask to the handler, so the notification step runs on
 * the handler's thread. The follow-up task reads the context kept in this object's package-visible
 * fields.
 */
package com.solrivo.android.main.receiver;

import android.content.Context;
import android.os.Handler;

import com.solrivo.android.main.utility.Util;

import database.WordDatabase;

class PrepareWordTask implements Runnable{

    final Context context;
    final Handler handler;
    final WordOfTheDay receiver;

    PrepareWordTask(WordOfTheDay receiver, Context context, Handler handler){
        this.receiver = receiver;
        this.context = context;
        this.handler = handler;
    }

    public void run(){
        WordDatabase database = Util.openWordDatabase(context.getApplicationContext());
        Util.updateWordOfDay(database, context.getApplicationContext());
        Util.loadRandomQuote(context.getApplicationContext(), database);
        // Runs last, after the database work, and hands this object over so the follow-up task can
        // reach the context.
        handler.post(new ShowWordNotificationTask(this));
    }

}
