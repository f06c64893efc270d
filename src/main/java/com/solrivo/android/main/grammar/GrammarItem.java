/*
 * Base for list rows: a title plus the view type the adapter switches on.
 */
package com.solrivo.android.main.grammar;

public abstract class GrammarItem {
    String title;

    public abstract int getViewType();

    public GrammarItem(String title) {
        this.title = title;
    }
}
