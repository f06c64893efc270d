/*
 * Shows a list of named on/off entries whose names are 24-hour "HH:mm" times, each row showing the
 * time in 12-hour form with a checkbox and a delete icon. The caller's list is held directly and
 * changed in place by addItem, updateItem, removeItem and toggleItem. Each of these re-sorts it
 * with TimeComparator, saves it through Util.saveNotificationTimes and refreshes the
 * word-of-the-day alarm before notifying the RecyclerView. The name most recently added or renamed
 * is kept in selectedWord and drawn in the highlight color on bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.Util;

import java.util.Collections;
import java.util.List;

import app.model.NamedToggle;

public class WordOfDaySettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int colorIndigo;
    int colorGray;
    Context context;
    private List<NamedToggle> items;
    /**
     * Starts as "-1", so no row is highlighted until addItem or updateItem sets a real name.
     */
    String selectedWord = "-1";
    AppSettings settings;

    public class SettingViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteIcon;
        CompoundButton checkbox;
        View checkboxLayout;
        public TextView time;

        public SettingViewHolder(View view) {
            super(view);
            this.time = (TextView) view.findViewById(R.id.notification_time);
            ((TextView) view.findViewById(R.id.notification_title)).setTextSize(0, WordOfDaySettingAdapter.this.settings.settingSubTitleSize);
            this.time.setTextSize(0, WordOfDaySettingAdapter.this.settings.settingDescriptionSize);
            this.deleteIcon = (ImageView) view.findViewById(R.id.delete_icon);
            this.checkbox = (CompoundButton) view.findViewById(R.id.notification_checkbox);
            this.checkboxLayout = view.findViewById(R.id.checkbox_layout);
        }
    }

    @Override
    public int getItemCount() {
        List<NamedToggle> list = this.items;
        // A null list gives an empty adapter, but every other method reads items without a null
        // check.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SettingViewHolder settingViewHolder = (SettingViewHolder) holder;
        NamedToggle namedToggle = this.items.get(i);
        // A stored "14:30" is shown as "02:30 PM".
        settingViewHolder.time.setText(Util.reformatDate(namedToggle.getName(), "HH:mm", "hh:mm aa"));
        settingViewHolder.checkbox.setChecked(namedToggle.isEnabled());
        // The bound position is recorded on these three views so a view can be traced back to its
        // row.
        settingViewHolder.checkboxLayout.setTag(Integer.valueOf(i));
        settingViewHolder.time.setTag(Integer.valueOf(i));
        settingViewHolder.deleteIcon.setTag(Integer.valueOf(i));
        if (selectedWord.equals(namedToggle.getName())) {
            settingViewHolder.time.setTextColor(colorIndigo);
        } else {
            settingViewHolder.time.setTextColor(colorGray);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.word_of_day_setting_item, viewGroup, false);
        Util.leaveTouchToRows(view);
        return new SettingViewHolder(view);
    }

    public WordOfDaySettingAdapter(Context context2, List<NamedToggle> list) {
        this.items = list;
        this.context = context2;
        this.settings = AppSettings.getInstance(context2);
        // The highlight color depends on the layout: indigo for the standard layout, yellow
        // otherwise.
        if (Util.isStandardLayout(context2)) {
            this.colorIndigo = context2.getResources().getColor(R.color.indigo_A700);
        } else {
            this.colorIndigo = context2.getResources().getColor(R.color.yellow_600);
        }
        this.colorGray = context2.getResources().getColor(Util.getThemeColorRes(context2, 1));
    }

    private void saveAndRefresh() {
        // The sort can move rows, so a full notifyDataSetChanged is used rather than per-item
        // notifications.
        Collections.sort(this.items, new TimeComparator());
        Util.saveNotificationTimes(this.context, this.items);
        Util.refreshWordOfTheDayAlarm(this.context);
        notifyDataSetChanged();
    }

    public void addItem(String str, boolean z) {
        this.items.add(new NamedToggle(str, z));
        this.selectedWord = str;
        saveAndRefresh();
    }

    public void toggleItem(int i) {
        this.items.get(i).setEnabled(!this.items.get(i).isEnabled());
        Collections.sort(this.items, new TimeComparator());
        Util.saveNotificationTimes(this.context, this.items);
        Util.refreshWordOfTheDayAlarm(this.context);
        // Only row i is redrawn, although the list was just re-sorted.
        notifyItemChanged(i);
    }

    public boolean containsItem(String str) {
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            // Uses exact string equality, so "9:05" and "09:05" count as different.
            if (this.items.get(i).getName().equals(str)) {
                return true;
            }
        }
        return false;
    }

    public void updateItem(int i, String str) {
        this.items.get(i).setName(str);
        this.selectedWord = str;
        saveAndRefresh();
    }

    public void removeItem(int i) {
        // Throws IndexOutOfBoundsException for a position outside the list, before anything is
        // saved.
        this.items.remove(i);
        saveAndRefresh();
    }
}
