/*
 * Passes each finished utterance id except "stop" to the activity's handleMicCommand, so the id
 * chosen when speaking decides what runs afterwards; start and error events are ignored.
 */
package com.solrivo.android.main.activity;

import android.speech.tts.UtteranceProgressListener;

class UtteranceListener extends UtteranceProgressListener {

    final DBhandlerActivityActivity activity;

    UtteranceListener(DBhandlerActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String item) {

    }

    @Override
    public void onDone(String utteranceId) {
        if (!utteranceId.equals("stop")) {
            activity.handleMicCommand(utteranceId);
        }
    }

    @Override
    @Deprecated
    public void onError(String utteranceId) {

    }
}
