/*
 * Lists other apps as rows, each with a name, a description, an icon and a button whose label
 * depends on whether the app is installed. The constructor builds the list once. It takes a fixed
 * set of apps, leaving out this app's own package, then adds one dictionary entry for each suffix
 * in Defaults.appSuffixes other than this app's name. The button's tag carries its row position,
 * so a click handler can look up the package with getAppPackage.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ExtendedItem;
import grammar.quiz.ViewInflater;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.List;

public class OurAppsAdapter extends RecyclerView.Adapter {
    List<ExtendedItem> apps = new ArrayList();
    Context context;

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView descView;
        TextView downloadButton;
        ImageView iconView;

        public AppViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.apps_name);
            descView = view.findViewById(R.id.apps_short_description);
            downloadButton = view.findViewById(R.id.btn_download);
            iconView = view.findViewById(R.id.icon_view);
        }
    }

    public OurAppsAdapter(Context context2) {
        this.context = context2;
        String[] strArr = {"Tense with Exercise", "English Grammar-All in one", "Spoken English", "Sentence with Exercise", "Dictionary Plus Plus"};
        String[] strArr2 = {"Explanation of Tenses using Affirmative, Negative, Interrogative, Negative Interrogative sentences ", "Best Grammar App available. You do not have to look any where else", "Learn spoken english with this great apps", "Practice forming different types of sentence, great to learn english", "English to English Dictionary with history, favorites, quotes, mcq, quiz, flash cards, backup and restore, live wallpaper, widgets and lots of other features"};
        String[] strArr3 = {"com.tithi.android.tense", "com.dalmelia.android.grammar", "com.dalmelia.android.spoken", "com.tithi.android.sentence", "com.mobtop.android.azerbaijani"};
        // Icon resource ids, matched by index to the arrays above; 0 leaves an entry without an
        // icon.
        int[] iArr = {R.drawable.tense, 0, 0, 0, R.drawable.floating};
        for (int i = 0; i < 5; i++) {
            // The entry whose package is this app's own is left out.
            if (!strArr3[i].equals("com.mobtop.android.azerbaijani")) {
                this.apps.add(new ExtendedItem(iArr[i], strArr2[i], strArr[i], strArr3[i]));
            }
        }
        String appName = Util.getAppName(this.context);
        int i2 = 0;
        while (true) {
            String[] strArr4 = Defaults.appSuffixes;
            if (i2 < strArr4.length) {
                // A suffix equal to this app's name is skipped. Otherwise, a suffix abc gives the
                // name Abc Dictionary and a package made of the fixed prefix plus abc; suffixes
                // must be non-empty because their first letter is taken.
                if (!appName.equals(strArr4[i2])) {
                    String str = strArr4[i2] + " Dictionary";
                    this.apps.add(new ExtendedItem(R.drawable.floating, "Get it From Google play", ("" + str.substring(0, 1).toUpperCase()) + str.substring(1), "com.mobtop.android." + strArr4[i2]));
                }
                i2++;
            } else {
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        List<ExtendedItem> list = this.apps;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        ExtendedItem extendedItem = this.apps.get(i);
        appViewHolder.nameView.setText(extendedItem.getText());
        appViewHolder.descView.setText(extendedItem.getTitle());
        appViewHolder.downloadButton.setTag(Integer.valueOf(i));
        // A bad resource id would otherwise break the bind; here the error is only printed.
        try {
            appViewHolder.iconView.setImageResource(extendedItem.getIndex());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked on each bind, so the label reflects whether the app is installed at that moment.
        if (Util.isPackageInstalled(this.context, extendedItem.getExtra())) {
            appViewHolder.downloadButton.setText("Open");
        } else {
            appViewHolder.downloadButton.setText("Install Now");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AppViewHolder(ViewInflater.inflate2(viewGroup, R.layout.our_apps_item, viewGroup, false));
    }

    /**
     * Returns the package stored for the row, the same value used for the install check.
     */
    public String getAppPackage(int i) {
        return this.apps.get(i).getExtra();
    }
}
