package com.solrivo.android.main;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stands in for Robolectric's own WallpaperManager shadow, which can't load on SDK 35 (it names
 * SDK 36's WallpaperDescription). Set in robolectric.properties; tests set the wallpaper here.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    /**
     * Static so tests can set the wallpaper without a manager instance; the resetter clears both
     * fields between tests.
     */
    public static Bitmap image;
    public static WallpaperInfo info;

    @Implementation
    protected Drawable getDrawable() {
        // With no image set there is no wallpaper drawable, so this returns null.
        return image == null ? null : new BitmapDrawable(image);
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return info;
    }

    @Implementation
    protected void clear() {
        image = null;
        info = null;
    }

    @Resetter
    public static void reset() {
        image = null;
        info = null;
    }
}
