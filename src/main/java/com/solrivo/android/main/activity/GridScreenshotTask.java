/*
 * Draws the grid view into a new bitmap, stores it on the activity, then on the UI thread shows it
 * in the image view, recycles the bitmap it replaced and starts the shrink animation on the game
 * screen.
 */
package com.solrivo.android.main.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.mobtop.android.azerbaijani.R;

class GridScreenshotTask implements Runnable {
    private ActivityWordMatching activity;

    GridScreenshotTask(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Bitmap oldBitmap = activity.gameBitmap;

        View grid = activity.findViewById(R.id.grid);

        Bitmap tmp = null;
        try {
            // Size comes from the last measure pass; a zero width or height makes createBitmap
            // throw, which the catch turns into a null bitmap.
            tmp = Bitmap.createBitmap(
                    grid.getMeasuredWidth(),
                    grid.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tmp);
            grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(),
                    grid.getBottom());
            grid.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            tmp = null;
        }
        activity.gameBitmap = tmp;

        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ImageView imageView = (ImageView) activity.findViewById(R.id.image_view);
                // If capture failed, the old image and bitmap stay untouched but the animation
                // still starts.
                if (activity.gameBitmap != null && !activity.gameBitmap.isRecycled()) {
                    imageView.setImageBitmap(activity.gameBitmap);
                    if (oldBitmap != null && oldBitmap != activity.gameBitmap && !oldBitmap.isRecycled()) {
                        oldBitmap.recycle();
                    }
                }
                activity.findViewById(R.id.game_screen).startAnimation(activity.shrinkAnimation);
            }
        });
    }
}
