/*
 * Sets the data-sharing activity's progress text; SendCounterTask posts it through runOnUiThread
 * so that the view is changed on the UI thread.
 */
package com.solrivo.android.main.activity;

class SetTextRunnable implements Runnable {
    private DataSharingActivity activity;
    private String text;

    SetTextRunnable(DataSharingActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.progressView.setText(text);
    }
}
