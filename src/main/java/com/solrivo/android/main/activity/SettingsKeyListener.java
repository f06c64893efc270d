/*
 * Receives key events from the MyAutoComplete settings search field and treats Back as leaving the
 * search by calling onSearchBackClick; exceptions, including a null event, are logged.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;

import com.solrivo.android.main.view.MyAutoComplete;

class SettingsKeyListener implements MyAutoComplete.KeyEventListener {

    final ActivitySettings settings;

    SettingsKeyListener(ActivitySettings activitySettings) {
        settings = activitySettings;
    }

    @Override
    public void onKeyEvent(int keyCode, KeyEvent keyEvent) {
        try {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) settings.onSearchBackClick(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
