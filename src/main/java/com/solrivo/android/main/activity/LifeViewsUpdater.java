/*
 * Makes the number of child views in the R.id.life bar equal activity.lives: missing blocks are
 * appended and extra ones are removed from the end. Block widths come from the bar's measured
 * width, so the bar must already be measured; RandomWordLoader posts this runnable to the bar
 * itself.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

class LifeViewsUpdater implements Runnable
{
    final ActivityProntest activity;

    LifeViewsUpdater(ActivityProntest activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        ViewGroup life = activity.findViewById(R.id.life);
        int totalWidth = life.getMeasuredWidth();
        int lifeViewCount = life.getChildCount();
        int index, width;
        View child;
        for (index = lifeViewCount + 0; index < activity.lives; ++index)
        {
            // Each block is a tenth of the bar minus 4dp, which leaves room for the 2dp margins on
            // each side. If 4dp is 8px, a 1000px bar gives 100 - 8 = 92px blocks.
            width = totalWidth / 10 - Util.dpToPx(activity.getResources(), 4);
            child = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, -1);
            int margin = Util.dpToPx(activity.getResources(), 2);
            params.setMargins(margin, margin, margin, margin);
            child.setLayoutParams(params);
            child.setBackgroundColor(activity.getResources().getColor(R.color.colorSwitchThumbNormal));
            life.addView(child);
        }
        // Removal goes from the last child down. With 10 children and 7 lives, indexes 9, 8 and 7
        // are removed.
        for (index = lifeViewCount; index > activity.lives; index--)
        {
            life.removeViewAt(index - 1);
        }
    }
}
