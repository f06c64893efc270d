// Stand-in for the QuickReturn library (lawloretienne's QuickReturn, not served by the registry)
// under the app's names: quickreturn.ItemClickCallback is its RecyclerView scroll listener
// (QuickReturnRecyclerViewOnScrollListener), made by the nested QuickReturnBuilder, that slides
// a view over the top of a list out of sight as the list scrolls down, down to the offset, and
// back as it scrolls up; a footer view below the list slides down out of sight with it, by the
// footer's translation; other scroll listeners can be told too. Only the members the app's code
// in the build calls (the GRE list's tab strip, the main screen's list tabs, the word book's
// button); sticky: when the scrolling stops, the views settle fully shown or fully moved.
package quickreturn;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ItemClickCallback extends RecyclerView.OnScrollListener {

    private final View tabStrip;
    private final int offset;
    private final boolean sticky;
    private final View footer;
    private final int footerTranslation;
    private final List<RecyclerView.OnScrollListener> extraListeners = new ArrayList<>();

    private ItemClickCallback(QuickReturnBuilder builder) {
        tabStrip = builder.tabStrip;
        offset = builder.offset;
        sticky = builder.sticky;
        footer = builder.footer;
        footerTranslation = builder.footerTranslation;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (tabStrip != null) {
            tabStrip.setTranslationY(Math.max(offset, Math.min(0, tabStrip.getTranslationY() - dy)));
        }
        if (footer != null) {
            footer.setTranslationY(Math.max(0, Math.min(footerTranslation, footer.getTranslationY() + dy)));
        }
        for (RecyclerView.OnScrollListener listener : extraListeners) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        for (RecyclerView.OnScrollListener listener : extraListeners) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
        if (sticky && newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (tabStrip != null) {
                tabStrip.animate().translationY(tabStrip.getTranslationY() < offset / 2f ? offset : 0);
            }
            if (footer != null) {
                footer.animate().translationY(footer.getTranslationY() > footerTranslation / 2f ? footerTranslation : 0);
            }
        }
    }

    /**
     * Another scroll listener of the list, told of its scrolling too (registerExtraOnScrollListener).
     */
    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        extraListeners.add(listener);
    }

    /**
     * How far the view over the list is moved up now (0 or negative).
     */
    public int getCurrentOffset() {
        return tabStrip == null ? 0 : (int) tabStrip.getTranslationY();
    }

    public static class QuickReturnBuilder {
        private View tabStrip;
        private int offset;
        private boolean sticky;
        private View footer;
        private int footerTranslation;

        /**
         * The kind of quick-return view: 1, a view over the top of the list; 5, a view over the
         * top and a footer below it.
         */
        public QuickReturnBuilder(int quickReturnViewType) {
        }

        public void setTabStrip(View tabStrip) {
            this.tabStrip = tabStrip;
        }

        /**
         * How far up the view goes (a negative translation).
         */
        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setSticky(boolean sticky) {
            this.sticky = sticky;
        }

        /**
         * The view over the top of the list (as setTabStrip).
         */
        public void setHeader(View header) {
            this.tabStrip = header;
        }

        /**
         * How far up the view over the list goes (a negative translation, as setOffset).
         */
        public void setMinTranslation(int translation) {
            this.offset = translation;
        }

        /**
         * The view below the list, that slides down out of sight.
         */
        public void setFooter(View footer) {
            this.footer = footer;
        }

        /**
         * How far down the footer goes (its height).
         */
        public void setMaxTranslation(int translation) {
            this.footerTranslation = translation;
        }

        /**
         * Whether the views settle fully shown or fully moved when the scrolling stops (as setSticky).
         */
        public void setSnappable(boolean snappable) {
            this.sticky = snappable;
        }

        public ItemClickCallback build() {
            return new ItemClickCallback(this);
        }
    }

    /**
     * Moves the views back by the given translation (0: fully shown) at once.
     */
    public void resetTranslation(int translation) {
        if (tabStrip != null) {
            tabStrip.setTranslationY(translation);
        }
        if (footer != null) {
            footer.setTranslationY(-translation);
        }
    }

    /**
     * Moves the views back by the given translation (0: fully shown), sliding.
     */
    public void restoreTranslation(int translation) {
        if (tabStrip != null) {
            tabStrip.animate().translationY(translation);
        }
        if (footer != null) {
            footer.animate().translationY(-translation);
        }
    }
}
