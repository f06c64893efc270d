/*
 * Holds the DeviceInfo rows of a RecyclerView and binds each one to a row showing its model and a
 * formatted counts line, sized by AppSettings. Callers add new devices and push fresh counts into
 * listed ones, and refreshDevices prunes stale ones by their last received time. addDevice and
 * updateDevice do not redraw the list, so callers follow them with notifyChanged.
 */
package app.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.DataSharingActivity;
import com.solrivo.android.main.utility.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.DeviceInfo;

/**
 * The devices heard on the network by Direct Share Data: model, address and their history,
 * favorite and log view counts. A device that has not announced itself for 10 seconds is dropped.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceHolder> {

    /**
     * Age in ms beyond which refreshDevices drops a device; the comparison is strict, so a device
     * exactly 10000 ms old stays.
     */
    static final long DEVICE_TIMEOUT_MS = 10000;

    private final DataSharingActivity activity;
    /**
     * Matched by DeviceInfo.equals in containsDevice, removeDevice and updateDevice, so a newly
     * received object can find the listed one.
     */
    private final List<DeviceInfo> devices = new ArrayList<>();
    private final AppSettings settings;

    public DeviceListAdapter(DataSharingActivity activity) {
        this.activity = activity;
        this.settings = AppSettings.getInstance(activity);
    }

    public void addDevice(DeviceInfo info) {
        devices.add(info);
    }

    public boolean containsDevice(DeviceInfo info) {
        return devices.contains(info);
    }

    public DeviceInfo getDevice(int index) {
        return devices.get(index);
    }

    public int getDeviceCount() {
        return devices.size();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    /**
     * Drops the devices that stopped announcing themselves.
     */
    public void refreshDevices() {
        long now = System.currentTimeMillis();
        Iterator<DeviceInfo> it = devices.iterator();
        while (it.hasNext()) {
            // Example: last received at 1000, now 11001 gives 10001 > 10000, so it is dropped; at
            // now 11000 it is kept.
            if (now - it.next().getLastReceivedInfoTime() > DEVICE_TIMEOUT_MS) {
                // Removing through the iterator avoids a ConcurrentModificationException from the
                // list during the loop.
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    public void removeDevice(DeviceInfo info) {
        devices.remove(info);
        notifyDataSetChanged();
    }

    /**
     * Takes the latest counts of a device already listed.
     */
    public void updateDevice(DeviceInfo info) {
        // The device must already be listed: indexOf gives -1 otherwise and get(-1) throws
        // IndexOutOfBoundsException, so check containsDevice first.
        DeviceInfo device = devices.get(devices.indexOf(info));
        device.setHistory(info.getHistory());
        device.setFavorite(info.getFavorite());
        device.setLogview(info.getLogview());
        // Refreshing the time keeps the device from being dropped by the next refreshDevices.
        device.setLastReceivedInfoTime(info.getLastReceivedInfoTime());
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item, parent, false);
        return new DeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int index) {
        DeviceInfo device = devices.get(index);
        holder.modelView.setText(device.getDeviceModel());
        // Sizes are raw pixels read from the settings for each bind.
        holder.modelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.listWordSize);
        holder.countsView.setText(activity.getString(R.string.device_counts, device.getAddress(),
                device.getHistory(), device.getFavorite(), device.getLogview()));
        holder.countsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.listMeaningSize);
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {
        TextView modelView;
        TextView countsView;

        DeviceHolder(View view) {
            super(view);
            modelView = view.findViewById(R.id.device_model);
            countsView = view.findViewById(R.id.device_counts);
        }
    }
}
