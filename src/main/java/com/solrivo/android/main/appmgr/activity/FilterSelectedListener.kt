/*
 * Handles the app-type spinner by swapping the shown list between user and system apps. It refills
 * displayedApps, passes the same source list to the adapter and rewrites the count label.
 */
package com.solrivo.android.main.appmgr.activity

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.solrivo.android.main.utility.Util

class FilterSelectedListener(private val activity: APPManaagerActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
        val selected = parent.getItemAtPosition(pos).toString()

        // The spinner item's string is matched against appTypes entries 0 and 1. Any other entry
        // leaves the list unchanged.
        if (selected == activity.appTypes!![0]) {
            activity.appCountText.text = activity.userAppCount + " User apps"
            activity.displayedApps.clear()
            activity.displayedApps.addAll(activity.userApps)
            activity.appsAdapter?.updateList(activity.userApps)

        } else if (selected == activity.appTypes!![1]) {
            activity.appCountText.text = activity.systemAppCount + " System apps"
            activity.displayedApps.clear()
            activity.displayedApps.addAll(activity.systemApps)
            activity.appsAdapter?.updateList(activity.systemApps)
        }
    }

    /**
     * With nothing selected, it only recolours the first child's text using the overlay colour for
     * themeColor.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
        (parent.getChildAt(0) as TextView).setTextColor(Util.getOverlayColor(activity.themeColor))
    }
}
