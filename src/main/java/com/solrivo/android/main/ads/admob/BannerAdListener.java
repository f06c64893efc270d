/*
 * Translates AdMob banner events for a BannerAdLoader into calls on its AdEventListener. Closing
 * maps to onAdDismissed, a load failure to onAdFailed with the error code, and a successful load
 * to onAdLoaded with the AdView. Impressions and openings are ignored, and each call checks for a
 * null listener first.
 */
package com.solrivo.android.main.ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class BannerAdListener extends AdListener {

    final BannerAdLoader owner;

    BannerAdListener(BannerAdLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        if (owner.listener != null) {
            owner.listener.onAdDismissed();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        if (owner.listener != null) {
            owner.listener.onAdFailed(1, adError.getCode());
        }
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdLoaded() {
        if (owner.listener != null) {
            owner.listener.onAdLoaded(1, owner.adView);
        }
    }

    @Override
    public void onAdOpened() {
    }
}
