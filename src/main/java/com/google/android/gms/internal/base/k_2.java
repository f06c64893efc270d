/*
 * Handler subclass adding only constructors; the no-argument one binds to the calling thread's
 * Looper.
 */
package com.google.android.gms.internal.base;

import android.os.Handler;
import android.os.Looper;

public  class k_2 extends Handler {
    private static j_2 zaa;

    public k_2() {
    }

    public k_2(Looper looper) {
        super(looper);
    }

    public k_2(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
