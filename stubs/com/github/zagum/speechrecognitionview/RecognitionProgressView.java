// Stand-in for zagum's SpeechRecognitionView (com.github.zagum:speechrecognitionview, not
// served by the registry): the animated bars shown while the speech recognizer listens.
// It is the recognizer's RecognitionListener: it passes every callback on to the listener
// set with setRecognitionListener and draws a row of rounded bars in the given colours:
// they bob by the idle amplitude while waiting, stretch with the voice's loudness (onRmsChanged)
// and circle round the rotation radius after the end of speech, until the next listening.
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.util.AttributeSet;
import android.view.View;

public class RecognitionProgressView extends View implements RecognitionListener {

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecognitionListener listener;
    private int[] colors = {0xFF000000};
    private int[] barMaxHeights = {20};
    private int circleRadius = 5;
    private int spacing = 11;
    private int idleAmplitude = 3;
    private int rotationRadius = 25;
    private boolean playing;
    private boolean speaking;
    private boolean rotating;
    private float level;

    public RecognitionProgressView(Context context) {
        super(context);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        this.listener = listener;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setBarMaxHeightsInDp(int[] heights) {
        barMaxHeights = heights;
    }

    public void setCircleRadiusInDp(int radius) {
        circleRadius = radius;
    }

    public void setSpacingInDp(int spacing) {
        this.spacing = spacing;
    }

    public void setIdleStateAmplitudeInDp(int amplitude) {
        idleAmplitude = amplitude;
    }

    public void setRotationRadiusInDp(int radius) {
        rotationRadius = radius;
    }

    public void play() {
        playing = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = colors.length;
        float radius = circleRadius * density;
        float step = (2 * circleRadius + spacing) * density;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        double time = System.currentTimeMillis() / 1000.0;
        for (int i = 0; i < count; i++) {
            paint.setColor(colors[i]);
            float x = centerX + (i - (count - 1) / 2f) * step;
            float y = centerY;
            float half = radius;
            if (rotating) {
                double angle = time * 2 * Math.PI + i * 2 * Math.PI / count;
                x = centerX + (float) (Math.cos(angle) * rotationRadius * density);
                y = centerY + (float) (Math.sin(angle) * rotationRadius * density);
            } else if (speaking) {
                half = Math.max(radius, barMaxHeights[i % barMaxHeights.length] * density * level / 2);
            } else if (playing) {
                y += (float) (Math.sin(time * 2 * Math.PI + i) * idleAmplitude * density);
            }
            canvas.drawRoundRect(x - radius, y - half, x + radius, y + half, radius, radius, paint);
        }
        if (playing) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        speaking = false;
        rotating = false;
        if (listener != null) listener.onReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        speaking = true;
        if (listener != null) listener.onBeginningOfSpeech();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // the recognizer reports about -2 dB (silence) to 10 dB (loud speech)
        level = Math.max(0f, Math.min(1f, (rmsdB + 2f) / 12f));
        invalidate();
        if (listener != null) listener.onRmsChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (listener != null) listener.onBufferReceived(buffer);
    }

    @Override
    public void onEndOfSpeech() {
        speaking = false;
        rotating = true;
        if (listener != null) listener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        if (listener != null) listener.onError(error);
    }

    @Override
    public void onResults(Bundle results) {
        if (listener != null) listener.onResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (listener != null) listener.onPartialResults(partialResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (listener != null) listener.onEvent(eventType, params);
    }
}
