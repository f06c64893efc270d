package com.solrivo.android.main.game;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mobtop.android.azerbaijani.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter cells of a {@link GridPuzzle}, square, filling the width. Dragging a finger
 * through adjacent cells selects them (back onto the previous cell takes the last one back);
 * the screen reads the word when the finger is lifted: this view lets the lift go on to it.
 */
public class CellGridLayout extends ViewGroup {

    /** Mode: cells being selected. */
    public static final int MODE_SELECTING = 0;
    /** Mode: the selection is a new word. */
    public static final int MODE_FOUND = 1;
    /** Mode: the selection is a word found before. */
    public static final int MODE_REPEATED = 2;
    /** Mode: the selection is no word. */
    public static final int MODE_WRONG = 3;

    private static final int[] MODE_COLORS = {R.color.game_cell_selected, R.color.game_cell_found,
            R.color.game_cell_repeated, R.color.game_cell_wrong};

    private GridPuzzle grid;
    private CanvasView canvasView;
    private final List<Integer> selection = new ArrayList<>();
    private int mode = MODE_SELECTING;

    public CellGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanvasView(CanvasView canvasView) {
        this.canvasView = canvasView;
    }

    public GridPuzzle getGrid() {
        return grid;
    }

    /** Shows the grid's letters, one cell each. */
    public void setGrid(GridPuzzle grid) {
        this.grid = grid;
        removeAllViews();
        for (int cell = 0; cell < grid.size(); cell++) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(String.valueOf(grid.getLetter(cell)));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.getCols() > 3 ? 30 : 38);
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.game_cell_text));
            addView(view);
        }
        requestLayout();
    }

    /** Starts the grid afresh: nothing selected, open to touch. */
    public void resetCells() {
        setEnabled(true);
        clearSelection();
    }

    /** The letters of the selected cells, in the order they were dragged through. */
    public String getSelectedWord() {
        StringBuilder word = new StringBuilder();
        for (int cell : selection) {
            word.append(grid.getLetter(cell));
        }
        return word.toString();
    }

    /** Colours the selection by what it turned out to be (a MODE_ value). */
    public void setMode(int mode) {
        this.mode = mode;
        refreshCells();
    }

    /** Unselects every cell. */
    public void clearSelection() {
        selection.clear();
        mode = MODE_SELECTING;
        refreshCells();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || grid == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selection.clear();
                mode = MODE_SELECTING;
                touchCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                touchCell(event.getX(), event.getY());
                return true;
            default:
                // the lift goes on to the screen, which judges the word
                return false;
        }
    }

    private void touchCell(float x, float y) {
        int cell = cellAt(x, y);
        if (cell < 0) {
            return;
        }
        int count = selection.size();
        if (count == 0) {
            selection.add(cell);
        } else if (count >= 2 && selection.get(count - 2) == cell) {
            selection.remove(count - 1);
        } else if (!selection.contains(cell) && grid.isAdjacent(selection.get(count - 1), cell)) {
            selection.add(cell);
        } else {
            return;
        }
        refreshCells();
    }

    /** The cell whose inner part (near its centre, so diagonal moves don't catch a neighbour) holds the point; -1 for none. */
    private int cellAt(float x, float y) {
        int size = cellSize();
        if (size == 0 || x < 0 || y < 0) {
            return -1;
        }
        int col = (int) (x / size);
        int row = (int) (y / size);
        if (col >= grid.getCols() || row >= grid.getRows()) {
            return -1;
        }
        float dx = x - (col + 0.5f) * size;
        float dy = y - (row + 0.5f) * size;
        if (dx * dx + dy * dy > 0.16f * size * size) {
            return -1;
        }
        return row * grid.getCols() + col;
    }

    private int cellSize() {
        return grid == null || grid.getCols() == 0 ? 0 : getWidth() / grid.getCols();
    }

    private void refreshCells() {
        int modeColor = ContextCompat.getColor(getContext(), MODE_COLORS[mode]);
        int normal = ContextCompat.getColor(getContext(), R.color.game_cell_normal);
        float radius = getResources().getDisplayMetrics().density * 8;
        for (int cell = 0; cell < getChildCount(); cell++) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(radius);
            background.setColor(selection.contains(cell) ? modeColor : normal);
            getChildAt(cell).setBackground(background);
        }
        if (canvasView != null) {
            int size = cellSize();
            int[] gridAt = new int[2];
            int[] canvasAt = new int[2];
            getLocationInWindow(gridAt);
            canvasView.getLocationInWindow(canvasAt);
            float[] points = new float[selection.size() * 2];
            for (int i = 0; i < selection.size(); i++) {
                int cell = selection.get(i);
                points[2 * i] = (cell % grid.getCols() + 0.5f) * size + gridAt[0] - canvasAt[0];
                points[2 * i + 1] = (cell / grid.getCols() + 0.5f) * size + gridAt[1] - canvasAt[1];
            }
            canvasView.setLine(points, modeColor & 0x99ffffff, size / 5f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cols = grid == null ? 1 : grid.getCols();
        int rows = grid == null ? 0 : grid.getRows();
        int size = width / cols;
        int inner = MeasureSpec.makeMeasureSpec(Math.max(0, size - 2 * cellMargin()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(inner, inner);
        }
        setMeasuredDimension(width, size * rows);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cellSize();
        int margin = cellMargin();
        for (int cell = 0; cell < getChildCount(); cell++) {
            int left = cell % grid.getCols() * size + margin;
            int top = cell / grid.getCols() * size + margin;
            View child = getChildAt(cell);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (changed) {
            refreshCells();
        }
    }

    private int cellMargin() {
        return Math.round(getResources().getDisplayMetrics().density * 4);
    }
}
