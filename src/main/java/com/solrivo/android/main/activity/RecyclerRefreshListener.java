package com.solrivo.android.main.activity;

import k5.ActionListener;

class RecyclerRefreshListener implements ActionListener {
    private HomophonesActivity activity;

    RecyclerRefreshListener(HomophonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object... params) {
        if(activity.adapter!=null) {
            activity.adapter.h();
        }
    }
}
