/*
 * Handles touches on one cell of the WordSearchActivity option grid. The cell is highlighted while
 * pressed, and a release within 40 pixels of the press counts as a selection. A selection stores
 * cellIndex under the activity's selectedKey and returns to screen 0. The press point lives in the
 * activity's unusedCounter and unusedLimit fields, which every cell shares, with -1 meaning no
 * press is active.
 */
package com.solrivo.android.main.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class GridCellTouchListener implements View.OnTouchListener {

    final WordSearchActivity activity;
    final int pressColor;
    final int cellIndex;
    final int selectedIndex;
    final int selectedColor;

    GridCellTouchListener(WordSearchActivity activity, int backgroundColor, int cellIndex, int selectedIndex, int selectedBackgroundColor) {
        this.activity = activity;
        this.pressColor = backgroundColor;
        this.cellIndex = cellIndex;
        this.selectedIndex = selectedIndex;
        this.selectedColor = selectedBackgroundColor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        int xPos = (int) event.getX();
        int yPos = (int) event.getY();
        // The down coordinates are kept so that UP and MOVE can measure how far the finger
        // drifted.
        if (action == MotionEvent.ACTION_DOWN) {
            view.setBackgroundColor(pressColor);
            activity.unusedCounter = xPos;
            activity.unusedLimit = yPos;
        } else if (action == MotionEvent.ACTION_UP) {
            if (cellIndex == selectedIndex)
                view.setBackgroundColor(selectedColor);
            else
                view.setBackgroundColor(Color.WHITE);
            // Example: down at (100,200) and up at (130,230) gives differences of 30, under 40, so
            // the cell is chosen; up at (150,200) is 50 away and ignored. The -1 checks reject a
            // release after a cancelled press.
            if (Math.abs(xPos - activity.unusedCounter) < 40 &&
                    Math.abs(yPos - activity.unusedLimit) < 40 && activity.unusedCounter != -1 && activity.unusedLimit != -1) {
                com.solrivo.android.main.utility.PreferenceStore.putInt(activity, activity.selectedKey, cellIndex);
                activity.showScreen(0);
            }
            activity.unusedCounter = -1;
            activity.unusedLimit = -1;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Drifting 40 or more pixels on either axis cancels the press and paints the cell
            // white, even if it is the selected cell.
            if (Math.abs(xPos - activity.unusedCounter) >= 40 ||
                    Math.abs(yPos - activity.unusedLimit) >= 40) {
                view.setBackgroundColor(Color.WHITE);
                activity.unusedCounter = -1;
                activity.unusedLimit = -1;
            }

        } else {
            // Other actions, such as cancel, restore the resting color: selectedColor for the
            // current selection and white otherwise.
            if (cellIndex == selectedIndex)
                view.setBackgroundColor(selectedColor);
            else
                view.setBackgroundColor(Color.WHITE);
        }
        return false;
    }
}
