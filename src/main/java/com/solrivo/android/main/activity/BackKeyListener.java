/*
 * Saves the user name on the word-matching activity whenever the custom auto-complete field
 * reports a back key event.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;

import com.solrivo.android.main.view.MyAutoComplete;

class BackKeyListener implements MyAutoComplete.KeyEventListener {
    private ActivityWordMatching activity;

    BackKeyListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyEvent(int keyCode, KeyEvent event) {
        // Only the event's own key code is tested, and its action is not, so any back key event
        // triggers a save.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ActivityWordMatching.saveUserName(activity);
        }
    }
}
