// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry):
// com.google.android.gms.ads.AdListener, told how an AdLoader's load ended.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
