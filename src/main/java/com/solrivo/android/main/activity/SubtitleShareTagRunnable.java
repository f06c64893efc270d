/*
 * Copies one tag string onto both the share and open views inside an ActivitySubtitle's
 * shareFileLayout, so the two views carry the same value.
 */
package com.solrivo.android.main.activity;

import com.mobtop.android.azerbaijani.R;

class SubtitleShareTagRunnable implements Runnable {

    final ActivitySubtitle subtitle;
    final String tag;

    SubtitleShareTagRunnable(ActivitySubtitle subtitle, String tag) {
        this.subtitle = subtitle;
        this.tag = tag;
    }

    @Override
    public void run() {
        subtitle.shareFileLayout.findViewById(R.id.share).setTag(tag);
        subtitle.shareFileLayout.findViewById(R.id.open).setTag(tag);
    }
}
