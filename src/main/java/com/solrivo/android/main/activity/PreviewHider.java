/*
 * Runnable that hides R.id.preview with GONE, so the view also gives up its layout space. Because
 * it touches a view, it must run on the UI thread.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.mobtop.android.azerbaijani.R;

class PreviewHider implements Runnable
{
    final ActivityProntest activity;

    PreviewHider(ActivityProntest activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.findViewById(R.id.preview).setVisibility(View.GONE);
    }
}
