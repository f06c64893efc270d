/*
 * Adds or updates one device entry in the sharing activity's device list from a received JSON
 * message plus a label, then refreshes the list.
 */
package com.solrivo.android.main.activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.DeviceInfo;

class DeviceSaveTask implements Runnable {
    private DataSharingActivity activity;
    private JSONObject json;
    private String label;

    DeviceSaveTask(DataSharingActivity activity, JSONObject json, String label) {
        this.activity = activity;
        this.json = json;
        this.label = label;
    }

    @Override
    public void run() {
        try {
            // The fields model, device_id, history, favorite and logview must all be present as
            // the right types; otherwise JSONException is thrown before the list is touched.
            DeviceInfo info = new DeviceInfo(json.getString("model"),
                    json.getInt("device_id"), label, json.getInt("history"),
                    json.getInt("favorite"), json.getInt("logview"));
            // Adds the device when containsDevice reports it absent and otherwise updates it, so
            // this task never adds the same device twice.
            if(!activity.deviceAdapter.containsDevice(info)) {
                activity.deviceAdapter.addDevice(info);
            } else {
                activity.deviceAdapter.updateDevice(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so the adapter is notified even when parsing failed.
            activity.deviceAdapter.notifyChanged();
        }
    }
}
