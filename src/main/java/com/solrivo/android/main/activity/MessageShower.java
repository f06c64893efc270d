/*
 * Bundles an activity and a message as a Runnable, so showing that message as a long toast waits
 * until run is called.
 */
package com.solrivo.android.main.activity;

import android.widget.Toast;

import com.solrivo.android.main.utility.Util;

class MessageShower implements Runnable
{
    /**
     * Both fields are set once in the constructor, so each instance always shows the same message.
     */
    final DictionaryActivity activity;
    final String message;

    MessageShower(DictionaryActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        Util.showToast(activity, message, Toast.LENGTH_LONG);
    }
}
