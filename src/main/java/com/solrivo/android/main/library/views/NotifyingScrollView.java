/*
 * Extends ScrollView to pass every scroll position change to registered listeners and to control
 * how far it may overscroll. onScrollChanged hands each change to the listeners in the order they
 * were registered. overScrollBy sets the overscroll limits to zero whenever overscrollEnabled is
 * false.
 */
package com.solrivo.android.main.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class NotifyingScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        /**
         * Receives the view that moved along with its new and previous horizontal offsets (l,
         * oldl) and vertical offsets (t, oldt).
         */
        void onScrollChanged2(ScrollView view, int l, int t, int oldl, int oldt);
    }

    private boolean overscrollEnabled = true;
    /**
     * Created in both constructors, so it is non-null by the time scrolling can happen.
     */
    private List<OnScrollChangedListener> scrollListeners;

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollListeners = new ArrayList<OnScrollChangedListener>();
     }

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scrollListeners = new ArrayList<OnScrollChangedListener>();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scroll has already been applied by super. An exception from any listener is printed
        // and ends the loop, so the listeners after it miss that change.
        try {
            if (scrollListeners != null) {
                for (OnScrollChangedListener listener : scrollListeners) {
                    listener.onScrollChanged2(this, l, t, oldl, oldt);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A max overscroll of 0 keeps the content at its edges. When overscrollEnabled is true,
        // the incoming limits pass through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, overscrollEnabled ? maxOverScrollX : 0, overscrollEnabled ? maxOverScrollY : 0, isTouchEvent);
    }
}
