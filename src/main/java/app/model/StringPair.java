/*
 * Holds two strings; the four-argument constructor stores only first and second, and the
 * no-argument one leaves both null.
 */
package app.model;

public class StringPair {
    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public StringPair(String firtType, String first, String secondType, String second) {
        this.first = first;
        this.second = second;
    }

    public StringPair() {
    }
}
