package com.lantavel;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

/**
 * Colours a Paint with a colour resource.
 */
public class PaintThemer {

    public static void apply(Context context, int colorRes, Paint paint) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }
}
