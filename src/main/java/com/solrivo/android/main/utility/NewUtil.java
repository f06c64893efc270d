/*
 * Two stateless helpers. One builds the path of a theme-specific drawer header image. The other
 * shows a single-choice dialog that reports the chosen index to a callback when the positive
 * action is clicked.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.app.SimpleDialog;

import callback.ChoiceCallback;

import java.io.File;

public class NewUtil {

    /**
     * The name is built from the theme index, so index 3 gives "drawer_header3.png" in the
     * Defaults directory. The file's existence is not checked, and null comes back only when
     * building the path throws.
     */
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

    public static void showChoiceDialog(FragmentActivity activity, String title, String intro,
                                        String positiveStr, CharSequence[] items, int selected, final ChoiceCallback listener) {

        // The light dialog style is used when isStandardLayout returns true, otherwise the default
        // SimpleDialog style.
        boolean isLightTheme = Util.isStandardLayout(activity);

        final int theme = isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog;

        SimpleDialog.Builder builder = new SimpleDialog.Builder(theme) {
            @Override
            public void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
            }

            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                // Only the positive action reports a choice; getSelectedIndex is read after the
                // superclass handles the click, and a null listener is skipped.
                if (listener != null) listener.onChoice(getSelectedIndex());

            }
        };

        builder.items(items, selected);

        builder.title(title);
        // intro labels the positive button and positiveStr the negative one, whatever their names
        // suggest.
        builder.positiveAction(intro);
        builder.negativeAction(positiveStr);

        DialogFragment dialogFragment = com.rey.material.app.DialogFragment.newInstance(builder);
        try {
            // Showing a fragment can throw, for example after the activity has saved its state;
            // the exception is printed and no dialog appears.
            dialogFragment.show(activity.getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
