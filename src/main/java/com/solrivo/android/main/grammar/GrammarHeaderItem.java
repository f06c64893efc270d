/*
 * A section header row of view type 0, whose expanded flag starts true and selects its icon.
 */
package com.solrivo.android.main.grammar;

public class GrammarHeaderItem extends GrammarItem {
    boolean expanded;

    public GrammarHeaderItem(String str) {
        super(str);
        this.expanded = true;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
