/*
 * Holds one mutable int code; the no-argument constructor leaves it at 0, and subclasses read it
 * through getCode.
 */
package app.model;

public class CodeHolder {
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private int code;
    public CodeHolder(int type) {

        this.code = type;
    }
    public CodeHolder() {
    }
}
