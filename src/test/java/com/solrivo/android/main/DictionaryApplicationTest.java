/*
 * Checks that the application tracks whether an activity is in the foreground and announces each
 * change by a local broadcast with a "foreground" extra. It also checks that ads may show only
 * while the app is in the foreground, and that a set "a40" disables them.
 */
package com.solrivo.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrivo.android.main.activity.DemoActivity;
import com.solrivo.android.main.utility.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DictionaryApplicationTest {

    @Test
    public void tracksForegroundAndTellsTheService() {
        DictionaryApplication app = DictionaryApplication.getInstance();
        final List<Boolean> sent = new ArrayList<>();
        // Collects each broadcast's flag in order, so the list records every change that was sent.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getBooleanExtra("foreground", false));
            }
        }, new IntentFilter("com.shihab.servicecomponent.updated"));
        assertFalse(app.isInForeground());

        ActivityController<DemoActivity> controller = Robolectric.buildActivity(DemoActivity.class).setup();
        assertTrue(app.isInForeground());
        assertTrue(app.canShowAds());
        // Stopping the only activity, then running the main looper, leaves the app in the
        // background with ads no longer allowed.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isInForeground());
        assertFalse(app.canShowAds());
        // One broadcast per change: true on start, false on stop.
        assertEquals(List.of(true, false), sent);

        PreferenceStore.putBoolean(app, "a40", true);
        assertFalse(app.isAdsEnabled());
    }
}
