/*
 * A long press starts selection mode on an item, or toggles that item if already selecting. It
 * then notifies the activity and consumes the event.
 */
package com.solrivo.android.main.appmgr.activity

import android.view.View

class ItemLongClickListener(private val activity: APPManaagerActivity) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        val pos = v?.tag as Int
        if (activity.appsAdapter?.isSelectionMode!!)
            activity.appsAdapter?.toggleSelection(pos)
        else
            activity.appsAdapter?.startSelection(pos)
        activity.onSelectionChanged()
        return true
    }
}
