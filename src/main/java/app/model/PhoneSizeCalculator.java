/*
 * Sets the size split for phones. It reads a total letter count (default 20) and four on/off
 * settings, with large on by default, and passes them to calculateCounts as 0/1 flags.
 */
package app.model;

import android.content.Context;

import com.solrivo.android.main.utility.PreferenceStore;

public class PhoneSizeCalculator extends AbstractSizeCalculator {

    public PhoneSizeCalculator(Context context) {
        super(context);
    }

    @Override
    public void loadConfig(Context context) {
        int phoneLetterCount = PreferenceStore.getInt(context, "k51", 20);
        int large = PreferenceStore.getBoolean(context, "a12", true) ? 1 : 0;
        int medium = PreferenceStore.getBoolean(context, "a13", false) ? 1 : 0;
        int small = PreferenceStore.getBoolean(context, "a14", false) ? 1 : 0;
        int tiny = PreferenceStore.getBoolean(context, "a15", false) ? 1 : 0;
        calculateCounts(phoneLetterCount, large, medium, small, tiny);
    }
}
