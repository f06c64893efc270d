/*
 * Relays ad events to a DBhandlerActivityActivity. A failed ad calls onSpeechReady and a dismissed
 * ad calls onDataLoaded. A loaded ad calls onSheetDismissed2 and may then request that the ad be
 * shown.
 */
package com.solrivo.android.main.activity;

import adevents.AdEventListener;

class DBhandlerAdListener implements AdEventListener {

    final DBhandlerActivityActivity activity;

    DBhandlerAdListener(DBhandlerActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed(int id, int errorCode) {
        activity.onSpeechReady();
    }

    @Override
    public void onAdLoaded(int id, Object data) {
        activity.onSheetDismissed2();
        // For a DictionaryActivity the loaded ad is not shown from here; any other activity gets
        // maybeShowAd(1, true).
        if (!(activity instanceof DictionaryActivity)) {
            activity.maybeShowAd(1, true);
        }
    }

    @Override
    public void onAdDismissed() {
        activity.onDataLoaded();
    }
}
