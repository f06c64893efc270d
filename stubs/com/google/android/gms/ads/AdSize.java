// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry):
// com.google.android.gms.ads.AdSize, the size of a banner ad in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The adaptive banner size for the given width in the screen's current orientation: the
     * SDK's rule, a sixth of the width at least 50 dp and at most 90 dp (or 15 % of the screen
     * height).
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        float density = context.getResources().getDisplayMetrics().density;
        int screenHeight = (int) (context.getResources().getDisplayMetrics().heightPixels / density);
        int height = Math.max(50, Math.min(Math.min(90, screenHeight * 15 / 100), Math.round(width / 6.4f)));
        return new AdSize(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
