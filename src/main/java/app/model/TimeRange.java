/*
 * Public, mutable pair of start and end long values, with no check of their order.
 */
package app.model;

public class TimeRange {
    public long start, end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
