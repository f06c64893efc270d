/*
 * When a tab is selected, detaches the adapter from the GREListActivity's RecyclerView and then
 * tells the adapter which tab is now selected.
 */
package com.solrivo.android.main.activity;

import com.astuetz.SlidingTabStrip;

class GREListTabListener implements SlidingTabStrip.OnTabSelectedListener {

    final GREListActivity activity;

    GREListTabListener(GREListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        activity.recyclerView.setAdapter(null);
        activity.adapter.setSelectedTab(position);
    }
}
