// Stand-in for Firebase ML Kit (firebase-ml-natural-language, not served by the registry):
// the translation model of one language, as FirebaseModelManager lists and downloads it.
package com.google.firebase.ml.naturallanguage.translate;

public class FirebaseTranslateRemoteModel {

    private final int language;

    private FirebaseTranslateRemoteModel(int language) {
        this.language = language;
    }

    public String getLanguageCode() {
        return FirebaseTranslateLanguage.languageCodeForLanguage(language);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FirebaseTranslateRemoteModel && ((FirebaseTranslateRemoteModel) other).language == language;
    }

    @Override
    public int hashCode() {
        return language;
    }

    public static class Builder {

        private final int language;

        public Builder(int language) {
            this.language = language;
        }

        public FirebaseTranslateRemoteModel build() {
            return new FirebaseTranslateRemoteModel(language);
        }
    }
}
