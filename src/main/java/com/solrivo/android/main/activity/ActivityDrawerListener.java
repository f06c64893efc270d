/*
 * Forwards only the drawer-opened event of a DrawerLayout to the owning activity's onDrawerReady.
 * The slide, state-change and close callbacks are empty, so work starts only once the drawer is
 * fully open.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class ActivityDrawerListener implements DrawerLayout.DrawerListener {

    final DBhandlerActivityActivity activity;

    ActivityDrawerListener(DBhandlerActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.onDrawerReady();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }
}
