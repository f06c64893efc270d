/*
 * Base for pages that show a paged history list with a quick-return footer under the host's tab
 * strip. onCreateView builds the view once: a RecyclerView with dividers, a scroll listener that
 * slides the tab strip and footer, and a swipe-to-refresh control, then schedules a RefreshTask
 * shortly afterwards. The static setupAdapter creates the subclass's adapter and wires the item
 * listeners. It then loads items, fills the footer's title, sort label, info text and icons, and
 * only after that attaches the adapter to the list. reload, refreshVisibleItems and scrollToIndex
 * later act on that adapter and layout manager, and subclasses supply the history type, the
 * adapter and a subtitle.
 */
package app.dictionary.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.BasePagingAdapter;
import app.model.SavedWord;
import app.model.WordEntry;
import callback.QuickReturnCallback;
import quickreturn.ItemClickCallback;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.DBhandlerActivityActivity;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.Timer;

public abstract class BaseHistoryFragment extends Fragment {
    public static final int INDEX_NONE = 0;
    RecyclerView.LayoutManager layoutManager;
    BasePagingAdapter adapter;
    View rootView;
    RecyclerView recyclerView;
    protected ItemClickCallback scrollListener;
    View footerView;
    private QuickReturnCallback quickReturnCallback;
    int footerOffset;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Each row's tag must hold its adapter position as an Integer. A click opens a full-screen
     * dialog with that entry's word and meaning, and does nothing when there is no adapter or no
     * entry at that position.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            if (adapter == null)
                return;

