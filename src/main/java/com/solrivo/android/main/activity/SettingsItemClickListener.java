/*
 * When an entry in the settings search list is tapped, reads its key from searchAdapter by
 * position and opens that setting through openSettingByKey; failures, such as a non-String item,
 * are only logged.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {

    final ActivitySettings settings;

    SettingsItemClickListener(ActivitySettings activitySettings) {
        settings = activitySettings;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            String selectedKey = (String) settings.searchAdapter.getItem(position);
            ActivitySettings.openSettingByKey(settings, selectedKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
