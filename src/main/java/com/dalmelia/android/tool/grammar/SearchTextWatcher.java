/*
 * Drives the grammar list filter from the search field as its text changes, and switches the clear
 * and back buttons. Empty text hides clear, shows back and resets the filter with an empty string.
 * Non-empty text hides back and does nothing more while an autocomplete completion is being
 * applied. Otherwise it strips one leading space or punctuation mark, or else shows clear and
 * filters the list by the whole text. Only onTextChanged has any behaviour.
 */
package com.dalmelia.android.tool.grammar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.mobtop.android.azerbaijani.R;

class SearchTextWatcher implements TextWatcher
{
    final GrammarAdvanceActivity activity;

    SearchTextWatcher(GrammarAdvanceActivity host)
    {
        this.activity = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        try
        {
            if (s == null || s.length() == 0)
            {
                this.activity.findViewById(R.id.tv_clear_action).setVisibility(View.INVISIBLE);
                this.activity.findViewById(R.id.tv_right_back).setVisibility(View.VISIBLE);
                activity.listAdapter.getFilter().filter("");
                return;
            }
            this.activity.findViewById(R.id.tv_right_back).setVisibility(View.INVISIBLE);
            // Skipping here keeps a chosen suggestion from refiltering the list while the field is
            // being filled in.
            if (this.activity.searchInput.isPerformingCompletion())
            {
                return;
            }
            String text = s.toString();
            if (text == null || text.isEmpty())
                return;
            if (text.startsWith(" ") || text.startsWith("'") || text.startsWith("\"") || text.startsWith(";")
                    || text.startsWith(",")
                    || text.startsWith(":")
                    || text.startsWith("?")
                    || text.startsWith("!")
            )
            {
                // Setting the text calls onTextChanged again with the shorter string, so leading
                // marks are removed one per call. For example, " ,a" becomes ",a" and then "a",
                // which is then filtered.
                this.activity.searchInput.setText(text.substring(1));
                return;
            }
            this.activity.findViewById(R.id.tv_clear_action).setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(text))
            {
                activity.listAdapter.getFilter().filter("");
            }
            else
            {
                activity.listAdapter.getFilter().filter(text);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
