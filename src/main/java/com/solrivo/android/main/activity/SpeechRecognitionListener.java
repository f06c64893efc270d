/*
 * Speech callbacks for the translation screen. The first match of a final result is trimmed,
 * written into the source text view and translated into the other language. isFirstLanguageSource
 * picks the source: true means firstLanguageView, false means secondLanguageView. Errors are
 * written into that same view as text. The recognition view is shown when the recognizer is ready
 * and hidden on end of speech, on results and on error, and RMS changes drive the progress bar.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;

import speech.BaseRecognitionListener;

class SpeechRecognitionListener extends BaseRecognitionListener
{
    final TranslationActivity activity;

    SpeechRecognitionListener(TranslationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(int error)
    {
        activity.recognitionView.setVisibility(View.GONE);
        final String errorMessage;
        // Lost connectivity overrides the recognizer's own code, so a timeout while offline shows
        // "No network".
        if (!Util.isNetworkConnected(activity))
        {
            errorMessage = "No network";
        }
        else
        {
            switch (error) {
                case SpeechRecognizer.ERROR_AUDIO:
                    errorMessage = "Audio recording error";
                    break;
                case SpeechRecognizer.ERROR_CLIENT:
                    errorMessage = "Client side error";
                    break;
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                    errorMessage = "Insufficient permissions";
                    break;
                case SpeechRecognizer.ERROR_NETWORK:
                    errorMessage = "Network error";
                    break;
                case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                    errorMessage = "Network timeout";
                    break;
                case SpeechRecognizer.ERROR_NO_MATCH:
                    errorMessage = "No match";
                    break;
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                    errorMessage = "RecognitionService busy";
                    break;
                case SpeechRecognizer.ERROR_SERVER:
                    errorMessage = "Error from server";
                    break;
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                    errorMessage = "No speech input";
                    break;
                // Any code not listed here gets the generic retry message.
                default:
                    errorMessage = "Didn't understand, please try again.";
                    break;
            }
        }
        if (activity.isFirstLanguageSource)
        {
            // For ERROR_NO_MATCH on the first side, the view reads "Error, try again: No match".
            activity.firstLanguageView.setText("Error, try again: " + errorMessage);
        }
        else
        {
            activity.secondLanguageView.setText("Error, try again: " + errorMessage);
        }
    }

    @Override
    public void onEvent(int arg0,
                        Bundle arg1) {}

    @Override
    public void onPartialResults(Bundle arg0)
    {
        final ArrayList<String> partialResult = arg0.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (partialResult == null || partialResult.size() == 0)
        {
            return;//no results
        }
        for (String result : partialResult)
        {

        }
    }
    @Override
    public void onReadyForSpeech(Bundle bundle)
    {
        activity.recognitionView.setVisibility(View.VISIBLE);

    }
    @Override
    public void onResults(Bundle results)
    {
        activity.recognitionView.setVisibility(View.GONE);
        final ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches == null || matches.size() == 0)
        {
            return;
        }
        // Only the first, highest-ranked match is used. A null first entry ends the call with
        // nothing changed apart from the hidden recognition view.
        String text = matches.get(0);
        if (text == null) {
            return;
        }
        text = text.trim();

        if (activity.isFirstLanguageSource)
        {
            activity.firstLanguageView.setText(text);
        }
        else
        {
            activity.secondLanguageView.setText(text);
        }

        if (activity.isFirstLanguageSource)
        {
            // The two sides pass the same language pair in swapped order: default then current
            // when speaking into the first view, current then default for the second.
            activity.translateText(true, activity.firstLanguageView, activity.languages.get(Util.indexOfDefaultLanguage(activity, activity.languages)), activity.languages.get(Util.indexOfCurrentLanguage(activity, activity.languages)));
        }
        else
        {
            activity.translateText(false, activity.secondLanguageView, activity.languages.get(Util.indexOfCurrentLanguage(activity, activity.languages)), activity.languages.get(Util.indexOfDefaultLanguage(activity, activity.languages)));
        }
    }
    @Override
    public void onRmsChanged(float rmsdB)
    {
        // The cast drops the fraction toward zero, for example 6.8 becomes 6 and -2.5 becomes -2.
        activity.progressBar.setProgress((int) rmsdB);
    }
    @Override
    public void onBeginningOfSpeech() {}
    @Override
    public void onBufferReceived(byte[] buffer) {}
    @Override
    public void onEndOfSpeech()
    {
        activity.recognitionView.setVisibility(View.GONE);
    }
}
