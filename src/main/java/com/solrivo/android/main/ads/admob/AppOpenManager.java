/*
 * Lifecycle observer whose ON_START handler has an empty body, so a start triggers nothing.
 */
package com.solrivo.android.main.ads.admob;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AppOpenManager implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
    }
}
