package background;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * The current system wallpaper image, read through WallpaperManager, as the background of the
 * word wallpaper (pref k31) and of its preview on the settings' Wallpaper tab.
 */
public class BackgroundRenderer implements BackgroundSource {

    private final Context context;

    public BackgroundRenderer(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The system wallpaper; null when it can't be read (reading it needs the storage
     * permission, and on Android 13+ more than an app is given).
     */
    @Override
    public Drawable getImage(int which) {
        try {
            WallpaperManager manager = WallpaperManager.getInstance(context);
            if (which >= 0 && Build.VERSION.SDK_INT >= 34) {
                return manager.getDrawable(which);
            }
            return manager.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The system wallpaper as a Bitmap (drawn at its own size when it isn't a bitmap image),
     * or null when it can't be read.
     */
    @Override
    public Bitmap getBitmap(int which) {
        Drawable image = getImage(which);
        if (image == null) {
            return null;
        }
        if (image instanceof BitmapDrawable) {
            return ((BitmapDrawable) image).getBitmap();
        }
        int width = image.getIntrinsicWidth();
        int height = image.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        image.setBounds(0, 0, width, height);
        image.draw(canvas);
        return bitmap;
    }

    /**
     * The home screen's wallpaper scaled to fill width x height (centred, its sides or top and
     * bottom cut off where its shape differs), or null when it can't be read.
     */
    public Bitmap renderBitmap(int width, int height) {
        Bitmap image = getBitmap(-1);
        if (image == null || width <= 0 || height <= 0) {
            return null;
        }
        float scale = Math.max((float) width / image.getWidth(), (float) height / image.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - image.getWidth() * scale) / 2, (height - image.getHeight() * scale) / 2);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawBitmap(image, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return bitmap;
    }
}
