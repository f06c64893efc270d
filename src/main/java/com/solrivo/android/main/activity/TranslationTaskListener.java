/*
 * Continuation that chains a translation onto a preceding Task<Void>. If that task succeeded, it
 * returns translator.translate(text); otherwise it returns a failed Task carrying the earlier
 * exception, and text is never translated.
 */
package com.solrivo.android.main.activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;
import com.mobtop.android.azerbaijani.R;

class TranslationTaskListener implements Continuation<Void, Task<String>>
{
    final TranslationActivity activity;
    final String text;
    final FirebaseTranslator translator;

    TranslationTaskListener(TranslationActivity activity, FirebaseTranslator translator, String text)
    {
        this.activity = activity;
        this.translator = translator;
        this.text = text;
    }

    @Override
    public Task<String> then(@NonNull Task<Void> task) throws Exception
    {
        if (task.isSuccessful())
        {
            return this.translator.translate(text);
        }
        else
        {
            Exception e = task.getException();
            // If the failed task holds no exception, a generic one built from the app's
            // errorCaption string is used, so the returned task always fails with a non-null
            // exception.
            return Tasks.forException(e == null ? new Exception(activity.getApplication().getString(R.string.errorCaption)) : e);
        }
    }

}
