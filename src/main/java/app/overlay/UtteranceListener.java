package app.overlay;

import android.speech.tts.UtteranceProgressListener;

/**
 * The popup's speech progress: it speaks single words ("eng"), after which nothing follows.
 */
class UtteranceListener extends UtteranceProgressListener {
    final FloatingDictionaryPopup popup;

    UtteranceListener(FloatingDictionaryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
    }

    @Override
    @Deprecated
    public void onError(String utteranceId) {
    }
}
