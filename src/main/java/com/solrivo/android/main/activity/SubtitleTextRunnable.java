/*
 * Runnable that sets an ActivitySubtitle's updatedText view to the string captured when the
 * runnable was created.
 */
package com.solrivo.android.main.activity;

class SubtitleTextRunnable implements Runnable {

    final ActivitySubtitle subtitle;
    final String text;

    SubtitleTextRunnable(ActivitySubtitle subtitle, String text) {
        this.subtitle = subtitle;
        this.text = text;
    }

    @Override
    public void run() {
        subtitle.updatedText.setText(text);
    }
}
