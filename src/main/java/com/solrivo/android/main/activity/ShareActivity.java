package com.solrivo.android.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import app.overlay.FloatingDictionaryPopup;

/**
 * The invisible (translucent) screen that hosts the floating dictionary popup: started by the
 * service with type "scanning" (Copy Text: look up the copied text) or "floating" (the floating
 * icon was tapped: an empty popup to type in), and by other apps' "share" / text selection
 * menus with a text (what it does with it is pref b42: 0 the popup, 1 the app, 2 a notification).
 * It closes with the popup.
 */
public class ShareActivity extends Activity {

    FloatingDictionaryPopup popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popup = new FloatingDictionaryPopup(this);
        Intent intent = getIntent();
        String type = intent.getType();
        if ("scanning".equals(type)) {
            popup.checkClipboard();
            if (PreferenceStore.getInt(this, "a19", 0) != 0) {
                finish();
            }
        } else if ("floating".equals(type)) {
            popup.showOverlay();
            if (PreferenceStore.getInt(this, "k110", 0) != 0) {
                finish();
            }
        } else {
            showSharedText(intent);
        }
    }

    /**
     * Looks up a text shared with the app (ACTION_SEND) or picked in another app's text
     * selection menu (ACTION_PROCESS_TEXT).
     */
    private void showSharedText(Intent intent) {
        CharSequence text = Intent.ACTION_PROCESS_TEXT.equals(intent.getAction())
                ? intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
                : intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
        if (text == null || text.toString().trim().isEmpty()) {
            finish();
            return;
        }
        String query = text.toString().trim();
        int action = PreferenceStore.getInt(this, "b42", 0);
        if (action == 0) {
            popup.showWithText(query);
        } else if (action == 1) {
            Util.openExternalSearch(query, this);
            finish();
        } else {
            // the meaning comes as a notification when the lookup is done
            popup.onExternalSearch(query);
            finish();
        }
    }

    /**
     * A touch that reaches this invisible screen (none of the popup's) closes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (popup != null) {
            popup.destroy();
        }
        super.onDestroy();
    }
}
