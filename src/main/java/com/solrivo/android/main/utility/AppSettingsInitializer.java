/*
 * Sets the static fields of Defaults, choosing one of two presets by whether Util.hasStoredValue
 * reports existing data. The credit, enabled flag and language fields get the same values in both
 * branches.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

public class AppSettingsInitializer {

    /**
     * Applies default configuration values, choosing one of two presets
     * depending on {@link Util#hasStoredValue(Context)}.
     *
     * @param context Context passed to the stored value check.
     */
    public static void applyDefaults(Context context) {
        boolean hasExistingData = Util.hasStoredValue(context);
        Defaults.credit = "Jordan Reed";
        Defaults.enabled = true;
        // With stored data, the banner, interstitial and native flags are on, rating and promo are
        // off, and the suggestion limit is 2. Without it those flags flip and the limit becomes 5;
        // feedback stays on either way.
        if (hasExistingData) {
            Defaults.showBanner = true;
            Defaults.showInterstitial = true;
            Defaults.showNative = true;
            Defaults.showRate = false;
            Defaults.showFeedback = true;
            Defaults.suggestionLimit = 2;
            Defaults.showPromo = false;
        } else {
            Defaults.suggestionLimit = 5;
            Defaults.showBanner = false;
            Defaults.showInterstitial = false;
            Defaults.showNative = false;
            Defaults.showRate = true;
            Defaults.showFeedback = true;
            Defaults.showPromo = true;
        }
        Defaults.primaryLanguage = "EN";
        Defaults.secondaryLanguage = "AZ";
        Defaults.languagePair = "EN/AZ";
    }
}
