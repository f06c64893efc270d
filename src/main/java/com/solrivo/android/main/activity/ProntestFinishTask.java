/*
 * Ends an ActivityProntest round: it toasts the final totalScore, then runs RandomWordLoader on a
 * newly started thread rather than on the calling one.
 */
package com.solrivo.android.main.activity;

import android.widget.Toast;

import com.solrivo.android.main.utility.Util;

class ProntestFinishTask implements Runnable {

    final ActivityProntest activity;

    ProntestFinishTask(ActivityProntest prontest) {
        activity = prontest;
    }

    @Override
    public void run() {
        String str = "Ended with score: " + activity.totalScore;
        Util.showToast(activity, str, Toast.LENGTH_LONG);
        Thread thread = new Thread(new RandomWordLoader(activity));
        thread.start();
    }
}
