/*
 * The dialog builder runs the base positive-button handling, then passes its construction index
 * and the chosen selectedIndex to handleDialogSelection.
 */
package com.solrivo.android.main.appmgr.activity

import com.rey.material.app.DialogFragment
import com.rey.material.app.SimpleDialog

class NewDialogBuilder(
    private val activity: APPManaagerActivity,
    private val index: Int,
    themeId: Int
) : SimpleDialog.Builder(themeId) {
    override fun onPositiveActionClicked(fragment: DialogFragment) {
        super.onPositiveActionClicked(fragment)

        activity.handleDialogSelection(index, selectedIndex)
    }

}
