/*
 * Returns a dimension resource's pixel value times a scale factor, for example 20 px at 1.5 gives
 * 30.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

public final class DimensionScaler {
    public static float scaledDimension(Context context, int dimensionId, float scaleFactor) {
        return context.getResources().getDimension(dimensionId) * scaleFactor;
    }
}
