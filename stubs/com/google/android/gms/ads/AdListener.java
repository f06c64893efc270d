// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry):
// com.google.android.gms.ads.AdListener, told how an AdLoader's load ended.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** A shown ad was closed. */
    public void onAdClosed() {
    }

    /** A shown ad made an impression. */
    public void onAdImpression() {
    }

    /** An ad loaded (never here: every load ends in no fill). */
    public void onAdLoaded() {
    }

    /** A shown ad opened an overlay. */
    public void onAdOpened() {
    }
}
