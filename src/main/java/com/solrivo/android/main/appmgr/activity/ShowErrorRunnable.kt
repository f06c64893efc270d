package com.solrivo.android.main.appmgr.activity

/**
 * Passes an exception's message to the activity's error display.
 *
 * @param activity the`Activity`.
 * @param error    the exception whose message is shown.
 */
class ShowErrorRunnable(private val activity: APPManaagerActivity, private val error: Exception) : Runnable {

    override fun run() {
        activity.showError("" + error.message)
    }
}
