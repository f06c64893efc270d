/*
 * Supplies SearchBase with the SQL it runs against the words table and with storage for its letter
 * index. Every query is built by string joining over the base's column field, and the index is
 * read, written and deleted under cacheKey.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.utility.ObjectStorage;
import com.solrivo.android.main.utility.Util;

import app.listener.AdapterChangeListener;
import database.WordDatabase;

/**
 * The Common tab's list: all the dictionary's words, A-Z; its index is kept in com.obj.
 */
public class WordSearchHelper extends SearchBase {
    public WordSearchHelper(Context context, Handler handler, WordDatabase wordDatabase, AdapterChangeListener adapterChangeListener,
                            AutoCompleteTextView autoCompleteTextView, StringPairCallback suggestionCallback) {
        super(context, handler, wordDatabase, adapterChangeListener, autoCompleteTextView, suggestionCallback);
    }

    @Override
    protected String buildIndexQuery(String str) {
        // Gives one row per upper-cased first letter of the given column with that letter's word
        // count, A-Z, such as A,120 then B,95.
        return "select upper(substr(" + str + ",1,1)) as alpha, count(" + str + ") from words group by alpha order by alpha";
    }

    @Override
    protected String buildPageQuery(String str, int i, int i2) {
        // str is inserted as it stands, so it must already be a quoted LIKE pattern; i is the
        // offset and i2 the row count, so limit 50,25 returns rows 51 to 75.
        return "select words.word,meaning from words where " + column + " like " + str + " order by " + column
                + " limit " + i + "," + i2;
    }

    @Override
    protected String buildCountQuery(String str) {
        return "select count(" + column + ") from words where " + column + " like " + str;
    }

    @Override
    protected String buildCountBeforeQuery(String str) {
        // Counts the words of str's first letter that sort before str, which is str's position
        // inside its letter; for "cat" this is like 'c%' and column<'cat'. An empty str throws at
        // charAt(0).
        return "select count(" + column + ") from words where " + column + " like '"
                + Util.escapeSqlQuote(String.valueOf(str.charAt(0))) + "%' and " + column + "<'" + Util.escapeSqlQuote(str) + "'";
    }

    @Override
    protected Object loadCache() {
        return ObjectStorage.loadComObject(cacheKey);
    }

    @Override
    protected void saveCache() {
        ObjectStorage.saveComObject(cachedIndex, cacheKey);
    }

    @Override
    protected void deleteCache() {
        ObjectStorage.deleteComObject(cacheKey);
    }
}
