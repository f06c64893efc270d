// Stand-in for the PagerSlidingTabStrip fork's strip without a pager (see PagerSlidingTabStrip):
// com.astuetz.SlidingTabStrip, a row of tabs from a list of titles, the selected one with the
// indicator under it; a tap selects the tab and tells the listener. The app's obfuscated calls
// map f/g/h/i/j/k/l/m/n = setAllCaps/setDividerColor/setIndicatorHeight/setMessengerStyle/
// setShouldExpand/setTabTitles/setOnTabSelectedListener/setTextSize/setUnderlineHeight, and
// its listener b_2.a(int) = OnTabSelectedListener.onTabSelected(int).
package com.astuetz;

import android.content.Context;
import android.util.AttributeSet;

public class SlidingTabStrip extends PagerSlidingTabStrip {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private OnTabSelectedListener listener;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Makes a tab for each title; the first is selected.
     */
    public void setTabTitles(String[] titles) {
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            addTextTab(i, titles[i]);
        }
        currentPosition = 0;
        invalidate();
    }

    @Override
    protected void selectTab(int position) {
        currentPosition = position;
        invalidate();
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }
}
