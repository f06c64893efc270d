package drawable;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The background of the sheets and panels that float over a screen: a top-to-bottom gradient
 * of the colours in an array resource. The colours are read from the resources of the view
 * the drawable is set on, the first time it draws.
 */
public class WindowBackgroundDrawable extends Drawable {

    private final int colorsRes;
    private final Paint paint = new Paint();
    private int[] colors;

    public WindowBackgroundDrawable(int colorsRes) {
        this.colorsRes = colorsRes;
    }

    @Override
    public void draw(Canvas canvas) {
        if (colors == null) {
            if (!(getCallback() instanceof View)) {
                return;
            }
            TypedArray array = ((View) getCallback()).getResources().obtainTypedArray(colorsRes);
            colors = new int[array.length()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = array.getColor(i, 0);
            }
            array.recycle();
            onBoundsChange(getBounds());
        }
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (colors == null) {
            return;
        }
        if (colors.length == 1) {
            paint.setShader(null);
            paint.setColor(colors[0]);
        } else {
            paint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, colors, null, Shader.TileMode.CLAMP));
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
