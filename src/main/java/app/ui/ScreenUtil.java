package app.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Utility to handle screen size on every device.
 */
public class ScreenUtil {

    public static Point screenSize;

    /**
     * Return the size of screen.
     */
    public static synchronized Point getScreenSize(Context context) {
        synchronized (ScreenUtil.class) {
            if (screenSize == null) {
                screenSize = new Point();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getSize(screenSize);
            }
            return screenSize;
        }
    }

    public static float screenScale;

    /**
     * Return the ratio of the shorter screen side to 1080 pixels.
     */
    public static synchronized float getScreenScale(Context context) {
        synchronized (ScreenUtil.class) {
            if (screenScale <= 0) {
                Point pt = getScreenSize(context);
                int min = Math.min(pt.x, pt.y);
                screenScale = min / 1080f;
            }
            return screenScale;
        }
    }
}
