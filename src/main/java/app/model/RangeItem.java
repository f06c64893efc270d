/*
 * Describes a named range from start to end with a step. Only state can change after construction,
 * and it starts at 0.
 */
package app.model;

public class RangeItem {
    int start;
    int end ;
   String name;
   String description;
    int step;
    int state = 0;

    /**
     * The title argument is stored as name; the values are taken as given, with no check that
     * start, end and step fit together.
     */
    public RangeItem(String title, String description, int start, int end, int step) {

        this.name = title;
        this.description = description;
        this.start = start;
        this.end = end;
        this.step = step;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getEnd() {
        return end;
    }

    public int getState() {
        return state;
    }

    public int getStart() {
        return start;
    }

    public int getStep() {
        return step;
    }

    public void setState(int state) {
        this.state = state;
    }
}
