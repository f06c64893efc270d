package com.solrivo.android.main.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import database.WordDatabase;

/**
 * Dictionary Graph: how many words went into the history, the favorites and the
 * word-of-the-day log (tables wn_history_new, wn_lwp_new, wn_word_of_day, by ins_time) in
 * each day of the last week, each of the last 8 weeks or each of the last 12 months, as
 * three lines drawn into a plain image view. The period is chosen in a popup.
 */
public class GraphActivity extends AppCompatActivity {

    static final String[] TABLES = {"wn_history_new", "wn_lwp_new", "wn_word_of_day"};
    /** The periods' names and their number of bars. */
    static final int[] PERIOD_NAMES = {R.string.graph_period_days, R.string.graph_period_weeks, R.string.graph_period_months};
    static final int[] PERIOD_BUCKETS = {7, 8, 12};

    ImageView graphView;
    Paint graphStyle;
    int period;
    WordDatabase database;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);
        graphView = (ImageView) findViewById(R.id.graph_view);
        graphStyle = new Paint(Paint.ANTI_ALIAS_FLAG);
        graphStyle.setStrokeWidth(Util.dpToPx(getResources(), 2));
        graphStyle.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        database = Util.openWordDatabase(this);
        showPeriod();
        // drawn once the view has its size
        graphView.post(new Runnable() {
            @Override
            public void run() {
                loadGraph();
            }
        });
    }

    private void showPeriod() {
        ((TextView) findViewById(R.id.graph_period)).setText(PERIOD_NAMES[period]);
    }

    /** Counts the rows of each table in each bar of the period (off the UI thread), then draws them. */
    void loadGraph() {
        final int index = period;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long[] bounds = bucketBounds(index);
                double[][] series = new double[TABLES.length][bounds.length - 1];
                double max = 1;
                for (int t = 0; t < TABLES.length; t++) {
                    for (int i = 0; i < bounds.length - 1; i++) {
                        if (database != null) {
                            series[t][i] = Util.queryCount(database, "select count(*) from " + TABLES[t]
                                    + " where ins_time>=" + bounds[i] + " and ins_time<" + bounds[i + 1]);
                        }
                        max = Math.max(max, series[t][i]);
                    }
                }
                graphView.post(new GraphDrawTask(GraphActivity.this, series[0], series[1], series[2], index, max));
            }
        }).start();
    }

    /** The starts of the period's bars, oldest first, and the end of the last one (the end of today). */
    static long[] bucketBounds(int index) {
        int count = PERIOD_BUCKETS[index];
        long[] bounds = new long[count + 1];
        Calendar calendar = Calendar.getInstance();
        Util.setStartOfDay(calendar);
        if (index == 1) {
            calendar.add(Calendar.DAY_OF_MONTH, -6);
        } else if (index == 2) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = count - 1; i >= 0; i--) {
            bounds[i] = calendar.getTimeInMillis();
            if (index == 0) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            } else if (index == 1) {
                calendar.add(Calendar.DAY_OF_MONTH, -7);
            } else {
                calendar.add(Calendar.MONTH, -1);
            }
        }
        Calendar end = Calendar.getInstance();
        Util.setStartOfDay(end);
        end.add(Calendar.DAY_OF_MONTH, 1);
        bounds[count] = end.getTimeInMillis();
        return bounds;
    }

    /**
     * Draws the three series (history, favorites, log) as lines over the bars of period
     * `index`, scaled so that `scale` reaches the top, into the image view with the paint.
     */
    void drawGraph(double[] history, double[] favorites, double[] log, ImageView view, int index, Paint paint, double scale) {
        int width = view.getWidth() > 0 ? view.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : Util.dpToPx(getResources(), 300);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float left = Util.dpToPx(getResources(), 32);
        float right = width - Util.dpToPx(getResources(), 8);
        float top = Util.dpToPx(getResources(), 8);
        float bottom = height - Util.dpToPx(getResources(), 24);

        // the value lines and their numbers
        paint.setColor(0xFF9E9E9E);
        int steps = 4;
        for (int i = 0; i <= steps; i++) {
            float y = bottom - (bottom - top) * i / steps;
            canvas.drawLine(left, y, right, y, paint);
            double value = scale * i / steps;
            String text = value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
            canvas.drawText(text, 0, y + paint.getTextSize() / 3, paint);
        }

        // the bars' names
        long[] bounds = bucketBounds(index);
        SimpleDateFormat format = new SimpleDateFormat(index == 0 ? "EEE" : index == 1 ? "d MMM" : "MMM", Locale.US);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < history.length; i++) {
            canvas.drawText(format.format(new Date(bounds[i])), xOf(i, history.length, left, right), height - paint.getTextSize() / 2, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);

        drawSeries(canvas, paint, history, ContextCompat.getColor(this, R.color.graph_history), scale, left, right, top, bottom);
        drawSeries(canvas, paint, favorites, ContextCompat.getColor(this, R.color.graph_favorites), scale, left, right, top, bottom);
        drawSeries(canvas, paint, log, ContextCompat.getColor(this, R.color.graph_log), scale, left, right, top, bottom);
        view.setImageBitmap(bitmap);
    }

    private static float xOf(int i, int count, float left, float right) {
        return left + (right - left) * (i + 0.5f) / count;
    }

    private void drawSeries(Canvas canvas, Paint paint, double[] values, int color, double scale, float left, float right, float top, float bottom) {
        paint.setColor(color);
        float radius = Util.dpToPx(getResources(), 3);
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < values.length; i++) {
            float x = xOf(i, values.length, left, right);
            float y = (float) (bottom - (bottom - top) * values[i] / scale);
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            canvas.drawCircle(x, y, radius, paint);
            lastX = x;
            lastY = y;
        }
    }

    /** The period title: a popup of the periods below it. */
    public void onPeriodClick(View view) {
        View content = getLayoutInflater().inflate(R.layout.graph_period_popup, null);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new OutsideTouchListener(this));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.showAsDropDown(view);
    }

    /** A period in the popup: closes it; the graph is drawn for the period. */
    public void onPeriodItemClick(View view) {
        period = Integer.parseInt((String) view.getTag());
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /** The period popup closed: shows the period and draws its graph. */
    void onPopupDismissed(View view) {
        popupWindow = null;
        showPeriod();
        loadGraph();
    }
}
