/*
 * Forwards a popup window's dismissal to the graph activity's onPopupDismissed, passing null as
 * its argument.
 */
package com.solrivo.android.main.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    private GraphActivity activity;

    PopupDismissListener(GraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.onPopupDismissed(null);
    }
}
