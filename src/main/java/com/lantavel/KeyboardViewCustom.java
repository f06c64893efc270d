/*
 * Extends the platform keyboard view so long presses send extra key codes and configuration
 * changes reach a registered listener. Drawing, key and touch events pass straight to the base
 * view.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class KeyboardViewCustom extends KeyboardView {

    /**
     * Negative code sent through onKey, with null key codes, when the cancel key is long-pressed.
     */
    static final int KEYCODE_OPTIONS = -100;
    Context context;
    private OnConfigurationChangeListener onConfigurationChangeListener;

    public KeyboardViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public KeyboardViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The listener is optional and stays null until set; the base view handles the change
        // first.
        if (onConfigurationChangeListener != null)
            onConfigurationChangeListener.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = super.onKeyDown(keyCode, event);
        return bool;
    }

    @Override
    protected boolean onLongPress(Keyboard.Key popupKey) {
        // Reads the first code without a length check; returning true consumes the press.
        if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
            return true;
        }
        // Example: codes {97, 65} sends 65; a single-code key returns the base class's result.
        if(popupKey.codes.length > 1)
            getOnKeyboardActionListener().onKey(popupKey.codes[1], null);
        else return super.onLongPress(popupKey);
        return true;
    }
    

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Passing null stops forwarding.
     */
    public void setOnConfigurationChangeListener(OnConfigurationChangeListener l) {
        onConfigurationChangeListener = l;
    }

    public interface OnConfigurationChangeListener {
        void onConfigurationChanged(Configuration configuration);
    }
}
