package com.solrivo.android.main.utility;

import androidx.annotation.NonNull;

import app.listener.AdapterChangeListener;
import tasks.FailureListener;

class FailureForwarder implements FailureListener {
    final AdapterChangeListener callback;

    FailureForwarder(AdapterChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        if (callback != null)
            callback.onChanged();
    }
}
