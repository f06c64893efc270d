/*
 * Reserves space for and draws a divider drawable between neighbouring items of a RecyclerView
 * laid out by a LinearLayoutManager. getItemOffsets opens a gap the size of the divider before
 * every item except adapter position 0. onDrawOver then paints the divider on top of the items for
 * every attached child after the first. Both passes get the orientation through getOrientation, so
 * any other layout manager throws IllegalStateException. A null divider turns off both the offsets
 * and the drawing.
 */
package com.solrivo.android.main.itemdecorations;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider between the items of a list that uses a LinearLayoutManager.
 */


public class DividerItemDecoration extends RecyclerView.ItemDecoration{

    /**
     * Divider used by both passes. When it is null the decoration adds no space and draws nothing.
     */
    private Drawable mDivider;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // Resolves the theme's listDivider attribute, which is index 0 of the one-element
        // attribute array. The TypedArray is recycled right after the read.
        final TypedArray styleAttributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        mDivider = styleAttributes.getDrawable(0);
        styleAttributes.recycle();
    }

    /**
     * Uses the caller's drawable as given instead of the theme's divider.
     */
    public DividerItemDecoration(Context context, AttributeSet attrs, Drawable divider) {
        final TypedArray styleAttributes = context.obtainStyledAttributes(null, new int[]{android.R.attr.listDivider});
        mDivider = divider;
        styleAttributes.recycle();
    }

    /**
     * Returns LinearLayoutManager.VERTICAL or HORIZONTAL. It runs on every offset and draw pass,
     * so a layout manager swapped in later is still checked.
     */
    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        }else{
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if(mDivider == null) return;

        // no divider before the first item
        if(parent.getChildAdapterPosition(view)<1) return;

        // Vertical lists push the item down by the divider height, and horizontal lists push it
        // right by the divider width. For example, a divider 2px high gives outRect.top = 2 for
        // position 1 and later.
        if(getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = mDivider.getIntrinsicHeight();
        }else{
            outRect.left = mDivider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if(mDivider == null){
            super.onDrawOver(c, parent, state);
            return;
        }

        int orientation = getOrientation(parent);

        if ( orientation == LinearLayoutManager.VERTICAL) {
            final int dividerHeight = mDivider.getIntrinsicHeight();
            // The divider spans the parent's width inside its left and right padding.
            final int viewLeft = parent.getPaddingLeft();
            final int viewRight = parent.getWidth() - parent.getPaddingRight();
            int top = 0;
            int bottom = 0;

            final int childCount = parent.getChildCount();

            // Starts at child index 1 because the first attached child gets no divider. This index
            // is the on-screen index, not the adapter position.
            for (int i = 1; i < childCount; i++) {

                final View childView = parent.getChildAt(i);
                final RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) childView.getLayoutParams();

                // The divider starts at the outer edge of the child's top margin and runs
                // dividerHeight downward. For example, top 100, topMargin 8 and height 2 give
                // bounds 92 to 94.
                top = childView.getTop() - childParams.topMargin;
                bottom = top + dividerHeight;

                mDivider.setBounds(viewLeft, top, viewRight, bottom);
                mDivider.draw(c);
            }
        }else{

            final int dividerWidth = mDivider.getIntrinsicWidth();
            final int viewTop = parent.getPaddingTop();
            final int viewBottom = parent.getHeight() - parent.getPaddingBottom();
            int left = 0;
            int right = 0;

            final int childCount = parent.getChildCount();

            for (int i = 1; i < childCount; i++) {

                final View childView = parent.getChildAt(i);
                final RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) childView.getLayoutParams();

                // The horizontal case mirrors the vertical one: the divider starts at the outer
                // edge of the left margin and runs dividerWidth to the right, between the top and
                // bottom padding.
                left = childView.getLeft() - childParams.leftMargin;
                right = left + dividerWidth;

                mDivider.setBounds(left, viewTop, right, viewBottom);
                mDivider.draw(c);
            }
        }
    }
}
