package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import database.ShippedDatabase;

/** Direct Share Data on loopback: the app's ports 5001 (UDP) and 48123 (TCP) are fixed in its code. */
@RunWith(RobolectricTestRunner.class)
public class DataSharingActivityTest {

    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    /**
     * A peer with device id 7 and counts 1, 2 and 3. announcedDeviceIsListed expects these counts
     * in the list row's text.
     */
    private static final String PEER = "{\"type\":\"device_info\",\"device_id\":7,\"model\":\"Peer phone\","
            + "\"history\":1,\"favorite\":2,\"logview\":3}";

    private ActivityController<DataSharingActivity> controller;
    private DataSharingActivity activity;

    private void start() throws Exception {
        ShippedDatabase.install(RuntimeEnvironment.getApplication());
        PreferenceStore.putBoolean(RuntimeEnvironment.getApplication(), "k76", true);
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "broadcast_address", "127.0.0.1");
        controller = Robolectric.buildActivity(DataSharingActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void destroy() throws Exception {
        controller.destroy();
        // Destroying the activity starts closing its sockets, and the wait ensures ports 5001 and
        // 48123 are released.
        waitFor(() -> activity.listenSocket.isClosed() && activity.broadcastSocket.isClosed());
    }

    /**
     * Same polling as BackupTest.waitFor: drain the main looper, check, sleep 20 ms, for up to 500
     * rounds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private static void announce(String message) throws Exception {
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        // The sender binds to an ephemeral loopback port and sends to port 5001, where the
        // activity listens for announcements.
        try (DatagramSocket socket = new DatagramSocket(0, LOOPBACK)) {
            socket.send(new DatagramPacket(data, data.length, LOOPBACK, 5001));
        }
    }

    private static String row(String table, String word, String meaning, long time) {
        // Returns the fields without braces, so the same text can go into a device-tagged record
        // or into an expected line after device_id is stripped.
        return "\"table\":\"" + table + "\",\"word\":\"" + word + "\",\"meaning\":\"" + meaning + "\",\"time\":" + time;
    }

    private static String record(String table, String word, String meaning, long time) {
        return "{\"device_id\":7," + row(table, word, meaning, time) + "}";
    }

    @Test
    public void announcedDeviceIsListed() throws Exception {
        start();
        announce(PEER);
        waitFor(() -> activity.deviceAdapter.getItemCount() == 1);

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // measure(0, 0) passes unspecified specs. The layout then gives the list a size, so it
        // creates the row for the one device.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Peer phone", ((TextView) list.getChildAt(0).findViewById(R.id.device_model)).getText().toString());
        // The counts line starts with the address the announcement came from, followed by the
        // three counts from PEER.
        assertEquals("127.0.0.1 · History 1 · Favorites 2 · Log view 3",
                ((TextView) list.getChildAt(0).findViewById(R.id.device_counts)).getText().toString());
    }

    @Test
    public void sendDeliversHistoryFavoritesAndLogToPeer() throws Exception {
        // The peer's server socket is opened on 48123 before the activity starts, so the send has
        // something to connect to.
        try (ServerSocket peer = new ServerSocket(48123, 5, LOOPBACK)) {
            start();
            Util.insertWordRecord("wn_history_new", "alma", "apple", 1000, activity.wordDatabase);
            Util.insertWordRecord("wn_lwp_new", "kitab", "book", 2000, activity.wordDatabase);
            Util.insertWordRecord("wn_word_of_day", "su", "water", 3000, activity.wordDatabase);
            announce(PEER);
            waitFor(() -> activity.deviceAdapter.getItemCount() == 1);

            activity.findViewById(R.id.send_btn).performClick();
            // accept fails after 10 seconds if the activity never connects.
            peer.setSoTimeout(10000);
            List<String> lines = new ArrayList<>();
            try (Socket socket = peer.accept();
                 BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()))) {
                for (String line; (line = in.readLine()) != null; ) {
                    JSONObject obj = new JSONObject(line);
                    assertEquals(activity.deviceId, obj.getInt("device_id"));
                    // device_id must match the sender's own id on every line. It is then removed
                    // so the lines can be compared as text, which also fixes the key order being
                    // compared.
                    obj.remove("device_id");
                    lines.add(obj.toString());
                }
            }
            assertEquals(List.of("{\"start_data\":true}", "{" + row("wn_history_new", "alma", "apple", 1000) + "}",
                    "{" + row("wn_lwp_new", "kitab", "book", 2000) + "}", "{" + row("wn_word_of_day", "su", "water", 3000) + "}",
                    "{\"end_data\":true}"), lines);
            waitFor(() -> "Sending Completed".equals(((TextView) activity.findViewById(R.id.progress_view)).getText().toString()));
        }
    }

    @Test
    public void receivedLinesAreImportedAndCountsUpdate() throws Exception {
        start();
        // Seeds the favorite "kitab" at 2000, so the incoming kitab line at 2500 meets an existing
        // word.
        Util.insertWordRecord("wn_lwp_new", "kitab", "book", 2000, activity.wordDatabase);
        try (Socket socket = new Socket(LOOPBACK, 48123);
             PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
            out.println("{\"device_id\":7,\"start_data\":true}");
            out.println(record("wn_history_new", "alma", "apple", 1000));
            out.println(record("wn_lwp_new", "kitab", "book", 2500));
            // This line has no meaning or time. The query below shows it was not imported, since
            // "ev" never appears.
            out.println("{\"device_id\":7,\"table\":\"wn_word_of_day\",\"word\":\"ev\"}");
            out.println(record("wn_word_of_day", "su", "water", 3000));
            out.println("{\"device_id\":7,\"end_data\":true}");
        }
        // The activity rebuilds its device info after an import, so history reaching 1 in
        // lastMessage marks the import as processed.
        waitFor(() -> activity.lastMessage != null && new JSONObject(activity.lastMessage).getInt("history") == 1);

        JSONObject info = new JSONObject(activity.lastMessage);
        assertEquals(1, info.getInt("favorite"));
        assertEquals(1, info.getInt("logview"));
        // The union returns exactly "alma" from history and "su" from the word-of-day table, in
        // that order, and nothing more.
        try (Cursor c = activity.wordDatabase.rawQuery("select word, b_meaning, ins_time from wn_history_new"
                + " union all select word, b_meaning, ins_time from wn_word_of_day")) {
            assertTrue(c.moveToFirst());
            assertEquals("alma apple 1000", c.getString(0) + " " + c.getString(1) + " " + c.getLong(2));
            assertTrue(c.moveToNext());
            assertEquals("su water 3000", c.getString(0) + " " + c.getString(1) + " " + c.getLong(2));
            assertTrue(c.isLast());
        }
    }

    @Test
    public void messagesFromOthersAddUpdateAndRemoveDevices() throws Exception {
        start();
        // A device_info that carries the activity's own deviceId is ignored, and so is a message
        // that is not JSON.
        DataSharingActivity.handleIncoming(activity, PEER.replace("7", String.valueOf(activity.deviceId)), "127.0.0.1");
        DataSharingActivity.handleIncoming(activity, "device_info", "127.0.0.1");
        assertEquals(0, activity.deviceAdapter.getItemCount());

        DataSharingActivity.handleIncoming(activity, PEER, "127.0.0.1");
        // A second announcement from the same device updates that device's entry instead of adding
        // a new one, so the count stays 1 and history becomes 5.
        DataSharingActivity.handleIncoming(activity, PEER.replace("\"history\":1", "\"history\":5"), "127.0.0.1");
        assertEquals(1, activity.deviceAdapter.getItemCount());
        assertEquals(5, activity.deviceAdapter.getDevice(0).getHistory());

        // device_left with the matching id removes the device.
        DataSharingActivity.handleIncoming(activity, "{\"type\":\"device_left\",\"device_id\":7}", "127.0.0.1");
        assertEquals(0, activity.deviceAdapter.getItemCount());

        DataSharingActivity.handleIncoming(activity, PEER, "127.0.0.1");
        // Backdating the last info time by 11 seconds puts it past the cutoff refreshTask applies,
        // so running it once drops the device.
        activity.deviceAdapter.getDevice(0).setLastReceivedInfoTime(System.currentTimeMillis() - 11000);
        activity.refreshTask.run();
        assertEquals(0, activity.deviceAdapter.getItemCount());
    }
}
