/*
 * Receives interstitial load results for an InterstitialAdManager. A failure clears the stored ad
 * and reports onAdFailed with id 1 and the AdMob error code. A success stores the ad and its load
 * time, calls onAdLoaded with no data, and attaches an InterstitialCallback.
 */
package com.solrivo.android.main.ads.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    final InterstitialAdManager manager;

    InterstitialLoadCallback(InterstitialAdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // Handle the error
        manager.interstitialAd = null;

        if (manager.listener != null) {
            manager.listener.onAdFailed(1, loadAdError.getCode());
        }
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd2) {
        InterstitialAd loadedAd = (InterstitialAd) interstitialAd2;
        manager.interstitialAd = loadedAd;
        // This timestamp drives the four-hour expiry check in reloadIfExpired.
        manager.loadedAtMillis = System.currentTimeMillis();

        if (manager.listener != null) {
            manager.listener.onAdLoaded(1, null);
        }
        loadedAd.setFullScreenContentCallback(new InterstitialCallback(this));
    }


}
