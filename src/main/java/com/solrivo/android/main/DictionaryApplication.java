package com.solrivo.android.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrivo.android.main.ads.admob.AppOpenManager;
import com.solrivo.android.main.utility.Util;

/**
 * The application: keeps the single instance and tracks whether one of the app's
 * activities is visible, telling the DictionaryService through a local broadcast; its
 * lifecycle is started while one is (the app-open ad manager observes it).
 */
public class DictionaryApplication extends Application implements Application.ActivityLifecycleCallbacks,
        LifecycleOwner {

    private static DictionaryApplication instance;

    // number of started (visible) activities
    private int visibleCount;

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public static DictionaryApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        lifecycle.addObserver(new AppOpenManager());
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public boolean isInForeground() {
        return visibleCount > 0;
    }

    /**
     * Ads are enabled unless the ads-free purchase is stored.
     */
    public boolean isAdsEnabled() {
        return !Util.isAdFree(this);
    }

    /**
     * An ad may be shown only over one of the app's own visible screens.
     */
    public boolean canShowAds() {
        return isAdsEnabled() && isInForeground();
    }

    private void setVisibleCount(int count) {
        boolean wasForeground = isInForeground();
        visibleCount = Math.max(0, count);
        if (wasForeground != isInForeground()) {
            lifecycle.handleLifecycleEvent(isInForeground() ? Lifecycle.Event.ON_START : Lifecycle.Event.ON_STOP);
            Intent intent = new Intent("com.shihab.servicecomponent.updated");
            intent.putExtra("foreground", isInForeground());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setVisibleCount(visibleCount + 1);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        setVisibleCount(visibleCount - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
