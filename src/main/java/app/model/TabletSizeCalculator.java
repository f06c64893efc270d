/*
 * Sets the size split for tablets. It uses a total count (default 20) and three settings, with
 * large on by default; the tiny flag is fixed at 0, so the tiny count stays 0.
 */
package app.model;

import android.content.Context;

import com.solrivo.android.main.utility.PreferenceStore;

public class TabletSizeCalculator extends AbstractSizeCalculator {


    public TabletSizeCalculator(Context context) {
        super(context);
    }

    @Override
    public void loadConfig(Context context) {
        int tabletLetterCount = PreferenceStore.getInt(context, "a25", 20);
        int large = PreferenceStore.getBoolean(context, "a21", true) ? 1 : 0;
        int medium = PreferenceStore.getBoolean(context, "a22", false) ? 1 : 0;
        int small = PreferenceStore.getBoolean(context, "a23", false) ? 1 : 0;
        int tiny = 0;

        calculateCounts(tabletLetterCount, large, medium, small, tiny);
    }
}
