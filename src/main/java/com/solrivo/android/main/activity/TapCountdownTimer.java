/*
 * Counts down an ActivityProntest attempt: each tick lowers pendingScore by 5 and shows it in the
 * tap view, and when the timer finishes it passes null results to handleRecognitionResults.
 */
package com.solrivo.android.main.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;

class TapCountdownTimer extends CountDownTimer {

    final ActivityProntest activity;

    TapCountdownTimer(ActivityProntest activity, long duration, long interval) {
        super(duration, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ActivityProntest.handleRecognitionResults(activity, null);
    }

    @Override
    public void onTick(long millis) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The field change and the text update run together on the UI thread; for example,
                // a pendingScore of 100 shows 85 after three ticks.
                activity.pendingScore -= 5;
                ((TextView) activity.findViewById(R.id.tap)).setText(activity.pendingScore + "");
            }
        });
    }
}
