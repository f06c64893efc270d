/*
 * Creates an adaptive anchored banner AdView and starts loading it as soon as the object is
 * constructed. Results reach the supplied AdEventListener through BannerAdListener. The banner
 * width in dp is the screen width in pixels divided by the display density, read from the
 * activity's window or the window service, with the resources' display metrics as a fallback.
 * destroy releases the view.
 */
package com.solrivo.android.main.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solrivo.android.main.utility.Util;

import adevents.AdEventListener;

public class BannerAdLoader{

    Context context;
    AdEventListener listener;
    AdView adView;
    String adUnitId;

    public BannerAdLoader(Context activity, String adUnitId, AdEventListener listener) {
        this.context = activity;
        this.listener = listener;
        this.adUnitId = adUnitId;

        AdRequest adRequest = Util.buildAdRequest(context);

        adView = new AdView(context);
        adView.setAdUnitId(this.adUnitId);

        // The listener is attached before loadAd, so the load result is delivered to it.
        adView.setAdListener(new BannerAdListener(this));

        try {
            AdSize adSize = createAdSize();

            adView.setAdSize(adSize);
            // Load an ad.
            adView.loadAd(adRequest);
        } catch (Exception e){
            e.printStackTrace();
            // Any exception while sizing or loading is reported as a failure with ad id 1 and
            // error code 0 in place of an AdMob code.
            if (listener != null){
                listener.onAdFailed(1, 0);
            }
        }
    }

    private AdSize createAdSize(){
        DisplayMetrics displayMetrics;

        try {
            Display display;
            if (context instanceof Activity) {
                display = ((Activity) context).getWindowManager().getDefaultDisplay();
            }else{
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                display = windowManager.getDefaultDisplay();
            }
            DisplayMetrics outMetrics = new DisplayMetrics();

            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Example: 1080 pixels at density 2.75 gives 392.7, which is truncated to 392 dp.
            int adWidth = (int) (widthPixels / density);
            // Create the AdSize object.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        }catch (Exception e){
            e.printStackTrace();
            // If reading the display fails, the resources' display metrics supply the width
            // instead.
            displayMetrics = context.getResources().getDisplayMetrics();

            int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
            // Create the AdSize object.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        }
    }

    public void destroy(){
        if (adView != null) {
            adView.destroy();
        }
    }

}
