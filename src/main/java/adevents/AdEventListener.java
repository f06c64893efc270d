package adevents;

/**
 * Told how an ad load ended: loaded (with the ad, where there is one), failed, or the
 * shown ad was dismissed. The first argument names the ad (1 = interstitial/banner).
 */
public interface AdEventListener {

    void onAdLoaded(int adId, Object ad);

    void onAdFailed(int adId, int errorCode);

    void onAdDismissed();
}
