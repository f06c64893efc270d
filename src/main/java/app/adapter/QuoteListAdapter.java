/*
 * Builds an expandable list of quotes whose groups depend on a category number: fixed keywords
 * (0), blocks of fifty ids (1), authors (2) or bookmarked quotes (3). loadGroups creates only the
 * group headers. A group's quotes stay null until loadChildren fills them with bare ids for that
 * group. Each quote's text, author and bookmark flag are then read on a background thread the
 * first time its row is drawn, followed by a full refresh. setCategory rebuilds the groups, and
 * setBookmark writes a bookmark to the database and announces it when the quote is the one stored
 * under "b1".
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import broadcast.LocalBroadcaster;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import database.WordDatabase;
import models.Quote;

import java.util.ArrayList;
import java.util.List;

public class QuoteListAdapter extends BaseExpandableListAdapter {
    Context context;
    WordDatabase database;
    /**
     * A group's index here is its group position in the list; its quotes list is null until
     * loadChildren runs for it.
     */
    List<QuoteGroup> groups;
    AppSettings settings;
    /**
     * Selects both how loadGroups names the groups and how loadChildren queries them; a value
     * outside 0 to 3 leaves the list with no groups.
     */
    int category;
    LayoutInflater inflater;

    public QuoteListAdapter(Context context, int category) {
        this.category = category;
        this.context = context;
        settings = AppSettings.getInstance(context);
        database = Util.openWordDatabase(this.context);
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        groups = new ArrayList<QuoteGroup>();

        // Only the headers are built here; every group starts with no children.
        loadGroups();
    }

    private void loadGroups() {
        groups.clear();
        List<String> headers = new ArrayList<String>();
        // Each keyword group later collects the quotes whose text contains that word.
        if (category == 0) {
            headers.add("dream");
            headers.add("life");
            headers.add("want");
            headers.add("fear");
            headers.add("love");
            headers.add("achieve");
            headers.add("hope");
            headers.add("wish");
            headers.add("good");
            headers.add("real");
            headers.add("bad");
            headers.add("desire");
            headers.add("wise");
            headers.add("great");
            headers.add("heart");
            headers.add("knowledge");
        } else if (category == 1) {
            int count = 0;

            byte[] key = Util.keyBytes;
            Cursor cursor = database
                    .rawQuery("select count(Quote) from quotes");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                while (cursor.moveToNext()) {

                }
                cursor.close();
            }

            // With count 120, i takes 0, 50 and 100, giving "1 to 50", "51 to 100" and "101 to
            // 150"; every label spans fifty ids whatever the count.
            int size = 50;
            for (int i = 0; i < count; i += size) {
                headers.add("" + (i + 1) + " to " + (i + size));
            }
        }
        else if(category == 2){
            // Authors come back distinct and sorted; in SQLite ordering NULL sorts before any
            // text, and the empty string before other text.
            Cursor cursor = database.rawQuery("select distinct author from quotes order by author");
            if(cursor != null && cursor.moveToFirst()){
                int authorIndex = cursor.getColumnIndex("author");
                do{
                    headers.add(cursor.getString(authorIndex));
                }while (cursor.moveToNext());
            }
            // The first sorted author is dropped and an "Unknown" group is appended, which
            // loadChildren maps to quotes whose author is null or empty.
            headers.remove(0);
            headers.add("Unknown");
            if(cursor != null){
                cursor.close();
            }
        }
        else if(category == 3){
            headers.add("Favorites");
        }
        // Groups keep header order, so a group's position matches its header's index.
        for (int i = 0; i < headers.size(); i++) {
            QuoteGroup group = new QuoteGroup(headers.get(i));
            groups.add(group);
        }
    }


     public void loadChildren(int position) {
        QuoteGroup group = groups.get(position);


        String value;
        // Category 1 queries by group position, because its header is only a label; the other
        // categories query by the header itself.
        if(category !=1){
            value = group.name;
        }
        else{
            value = ""+position;
        }
        List<Quote> quotes = new ArrayList<Quote>();
        if (this.database == null) {
            Util.showToast(this.context,
                    "Please clear data of the application and run again", 1);
            group.quotes = quotes;
            return;
        }

        Cursor cursor = null;
        if (category == 0) { // quotes containing the keyword
            cursor = this.database.rawQuery(
                    "select _id from quotes where quote like '%" + value
                            + "%'");
        }
        else if(category == 1){// blocks of 50 by id
            // Position 2 gives start 100, so the query returns ids above 100 in ascending order,
            // at most 50 of them; this matches the label "101 to 150" when ids run on from 1
            // without gaps.
            int start = Integer.parseInt(value) * 50;
            cursor = this.database.rawQuery("select _id from quotes where _id>"+start+" order by _id asc limit 50");
        }
        else if(category == 2){// by author
            // The comparison ignores case, so only the appended "Unknown" header takes this branch
            // unless an author has that same name.
            if(value.equalsIgnoreCase("Unknown")){
                cursor = this.database.rawQuery("select _id from quotes where author is Null or author=''");
            }
            else {
                cursor = this.database.rawQuery("select _id from quotes where author='" + Util.escapeSqlQuote(value) + "'");
            }
        }
        else if(category ==3){ // bookmarked
            cursor = this.database.rawQuery("select _id from quotes where bookmark=1");
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("_id");
                do {
                    // Only the id is stored; a null title later tells getChildView that the quote
                    // has not been read yet.
                    quotes.add(new Quote(cursor.getInt(idIndex)));

                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        // This replaces any earlier list, so calling loadChildren again reloads the group from the
        // database.
        group.quotes = quotes;
    }

    public int getCategory() {
        return category;
    }

    @Override
    public Quote getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).quotes.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is just its position, consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Quote quote = groups.get(groupPosition).quotes
                .get(childPosition);
        QuoteChildHolder holder;
        // Text sizes are applied only when a view is inflated, so a recycled view keeps the sizes
        // it was created with.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.quote_child_item,
                    null);
            holder = new QuoteChildHolder();
            holder.quoteView = (TextView) convertView
                    .findViewById(R.id.text_view_1);
            holder.authorView = (TextView) convertView
                    .findViewById(R.id.text_view_2);
            holder.quoteView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    settings.searchItemMoreOrLessSize);
            holder.authorView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    settings.drawerTextSize);
            convertView.setTag(holder);
        } else {
            holder = (QuoteChildHolder) convertView.getTag();
        }
        // In this branch the holder is not updated, so a recycled view shows its previous texts
        // until the refresh after loading.
        if (quote.getTitle() == null) {
            // load the quote in the background and refresh once it is available
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The columns quote, author and bookmark go into title, text and score. A
                    // refresh is requested only when the context is an Activity; otherwise the
                    // data is stored and appears on the next redraw.
                    Cursor cursor = database.rawQuery("select quote,author,bookmark from quotes where _id=" + groups.get(groupPosition).quotes.get(childPosition).getIndex());
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            quote.setTitle(cursor.getString(0));
                            quote.setText(cursor.getString(1));
                            quote.setScore(cursor.getInt(2));
                            if (context instanceof Activity) {
                                ((Activity) context)
                                        .runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                notifyDataSetChanged();
                                            }
                                        });
                            }
                        }
                        cursor.close();
                    }
                }
            }).start();
        } else {
            holder.quoteView.setText(quote.getTitle());
            // The author line is hidden when the author is null or empty.
            if (quote.getText() != null && quote.getText().isEmpty() == false) {
                holder.authorView.setVisibility(View.VISIBLE);
                holder.authorView.setText(quote.getText());
            }
            else{
                holder.authorView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A group that has not been loaded counts as having no children.
        return groups.get(groupPosition).quotes == null ? 0 : groups.get(groupPosition).quotes.size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        // This locks on the adapter, the same monitor used by getGroupCount and getGroupView.
        synchronized (this) {
            return groups.get(groupPosition);
        }

    }

    @Override
    public synchronized int getGroupCount() {

        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public synchronized View getGroupView(int groupPosition, boolean isExpanded,
                                          View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) inflater.inflate(
                    R.layout.quote_group_item, null);
        }
        QuoteGroup group = groups.get(groupPosition);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                settings.searchItemHeaderSize);
        view.setText(group.name);
        // The group position is kept on the view so it can be read back from the view alone.
        view.setTag(Integer.valueOf(groupPosition));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns true once loadChildren has run for the group, even if it found no quotes; a position
     * out of range gives false.
     */
    public boolean hasChildren(int position) {
        try {
            return groups.get(position).quotes != null ? true : false;
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * The result is the quote, then a blank line and the indented author when one exists; trim
     * strips outer whitespace, including the indent if the quote is empty.
     */
    public String getChildText(int position, int child) {
        Quote quote = getChild(position, child);
        String text = quote.getTitle();
        String sub = quote.getText();
        if(sub != null){
            text += "\n\n    "+sub;
        }
        return text.trim();
    }

    /**
     * Rebuilding the headers drops every loaded child list, so groups must be loaded again after a
     * category change.
     */
    public void setCategory(int category) {
        this.category = category;
        loadGroups();
        notifyDataSetChanged();
    }


    /**
     * The in-memory quote and the database row are both updated, so the row shows the new flag
     * without a reload.
     */
    public void setBookmark(int position, int child, int bm) {
        Quote quote = getChild(position, child);
        quote.setScore(bm);
        Util.setQuoteBookmark(quote.getIndex(),database,bm);

        //If this quote is the one stored under "b1", store the new
        //bookmark value for it as well and broadcast the change
        int dayBm = PreferenceStore.getInt(context,"b1",-1);
        // "b1" holds a quote id, with -1 as the default when none is stored; on a match, the new
        // value is also saved under "k80" and a "wordoftheday" broadcast is sent.
        if(quote.getIndex() == dayBm){
            PreferenceStore.putInt(context,"k80",bm);
            Intent in = new Intent("wordoftheday");
            LocalBroadcaster.getInstance(context).sendBroadcast(in);
        }
    }

    /**
     * One header of the list: the name shown in its group view, and its quotes, which are null
     * until loaded.
     */
    class QuoteGroup {
        String name;
        List<Quote> quotes;

        public QuoteGroup(String name) {
            this.name = name;
        }
    }

    /**
     * Caches a child row's two text views in the view's tag, so recycled rows skip findViewById.
     */
    class QuoteChildHolder {
        TextView quoteView;
        TextView authorView;
    }
}
