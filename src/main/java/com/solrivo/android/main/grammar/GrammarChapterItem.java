/*
 * A grammar list row holding a title and a description, reported to the adapter as view type 1.
 */
package com.solrivo.android.main.grammar;

public class GrammarChapterItem extends GrammarItem {
    String description;

    @Override
    public int getViewType() {
        return 1;
    }

    public GrammarChapterItem(String title, String description) {
        super(title);
        this.description = description;
    }
}
