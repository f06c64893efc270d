/*
 * Per-row click listener that reports the clicked row's view and a number to the chapter callback.
 * The adapter passes the item's chapter value as that number, not the row's adapter position.
 */
package com.dalmelia.android.tool.grammar;

import android.view.View;

import callback.ChapterClickCallback;

class ChapterClickListener implements View.OnClickListener
{

    final GrammarListAdapter.GrammarViewHolder holder;
    final ChapterClickCallback listener;
    final int position;

    ChapterClickListener(GrammarListAdapter.GrammarViewHolder holder, ChapterClickCallback listener, int position)
    {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        this.listener.onClick(this.holder.itemView, position);
    }
}
