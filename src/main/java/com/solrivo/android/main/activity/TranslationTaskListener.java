package com.solrivo.android.main.activity;

import androidx.annotation.NonNull;

import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;
import com.mobtop.android.azerbaijani.R;

class TranslationTaskListener implements c3.c_2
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
    public Object a(@NonNull c3.l_2 task) throws Exception
    {
        if (task.p())
        {
            return this.translator.translate(text);
        }
        else
        {
            Exception e = task.l();
            return c3.o_2.c(e == null ? new Exception(activity.getApplication().getString(R.string.errorCaption)) : e);
        }
    }

}
