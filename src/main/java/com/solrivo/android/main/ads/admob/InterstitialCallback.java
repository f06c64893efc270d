/*
 * Clears the manager's stored interstitial once it has been shown, has failed to show or has been
 * dismissed, so isLoaded then reports false. On dismissal the manager's listener also gets
 * onAdDismissed first.
 */
package com.solrivo.android.main.ads.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class InterstitialCallback extends FullScreenContentCallback {

    final InterstitialLoadCallback loader;

    InterstitialCallback(InterstitialLoadCallback loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loader.manager.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        loader.manager.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The listener is read from the manager at dismissal time, so after release it is null and
        // nothing is notified.
        if (loader.manager.listener != null) {
            loader.manager.listener.onAdDismissed();
        }
        loader.manager.interstitialAd = null;
    }
}
