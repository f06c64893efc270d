package com.solrivo.android.main.activity;

import com.astuetz.SlidingTabStrip;

class GREListTabListener implements SlidingTabStrip.b_2 {

    final GREListActivity activity;

    GREListTabListener(GREListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        activity.recyclerView.w0(null);
        activity.adapter.setSelectedTab(position);
    }
}
