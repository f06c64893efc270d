/*
 * Checks how Util chooses the translator's two language codes from a list of LocaleItems. With
 * nothing saved, the first choice is "en" and the second is the dictionary's own "az", or the
 * list's first entry when "az" is missing. Codes saved under b19 and b20 win, but only while they
 * appear in the list; otherwise the first entry is used.
 */
package com.solrivo.android.main.utility;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.model.LocaleItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds LocaleItems in the order given, so list indexes match argument positions: in ("af",
     * "az", "en", "fr"), "en" is index 2.
     */
    private static List<LocaleItem> languages(String... codes) {
        LocaleItem[] items = new LocaleItem[codes.length];
        for (int i = 0; i < codes.length; i++) items[i] = new LocaleItem(codes[i]);
        return Arrays.asList(items);
    }

    @Test
    public void untilChosenTheFirstIsEnglishAndTheSecondTheDictionarysOwnLanguage() {
        List<LocaleItem> withAzerbaijani = languages("af", "az", "en", "fr");
        assertEquals("en", Util.getDefaultLanguageCode(context, withAzerbaijani));
        assertEquals(2, Util.indexOfDefaultLanguage(context, withAzerbaijani));
        assertEquals("az", Util.getSavedLanguageCode(context, withAzerbaijani));
        // a translator without the dictionary's language starts on the first of its list
        assertEquals("af", Util.getSavedLanguageCode(context, languages("af", "en", "fr")));
    }

    @Test
    public void aChosenLanguageWinsAndOneMissingFromTheListFallsBackToTheFirst() {
        List<LocaleItem> list = languages("af", "az", "en", "fr");
        // b19 feeds the default-language index ("fr" is index 3) and b20 the current-language
        // index ("en" is index 2).
        PreferenceStore.putString(context, "b19", "fr");
        PreferenceStore.putString(context, "b20", "en");
        assertEquals(3, Util.indexOfDefaultLanguage(context, list));
        assertEquals(2, Util.indexOfCurrentLanguage(context, list));
        // Neither "xx" nor "yy" is in the list, so both codes fall back to the first entry, "af".
        PreferenceStore.putString(context, "b19", "xx");
        PreferenceStore.putString(context, "b20", "yy");
        assertEquals("af", Util.getDefaultLanguageCode(context, list));
        assertEquals("af", Util.getSavedLanguageCode(context, list));
    }
}
