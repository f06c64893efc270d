/*
 * Failure listener that notifies an optional AdapterChangeListener, so the caller refreshes the
 * same way as on success; the exception is not passed on.
 */
package com.solrivo.android.main.utility;

import androidx.annotation.NonNull;

import app.listener.AdapterChangeListener;
import com.google.android.gms.tasks.OnFailureListener;

class FailureForwarder implements OnFailureListener {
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
