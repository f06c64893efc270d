/*
 * Runs on a background thread started by CategoryAdapter. It counts the words in each category,
 * stores the counts on the categories in display order, caches them in preferences and refreshes
 * the list on the UI thread.
 */
package app.adapter;

import android.app.Activity;
import android.database.Cursor;

import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

class CategoryCountLoader implements Runnable {
    final CategoryAdapter adapter;

    CategoryCountLoader(CategoryAdapter categoryAdapter) {
        this.adapter = categoryAdapter;
    }

    @Override
    public void run() {
        StringBuilder stringBuilder = new StringBuilder();
        int itemCount = this.adapter.getItemCount();
        int[] iArr = new int[itemCount];
        int i = 0;
        for (int i2 = 0; i2 < itemCount; i2++) {
            iArr[i2] = 0;
        }
        // With no database, nothing is counted, cached or refreshed.
        Cursor rawQuery = this.adapter.database == null ? null : this.adapter.database.rawQuery("select distinct catgry,count(catgry) from words where catgry is not NULL group by catgry");
        if (rawQuery == null) {
            return;
        }
        while (rawQuery.moveToNext()) {
            // Each category id from the table is used as an array index, so ids must be numbers
            // from 0 to the item count minus one.
            iArr[Integer.parseInt(rawQuery.getString(0).trim())] = rawQuery.getInt(1);
        }
        // the counts are by category id; the list is in the saved order
        String[] order = PreferenceStore.getString(this.adapter.context, "k96", Util.buildIndexString(itemCount)).split(":");
        while (i < itemCount) {
            this.adapter.categories.get(i).setState(iArr[Integer.parseInt(order[i])]);
            // The cache is written in id order, which is the order in which the CategoryAdapter
            // constructor reads it back through the saved order.
            stringBuilder.append(iArr[i]);
            stringBuilder.append(":");
            i++;
        }
        // Cache the counts so later adapters can skip the query
        PreferenceStore.putString(this.adapter.context, "k98", stringBuilder.toString());
        // When the context is not an activity, no refresh is posted.
        if (this.adapter.context instanceof Activity) {
            ((Activity) this.adapter.context).runOnUiThread(new NotifyChangedRunnable(this.adapter));
        }
    }
}
