/*
 * When the Task completes, whether it succeeded or failed, reloads the activity's downloaded
 * models through loadDownloadedModels without inspecting the task's result.
 */
package com.solrivo.android.main.activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class TranslationCompletionCallback implements OnCompleteListener<Void> {

    final TranslationActivity activity;

    TranslationCompletionCallback(TranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        activity.loadDownloadedModels();
    }
}
