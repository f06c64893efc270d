/*
 * Builds the share text with DictionaryActivity.buildShareText, then posts to the activity handler
 * to dismiss the dialog and either share the text or show "No word to share" when it is null or
 * empty.
 */
package com.solrivo.android.main.activity;

import android.app.Dialog;

import com.solrivo.android.main.utility.Util;

class ShareWordTask implements Runnable {

    final DictionaryActivity activity;
    final Dialog dialog;

    ShareWordTask(DictionaryActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            String text = DictionaryActivity.buildShareText(activity);
            // Errors from dismissing the dialog, such as one already closed, are ignored so that
            // sharing still proceeds.
            activity.handler.post(new Runnable() {
                public void run() {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                    if (text == null || text.isEmpty()) {
                        activity.handler.post(new MessageShower(activity, "No word to share"));
                    } else {
                        Util.shareText(activity, text);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
