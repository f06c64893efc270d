/*
 * Saves the user name when the keyboard's Done, Search or Go action is pressed in the
 * word-matching activity's text field.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    private ActivityWordMatching activity;

    EditorActionListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true marks those three actions as consumed. Any other action returns false so
        // that default handling goes on, for example Next still moves focus.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_GO) {
            ActivityWordMatching.saveUserName(activity);
            handled = true;
        }
        return handled;
    }
}
