package com.solrivo.android.main.appmgr.activity

/**
 * Refreshes the activity's app list when run.
 */
class AppListRunnable(private val activity: APPManaagerActivity) : Runnable {

    override fun run() {
        activity.refreshAppList()
    }
}
