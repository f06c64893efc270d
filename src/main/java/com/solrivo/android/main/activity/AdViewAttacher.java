/*
 * Fills the bottom sheet's native ad slot once an ad arrives. The loaded NativeAd is bound into
 * the R.id.ad_view NativeAdView inside activity.sheetContentView. Nothing happens if the dialog,
 * its content or the slot is missing, and failures and dismissals are ignored.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import adevents.AdEventListener;

class AdViewAttacher implements AdEventListener
{
    final BottomSheetActivity activity;

    AdViewAttacher(BottomSheetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(int adProvider, Object data)
    {
        if (activity.bottomSheetDialog == null || activity.sheetContentView == null)
        {
            return;
        }
        View adView = activity.sheetContentView.findViewById(R.id.ad_view);
        if (adView == null)
        {
            return;
        }
        // data is cast without checking adProvider, so a data object of any other type throws
        // ClassCastException here.
        Util.bindNativeAd((NativeAdView) adView, (NativeAd) data);
        // Only a sheet that is currently showing is resized.
        if (activity.bottomSheetDialog.isShowing())
        {
            // lays the sheet out again around the ad
            activity.bottomSheetDialog.setHeight(0);
            activity.bottomSheetDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onAdFailed(int adPos, int adProvider)
    {

    }

    @Override
    public void onAdDismissed()
    {

    }
}
