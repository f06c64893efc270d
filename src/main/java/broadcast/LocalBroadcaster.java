/*
 * Wraps LocalBroadcastManager so receivers and intents stay within the app's process. Each get or
 * getInstance call makes a new wrapper, but every wrapper reaches the same per-process manager. A
 * receiver registered through one wrapper can therefore be unregistered through another.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's in-process broadcasts (LocalBroadcastManager) under the two call forms the
 * screens and the service use: get(ctx).register/unregister and
 * getInstance(ctx).registerReceiver/unregisterReceiver/sendBroadcast.
 */
public class LocalBroadcaster {

    private final LocalBroadcastManager manager;

    private LocalBroadcaster(Context context) {
        // The application context keeps the manager from being tied to the calling screen;
        // getInstance returns the one manager of the process.
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static LocalBroadcaster get(Context context) {
        return new LocalBroadcaster(context);
    }

    public static LocalBroadcaster getInstance(Context context) {
        return get(context);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        register(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        unregister(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        // True when at least one registered receiver matched the intent; those receivers get it
        // later, on the main thread, not during this call.
        return manager.sendBroadcast(intent);
    }
}
