package com.solrivo.android.main.utility;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.app.SimpleDialog;

import callback.ChoiceCallback;

import java.io.File;

public class NewUtil {

    public static File getDrawerHeaderFile(Context context) {
        int themeIndex = Util.getThemeIndex(context);

        try {
            File headerDirectory = new File(Defaults.getDirectory(context), "drawer_header" + themeIndex + ".png");
            return headerDirectory;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void showChoiceDialog(Activity activity, String title, String intro,
                                        String positiveStr, CharSequence[] items, int selected, final ChoiceCallback listener) {

        boolean isLightTheme = Util.isStandardLayout(activity);

        final int theme = isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog;

        SimpleDialog.Builder builder = new SimpleDialog.Builder(theme) {
            @Override
            public void a(com.rey.material.app.DialogFragment dialog) {
                super.a(dialog);
            }

            @Override
            public void b(com.rey.material.app.DialogFragment dialog) {
                super.b(dialog);
                if (listener != null) listener.onChoice(m());

            }
        };

        builder.n(items, selected);

        builder.l(title);
        builder.k(intro);
        builder.g(positiveStr);

        DialogFragment dialogFragment = com.rey.material.app.DialogFragment.a(builder);
        try {
            dialogFragment.show(activity.getFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
