package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.solrivo.android.main.utility.Util;

import adevents.AdEventListener;

/**
 * Loads the native ad that the result and home lists show among their rows (ad code 22): the
 * listener hears of the ad when it loads (getResult() then holds it) or of the failure.
 */
public class VoiceInput {
    private final Context context;
    private final String adUnitId;
    private final AdEventListener listener;
    private NativeAd result;

    public VoiceInput(Context context, String adUnitId, AdEventListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
        start();
    }

    /** Loads an ad (again). */
    public void start() {
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        stop();
                        result = nativeAd;
                        listener.onAdLoaded(22, nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        listener.onAdFailed(22, error.getCode());
                    }
                })
                .build();
        adLoader.loadAd(Util.buildAdRequest(context));
    }

    /** The loaded ad, or null. */
    public Object getResult() {
        return result;
    }

    /** Lets the ad go. */
    public void stop() {
        if (result != null) {
            result.destroy();
            result = null;
        }
    }
}
