/*
 * Refreshes the homophones activity's list whenever a result arrives, ignoring the result
 * parameters, and does nothing while the adapter is still null.
 */
package com.solrivo.android.main.activity;

import callback.ResultListener;

class RecyclerRefreshListener implements ResultListener {
    private HomophonesActivity activity;

    RecyclerRefreshListener(HomophonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object... params) {
        if(activity.adapter!=null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
