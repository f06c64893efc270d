package com.solrivo.android.main.activity;

import androidx.annotation.NonNull;

class TranslationCompletionCallback implements c3.f_2<Void> {

    final TranslationActivity activity;

    TranslationCompletionCallback(TranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(@NonNull c3.l_2<Void> task) {
        activity.loadDownloadedModels();
    }
}
