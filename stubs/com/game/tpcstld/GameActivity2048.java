// Stand-in for tpcstld's 2048 (com.game.tpcstld, an open-source game app, not a published
// library): GameActivity2048, the game the drawer's and the ring menu's "2048" start. A 4x4
// board: a swipe slides every tile that way, two equal tiles that meet merge into one tile of
// their sum (which adds to the score), and a new tile (a 2, one time in ten a 4) comes after
// each move that changed the board. The game is over when no move can change the board;
// "New game" starts again.
package com.game.tpcstld;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameActivity2048 extends AppCompatActivity {

    public static final int LEFT = 0;
    public static final int UP = 1;
    public static final int RIGHT = 2;
    public static final int DOWN = 3;

    /** The tiles' values by row and column (0: empty). */
    public final int[][] grid = new int[4][4];
    /**
     * Only the current game's score is kept: no best score is stored or shown here, unlike
     * tpcstld's 2048, which keeps and shows a high score.
     */
    public int score;
    public boolean over;

    private final Random random = new Random();
    private TextView scoreView;
    private BoardView board;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("2048");
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        scoreView = new TextView(this);
        scoreView.setTextSize(20);
        layout.addView(scoreView);
        board = new BoardView(this);
        layout.addView(board, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button newGame = new Button(this);
        newGame.setText("New game");
        newGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newGame();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(newGame, params);
        setContentView(layout);
        newGame();
    }

    /** An empty board with two tiles, score 0. */
    public void newGame() {
        for (int[] row : grid) {
            java.util.Arrays.fill(row, 0);
        }
        score = 0;
        over = false;
        addTile();
        addTile();
        refresh();
    }

    /** Slides the tiles towards the direction (LEFT, UP, RIGHT, DOWN); true when the board changed. */
    public boolean move(int direction) {
        if (over) {
            return false;
        }
        boolean changed = false;
        for (int line = 0; line < 4; line++) {
            int[] cells = new int[4];
            for (int i = 0; i < 4; i++) {
                cells[i] = grid[row(direction, line, i)][column(direction, line, i)];
            }
            int[] slid = slide(cells);
            for (int i = 0; i < 4; i++) {
                if (slid[i] != cells[i]) {
                    changed = true;
                }
                grid[row(direction, line, i)][column(direction, line, i)] = slid[i];
            }
        }
        if (changed) {
            addTile();
            over = !canMove();
        }
        refresh();
        return changed;
    }

    // cell i of a line counts from the edge the tiles move to
    private static int row(int direction, int line, int i) {
        return direction == LEFT || direction == RIGHT ? line : direction == UP ? i : 3 - i;
    }

    private static int column(int direction, int line, int i) {
        return direction == UP || direction == DOWN ? line : direction == LEFT ? i : 3 - i;
    }

    /** The line slid towards cell 0: equal neighbours merge once each, adding to the score. */
    private int[] slide(int[] cells) {
        int[] out = new int[4];
        int n = 0;
        boolean mergeable = false;
        for (int value : cells) {
            if (value == 0) {
                continue;
            }
            if (mergeable && out[n - 1] == value) {
                out[n - 1] = value * 2;
                score += value * 2;
                mergeable = false;
            } else {
                out[n++] = value;
                mergeable = true;
            }
        }
        return out;
    }

    private void addTile() {
        List<int[]> empty = new ArrayList<>();
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                if (grid[r][c] == 0) {
                    empty.add(new int[]{r, c});
                }
            }
        }
        if (!empty.isEmpty()) {
            int[] cell = empty.get(random.nextInt(empty.size()));
            grid[cell[0]][cell[1]] = random.nextInt(10) == 0 ? 4 : 2;
        }
    }

    private boolean canMove() {
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                if (grid[r][c] == 0 || (c < 3 && grid[r][c] == grid[r][c + 1]) || (r < 3 && grid[r][c] == grid[r + 1][c])) {
                    return true;
                }
            }
        }
        return false;
    }

    private void refresh() {
        scoreView.setText(over ? "Game over. Score: " + score : "Score: " + score);
        board.invalidate();
    }

    /** The board: draws the tiles and turns swipes into moves. */
    class BoardView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final GestureDetector detector;

        BoardView(Context context) {
            super(context);
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        move(velocityX > 0 ? RIGHT : LEFT);
                    } else {
                        move(velocityY > 0 ? DOWN : UP);
                    }
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return detector.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float size = Math.min(getWidth(), getHeight());
            float cell = size / 4;
            float gap = cell / 16;
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.rgb(187, 173, 160));
            canvas.drawRect(0, 0, size, size, paint);
            for (int r = 0; r < 4; r++) {
                for (int c = 0; c < 4; c++) {
                    int value = grid[r][c];
                    rect.set(c * cell + gap, r * cell + gap, (c + 1) * cell - gap, (r + 1) * cell - gap);
                    paint.setColor(tileColor(value));
                    canvas.drawRoundRect(rect, gap, gap, paint);
                    if (value != 0) {
                        paint.setColor(value <= 4 ? Color.rgb(119, 110, 101) : Color.WHITE);
                        paint.setTextSize(cell / (value < 1000 ? 2.5f : 3.5f));
                        canvas.drawText(String.valueOf(value), rect.centerX(), rect.centerY() + paint.getTextSize() / 3, paint);
                    }
                }
            }
        }

        private int tileColor(int value) {
            if (value == 0) {
                return Color.rgb(205, 193, 180);
            }
            int step = Integer.numberOfTrailingZeros(value); // 1 for 2, 11 for 2048
            return Color.HSVToColor(new float[]{40 - Math.min(step, 11) * 3, Math.min(1f, 0.1f + step * 0.08f), 0.95f});
        }
    }
}
