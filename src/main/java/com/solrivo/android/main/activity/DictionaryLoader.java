/*
 * Runnable that calls activity.loadDatabase and prints any exception, so a failed load ends the
 * run instead of propagating to whatever executes it.
 */
package com.solrivo.android.main.activity;

class DictionaryLoader implements Runnable
{
    final DictionaryActivity activity;

    DictionaryLoader(DictionaryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            activity.loadDatabase();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
