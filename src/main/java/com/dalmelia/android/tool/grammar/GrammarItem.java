/*
 * Simple holder that pairs a grammar title with the chapter number the list adapter reads.
 */
package com.dalmelia.android.tool.grammar;

public class GrammarItem
{
    String title;
    int chapter;

    public GrammarItem(String title, String topics, int chapter)
    {
        this.title = title;
        this.chapter = chapter;
    }
}
