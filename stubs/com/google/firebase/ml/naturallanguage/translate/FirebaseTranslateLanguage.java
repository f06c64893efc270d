// Stand-in for Firebase ML Kit (firebase-ml-natural-language, not served by the registry):
// the languages ML Kit's on-device translation offers, numbered in the order of their
// BCP-47 codes as the real class numbers them.
package com.google.firebase.ml.naturallanguage.translate;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseTranslateLanguage {

    private static final List<String> CODES = Arrays.asList(
            "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et",
            "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja",
            "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru",
            "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh");

    public static Set<Integer> getAllLanguages() {
        Set<Integer> languages = new TreeSet<>();
        for (int i = 0; i < CODES.size(); i++) {
            languages.add(i);
        }
        return languages;
    }

    public static String languageCodeForLanguage(int language) {
        return language >= 0 && language < CODES.size() ? CODES.get(language) : "";
    }

    public static Integer languageForLanguageCode(String code) {
        int language = CODES.indexOf(code);
        return language < 0 ? null : language;
    }
}
