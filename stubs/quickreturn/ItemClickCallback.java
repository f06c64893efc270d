// Stand-in for the QuickReturn library (lawloretienne's QuickReturn, not served by the registry)
// under the app's names: quickreturn.ItemClickCallback is its RecyclerView scroll listener
// (QuickReturnRecyclerViewOnScrollListener), made by the nested QuickReturnBuilder, that slides
// a view over the top of a list out of sight as the list scrolls down, down to the offset, and
// back as it scrolls up. Only the members the app's code in the build calls (the GRE list's tab
// strip); sticky: when the scrolling stops, the view settles fully shown or at the offset.
package quickreturn;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickCallback extends RecyclerView.OnScrollListener {

    private final View tabStrip;
    private final int offset;
    private final boolean sticky;

    private ItemClickCallback(QuickReturnBuilder builder) {
        tabStrip = builder.tabStrip;
        offset = builder.offset;
        sticky = builder.sticky;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        tabStrip.setTranslationY(Math.max(offset, Math.min(0, tabStrip.getTranslationY() - dy)));
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (sticky && newState == RecyclerView.SCROLL_STATE_IDLE) {
            tabStrip.animate().translationY(tabStrip.getTranslationY() < offset / 2f ? offset : 0);
        }
    }

    public static class QuickReturnBuilder {
        private View tabStrip;
        private int offset;
        private boolean sticky;

        /**
         * The kind of quick-return view: 1, a view over the top of the list (the only kind here).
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

        public ItemClickCallback build() {
            return new ItemClickCallback(this);
        }
    }
}
