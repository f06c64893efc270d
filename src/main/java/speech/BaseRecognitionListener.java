/*
 * Gives every RecognitionListener callback an empty body, so a subclass overrides only the speech
 * events it needs and every other event is dropped.
 */
package speech;

import android.os.Bundle;
import android.speech.RecognitionListener;

/**
 * A speech RecognitionListener that ignores every event; subclasses override those they use.
 */
public abstract class BaseRecognitionListener implements RecognitionListener {

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    /**
     * Errors are dropped too, so a subclass that leaves this alone never learns that recognition
     * failed.
     */
    @Override
    public void onError(int error) {
    }

    @Override
    public void onResults(Bundle results) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
