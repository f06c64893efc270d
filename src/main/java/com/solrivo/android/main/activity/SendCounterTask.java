/*
 * Counts one finished send. When the count equals the number of devices, it shows "Sending
 * Completed" and resets the counter and the sending flag.
 */
package com.solrivo.android.main.activity;

class SendCounterTask implements Runnable {
    private DataSharingActivity activity;

    SendCounterTask(DataSharingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sentCount++;
        if (activity.sentCount == activity.deviceAdapter.getDeviceCount()) {
            activity.runOnUiThread(new SetTextRunnable(activity, "Sending Completed"));
            activity.sentCount = 0;
            activity.sending = false;
        }
    }
}
