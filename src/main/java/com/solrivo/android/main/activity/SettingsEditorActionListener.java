/*
 * Treats search, go and done actions, or the Enter key, in the settings search field as a request
 * to leave the search, by calling onSearchBackClick.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SettingsEditorActionListener implements TextView.OnEditorActionListener {

    final ActivitySettings settings;

    SettingsEditorActionListener(ActivitySettings activitySettings) {
        settings = activitySettings;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        try {
            int editorActionType = actionId;
            // For those three actions the check short-circuits before keyEvent is read; for any
            // other action a null keyEvent throws and ends in the catch.
            if (editorActionType == EditorInfo.IME_ACTION_SEARCH || editorActionType == EditorInfo.IME_ACTION_GO || editorActionType == EditorInfo.IME_ACTION_DONE || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                settings.onSearchBackClick(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally means the method reports false in every case, leaving the
            // editor's default handling in place.
            return false;
        }
    }
}
