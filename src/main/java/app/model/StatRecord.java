/*
 * Mutable statistics entry holding a name, a count, a timestamp and a duration, which stay zero or
 * null until their setters run.
 */
package app.model;

public class StatRecord {
    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    public double getDuration() {
        // The duration is stored as a long and widened to double on read, so 1500 comes back as
        // 1500.0.
        return duration;
    }

    public String getName() {
        return name;
    }

    long timestamp;
    int count;
    long duration;

    public void setTimestamp(long last) {
        this.timestamp = last;
    }

    public void setCount(int count) {
        this.count = count;
    }

    String name;
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }
}
