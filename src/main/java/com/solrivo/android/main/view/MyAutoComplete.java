package com.solrivo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * A search field that tells its screen of the keys it gets while the keyboard is up (the back
 * key closes the keyboard before the screen sees it).
 */
public class MyAutoComplete extends AppCompatAutoCompleteTextView {

    public interface KeyEventListener {
        void onKeyEvent(int keyCode, KeyEvent event);
    }

    private KeyEventListener keyEventListener;

    public MyAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyEventListener(KeyEventListener listener) {
        this.keyEventListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyEventListener != null) {
            keyEventListener.onKeyEvent(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
