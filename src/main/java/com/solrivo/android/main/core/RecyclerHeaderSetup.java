/*
 * Ties a header view to a RecyclerView's scrolling. The setters only store the header id and its
 * root, a minimum-height dimension resource and an optional image provider. build() then resolves
 * them and adds a scroll listener, so it must come after setHeader and setMinHeight. On each
 * scroll the header moves up by the list's scroll offset, capped so that minHeight stays visible,
 * and the provider's image moves down by half that shift.
 */
package com.solrivo.android.main.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import parallax.HeaderInfo;
import parallax.HeaderInfoProvider;

/**
 * A header laid over the top of a list (whose first item is a placeholder as tall as it),
 * that scrolls away with the list down to its minimum height, its image moving at half speed.
 */
public class RecyclerHeaderSetup {
    private final RecyclerView recyclerView;
    private int headerId;
    private ViewGroup root;
    private int minHeightRes;
    private HeaderInfoProvider imageProvider;

    private RecyclerHeaderSetup(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static RecyclerHeaderSetup create(RecyclerView recyclerView) {
        return new RecyclerHeaderSetup(recyclerView);
    }

    public void setHeader(int headerId, ViewGroup root) {
        this.headerId = headerId;
        this.root = root;
    }

    public void setMinHeight(int minHeightRes) {
        this.minHeightRes = minHeightRes;
    }

    public void setImageProvider(HeaderInfoProvider imageProvider) {
        this.imageProvider = imageProvider;
    }

    public void build() {
        final View header = root.findViewById(headerId);
        // minHeightRes is a dimension resource id, turned into pixels here.
        final int minHeight = recyclerView.getResources().getDimensionPixelSize(minHeightRes);
        View image = null;
        if (imageProvider != null) {
            // The header goes to the provider before createHeaderInfo; a null info means no image
            // moves.
            imageProvider.setHeaderView(header);
            HeaderInfo info = imageProvider.createHeaderInfo();
            image = info == null ? null : info.getView();
        }
        // A final copy is needed so the anonymous listener can capture the image.
        final View parallaxView = image;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                // The absolute offset is used, not summed dy values, so the shift always matches
                // the list's real position.
                int scrolled = list.computeVerticalScrollOffset();
                // For example, with a 300px header and minHeight 100, scrolled 50 gives a shift of
                // 50 and scrolled 500 is capped at 200; max(0, …) keeps the shift from going
                // negative when the header is shorter than minHeight.
                float shift = Math.min(scrolled, Math.max(0, header.getHeight() - minHeight));
                header.setTranslationY(-shift);
                if (parallaxView != null) {
                    // The image is pushed down by half of the header's upward shift, so on screen
                    // it rises at half speed.
                    parallaxView.setTranslationY(shift / 2);
                }
            }
        });
    }
}
