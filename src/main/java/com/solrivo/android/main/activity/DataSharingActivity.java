/*
 * Lets devices on the same network find each other and copy word lists from one to another, using
 * a UDP socket bound to port 5001, a UDP broadcast socket and a TCP server on port 48123, all set
 * up in onCreate. A random deviceId is stamped on every outgoing record, and incoming records
 * carrying the same id are ignored. Devices are added or removed through device_info and
 * device_left messages handled by handleIncoming. onSend streams each listed host a framed
 * sequence of newline-delimited JSON lines: a start_data marker, rows from three tables, then
 * end_data. receiveData parses such a stream into wordDatabase imports. onDestroy stops the
 * refresh cycle, closes the server socket and broadcasts device_left before closing both UDP
 * sockets.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import app.adapter.DeviceListAdapter;
import ads.TemplateAdManager;
import database.WordDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DataSharingActivity extends AppCompatActivity {

    TextView progressView;
    DeviceListAdapter deviceAdapter;
    Handler handler;
    DatagramSocket listenSocket;
    ServerSocket serverSocket;
    WordDatabase wordDatabase;
    InetAddress broadcastAddress;
    /**
     * Random value chosen in onCreate; it tells this device's own broadcasts and records apart
     * from other devices' ones.
     */
    int deviceId;
    /**
     * Volatile so a write on one thread is seen by the UI and worker threads; sentCount is reset
     * to 0 at the start of every send.
     */
    volatile boolean sending;
    volatile int sentCount = 0;
    private TemplateAdManager adView;

    // Refreshes the device list every 10 seconds
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            try {
                deviceAdapter.refreshDevices();
                // Reposting itself keeps a 10 second cycle going until onDestroy removes the
                // callback.
                handler.postDelayed(DataSharingActivity.this.refreshTask, 10000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Stays null if socket creation in onCreate fails, which is why onDestroy checks it before
     * closing.
     */
    DatagramSocket broadcastSocket = null;

    /**
     * Parses one UDP payload as JSON and, on the UI thread, posts a DeviceSaveTask (with the
     * sender's host name) for device_info or a DeviceInsertTask for device_left. Other types are
     * dropped. Malformed JSON or a missing device_id or type is logged and dropped. For example,
     * {"type":"device_left","device_id":42} arriving at a device whose id is 7 posts a
     * DeviceInsertTask.
     */
    static void handleIncoming(DataSharingActivity activity, String str, String hostName) {
        try {
            JSONObject obj = new JSONObject(str);
            int deviceId = obj.getInt("device_id");
            if (deviceId != activity.deviceId) {
                if (obj.getString("type").equals("device_info")) {
                    synchronized (activity) {
                        // runOnUiThread queues the task when called from a worker thread, so the
                        // adapter is only changed on the main thread.
                        activity.runOnUiThread(new DeviceSaveTask(activity, obj, hostName));
                    }
                } else if (obj.getString("type").equals("device_left")) {
                    synchronized (activity) {
                        activity.runOnUiThread(new DeviceInsertTask(activity, obj));
                    }
                }
            }
        } catch (JSONException e) {
           e.printStackTrace();
        }

    }
    /**
     * Click handler that closes the screen.
     */
    public void back(View v){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated layout
        // uses it.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_sharing);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Orientation 1 is DividerItemDecoration.VERTICAL, a line between stacked rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 1));
        deviceAdapter = new DeviceListAdapter(this);
        recyclerView.setAdapter(deviceAdapter);

        progressView = (TextView) findViewById(R.id.progress_view);
        handler = new Handler();

        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // exception is caught and only logged.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e2) {
            try {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        AppSettings displaySettings = AppSettings.getInstance(this);
        TextView textReceived = (TextView) findViewById(R.id.text_received);
        Button sendBtn = (Button) this.findViewById(R.id.send_btn);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the stored size is applied as raw pixels.
        textReceived.setTextSize(0, displaySettings.searchItemMeaningSize);
        sendBtn.setTextSize(0, displaySettings.searchItemMeaningSize);
        this.deviceId = new Random().nextInt();
        this.wordDatabase = Util.openWordDatabase(this);
        // Socket that listens for device broadcasts
        try {
            if (this.listenSocket == null) {
                // Binds port 5001 on the broadcast address stored in preferences, defaulting to
                // 255.255.255.255. If binding fails, listenSocket stays null.
                this.listenSocket = new DatagramSocket(5001, InetAddress.getByName(PreferenceStore.getString(this, "broadcast_address", "255.255.255.255")));
                this.listenSocket.setReuseAddress(true);
                // A timeout of Integer.MAX_VALUE milliseconds, about 24.8 days, makes each receive
                // wait practically indefinitely.
                this.listenSocket.setSoTimeout(2147483647);
            }
        } catch (SocketException e4) {
            e4.printStackTrace();
        } catch (UnknownHostException e5) {
            e5.printStackTrace();
        }

        // Socket used to broadcast this device's messages
        try {
            // Unbound ephemeral port; setBroadcast is required before datagrams may be sent to a
            // broadcast address.
            this.broadcastSocket = new DatagramSocket();
            this.broadcastAddress = InetAddress.getByName(PreferenceStore.getString(this, "broadcast_address", "255.255.255.255"));
            this.broadcastSocket.setBroadcast(true);
            this.broadcastSocket.setSoTimeout(Integer.MAX_VALUE);
        } catch (Exception e7) {
            e7.printStackTrace();
        }

        // Started after both UDP sockets are set up; each worker receives this activity.
        new Thread(new UdpSendLoop(this)).start();
        new Thread(new UdpReceiveTask(this)).start();
        try {
            // Port 48123 must match the port sendToHost connects to. The socket is assigned inline
            // so onDestroy can close it; if the port is taken, no server thread starts and
            // serverSocket stays null.
            new Thread(
                    new DataSharingServerTask(this, serverSocket = new ServerSocket(48123))
            ).start();
        } catch (IOException e8) {
            e8.printStackTrace();
        }

        this.handler.postDelayed(this.refreshTask, 10000);
        adView = new TemplateAdManager(this, null, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", (ViewGroup) findViewById(R.id.templateContainer));


    }


    @Override
    protected void onDestroy() {
        try {
            // Stopping the refresh first keeps refreshTask from running against a destroyed
            // activity.
            this.handler.removeCallbacks(this.refreshTask);
            if (serverSocket != null) {
                // Closing a ServerSocket makes any accept() blocked on it throw a SocketException.
                serverSocket.close();
            }
            // Network I/O runs on a separate thread because Android rejects it on the main thread.
            // The device_left message is sent before the UDP sockets are closed, since sending
            // needs broadcastSocket open.
            new Thread(
                    new Runnable() {
                        public void run() {
                            try {
                                JSONObject obj = new JSONObject();
                                String message;
                                try {
                                    obj.put("type", "device_left");
                                    obj.put("device_id", deviceId);
                                    message = obj.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    message = null;
                                }
                                Util.sendUdpMessage(broadcastSocket, message, broadcastAddress);
                                if (broadcastSocket != null) {
                                    broadcastSocket.close();
                                }
                                if (listenSocket != null) {
                                    listenSocket.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            ).start();
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    String lastMessage = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            default:
                finish();
                return true;
        }
    }

    /**
     * Requires at least one discovered device and no send in progress; otherwise it only shows a
     * toast.
     */
    public void onSend(View v) {
        if (deviceAdapter.getItemCount() == 0) {
            Util.showToast(this, "Waiting for the receiver devices", Toast.LENGTH_LONG);
            return;
        }
        else if (this.sending) {
            Util.showToast(this, "Sending on progress, Please wait till sending done", Toast.LENGTH_LONG);
            return;
        }
        this.sentCount = 0;
        this.sending = true;
        runOnUiThread(new SetTextRunnable(this, "Sending...."));

        new Thread(
                new Runnable() {
                    public void run() {
                        // Hosts are contacted one after another on this single thread, and each
                        // sendToHost call blocks until its transfer ends or fails.
                        for (int i = 0; i < deviceAdapter.getItemCount(); i++) {
                            sendToHost(deviceAdapter.getDevice(i).getAddress());
                        }
                    }
                }
        ).start();
    }

    /**
     * Builds the device_info payload that handleIncoming on other devices accepts, with the model
     * name and counts from three lists. Returns null if JSON building fails.
     */
    static String buildDeviceInfo(DataSharingActivity activity) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("type", "device_info");
            obj.put("device_id", activity.deviceId);
            obj.put("model", Util.getDeviceName());
            obj.put("history", Util.countRecentHistory(activity.wordDatabase));
            obj.put("favorite", Util.countFavorites(activity.wordDatabase));
            obj.put("logview", Util.countWordOfDay(activity.wordDatabase));
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True between a start_data record and its end_data, so finishOpenImport can close an import
     * left open by an unfinished stream.
     */
    boolean importing = false;

    private void finishOpenImport() {
        if (this.importing) {
            this.importing = false;
            this.wordDatabase.endImport();
        }
    }

    /**
     * Handles one received line. end_data ends the import and returns at once. A single record may
     * carry both start_data and a word, and both are handled. For example,
     * {"device_id":5,"table":"wn_history_new","word":"a","meaning":"b","time":9} from another
     * device inserts one row. A missing meaning or time throws JSONException, and that record is
     * skipped.
     */
    private void processRecord(JSONObject obj) {
        try {
            if (obj.getInt("device_id") != this.deviceId) {
                if (obj.has("end_data")) {
                    this.importing = false;
                    this.wordDatabase.endImport();
                    return;
                }
                if (obj.has("start_data")) {
                    this.wordDatabase.beginImport();
                    this.importing = true;
                }
                if (obj.has("word")) {
                    Util.insertWordRecord(obj.getString("table"), obj.getString("word"), obj.getString("meaning"), obj.getLong("time"), this.wordDatabase);
                } 
            }
        } catch (JSONException e) {
           e.printStackTrace();
        }
    }

    /**
     * Takes ownership of the socket and closes it on every path. It reads lines until end of
     * stream, and any exception, such as a malformed line, abandons the rest of the stream after
     * closing an open import. Only closing can throw IOException out of it.
     */
    public void receiveData(Socket socket) throws IOException {
        runOnUiThread(new SetTextRunnable(this, "RECEVING....."));
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    finishOpenImport();
                    break;
                }
                processRecord(new JSONObject(line));
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishOpenImport();
            if (br != null) {
                br.close();
            }
            if (socket != null) {
                socket.close();
            }
            return;
        } catch (Throwable th) {
            if (br != null) {
                br.close();
            }
            if (socket != null) {
                socket.close();
            }
            throw th;
        }
        br.close();
        socket.close();
    }

    /**
     * Writes one JSON line per row, reusing one object so device_id and table repeat on every line
     * while word, meaning and time are overwritten. Any exception ends the table silently, and
     * lines already written stay in the stream.
     */
    private void writeTable(String str, PrintWriter pw) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("device_id", this.deviceId);
            obj.put("table", str);
            Cursor cursor = this.wordDatabase.query(str, new String[]{"word", "b_meaning", "ins_time"});
            if (cursor.moveToFirst()) {
                int wordIndex = cursor.getColumnIndex("word");
                int meaningIndex = cursor.getColumnIndex("b_meaning");
                int timeIndex = cursor.getColumnIndex("ins_time");
                do {
                    obj.put("word", cursor.getString(wordIndex));
                    obj.put("meaning", cursor.getString(meaningIndex));
                    obj.put("time", cursor.getLong(timeIndex));
                    // The newline terminator is what readLine in receiveData splits records on.
                    pw.write(obj.toString() + "\n");
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }
    }

    /**
     * Its end_data key makes the receiver end its import; it should be the last line sent.
     */
    private void writeEndMarker(PrintWriter pw) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("device_id", this.deviceId);
            obj.put("end_data", true);
            pw.write(obj.toString() + "\n");
        } catch (JSONException e) {
           e.printStackTrace();
        }
    }

    /**
     * Its start_data key makes the receiver begin an import; it must come before any table rows.
     */
    private void writeStartMarker(PrintWriter pw) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("device_id", this.deviceId);
            obj.put("start_data", true);
            pw.write(obj.toString() + "\n");
        } catch (JSONException e) {
           e.printStackTrace();
        }
    }

    /**
     * Connects with no timeout and writes the start marker, three tables and the end marker in
     * that order. flush pushes buffered output before closing. PrintWriter does not throw
     * IOException on writes, so write errors do not reach the catch; they are only visible through
     * checkError.
     */
    public void sendToHost(String hostName) {
        Socket socket = null;
        PrintWriter printWriter = null;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(hostName, 48123));
            printWriter = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()));
            writeStartMarker(printWriter);
            writeTable("wn_history_new", printWriter);
            writeTable("wn_lwp_new", printWriter);
            writeTable("wn_word_of_day", printWriter);
            writeEndMarker(printWriter);
            printWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Posted whether the transfer succeeded or failed, so every host passed in is counted
        // once.
        runOnUiThread(new SendCounterTask(this));
    }
}
