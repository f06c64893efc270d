package timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener every interval (in milliseconds) on the main thread until cancelled.
 * Starting it again restarts it with the new listener and interval.
 */
public class GameTimer implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TickListener listener;
    private int interval;

    public void start(TickListener listener, int interval) {
        cancel();
        this.listener = listener;
        this.interval = interval;
        handler.postDelayed(this, interval);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        handler.postDelayed(this, interval);
        listener.onTick(this);
    }
}
