/*
 * Shows words scanned from text that was shared into the app or pasted from the clipboard, built
 * on the common history screen. Text reaches the list through searchWith, which sets the query
 * quietly and then starts a search. A copy-from-clipboard hint appears only while the list is
 * empty and the clipboard holds text, and it is rechecked shortly after each adapter change. The
 * floating button is set up in createAdapter and is moved by a scroll listener added in
 * onViewCreated.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.BasePagingAdapter;
import app.adapter.HistoryAdapter2;
import app.listener.AdapterChangeListener;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.Util;

public class ScanFragment extends BaseHistoryFragment {



    /**
     * Set in createAdapter and read by FabScrollListener on each scroll.
     */
    FloatingActionButton fab;



    @Override
    protected int getFirstIconRes() {
        return R.drawable.icon_thin_camera;
    }


    /**
     * Hides the hint when the list has rows and otherwise leaves the choice to updateCopyButton.
     * Errors, such as a missing view, are printed and ignored.
     */
    private void refreshCopyButton() {
        try {
            if (adapter != null && adapter.getSize() > 0) {
                rootView.findViewById(R.id.copy_text).setVisibility(View.GONE);
            } else {
                updateCopyButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A detached fragment or null text is ignored. If the adapter does not exist yet, the same
     * call is reposted on the activity's handler every 20 ms, with no limit on attempts.
     */
    private void searchWith(final String text) {
        if (getActivity() == null) return;
        if (text == null)return;
        if (adapter != null)
            ((HistoryAdapter2)adapter) .setQueryQuiet(text);
        else{
            // the adapter is not created yet, try again shortly
            ((DictionaryActivity) getActivity()).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchWith(text);
                }
            }, 20);
            return;
        }
        adapter.search();
    }

    public void searchCurrentText() {
        String text = ((DictionaryActivity) getActivity()).getSharedText();
        if (text == null) return;
        searchWith(text);
    }

    private void updateCopyButton() {
        if (adapter != null && adapter.getSize() > 0) {
            rootView.findViewById(R.id.copy_text).setVisibility(View.GONE);
            return;
        }
        // With an empty list, the hint appears only when the clipboard holds non-empty text. Its
        // size comes from the theme settings when they are available.
        if (Util.isEmpty(Util.getClipboardText(getActivity()))) {
            rootView.findViewById(R.id.copy_text).setVisibility(View.GONE);
            return;
        }
        AppSettings theme = AppSettings.getInstance(getActivity());
        if (theme != null)
            ((TextView) rootView.findViewById(R.id.copy_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.copyScanSize);
        rootView.findViewById(R.id.copy_text).setVisibility(View.VISIBLE);
    }

    /**
     * Blank or whitespace-only clipboard text, for example "  ", shows a toast and does not start
     * a search.
     */
    public void pasteFromClipboard() {
        if (getActivity()==null)return;
        String text = Util.getClipboardText(getActivity());
        if ( text != null && !text.trim().isEmpty()) {
            searchWith(text);
        } else {
            Util.showToast(getActivity(), "You did not copy any text", Toast.LENGTH_LONG);
        }
    }




    @Override
    protected String getTitle() {
        return "Scan";
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.no_shared_text);
    }

    @Override
    protected int getHistoryType() {
        return DictionaryActivity.wordsTab;
    }

    @Override
    public BasePagingAdapter createAdapter() {
        fab = (FloatingActionButton)rootView. findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_format_textdirection_l_to_r_white_24dp);
        fab.setVisibility(View.VISIBLE);
        // The adapter starts from the activity's shared text. After each change it rechecks the
        // copy hint 10 ms later on the activity handler, and it skips the check if the view or the
        // activity is gone.
        this.adapter = new HistoryAdapter2(getActivity(), ((DictionaryActivity) getActivity()).getHandler(), ((DictionaryActivity) getActivity()).getSharedText(), null, new AdapterChangeListener() {
            @Override
            public void onChanged() {
                if (rootView == null)return;
                if (getActivity() == null)return;
                ((DictionaryActivity) getActivity()).getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshCopyButton();
                    }
                },10);
            }
        });
        return adapter;
    }

    /**
     * Minimum vertical scroll distance per callback, in pixels, before the floating button reacts.
     */
    int scrollThreshold=4;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((DictionaryActivity) getActivity()).setScanFragment(this);
        // Registers this fragment with the activity, attaches the scroll listener for the button,
        // and sets the first state of the hint.
        recyclerView.addOnScrollListener(new FabScrollListener(this));
        refreshCopyButton();
    }




    @Override
    public CharSequence[] getSortOptions(){
        return new CharSequence[]{"Initial Order", "Word Asc", "Word Desc", "Length Asc", "Length Desc"};
    }


    @Override
    public int getSortIconRes() {
        return R.drawable.icon_sort;
    }

    @Override
    protected int getCalendarIconRes() {
        return R.drawable.delete_icon;
    }

    /**
     * The scanned words stay as they are (in the order picked); only the bottom bar's labels
     * are shown again. A new text or minimum length scans again through the adapter.
     */
    @Override
    public void reload() {
        // Without an adapter it returns early and leaves the refresh spinner as it is.
        if (adapter == null)
            return;
        swipeRefresh.setRefreshing(false);
        updateTextTwo();
        updateFooterText();
    }

    @Override
    public void updateFooterText() {
        // On this screen the footer's third label always reads "Clear All".
        if (footerView==null)return;
        ((TextView) footerView.findViewById(R.id.text_3)).setText("Clear All");
    }





}
