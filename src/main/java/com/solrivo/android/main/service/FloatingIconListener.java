/*
 * Reacts to a floating icon's callbacks on behalf of DictionaryService: a tap opens ShareActivity
 * and a long press opens ActivitySettings, both as new tasks. Destruction clears the service's
 * floatingIcon field, stores false under "k108" and tells the user how to turn the icon back on.
 */
package com.solrivo.android.main.service;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import floating.FloatingListener;

class FloatingIconListener implements FloatingListener {
    final DictionaryService service;

    FloatingIconListener(DictionaryService service) {
        this.service = service;
    }

    @Override
    public void onDestroyed() {
        // Clears the shared field so the service keeps no reference to an icon that is already
        // gone.
        service.floatingIcon = null;
        PreferenceStore.putBoolean(service, "k108", false);
        Util.showToast(service, "Floating icon is destroyed, to view again please move to Settings->Background Features tab", Toast.LENGTH_LONG);
    }

    @Override
    public void onClick(View view, float rawX, float rawY) {
        Intent intent = new Intent(service, ShareActivity.class);
        intent.setType("floating");
        // Required because the start comes from a service context, which has no activity task to
        // join.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }

    @Override
    public void onLongClick(View view, float rawX, float rawY) {
        Intent intent = new Intent(service.getApplicationContext(), ActivitySettings.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("layout_id", 34);
        intent.putExtra("tab", 2);
        service.startActivity(intent);
    }
}
