/*
 * Runnable that writes the backup count, captured when the runnable was built, into an
 * ActivitySubtitle's count_backup text view using the backup_found_count format string.
 */
package com.solrivo.android.main.activity;

import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;

class BackupCountRunnable implements Runnable {

    final ActivitySubtitle subtitle;
    final int count;

    BackupCountRunnable(ActivitySubtitle subtitle, int count) {
        this.subtitle = subtitle;
        this.count = count;
    }

    @Override
    public void run() {
        TextView countText = (TextView) subtitle.findViewById(R.id.count_backup);
        countText.setText(subtitle.getString(R.string.backup_found_count, count));
    }
}
