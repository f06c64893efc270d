/*
 * Shows every theme in a two-row grid that scrolls sideways and stores the one tapped; nothing
 * here repaints the screen. The tapped item's tag packs both parts as color * 4 + layout. The
 * quotient goes to b52 and the remainder, 0 to 3, goes to the k99 and kl00 flags, the same keys
 * ThemeChangerFragment reads.
 */
package app.dictionary.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeColorItem;
import theme.ThemeColors;
import app.adapter.ThemeColorAdapter;

public class ThemeGridFragment extends Fragment  {
    View rootView;
    ThemeColorAdapter colorAdapter;
    List<ThemeColorItem>colorItems = new ArrayList<>();

    int columnCount  = 6, spanCount =1;

    /**
     * Tag 13, for instance, saves color 3 under b52 and turns remainder 1 into k99 false and kl00
     * true. The tag must be an Integer, since a null tag throws NullPointerException and any other
     * type throws ClassCastException. The remainder switch covers 0 to 3, which holds for
     * non-negative tags.
     */
    private View.OnClickListener colorClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int selectedMode = (Integer) v.getTag();
            PreferenceStore.saveInt(getActivity().getApplicationContext(), "b52", selectedMode / 4);
            Toast.makeText(getActivity(), "Your Selected Theme Will Apply", Toast.LENGTH_LONG).show();
            switch (selectedMode % 4) {
                case 1:
                    PreferenceStore.saveBoolean(getActivity(), "k99", false);
                    PreferenceStore.saveBoolean(getActivity(), "kl00", true);
                    break;
                case 2:
                    PreferenceStore.saveBoolean(getActivity(), "k99", true);
                    PreferenceStore.saveBoolean(getActivity(), "kl00", false);
                    break;
                case 3:
                    PreferenceStore.saveBoolean(getActivity(), "k99", true);
                    PreferenceStore.saveBoolean(getActivity(), "kl00", true);
                    break;
                case 0:
                    PreferenceStore.saveBoolean(getActivity(), "k99", false);
                    PreferenceStore.saveBoolean(getActivity(), "kl00", false);
                    break;
            }
        }
    };
    RecyclerView recyclerView;
    public ThemeGridFragment() {
    }

    @Override
    public void onAttach(Context acActivity) {
        super.onAttach(acActivity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ((ActivitySettings)getActivity()).auxFragment = this;
        // A reused view returns here after the activity field is set. Items are added only on
        // first creation, so colorItems gets no duplicates.
        if (rootView != null) return rootView;
        columnCount = Util.dpToPx(getResources(),columnCount);
        spanCount = Util.dpToPx(getResources(),spanCount);
        rootView = inflater.inflate(R.layout.theme_setting, container, false);


        recyclerView = (RecyclerView)rootView.findViewById(R.id.rv);

        for(int k=0; k< ThemeColors.themeNames.length; k++){
            colorItems.add(new ThemeColorItem(ThemeColors.themeNames[k], getResources().getColor(ThemeColors.iconColorRes[k]),  ThemeColors.tabStyles[k], getResources().getColor(ThemeColors.primaryColorRes[k]),
                    getResources().getColor(ThemeColors.secondaryColorRes[k]), getResources().getColor(ThemeColors.dividerColorRes[k]), getResources().getColor(ThemeColors.accentColorRes[k])));

        }
        recyclerView.setHasFixedSize(true);
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform has no such dimension, which leaves the height
        // at 0 for the adapter.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        colorAdapter = new ThemeColorAdapter(getActivity(), colorItems, statusBarHeight);
        // The grid has two rows and scrolls sideways. The saved color index from b52 is used as
        // the start position, and the manager applies it at its first layout.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.scrollToPositionWithOffset(PreferenceStore.getInt(getActivity(), "b52", 0), 0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(colorAdapter);
        colorAdapter.setClickListener(colorClickListener);
        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the kept rootView from its old container so onCreateView can return it for the
        // next container.
        if(rootView == null){
            return;
        }
        ViewParent parent = rootView.getParent();
        if(parent==null){
            return;
        }

        try{
            ((ViewGroup)parent).removeView(rootView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