            WordEntry entry = adapter.getItem((int)view.getTag());
            if (entry == null)
                return;
            Util.showFullScreenDialog(getActivity(), new SavedWord(entry.getWord(), entry.getMeaning()));
        }
    };
    /**
     * Returns true even when showing the menu fails, so the long press is always consumed and no
     * plain click follows it.
     */
    private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override public boolean onLongClick(View view) {
            try {
                ((DictionaryActivity) getActivity()).showItemMenu(view, (int)view.getTag());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    protected int getFirstIconRes() {
        return R.drawable.ic_settings_black_24dp;
    }

    public int getSortIconRes() {
        return R.drawable.icon_sort;
    }

    protected int getCalendarIconRes() {
        return R.drawable.calender;
    }

    /**
     * Indexed by the adapter's sort order in updateTextTwo, so sort orders must stay within 0 to 3
     * for this list.
     */
    public CharSequence[] getSortOptions() {
        return new CharSequence[] {"Word Asc", "Word Desc", "Time Asc", "Time Desc"};
    }

    public BasePagingAdapter getAdapter() {
        return adapter;
    }

    public BaseHistoryFragment() {

    }

    /**
     * The host's tab strip becomes the quick-return header in onCreateView, so attaching to a
     * context that is not a QuickReturnCallback fails at once with ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QuickReturnCallback) {
            quickReturnCallback = (QuickReturnCallback) context;
        } else {
            throw new ClassCastException("Parent container must implement the QuickReturnInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the kept view on re-creation means the list, listeners and timer task are set
        // up only once.
        if (rootView != null)
            return rootView;

        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.rv);
        footerView = rootView.findViewById(R.id.quick_return_footer);
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                null, Util.getDividerDrawable(getActivity())));

        // The task runs on a Timer thread after 10 ms when the activity reports this tab as
        // loaded, and after 50 ms otherwise.
        new Timer().schedule(new RefreshTask(this), ((DictionaryActivity)getActivity()).isTabLoaded(getHistoryType()) ? 10 : 50);

        int navigationBarHeight = getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        int footerHeight = getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        // footerOffset is the negated strip height plus 4 dp and serves as the minimum
        // translation. With a 100 px strip and dpToPx giving 8 px it is -92, while the maximum
        // translation, -(-footerHeight), is simply +100.
        footerOffset = (-navigationBarHeight) + Util.dpToPx(getResources(), 4);
        ItemClickCallback.QuickReturnBuilder builder = new ItemClickCallback.QuickReturnBuilder(5);
        builder.setHeader(quickReturnCallback.getTabStrip());
        builder.setMinTranslation(footerOffset);
        builder.setFooter(footerView);
        builder.setMaxTranslation(-(-footerHeight));
        builder.setSnappable(true);

        scrollListener = builder.build();
        recyclerView.addOnScrollListener(scrollListener);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);

        //setup refresh listener
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        //configure the SwipeRefreshLayout's loading animation colors
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The refresh spinner travels from the top edge down to at most 50 dp.
        swipeRefresh.setProgressViewOffset(false, 0, Util.dpToPx(getResources(), 50));
        DictionaryActivity activity = (DictionaryActivity) getActivity();
        getHistoryType();
        activity.attachRootView(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Detaches the kept view from its old container so onCreateView can return it into a new one;
     * any error is logged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            if (rootView == null)
                return;
            ViewParent parent = rootView.getParent();
            if (parent == null) {
                return;
            }
            ((ViewGroup) parent).removeView(rootView);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract int getHistoryType();

    /**
     * Redraws only the rows on screen: if rows 3 to 7 are visible, 7 - 3 + 1 = 5 items starting at
     * position 3 are notified.
     */
    public void refreshVisibleItems() {
        if (adapter == null || layoutManager == null)
            return;
        int scrollStartIndex = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int scrollEndIndex = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        adapter.notifyItemRangeChanged(scrollStartIndex, scrollEndIndex - scrollStartIndex + 1);
    }

    /**
     * Reloads the data, stops the swipe spinner and refreshes the footer's sort label and info
     * text. Returns without doing anything when no adapter exists yet.
     */
    public void reload() {
        if (adapter == null)
            return;
        adapter.reload();
        swipeRefresh.setRefreshing(false);
        updateTextTwo();
        updateFooterText();
    }

    /**
     * Needs both adapter and footerView; shows the sort option named by the adapter's current
     * order, so order 2 shows Time Asc.
     */
    public void updateTextTwo() {
        TextView textTwo = (TextView) footerView.findViewById(R.id.text_2);
        int ind = adapter.getSortOrder();
        textTwo.setText(getSortOptions()[ind].toString());
    }

    /**
     * Puts adapter position index + 1 below the top by the footer's full offset plus the
     * quick-return listener's current offset. With footerOffset -92 and a current offset of 0 it
     * lands 92 px down. Errors, such as a missing listener, are logged.
     */
    public void scrollToIndex(int index) {
        try {
            int offset = (int) ((footerOffset * -1) + scrollListener.getCurrentOffset());
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index + 1, offset);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The info text comes from the host activity, which builds it for this particular fragment.
     */
    public void updateFooterText() {
        if (footerView == null)
            return;
        TextView textThree = (TextView) footerView.findViewById(R.id.text_3);
        textThree.setText(((DictionaryActivity) getActivity()).getFooterInfo(this));
    }

    public abstract BasePagingAdapter createAdapter();

    /**
     * Must run after onCreateView, since it uses footerView and recyclerView. The adapter goes on
     * the list last, after its items are loaded and the footer is filled, and the footer steps are
     * skipped when there is no footer view.
     */
    static void setupAdapter(BaseHistoryFragment fragment) {
        fragment.adapter = fragment.createAdapter();
        fragment.adapter.setOnItemClickListener(fragment.itemClickListener);
        fragment.adapter.setOnItemLongClickListener(fragment.itemLongClickListener);
        ((DBhandlerActivityActivity) fragment.getActivity()).getClickListener();
        ((DBhandlerActivityActivity) fragment.getActivity()).getLongClickListener();
        fragment.adapter.loadItems();

        TextView textOne = null;

        if (fragment.footerView != null) {
            fragment.updateTextTwo();

            textOne = (TextView) fragment.footerView.findViewById(R.id.text_1);
            textOne.setText(fragment.getTitle());

            fragment.updateFooterText();
            Util.applyTextSizes(fragment.getActivity(), textOne,
                    (TextView) fragment.footerView.findViewById(R.id.text_2),
                    (TextView) fragment.footerView.findViewById(R.id.text_3));
        }

        if (fragment.footerView != null) {
            ImageView imageView2 = (ImageView) fragment.footerView.findViewById(R.id.icon_2);
            Util.setImageResourceCompat(fragment.getContext(), imageView2, fragment.getSortIconRes());
            ImageView imageView = (ImageView) fragment.footerView.findViewById(R.id.icon_1);
            Util.setImageResourceCompat(fragment.getContext(), imageView, fragment.getFirstIconRes());
            ImageView imageView3 = (ImageView) fragment.footerView.findViewById(R.id.icon_3);
            Util.setImageResourceCompat(fragment.getContext(), imageView3, fragment.getCalendarIconRes());
        }

        fragment.recyclerView.setAdapter(fragment.adapter);
    }

    /**
     * Default footer title, put into text_1 by setupAdapter; subclasses may override it.
     */
    protected String getTitle() {
        return "Option";
    }

    protected abstract String getSubtitle();
}
