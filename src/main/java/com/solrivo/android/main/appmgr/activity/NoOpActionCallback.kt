/*
 * A DialogListener that ignores both cancel and dismiss events.
 */
package com.solrivo.android.main.appmgr.activity

import listener.DialogListener

class NoOpActionCallback : DialogListener {

    override fun onCancel() {
        // Empty body
    }

    override fun onDismiss() {
        // Empty body
    }
}
