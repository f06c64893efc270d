/*
 * Sends the back key from the search autocomplete field to the host activity's search-back
 * handler. Any exception from that call is printed and swallowed, so it does not escape the
 * key-event callback.
 */
package com.dalmelia.android.tool.grammar;

import android.view.KeyEvent;

import com.solrivo.android.main.view.MyAutoComplete;

class AutoCompleteKeyListener implements MyAutoComplete.KeyEventListener
{
    final GrammarAdvanceActivity activity;

    AutoCompleteKeyListener(GrammarAdvanceActivity host)
    {
        this.activity = host;
    }

    @Override
    public void onKeyEvent(int keyCode, KeyEvent event)
    {
        try
        {
            // The check reads the key code from the event object, not from the keyCode parameter.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            {
                this.activity.onSearchBackClick(null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
