// Stand-in for Firebase ML Kit (firebase-ml-common, not served by the registry; the real
// manager downloads on-device translation models from Google): the model manager, got
// through FirebaseApp.get (NaturalLanguageRegistrar). It keeps the list of downloaded
// models in the app's prefs file "firebase_ml_models"; a download completes at once
// and fetches nothing, a delete takes the model off the list.
package com.google.firebase.ml.common.modeldownload;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel;

import java.util.HashSet;
import java.util.Set;

public class FirebaseModelManager {

    private static final String KEY = "models";

    private final SharedPreferences store;

    public FirebaseModelManager(Context context) {
        store = context.getSharedPreferences("firebase_ml_models", Context.MODE_PRIVATE);
    }

    public synchronized Task<Void> download(FirebaseTranslateRemoteModel model, FirebaseModelDownloadConditions conditions) {
        Set<String> codes = new HashSet<>(store.getStringSet(KEY, new HashSet<String>()));
        codes.add(model.getLanguageCode());
        store.edit().putStringSet(KEY, codes).commit();
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> deleteDownloadedModel(FirebaseTranslateRemoteModel model) {
        Set<String> codes = new HashSet<>(store.getStringSet(KEY, new HashSet<String>()));
        codes.remove(model.getLanguageCode());
        store.edit().putStringSet(KEY, codes).commit();
        return Tasks.forResult(null);
    }

    public synchronized Task<Set<FirebaseTranslateRemoteModel>> getDownloadedModels(Class<FirebaseTranslateRemoteModel> type) {
        Set<FirebaseTranslateRemoteModel> models = new HashSet<>();
        for (String code : store.getStringSet(KEY, new HashSet<String>())) {
            models.add(new FirebaseTranslateRemoteModel.Builder(FirebaseTranslateLanguage.languageForLanguageCode(code)).build());
        }
        return Tasks.forResult(models);
    }

    public synchronized boolean isDownloaded(FirebaseTranslateRemoteModel model) {
        return store.getStringSet(KEY, new HashSet<String>()).contains(model.getLanguageCode());
    }
}
