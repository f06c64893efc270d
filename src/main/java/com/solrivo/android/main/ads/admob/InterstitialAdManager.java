/*
 * Keeps one process-wide interstitial ad. getOrCreate builds the single instance, and load
 * requests an ad through InterstitialLoadCallback, which stores the loaded ad and its load time
 * here. showIfAllowed displays the ad, and InterstitialCallback clears it once shown, so each
 * loaded ad shows at most once. reloadIfExpired fetches a fresh ad after four hours. release
 * clears the activity, ad, listener and the instance itself, so the next getOrCreate starts over.
 */
package com.solrivo.android.main.ads.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import adevents.AdEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {

    private static InterstitialAdManager instance;
    /**
     * Time of the last successful load in epoch milliseconds; 0 means no ad has loaded yet.
     */
    long loadedAtMillis = 0;

    InterstitialAd interstitialAd;

    AdEventListener listener;

    private AdRequest adRequest;
    private InterstitialAdLoadCallback loadCallback;
    private Activity activity;

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    private InterstitialAdManager(Activity activity, AdEventListener listener) {
        this.activity = activity;
        if (listener != null) {
            this.listener = listener;
        }

        // For an ad-free user no request or callback is built, so load and reloadIfExpired return
        // without requesting anything.
        if (!Util.isAdFree(activity)) {
            if (adRequest == null) adRequest = Util.buildAdRequest(this.activity);

            if (interstitialAd == null) {
                loadCallback = new InterstitialLoadCallback(this);
            }
        }
    }

    public static InterstitialAdManager getOrCreate(Activity activity) {
        return InterstitialAdManager.getOrCreateWithListener(activity, null);
    }

    /**
     * Only the first call creates the instance. Later calls return it unchanged and ignore the
     * activity and listener passed in.
     */
    public static InterstitialAdManager getOrCreateWithListener(Activity activity, AdEventListener listener) {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager(activity, listener);
                }
            }
        }
        
        return instance;
    }

    public void release() {
        activity = null;
        interstitialAd = null;
        listener = null;
        instance = null;
    }

    public void showIfAllowed() {

        if(Util.isAdFree(activity)) return;
        boolean useAds;
        try {
    		useAds = DictionaryApplication.getInstance().isAdsEnabled();
        } catch (Exception e) {
        	e.printStackTrace();
			return;
		}

        if (!useAds) {
        	return;
        }
        
        try {
			// Ads stay suppressed while the current time is before the timestamp stored under key
			// a18; the default of 0 never blocks.
			if (System.currentTimeMillis() < PreferenceStore.getLong(activity, "a18", 0L)) {
				return;
			}

			if (interstitialAd != null) {
				interstitialAd.show(activity);
			}

		} catch (Exception e) { 
			e.printStackTrace();
		}
    }

    public boolean isLoaded() {
        return interstitialAd != null;
    }

    public void load() {
        if(activity == null) return;
        if (adRequest == null) return;
        if (loadCallback == null) return;

        InterstitialAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, loadCallback);
    }

    public void reloadIfExpired() {
        // 4 * 3600000 ms is four hours. An ad loaded at 1,000,000 expires at 15,400,000, and only
        // a call after that reloads. A loadedAtMillis of 0 never reloads.
        final long expiringAt = loadedAtMillis + (4 * 3600000L);
        if (loadedAtMillis != 0 && expiringAt < System.currentTimeMillis()) {

            if(activity == null) return;
            if (adRequest == null) return;
            if (loadCallback == null) return;

            InterstitialAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, loadCallback);
        }
    }
}
