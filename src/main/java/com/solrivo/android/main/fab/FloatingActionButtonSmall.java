package com.solrivo.android.main.fab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * The small kind of the floating action button, whose round background takes a given colour
 * (the Theme tab's preview paints it in the theme's colour).
 */
public class FloatingActionButtonSmall extends FloatingActionButton {

    public FloatingActionButtonSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the button a filled circle of that colour.
     */
    public void setFabColor(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackground(circle);
    }
}
