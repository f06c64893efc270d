/*
 * Supplies the shadow's size and touch point, so the row's image stays under the finger at the
 * spot where the row was grabbed.
 */
package app.drag;

import android.graphics.Point;
import android.view.View;

/**
 * The dragged row's image, held where the finger touched it.
 */
public class DragShadow extends View.DragShadowBuilder {
    private final Point touchOffset;

    public DragShadow(View view, Point touchOffset) {
        super(view);
        this.touchOffset = touchOffset;
    }

    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        View view = getView();
        // At least 1 px each way, because the framework rejects a shadow with a zero width or
        // height.
        size.set(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
        touch.set(touchOffset.x, touchOffset.y);
    }
}
