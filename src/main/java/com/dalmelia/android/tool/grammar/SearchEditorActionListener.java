/*
 * Treats the Done, Search or Go IME actions, or an Enter key event, as a request to leave search,
 * and calls the host activity's search-back handler. It always returns false, so the text view
 * still carries out its default handling of the action.
 */
package com.dalmelia.android.tool.grammar;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    final GrammarAdvanceActivity activity;

    SearchEditorActionListener(GrammarAdvanceActivity host)
    {
        this.activity = host;

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        try
        {
            // The key event is read only when the action id is none of the three IME actions. Any
            // exception thrown while reading it is printed by the outer catch, and the method
            // still returns false.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo
                    .IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_GO
                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER
            )
            {
                try
                {
                    this.activity.onSearchBackClick(null);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
