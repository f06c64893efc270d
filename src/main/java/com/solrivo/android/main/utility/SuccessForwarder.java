package com.solrivo.android.main.utility;

import app.listener.AdapterChangeListener;
import tasks.SuccessListener;

class SuccessForwarder implements SuccessListener {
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
