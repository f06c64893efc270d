package models;

import app.model.BaseItem;

/**
 * A row of table quotes: index = _id, title = the quote, text = its author,
 * score = bookmark (1 when it is a favorite).
 */
public class Quote extends BaseItem {

    public Quote(int index) {
        super(index);
    }

    /** 1 when the quote is bookmarked (a favorite), else 0. */
    public int getFavorite() {
        return getScore();
    }
}
