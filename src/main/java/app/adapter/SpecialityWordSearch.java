/*
 * Supplies SearchBase with the SQL for searching only the words rows whose speciality is '1', and
 * keeps its cached index in ObjectStorage under cacheKey.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.utility.ObjectStorage;
import com.solrivo.android.main.utility.Util;

import database.WordDatabase;

public class SpecialityWordSearch extends SearchBase {
    public SpecialityWordSearch(Context context, Handler handler, WordDatabase wordDatabase, app.listener.AdapterChangeListener adapterChangeListener, AutoCompleteTextView autoCompleteTextView, StringPairCallback resultAdapter) {
        super(context, handler, wordDatabase, adapterChangeListener, autoCompleteTextView, resultAdapter);
    }

    @Override
    protected String buildIndexQuery(String str) {
        // One row per upper-cased first letter with the count of matching words, sorted by letter.
        return "select upper(substr(" + str + ",1,1)) as alpha, count(" + str + ") from words where speciality='1' group by alpha order by alpha";
    }

    @Override
    protected String buildPageQuery(String str, int i, int i2) {
        StringBuilder sb = new StringBuilder();
        // str is appended as given, so the caller must pass an already quoted LIKE pattern; i is
        // the offset and i2 the row count, as in SQLite's LIMIT offset,count. For "'ab%'", 20 and
        // 10 the query ends with like 'ab%' and speciality='1' order by the column, limit 20,10.
        sb.append("select words.word,meaning from words where ");
        sb.append(column);
        sb.append(" like ");
        sb.append(str);
        sb.append(" and speciality='1' order by ");
        sb.append(column);
        sb.append(" limit ");
        sb.append(i);
        sb.append(",");
        sb.append(i2);
        return sb.toString();
    }

    @Override
    protected String buildCountQuery(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("select count(");
        sb.append(column);
        sb.append(") from words where ");
        sb.append(column);
        sb.append(" like ");
        sb.append(str);
        sb.append(" and speciality='1'");
        return sb.toString();
    }

    @Override
    protected String buildCountBeforeQuery(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("select count(");
        sb.append(column);
        sb.append(") from words where ");
        sb.append(column);
        sb.append(" like '");
        // Counts the words in the same first-letter section that sort before str, giving str's
        // position within that section; for "bat" the filter is like 'b%' and column < 'bat'.
        // Unlike the other builders, this one quotes and escapes str itself, and an empty str
        // throws at charAt(0).
        sb.append(Util.escapeSqlQuote(String.valueOf(str.charAt(0))));
        sb.append("%' and ");
        sb.append(column);
        sb.append("<");
        sb.append("'" + Util.escapeSqlQuote(str) + "'");
        sb.append(" and speciality='1'");
        return sb.toString();
    }

    @Override
    protected Object loadCache() {
        return ObjectStorage.loadImpObject(cacheKey);
    }

    @Override
    protected void saveCache() {
        ObjectStorage.saveImpObject(cachedIndex, cacheKey);
    }

    @Override
    protected void deleteCache() {
        ObjectStorage.deleteImpObject(cacheKey);
    }
}
