/*
 * Previews and stores the app's theme. A row of color swatches and two popup menus pick a color id
 * and a layout index, and applyTheme repaints a mock screen of bars, tabs, icons and a floating
 * button to match. The layout index runs 0 to 3 as searchMode * 2 + iconMode, so it carries the
 * search style and the tab style together. onCreateView builds the swatch list and the color
 * items, then loadThemePreferences reads the saved values and passes them to applyTheme, which
 * writes them back through saveThemePreferences. Swatch clicks arrive in onClick and menu picks in
 * onMenuItemClick, and both end in applyTheme.
 */
package app.dictionary.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.fab.FloatingActionButtonSmall;
import com.solrivo.android.main.utility.AppConfig;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.List;

import theme.ColorPickerAdapter;
import theme.ThemeColorItem;
import theme.ThemeColors;

public class ThemeChangerFragment extends Fragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Inflated once and kept across view recreation. onCreateView returns it as is when it is set,
     * and onDestroyView detaches it from its old parent so it can be attached again.
     */
    View rootView;
    /**
     * Holds one item per entry of ThemeColors.themeNames and is filled in onCreateView. applyTheme
     * indexes it by color id, so every id must stay below its size.
     */
    List<ThemeColorItem> colorItems = new ArrayList<>();
    TextView searchTypeText, iconTypeText;
    LinearLayout bottomLayout;
    RecyclerView colorRecyclerView;
    View topLayout;
    TextView homeText, importantText, commonText, themeNameText;
    View messengerOut, itemBackground, itemViewHolder, tabsStrip;
    View messengerView;
    TextView tabsStripTypeText, searchLayoutText, dividerText;
    FloatingActionButtonSmall fab;
    /**
     * Built in onCreateView as one sixth of the screen width by 4 px high, and given to the
     * divider on every applyTheme call.
     */
    RelativeLayout.LayoutParams iconLayoutParams;

    ImageView voiceInputIcon, volumeIcon, allSettingsIcon, searchIcon, commonIcon, homeIcon, importantIcon, verticalBarIcon, tvBarsIcon;
    View firstColorView, secondColorView;
    View titleBar, switchLayout;
    /**
     * These start in dp and are turned into px in onCreateView. The early return there keeps the
     * conversion from running twice on the same field.
     */
    int columnCount = 6, spanCount = 1;
    ImageView icon1, icon2, icon3;
    TextView text1, text2, text3;


    /**
     * Holds the layout index, 0 to 3, last passed to applyTheme. saveThemePreferences reads it to
     * set k99 and kl00.
     */
    int selectedColorIndex = 0;
    /**
     * searchMode and iconMode are each 0 or 1 and drive the two labels. savedColorIndex is the
     * color id stored under b52.
     */
    int searchMode = 0, iconMode = 0, savedColorIndex = 0;

    public ThemeChangerFragment() {
    }

    /**
     * Repaints the preview for a layout index from 0 to 3 and a color id, then refreshes both
     * labels and saves the result. Each switch below handles one trait of the index: 0 and 1 show
     * the search and voice icons, 2 and 3 show the settings icon and messenger bar, 0 and 2 show
     * text tabs, and 1 and 3 show icon tabs. The id must index colorItems and every ThemeColors
     * array used here, or an IndexOutOfBoundsException or ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public void applyTheme(int index, int id) {  //index selected layout,  id selected color
        selectedColorIndex = index;
        bottomLayout.setBackgroundColor(colorItems.get(id).getPrimaryColor());
        topLayout.setBackgroundColor(colorItems.get(id).getPrimaryColor());
        messengerOut.setBackgroundColor(colorItems.get(id).getPrimaryColor());
        searchLayoutText.setTextColor(colorItems.get(id).getPrimaryColor());
        tabsStripTypeText.setTextColor(colorItems.get(id).getPrimaryColor());
        /////////set color

        itemBackground.setBackgroundColor(getResources().getColor(ThemeColors.itemBackgroundRes[id]));
        themeNameText.setText(colorItems.get(id).getName());

        switch (index) {
            case 0:
            case 1:
                messengerOut.setVisibility(View.GONE);
                allSettingsIcon.setVisibility(View.GONE);
                voiceInputIcon.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.VISIBLE);

                dividerText.setBackgroundColor(colorItems.get(id).getPrimaryColor());
                tabsStrip.setBackgroundColor(colorItems.get(id).getTabStripColor());
                break;
            default:

                break;
        }

        switch (index) {
            case 2:
            case 3:
                tabsStrip.setBackgroundColor(colorItems.get(id).getPrimaryColor());
                voiceInputIcon.setVisibility(View.GONE);
                searchIcon.setVisibility(View.GONE);
                allSettingsIcon.setVisibility(View.VISIBLE);
                messengerOut.setVisibility(View.VISIBLE);
                dividerText.setBackgroundColor(getResources().getColor(R.color.white));
                // With iconLayoutMode 1 the switch gets a drawable chosen by index. Otherwise its
                // width is set to 0 so it takes no space.
                if (AppConfig.iconLayoutMode == 1) {
                    switchLayout.setBackground(Util.getIconDrawable(getActivity(), index));
                } else {
                    switchLayout.getLayoutParams().width = 0;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
            case 2:
                commonIcon.setVisibility(View.GONE);
                homeIcon.setVisibility(View.GONE);
                importantIcon.setVisibility(View.GONE);
                commonText.setVisibility(View.VISIBLE);
                homeText.setVisibility(View.VISIBLE);
                importantText.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }

        switch (index) {
            case 1:
            case 3:
                commonText.setVisibility(View.GONE);
                homeText.setVisibility(View.GONE);
                importantText.setVisibility(View.GONE);
                commonIcon.setVisibility(View.VISIBLE);
                homeIcon.setVisibility(View.VISIBLE);
                importantIcon.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }

        switch (index) {
            case 1:
                commonIcon.setColorFilter(colorItems.get(id).getTabIconColor());
                homeIcon.setColorFilter(colorItems.get(id).getTabIconColor());
                importantIcon.setColorFilter(colorItems.get(id).getTabIconColor());
                searchLayoutText.setText("Classic Search");
                tabsStripTypeText.setText("Iconic Tab");
                break;
            default:

                break;
        }

        switch (index) {
            case 3:
                // Color 17 swaps white for black5PercentColor here and in each later white tint.
                int color = getResources().getColor(R.color.white);
                if (id == 17) color = getResources().getColor(R.color.black5PercentColor);

                commonIcon.setColorFilter(color);
                homeIcon.setColorFilter(color);
                importantIcon.setColorFilter(color);
                searchLayoutText.setText("Fixed search");
                tabsStripTypeText.setText("Iconic Tab");
                break;
            default:

                break;
        }

        switch (index) {
            case 0:
                commonText.setTextColor(colorItems.get(id).getTabIconColor());
                importantText.setTextColor(colorItems.get(id).getTabIconColor());
                homeText.setTextColor(colorItems.get(id).getTabIconColor());
                searchLayoutText.setText("Classic Search");
                tabsStripTypeText.setText("Textual Tab");
                break;
            default:

                break;
        }

        switch (index) {
            case 2:
                int color = getResources().getColor(R.color.white);
                if (id == 17) color = getResources().getColor(R.color.black5PercentColor);
                commonText.setTextColor(color);
                importantText.setTextColor(color);
                homeText.setTextColor(color);
                searchLayoutText.setText("Fixed search");
                tabsStripTypeText.setText("Textual Tab");
                break;
            default:
                break;
        }
        // This tint is shared by the fixed icons and texts of the preview, whatever the layout
        // index is.
        int color = getResources().getColor(R.color.white);
        if (id == 17) color = getResources().getColor(R.color.black5PercentColor);
        icon1.setColorFilter(color);
        icon2.setColorFilter(color);
        icon3.setColorFilter(color);

        text1.setTextColor(color);
        text2.setTextColor(color);
        text3.setTextColor(color);

        voiceInputIcon.setColorFilter(color);
        searchIcon.setColorFilter(color);
        allSettingsIcon.setColorFilter(color);
        tvBarsIcon.setColorFilter(color);
        verticalBarIcon.setColorFilter(color);
        volumeIcon.setColorFilter(color);

        // Sizes the divider to one sixth of the screen width. For example, a screen 1080 px wide
        // gives a bar 180 px wide and 4 px high.
        dividerText.setLayoutParams(iconLayoutParams);
        // Colors 17, 13 and 14 each have their own messenger background, and every other color
        // uses the default one.
        if (id == 17) {
            messengerView.setBackgroundResource(R.drawable.text_view_background_white);
        } else if (id == 13) {
            messengerView.setBackgroundResource(R.drawable.text_view_background_black);
        } else if (id == 14) {
            messengerView.setBackgroundResource(R.drawable.text_view_background_deep_blue);
        } else {
            messengerView.setBackgroundResource(R.drawable.text_view_background);
        }

        // Color 17 gets a fixed FAB color, and every other color uses its own primary color.
        if (id == 17) {
            fab.setFabColor(getResources().getColor(R.color.skype_blue));
        } else {
            fab.setFabColor(colorItems.get(id).getPrimaryColor());
        }

        /////////set color
        firstColorView.setBackgroundColor(colorItems.get(id).getPanelColor());
        secondColorView.setBackgroundColor(colorItems.get(id).getPanelColor());
        titleBar.setBackgroundColor(colorItems.get(id).getTitleBarColor());
        // This overrides the primary color the two labels got at the top of the method. The final
        // color is the theme's icon color, except black5PercentColor for id 17 and white for ids
        // 13 and 14.
        int tabsTextColor = getResources().getColor(ThemeColors.iconColorRes[id]);
        if (id == 17) tabsTextColor = getResources().getColor(R.color.black5PercentColor);
        if (id == 13) tabsTextColor = getResources().getColor(R.color.white);
        if (id == 14) tabsTextColor = getResources().getColor(R.color.white);
        searchLayoutText.setTextColor(tabsTextColor);
        tabsStripTypeText.setTextColor(tabsTextColor);

        refreshSearchLabel();
        refreshIconLabel();

        // Every repaint saves, so a swatch click or menu pick is stored at once. The load path
        // also writes back the values it has just read.
        saveThemePreferences();
    }

    @Override
    public void onAttach(Context acActivity) {
        super.onAttach(acActivity);

    }

    /**
     * Maps searchMode 0 to the adaptive string and 1 to the fixed string, and any other value
     * clears the label. It needs the fragment attached, because getActivity() is dereferenced.
     */
    public void refreshSearchLabel() {
        searchTypeText.setText(searchMode == 0 ? getActivity().getResources().getString(R.string.adaptive_search) : (searchMode == 1 ? getActivity().getResources().getString(R.string.fixed_search) : ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Uses the same mapping for iconMode: 0 gives textual, 1 gives iconic, and any other value
     * gives an empty label.
     */
    public void refreshIconLabel() {
        iconTypeText.setText(iconMode == 0 ? getActivity().getResources().getString(R.string.textual) : (iconMode == 1 ? getActivity().getResources().getString(R.string.iconic) : ""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).themeFragment = this;
        // The activity field above is set before this return, so a reused view still registers
        // this fragment. The rest of the setup runs only on first creation, which also keeps
        // colorItems free of duplicates.
        if (rootView != null) return rootView;
        columnCount = Util.dpToPx(getResources(), columnCount);
        spanCount = Util.dpToPx(getResources(), spanCount);
        rootView = inflater.inflate(R.layout.activity_theme_changer, container, false);
        int width = Util.getScreenWidth(getActivity());
        // One sixth of the screen width becomes the divider width.
        width = width / 6;
        iconLayoutParams = new RelativeLayout.LayoutParams(width, 4);

        searchTypeText = rootView.findViewById(R.id.search_type);
        iconTypeText = rootView.findViewById(R.id.icon_type);
        homeText = rootView.findViewById(R.id.text_home);
        importantText = rootView.findViewById(R.id.text_important);
        switchLayout = rootView.findViewById(R.id.messenger_switch_layout_inner);
        messengerView = rootView.findViewById(R.id.messenger);
        itemBackground = rootView.findViewById(R.id.item_background);
        searchIcon = rootView.findViewById(R.id.search);
        allSettingsIcon = rootView.findViewById(R.id.all_settings);
        voiceInputIcon = rootView.findViewById(R.id.voice_input);
        tvBarsIcon = rootView.findViewById(R.id.tv_bars);
        verticalBarIcon = rootView.findViewById(R.id.vertical_bar);
        volumeIcon = rootView.findViewById(R.id.volume);

        commonText = rootView.findViewById(R.id.text_common);
        dividerText = rootView.findViewById(R.id.text_divider);
        topLayout = rootView.findViewById(R.id.top_layout);
        commonIcon = rootView.findViewById(R.id.im_common);
        homeIcon = rootView.findViewById(R.id.im_home);
        importantIcon = rootView.findViewById(R.id.im_important);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        messengerOut = rootView.findViewById(R.id.messenger_out);
        themeNameText = rootView.findViewById(R.id.theme_name);
        TextView themeColorText = (TextView) rootView.findViewById(R.id.theme_color);
        itemViewHolder = rootView.findViewById(R.id.item_view_holder);
        tabsStrip = rootView.findViewById(R.id.tabs_strip);
        firstColorView = rootView.findViewById(R.id.view1);
        secondColorView = rootView.findViewById(R.id.view2);
        titleBar = rootView.findViewById(R.id.title_bar);
        tabsStripTypeText = rootView.findViewById(R.id.tabs_strip_type);

        searchLayoutText = rootView.findViewById(R.id.search_layout);
        fab = rootView.findViewById(R.id.fab);
        colorRecyclerView = (RecyclerView)rootView.findViewById(R.id.color_recycleview);
        icon1 = (ImageView) rootView.findViewById(R.id.icon_1);
        icon2 = (ImageView) rootView.findViewById(R.id.icon_2);
        icon3 = (ImageView) rootView.findViewById(R.id.icon_3);

        text1 = (TextView) rootView.findViewById(R.id.text_1);
        text2 = (TextView) rootView.findViewById(R.id.text_2);
        text3 = (TextView) rootView.findViewById(R.id.text_3);



        // The swatches scroll sideways in one row, with a divider between each.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(colorRecyclerView.getContext(),
                linearLayoutManager.getOrientation());
        colorRecyclerView.addItemDecoration(dividerItemDecoration);
        colorRecyclerView.setLayoutManager(linearLayoutManager);


        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(getActivity(), ThemeColors.iconColorRes);
        colorRecyclerView.setAdapter(colorAdapter);
        // This fragment's onClick receives every swatch click.
        colorAdapter.setClickListener(this);

        // This loop must run before loadThemePreferences, because applyTheme reads colorItems by
        // color id.
        for (int k = 0; k < ThemeColors.themeNames.length; k++) {
            colorItems.add(new ThemeColorItem(ThemeColors.themeNames[k], getResources().getColor(ThemeColors.iconColorRes[k]), ThemeColors.tabStyles[k], getResources().getColor(ThemeColors.primaryColorRes[k]),
                    getResources().getColor(ThemeColors.secondaryColorRes[k]), getResources().getColor(ThemeColors.dividerColorRes[k]), getResources().getColor(ThemeColors.accentColorRes[k])));
        }



        // Reads the saved state and paints the preview only after all views and items exist.
        loadThemePreferences();

        return rootView;

    }


    /**
     * Stores the color id under b52 and splits selectedColorIndex back into the two flags. The % 4
     * keeps the value in 0 to 3, so for example 3 gives k99 true and kl00 true, and 1 gives k99
     * false and kl00 true.
     */
    public void saveThemePreferences() {
        PreferenceStore.saveInt(getActivity().getApplicationContext(), "b52", savedColorIndex);
        // the layout index packs the search style (k99) and the tab style (kl00)
        switch (selectedColorIndex % 4) {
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

    /**
     * Rebuilds the layout index from the two flags as searchMode * 2 + iconMode, so k99 true and
     * kl00 false give 2. The color id is read from b52 with 0 as default, and an id past the end
     * of colorItems would fail in applyTheme.
     */
    public void loadThemePreferences() {
        searchMode = PreferenceStore.getBoolean(getActivity().getApplicationContext(), "k99",
                false) ? 1 : 0;
        iconMode = PreferenceStore.getBoolean(getActivity().getApplicationContext(), "kl00", false) ? 1 : 0;
        selectedColorIndex = searchMode * 2 + iconMode;
        savedColorIndex = PreferenceStore.getInt(getActivity().getApplicationContext(), "b52", 0);
        applyTheme(selectedColorIndex, savedColorIndex);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Inflates the search style menu when showSearchMenu is true, and the tab style menu
     * otherwise. Picks arrive in onMenuItemClick. An exception from show() is printed and dropped,
     * so the menu simply does not appear.
     */
    public void showMenu(View v, boolean showSearchMenu) {
        PopupMenu popup = Util.createPopupMenu(getActivity(), v);

        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(showSearchMenu == true ? R.menu.search_layout_changer_menu : R.menu.tab_changer_menu,
                popup.getMenu());
        try {
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view that still has a parent cannot be added to another one. The kept rootView is
        // therefore removed from its container here, so onCreateView can return it next time.
        if (rootView == null) {
            return;
        }
        ViewParent parent = rootView.getParent();
        if (parent == null) {
            return;
        }

        try {
            ((ViewGroup) parent).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Reads the swatch's tag as text, takes it as the new color id and keeps the current layout
     * index. A null tag throws NullPointerException, and a non-numeric one throws
     * NumberFormatException.
     */
    @Override
    public void onClick(View v) {
        int selectedMode = Integer.parseInt(v.getTag().toString());
        savedColorIndex = selectedMode;
        applyTheme(selectedColorIndex, savedColorIndex);
    }

    /**
     * Changes one of the two modes and repaints with index searchMode * 2 + iconMode. For example,
     * choosing fixed search while iconMode is 1 gives index 3. Returns true for the four handled
     * items and false for any other.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.adaptive_search:
                searchMode = 0;
                applyTheme(searchMode * 2 + iconMode, savedColorIndex);
                refreshSearchLabel();
                return true;
            case R.id.fixed_search:
                searchMode = 1;
                applyTheme(searchMode * 2 + iconMode, savedColorIndex);
                refreshSearchLabel();
                return true;
            case R.id.iconic_tab:
                iconMode = 1;
                refreshIconLabel();
                applyTheme(searchMode * 2 + iconMode, savedColorIndex);
                return true;
            case R.id.textual_tab:
                iconMode = 0;
                applyTheme(searchMode * 2 + iconMode, savedColorIndex);
                refreshIconLabel();
                return true;
            default:
                return false;
        }
    }
}
