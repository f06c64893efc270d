/*
 * A SearchPair that has only a bottom text, plus a settable position and an enabled flag that
 * starts true and is flipped by toggleEnabled.
 */
package app.model;

public class PositionedItem extends SearchPair {
    int position;



    public PositionedItem(int code, String bottom) {
        super(code, bottom);
    }

    public void toggleEnabled() {
        enabled = !enabled;
    }
    boolean enabled = true;


    public int getPosition() {
        return position;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
