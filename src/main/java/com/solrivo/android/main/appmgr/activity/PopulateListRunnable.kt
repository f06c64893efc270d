/*
 * Attaches the selection listeners to appsAdapter, then branches on its item count. It either
 * binds the adapter, count label and spinner filter, or hides the list for the empty state.
 */
package com.solrivo.android.main.appmgr.activity

import android.view.View

/**
 * Wires the list adapter's click listeners and shows either the user apps or the empty view.
 */
class PopulateListRunnable(private val activity: APPManaagerActivity) : Runnable {

    override fun run() {
        val adapter = activity.appsAdapter
        adapter?.let{
            val itemLongClickListener = ItemLongClickListener(activity)
            adapter.onLongClickListener = itemLongClickListener
        }
        val adapter1 = activity.appsAdapter
        adapter1?.let{
            val itemClickListener = ItemClickListener(activity)
            adapter1.onClickListener = itemClickListener
        }
        activity.appListView.layoutManager = activity.listLayoutManager
        // appsAdapter must be non-null here, even though the listener steps above tolerate null.
        if (activity.appsAdapter!!.itemCount > 0) {
            activity.appListView.adapter = activity.appsAdapter
            activity.appCountText.text = activity.userAppCount + " User apps"
            // The filter listener is set before setSelection(0, true), so selecting entry 0 can
            // fire it and load the user apps.
            activity.appTypeSpinner.onItemSelectedListener = FilterSelectedListener(activity)
            activity.appTypeSpinner.isEnabled=true
            activity.appTypeSpinner.setSelection(0, true)
        } else {
            activity.appCountText.text = "No application"
            activity.appListView.visibility=View.GONE
            activity.appTypeSpinner.isEnabled=false
            activity.list_empty_Apps_Appmanager.visibility=View.VISIBLE
        }
    }
}
