/*
 * A tap toggles an item's selection only while in selection mode. The view's tag must hold its Int
 * position.
 */
package com.solrivo.android.main.appmgr.activity

import android.view.View

class ItemClickListener(private val activity: APPManaagerActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!activity.appsAdapter?.isSelectionMode!!)
            return
        val pos = v?.tag as Int
        activity.appsAdapter?.toggleSelection(pos)
        activity.onSelectionChanged()
    }
}
