package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;

import java.util.List;

import theme.ThemeColorItem;
import theme.ThemeColors;

/**
 * The theme grid of the Theme tab: per theme its name and four small previews of the main
 * screen, one per layout (0 adaptive search with textual tabs, 1 adaptive with iconic tabs,
 * 2 fixed search with textual tabs, 3 fixed with iconic tabs). A tapped preview tells the
 * click listener, its tag being theme * 4 + layout.
 */
public class ThemeColorAdapter extends RecyclerView.Adapter<ThemeColorAdapter.ThemeHolder> {

    private static final int[] PREVIEW_IDS = {R.id.preview_0, R.id.preview_1, R.id.preview_2, R.id.preview_3};

    private final Context context;
    private final List<ThemeColorItem> items;
    private final int statusBarHeight;
    private View.OnClickListener clickListener;

    public ThemeColorAdapter(Context context, List<ThemeColorItem> items, int statusBarHeight) {
        this.context = context;
        this.items = items;
        this.statusBarHeight = statusBarHeight;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position) {
        ThemeColorItem item = items.get(position);
        holder.nameView.setText(item.getName());
        for (int layout = 0; layout < PREVIEW_IDS.length; layout++) {
            View preview = holder.previews[layout];
            bindPreview(preview, item, position, layout);
            preview.setTag(position * 4 + layout);
            preview.setOnClickListener(clickListener);
        }
    }

    /**
     * Paints a preview: the status bar (a third of the real one's height), the bars in the
     * primary colour, the tab strip in the primary colour under a fixed search bar, else in
     * the tab strip colour, and the tabs' titles or icons in the colour that reads on it.
     */
    private void bindPreview(View preview, ThemeColorItem item, int theme, int layout) {
        boolean fixedSearch = layout >= 2;
        boolean iconic = layout % 2 == 1;
        int barTextColor = ContextCompat.getColor(context, item.getTabStyle() == 1 ? R.color.black5PercentColor : R.color.white);

        View status = preview.findViewById(R.id.preview_status);
        status.getLayoutParams().height = Math.max(1, statusBarHeight / 3);
        status.setBackgroundColor(item.getTitleBarColor());
        preview.findViewById(R.id.preview_top).setBackgroundColor(item.getPrimaryColor());

        View searchRow = preview.findViewById(R.id.preview_search_row);
        searchRow.setVisibility(fixedSearch ? View.VISIBLE : View.GONE);
        searchRow.setBackgroundColor(item.getPrimaryColor());
        preview.findViewById(R.id.preview_search_box).setBackgroundResource(searchBoxBackground(theme));

        preview.findViewById(R.id.preview_tabs).setBackgroundColor(fixedSearch ? item.getPrimaryColor() : item.getTabStripColor());
        int tabColor = fixedSearch ? barTextColor : item.getTabIconColor();
        LinearLayout texts = preview.findViewById(R.id.preview_tab_texts);
        LinearLayout icons = preview.findViewById(R.id.preview_tab_icons);
        texts.setVisibility(iconic ? View.GONE : View.VISIBLE);
        icons.setVisibility(iconic ? View.VISIBLE : View.GONE);
        for (int i = 0; i < texts.getChildCount(); i++) {
            ((TextView) texts.getChildAt(i)).setTextColor(tabColor);
        }
        for (int i = 0; i < icons.getChildCount(); i++) {
            ((ImageView) icons.getChildAt(i)).setColorFilter(tabColor);
        }

        preview.findViewById(R.id.preview_list).setBackgroundColor(ContextCompat.getColor(context, ThemeColors.itemBackgroundRes[theme]));
        preview.findViewById(R.id.preview_bottom).setBackgroundColor(item.getPrimaryColor());
    }

    /**
     * The search box of the fixed search bar: as on the main screen, lighter on the white theme
     * and darker on the dark ones.
     */
    private static int searchBoxBackground(int theme) {
        if (theme == 17) {
            return R.drawable.text_view_background_white;
        } else if (theme == 13) {
            return R.drawable.text_view_background_black;
        } else if (theme == 14) {
            return R.drawable.text_view_background_deep_blue;
        }
        return R.drawable.text_view_background;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ThemeHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        View[] previews = new View[PREVIEW_IDS.length];

        ThemeHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.theme_name);
            for (int i = 0; i < PREVIEW_IDS.length; i++) {
                previews[i] = view.findViewById(PREVIEW_IDS[i]);
            }
        }
    }
}
