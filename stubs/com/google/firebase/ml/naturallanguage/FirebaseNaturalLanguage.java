// Stand-in for Firebase ML Kit (firebase-ml-natural-language, not served by the registry):
// the natural-language entry point, got through FirebaseApp.get; hands out translators
// (see FirebaseTranslator) over the models FirebaseModelManager keeps.
package com.google.firebase.ml.naturallanguage;

import com.google.firebase.ml.common.modeldownload.FirebaseModelManager;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions;

public class FirebaseNaturalLanguage {

    private final FirebaseModelManager modelManager;

    public FirebaseNaturalLanguage(FirebaseModelManager modelManager) {
        this.modelManager = modelManager;
    }

    public FirebaseTranslator getTranslator(FirebaseTranslatorOptions options) {
        return new FirebaseTranslator(options, modelManager);
    }
}
