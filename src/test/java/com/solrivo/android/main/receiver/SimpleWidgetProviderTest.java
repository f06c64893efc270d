/*
 * Checks that the home-screen widget shows the word of the day. The manifest must route
 * APPWIDGET_UPDATE for this package to SimpleWidgetProvider, and creating a widget must fill in
 * its word and meaning. The shown values are then matched against the k44 preference, the single
 * wn_word_of_day row with its time in b37, and the meaning in the words table.
 */
package com.solrivo.android.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import database.ShippedDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleWidgetProviderTest {

    @Test
    public void showsTheWordOfTheDayAndItsMeaning() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShippedDatabase.install(context);
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
        // get(0) takes the first receiver resolved for the update broadcast.
        assertEquals(SimpleWidgetProvider.class.getName(),
                context.getPackageManager().queryBroadcastReceivers(update, 0).get(0).activityInfo.name);

        // createWidget runs the provider's update, and getViewFor inflates the RemoteViews it set.
        int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(SimpleWidgetProvider.class, R.layout.simple_widget);
        View view = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id);

        String word = ((TextView) view.findViewById(R.id.widget_word)).getText().toString();
        String meaning = ((TextView) view.findViewById(R.id.widget_meaning)).getText().toString();
        assertEquals(PreferenceStore.getString(context, "k44", null), word);
        // Exactly one log row after this first update, holding the shown meaning and the same time
        // as preference b37.
        Cursor cursor = Util.openWordDatabase(context).rawQuery("select b_meaning, ins_time from wn_word_of_day");
        cursor.moveToFirst();
        assertEquals(1, cursor.getCount());
        assertEquals(meaning, cursor.getString(0));
        assertEquals(PreferenceStore.getLong(context, "b37", 0), cursor.getLong(1));
        cursor.close();
        // The logged meaning must also be the dictionary's own meaning for that word.
        cursor = Util.openWordDatabase(context).rawQuery("select meaning from words where word='" + word + "'");
        cursor.moveToFirst();
        assertEquals(meaning, cursor.getString(0));
        cursor.close();
    }
}
