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
import com.solrivo.android.main.utility.DisplaySettings;
import com.solrivo.android.main.utility.Util;

public class ScanFragment extends BaseHistoryFragment {



    FloatingActionButton fab;



    @Override
    protected int getFirstIconRes() {
        return R.drawable.icon_thin_camera;
    }


    private void refreshCopyButton() {
        try {
            if (adapter != null && adapter.getItemCount() > 0) {
                rootView.findViewById(R.id.copy_text).setVisibility(View.GONE);
            } else {
                updateCopyButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void searchWith(final String text) {
        if (h() == null) return;
        if (text == null)return;
        if (adapter != null)
            ((HistoryAdapter2)adapter) .setQueryQuiet(text);
        else{
            // the adapter is not created yet, try again shortly
            ((DictionaryActivity) h()).getHandler().postDelayed(new Runnable() {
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
        String text = ((DictionaryActivity) h()).getSharedText();
        if (text == null) return;
        searchWith(text);
    }

    private void updateCopyButton() {
        if (adapter != null && adapter.getItemCount() > 0) {
            rootView.findViewById(R.id.copy_text).setVisibility(View.GONE);
            return;
        }
        if (Util.isEmpty(Util.getClipboardText(h())))
            rootView.findViewById(R.id.copy_text).setVisibility(View.GONE);
        DisplaySettings theme = DisplaySettings.getInstance(h());
        if (theme != null)
            ((TextView) rootView.findViewById(R.id.copy_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.copyTextSize);
        rootView.findViewById(R.id.copy_text).setVisibility(View.VISIBLE);
    }

    public void pasteFromClipboard() {
        if (h()==null)return;
        String text = Util.getClipboardText(h());
        if ( text != null && !text.trim().isEmpty()) {
            searchWith(text);
        } else {
            Util.showToast(h(), "You did not copy any text", Toast.LENGTH_LONG);
        }
    }




    @Override
    protected String getTitle() {
        return "Scan";
    }

    @Override
    protected String getSubtitle() {
        return G(R.string.no_shared_text);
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
        this.adapter = new HistoryAdapter2(h(), ((DictionaryActivity) h()).getHandler(), ((DictionaryActivity) h()).getSharedText(), null, new AdapterChangeListener() {
            @Override
            public void onDataChanged() {
                if (rootView == null)return;
                if (h() == null)return;
                ((DictionaryActivity) h()).getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshCopyButton();
                    }
                },10);
            }
        });
        return adapter;
    }

    int scrollThreshold=4;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((DictionaryActivity) h()).setScanFragment(this);
        listView.d(new FabScrollListener(this));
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

    @Override
    public void updateFooterText() {
        if (footerView==null)return;
        ((TextView) footerView.findViewById(R.id.text_3)).setText("Clear All");
    }





}
