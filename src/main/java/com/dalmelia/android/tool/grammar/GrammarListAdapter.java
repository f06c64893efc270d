/*
 * Fills a RecyclerView with grammar titles and their row numbers, and provides a filter that the
 * search text watcher drives. The constructor stores one list as both items and the static
 * currentItems. getFilter creates a single QuestionFilter over currentItems and this adapter, then
 * reuses it. onCreateViewHolder inflates a row and applies theme colours, GrammarViewHolder caches
 * the row's text views, and onBindViewHolder fills them and attaches a ChapterClickListener that
 * carries the item's chapter.
 */
package com.dalmelia.android.tool.grammar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import callback.ChapterClickCallback;

import java.util.ArrayList;
import java.util.List;

public class GrammarListAdapter extends RecyclerView.Adapter implements Filterable
{
    Context context;
    /**
     * getItemCount and onBindViewHolder both read from this list, so whatever list it refers to
     * decides what rows appear.
     */
    public List<GrammarItem> items;
    /**
     * Because this field is static, every adapter instance shares it, and each new adapter
     * overwrites it with its own list.
     */
    public static List<GrammarItem> currentItems;
    /**
     * Created on the first getFilter call and reused after that.
     */
    QuestionFilter itemFilter;
    private ChapterClickCallback clickListener;

    public GrammarListAdapter(Context c, ArrayList<GrammarItem> list, ChapterClickCallback
            clickListener)
    {
        context = c;
        this.items = list;
        this.clickListener = clickListener;
        this.currentItems = list;
        LayoutInflater
                layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Filter getFilter()
    {
        if (itemFilter == null)
        {
            // The filter receives the currentItems reference as it stands at this first call.
            itemFilter = new QuestionFilter(currentItems, this);
        }
        return itemFilter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        GrammarViewHolder viewHolder = (GrammarViewHolder) holder;
        viewHolder.itemView.setTag(position);
        viewHolder.titleText.setText(items.get(position).title);
        // The number shown is the position plus one, so the first row shows "1", whatever its
        // chapter field holds.
        viewHolder.chapterText.setText(position + 1 + "");
        String parent = items.get(position).title;
        ChapterClickCallback listener = clickListener;
        int chapter = items.get(position).chapter;
        viewHolder.titleText.setText(parent);
        // The listener receives the item's chapter field, so the callback gets that value rather
        // than the row index.
        viewHolder.itemView.setOnClickListener(new ChapterClickListener(viewHolder, listener, chapter));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grammer_appendix_item, parent, false);
        View cardView = v.findViewById(R.id.card_view);
        TextView parents_text_blk = (TextView) v.findViewById(R.id.parents_text);
        TextView child_text_blk = (TextView) v.findViewById(R.id.parents_text);
        parents_text_blk.setTextColor(Util.getTextColor(context));
        child_text_blk.setTextColor(Util.getTextColor(context));
        int type = Util.getThemeIndex(context);
        // Theme indexes 13 and 14 give a black card background and all other indexes give white.
        // The view holder's constructor makes the same choice for the row root.
        if (type == 13 || type == 14)
        {
            cardView.setBackgroundColor(context.getResources().getColor(R.color.black));
        }
        else
        {
            cardView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return new GrammarViewHolder(v, context);
    }


    /**
     * Caches the title, child and chapter text views of one row and applies theme colours to them
     * once, when the row is created.
     */
    public static class GrammarViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleText;
        TextView childText;
        TextView chapterText;

        public GrammarViewHolder(View itemView, Context c)
        {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.parents_text);
            childText = (TextView) itemView.findViewById(R.id.child_text);
            // The child line is hidden, so each row shows only its number and title.
            childText.setVisibility(View.GONE);
            chapterText = (TextView) itemView.findViewById(R.id.chapter);
            titleText.setTextColor(Util.getTextColor(c));
            childText.setTextColor(Util.getTextColor(c));
            int type = Util.getThemeIndex(c);
            // Theme index 17 draws the chapter number in black on ice white; every other index
            // draws it in white over the layout's own background.
            if (type == 17)
            {
                chapterText.setTextColor(c.getResources().getColor(R.color.black));
                chapterText.setBackgroundColor(c.getResources().getColor(R.color.ice_white));
            }
            else
            {
                chapterText.setTextColor(c.getResources().getColor(R.color.white));
            }
            if (type == 13 || type == 14)
            {
                itemView.setBackgroundColor(c.getResources().getColor(R.color.black));
            }
            else
            {
                itemView.setBackgroundColor(c.getResources().getColor(R.color.white));
            }
        }
    }
}
