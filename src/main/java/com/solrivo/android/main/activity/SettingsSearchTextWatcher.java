/*
 * Keeps the settings search field tidy as the text changes. It swaps the clear and back buttons
 * depending on whether there is text, and strips a leading space or punctuation character; only
 * onTextChanged does any work.
 */
package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mobtop.android.azerbaijani.R;

class SettingsSearchTextWatcher implements TextWatcher {

    final ActivitySettings settings;

    SettingsSearchTextWatcher(ActivitySettings activitySettings) {
        settings = activitySettings;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        try {
            // Empty or null text shows the back button and hides the clear button.
            if (sequence == null || sequence.length() == 0) {
                settings.findViewById(R.id.tv_clear_action).setVisibility(View.INVISIBLE);
                settings.findViewById(R.id.tv_right_back).setVisibility(View.VISIBLE);
                return;
            }
            settings.findViewById(R.id.tv_right_back).setVisibility(View.INVISIBLE);
            // Text set by choosing a completion is left as is, with the back button already
            // hidden.
            if (settings.searchView.isPerformingCompletion()) return;
            String text = sequence.toString();
            if (text != null && !text.isEmpty()) {
                // Example: typing ",abc" resets the text to "abc". Because setText fires this
                // watcher again, "  x" loses one character per pass until "x" remains.
                if (text.startsWith(" ") || text.startsWith("'") || text.startsWith("\"") || text.startsWith(";") || text.startsWith(",") || text.startsWith(":") || text.startsWith("?") || text.startsWith("!")) {
                    settings.searchView.setText(text.substring(1));
                    return;
                }
                settings.findViewById(R.id.tv_clear_action).setVisibility(View.VISIBLE);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
