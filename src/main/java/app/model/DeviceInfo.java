/*
 * Record of a device's model, id, address, three int counters and the time its information was
 * last received. Identity, for equals and hashCode alike, is the device id alone.
 */
package app.model;

public class DeviceInfo {
    int deviceId;
    int history;
    int favorite ;
    int logview ;
    String deviceModel;
    long lastReceivedInfoTime;
    private String address;

    public String getAddress() {
        return address;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getHistory() {
        return history;
    }

    public long getLastReceivedInfoTime() {
        return lastReceivedInfoTime;
    }

    public int getLogview() {
        return logview;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality ignores every field but deviceId and requires the exact DeviceInfo class, so a
        // subclass instance never equals a DeviceInfo. Example: a record for id 7 with model A
        // equals one for id 7 with model B.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (DeviceInfo.class != obj.getClass()) {
            return false;
        }
        DeviceInfo other = (DeviceInfo) obj;
        if (deviceId != other.deviceId) {
            return false;
        }
        return true;
    }

    public DeviceInfo(String deviceModel, int deviceId, String address, int history, int favorite, int logview) {
        this.deviceModel = deviceModel;
        this.deviceId = deviceId;
        this.history = history;
        this.favorite = favorite;
        this.logview = logview;
        this.address = address;
        // Stamps the record with the current wall-clock time in milliseconds when it is built.
        lastReceivedInfoTime = System.currentTimeMillis();
    }

    /**
     * Leaves model and address null and the counters and timestamp at 0. Because equality uses
     * only the id, such an instance matches a full record with the same id, for example in a
     * HashSet or in a list lookup.
     */
    public DeviceInfo(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setHistory(int history) {
        this.history = history;
    }
    @Override
    public int hashCode() {
        // Agrees with equals by returning the id itself, so equal records always share a hash.
        return  deviceId;
    }

    public void setLastReceivedInfoTime(long lastReceivedInfoTime) {
        this.lastReceivedInfoTime = lastReceivedInfoTime;
    }

    public void setLogview(int logview) {
        this.logview = logview;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "lastReceivedInfoTime=" + lastReceivedInfoTime +
                ", address='" + address + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceId=" + deviceId +
                ", history=" + history +
                ", favorite=" + favorite +
                ", logview=" + logview +
                '}';
    }
}
