/*
 * Feeds a RecyclerView a mixed list of section headers (view type 0) and chapter rows (view type
 * 1). The constructor shows the caller's list as is and also snapshots a copy, and chapter numbers
 * are counted against that copy. getItemViewType reads each item's own type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills either a numbered chapter row or a
 * header with its expand icon.
 */
package com.solrivo.android.main.grammar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;
import grammar.quiz.ViewInflater;
import viewtint.ViewTinter;

import java.util.ArrayList;
import java.util.List;

public class GrammarAdapter extends RecyclerView.Adapter {
    Context context;
    List<GrammarItem> items;
    /**
     * Copy taken at construction, so removing rows from items later does not renumber the chapters
     * that remain.
     */
    final List<GrammarItem> originalItems;

    /**
     * Extends ItemViewHolder so onBindViewHolder can cast every holder to ItemViewHolder first;
     * the inherited chapter fields are also looked up in the header layout.
     */
    public static class HeaderViewHolder extends ItemViewHolder {
        TextView headerText;
        ImageView expandIcon;

        public HeaderViewHolder(View view) {
            super(view);
            this.headerText = (TextView) view.findViewById(R.id.tv_grammar_header);
            this.expandIcon = (ImageView) view.findViewById(R.id.show_expand);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView parentsText;
        TextView childText;
        TextView chapterText;

        public ItemViewHolder(View view) {
            super(view);
            this.parentsText = (TextView) view.findViewById(R.id.parents_text);
            this.childText = (TextView) view.findViewById(R.id.child_text);
            this.chapterText = (TextView) view.findViewById(R.id.chapter);
            ImageView rightIcon = (ImageView) view.findViewById(R.id.grammar_right_icon);
            ImageView chapterImage = (ImageView) view.findViewById(R.id.chapter_image_view);
        }
    }

    public GrammarAdapter(Context context, ArrayList<GrammarItem> arrayList) {
        this.context = context;
        this.items = arrayList;
        this.originalItems = new ArrayList<>(arrayList);
        LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        List<GrammarItem> list = this.items;
        // A null list shows as empty rather than throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Tags the row view with the adapter position it had when bound.
        itemViewHolder.itemView.setTag(Integer.valueOf(position));
        if (this.items.get(position).getViewType() == 1) {
            // the chapter's number counts the chapters before it, not the header rows or folded sections
            int number = 0;
            // Counts type-1 items in originalItems up to and including this one: for [header,
            // chapter, chapter, header, chapter] the last chapter gets 3; an item missing from
            // originalItems gives indexOf -1, an empty sublist and number 0.
            for (GrammarItem item : this.originalItems.subList(0, this.originalItems.indexOf(this.items.get(position)) + 1)) {
                if (item.getViewType() == 1) number++;
            }
            itemViewHolder.chapterText.setText("" + number);
            // Standard layout draws black digits on an ice_white background; otherwise only the
            // text turns white and the background is left as it was.
            if (Util.isStandardLayout(this.context)) {
                ViewTinter.applyTextColor(this.context, R.color.black, itemViewHolder.chapterText);
                itemViewHolder.chapterText.setBackgroundColor(this.context.getResources().getColor(R.color.ice_white));
            } else {
                ViewTinter.applyTextColor(this.context, R.color.white, itemViewHolder.chapterText);
            }
            itemViewHolder.parentsText.setText(this.items.get(position).title);
            // The cast holds because, of these item classes, only GrammarChapterItem returns view
            // type 1.
            itemViewHolder.childText.setText(((GrammarChapterItem) this.items.get(position)).description);
        } else {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) itemViewHolder;
            headerViewHolder.headerText.setText(this.items.get(position).title);
            // An expanded header shows the shink drawable and a collapsed one shows the expand
            // drawable.
            headerViewHolder.expandIcon.setImageResource(((GrammarHeaderItem) this.items.get(position)).expanded ? R.drawable.shink : R.drawable.expand);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the chapter row layout; any other type, including 0, falls through to the
        // header layout.
        if (viewType == 1) {
            return new ItemViewHolder(ViewInflater.inflate2(parent, R.layout.grammer_appendix_item, parent, false));
        }
        return new HeaderViewHolder(ViewInflater.inflate2(parent, R.layout.grammar_header_view, parent, false));
    }
}
