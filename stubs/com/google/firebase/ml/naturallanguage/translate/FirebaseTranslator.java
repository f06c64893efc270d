// Stand-in for Firebase ML Kit (firebase-ml-natural-language, not served by the registry;
// the real translator runs Google's on-device translation models, which can't be had
// here): downloadModelIfNeeded puts both languages' models on FirebaseModelManager's
// list at once, and translate hands back its input text unchanged.
package com.google.firebase.ml.naturallanguage.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;
import com.google.firebase.ml.common.modeldownload.FirebaseModelManager;

public class FirebaseTranslator {

    private final FirebaseTranslatorOptions options;
    private final FirebaseModelManager modelManager;

    public FirebaseTranslator(FirebaseTranslatorOptions options, FirebaseModelManager modelManager) {
        this.options = options;
        this.modelManager = modelManager;
    }

    public Task<Void> downloadModelIfNeeded() {
        FirebaseModelDownloadConditions conditions = new FirebaseModelDownloadConditions.Builder().build();
        for (int language : new int[]{options.getSourceLanguage(), options.getTargetLanguage()}) {
            FirebaseTranslateRemoteModel model = new FirebaseTranslateRemoteModel.Builder(language).build();
            if (!modelManager.isDownloaded(model)) {
                modelManager.download(model, conditions);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<String> translate(String text) {
        return Tasks.forResult(text);
    }
}
