package background;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Gives the image the word wallpaper (and its preview in the settings) can stand on.
 * {@code which} is {@link android.app.WallpaperManager#FLAG_SYSTEM} or
 * {@link android.app.WallpaperManager#FLAG_LOCK}, or -1 for the home screen's wallpaper.
 */
public interface BackgroundSource {

    /** The image, or null when it can't be read (e.g. without the storage permission). */
    Drawable getImage(int which);

    /** The image as a Bitmap, or null when it can't be read. */
    Bitmap getBitmap(int which);
}
