package com.solrivo.android.main.activity;

import android.view.View;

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
        Util.bindNativeAd(adView, data);
        if (activity.bottomSheetDialog.t() != -1)
        {
            activity.bottomSheetDialog.v(true);
            activity.bottomSheetDialog.u(0);
            activity.bottomSheetDialog.u(-2);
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
