/*
 * Success listener that casts the task result to String and then notifies an optional
 * AdapterChangeListener; a non-String result throws ClassCastException, and the result is not
 * passed on.
 */
package com.solrivo.android.main.utility;

import app.listener.AdapterChangeListener;
import com.google.android.gms.tasks.OnSuccessListener;

class SuccessForwarder implements OnSuccessListener {
    final AdapterChangeListener callback;

    SuccessForwarder(AdapterChangeListener callback) {
        this.callback = callback;
    }


    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        if (callback != null)
            callback.onChanged();
    }
}
