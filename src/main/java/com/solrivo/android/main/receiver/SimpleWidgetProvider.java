/*
 * Home-screen widget provider that fills each requested widget instance with views built from the
 * word database. On each update it opens the database once and builds a fresh RemoteViews for
 * every widget id it was given.
 */
package com.solrivo.android.main.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.solrivo.android.main.utility.Util;

import database.WordDatabase;

public class SimpleWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager, int[] appWidgetIds){
        WordDatabase database = Util.openWordDatabase(context);
        // Without a database no widget is updated, so each widget keeps what it showed before.
        if(database == null)
            return;
        for(int widgetId : appWidgetIds) {
            // A new RemoteViews is built for each widget instead of one being shared across them.
            RemoteViews views = Util.buildWidgetViews(context, database);
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

}
