/*
 * Speech callbacks for ActivityProntest. Results, and a no-match error passed as null results,
 * both go to ActivityProntest.handleRecognitionResults; other errors are ignored. When the
 * recognizer is ready, the recognition and tap views are shown and a fresh TapCountdownTimer
 * replaces any running one.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.mobtop.android.azerbaijani.R;

import speech.BaseRecognitionListener;

class ProntestSpeechListener extends BaseRecognitionListener
{
    final ActivityProntest activity;

    ProntestSpeechListener(ActivityProntest activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(int error)
    {
        if (error == SpeechRecognizer.ERROR_NO_MATCH)
        {
            ActivityProntest.handleRecognitionResults(activity, null);
        }
    }
    @Override
    public void onReadyForSpeech(Bundle params)
    {
        activity.findViewById(R.id.recognition_view).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tap).setVisibility(View.VISIBLE);

        final CountDownTimer old_timer = activity.countDownTimer;
        if (old_timer != null)
        {
            // Cancelling first keeps two timers from running at once.
            old_timer.cancel();
        }
        final CountDownTimer timer = activity.countDownTimer = new TapCountdownTimer(activity, 10000L, 50L);
        // pendingScore is 2000 times the page number, for example 6000 on page 3. It is set before
        // the timer starts.
        activity.pendingScore = (10 * 200) * activity.pageNumber;
        timer.start();

    }
    @Override
    public void onResults(Bundle results)
    {
        ActivityProntest.handleRecognitionResults(activity, results);
    }
}
