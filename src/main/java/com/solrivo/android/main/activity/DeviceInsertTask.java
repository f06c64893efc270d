/*
 * Removes a device from the sharing activity's device list, identified only by the device_id field
 * of a received JSON message.
 */
package com.solrivo.android.main.activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.DeviceInfo;

class DeviceInsertTask implements Runnable {
    private DataSharingActivity activity;
    private JSONObject json;

    DeviceInsertTask(DataSharingActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            DeviceInfo info = new DeviceInfo(json.getInt("device_id"));
            activity.deviceAdapter.removeDevice(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
