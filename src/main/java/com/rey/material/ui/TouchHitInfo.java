/*
 * Classifies a touch point by its distance from the indicator arc's corner: section 1 is inside
 * innerRadius, 2 covers the arc segments up to outerRadius, 3 reaches to viewSize, and 4 is beyond
 * that. Outside section 1 it also records the angle above the horizontal edge and, in section 2,
 * the segment index.
 */
package com.rey.material.ui;

import android.graphics.PointF;

public class TouchHitInfo {
    /**
     * Default for the outermost case; in section 1, index and angle stay 0.
     */
    public int section = 4;

    public int index = 0;
    public float angle = 0;

    public TouchHitInfo(ArcIndicatorView arc, float hitX, float hitY) {
        // The corner is the arc's bottom-left for direction 1 and its bottom-right otherwise, in
        // the arc's own coordinates.
        PointF center = arc.direction == 1 ?
                new PointF(0, arc.getMeasuredHeight())
                : new PointF(arc.getMeasuredWidth(), arc.getMeasuredHeight());
        // hitX and hitY are in the parent's coordinates; subtracting the arc's left and top moves
        // them into the arc's coordinates.
        PointF hit = new PointF(hitX-arc.getLeft(), hitY-arc.getTop());
        PointF delta = new PointF(hit.x - center.x, hit.y - center.y);

        float distance = (float) Math.sqrt(delta.x * delta.x + delta.y * delta.y);

        if (distance < arc.innerRadius) {
            this.section = 1;
        } else {
            if (arc.direction == 1) {
                // Degrees from the horizontal edge toward the vertical one: 0 to 90 inside the
                // quarter and negative outside it. Example: a point 50 px right of and 50 px above
                // the left corner gives atan(50 / 50) = 45.
                this.angle = (float) Math.toDegrees((float) Math.atan((double) -delta.y / (double) delta.x));
            } else {
                this.angle = (float) Math.toDegrees((float) Math.atan((double) -delta.y / (double) -delta.x));
            }

            if (distance < arc.outerRadius) {
                this.section = 2;
                // Three 30-degree segments counted from the vertical: 45 gives (int) 1.5 = 1, 80
                // gives 0 and 10 gives 2, while an angle of 0 or below gives 3 or more.
                this.index = (int) (3 - (angle / 30));
            } else if (distance < arc.viewSize) {
                this.section = 3;
            } else {
                this.section = 4;
            }
        }
    }
}
