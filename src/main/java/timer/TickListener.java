package timer;

/**
 * Called by a {@link GameTimer} at each tick.
 */
public interface TickListener {
    void onTick(GameTimer gameTimer);
}
