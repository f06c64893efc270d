/*
 * Runnable that applies the app language to the activity's primaryTts engine through
 * Util.applyTtsLanguage, so the call can be posted to a thread or handler.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

class PrimaryTtsTask implements Runnable {

    final DBhandlerActivityActivity activity;

    PrimaryTtsTask(DBhandlerActivityActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void run() {
        Util.applyTtsLanguage(activity.primaryTts, activity);
    }
}
