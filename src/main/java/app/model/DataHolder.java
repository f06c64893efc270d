/*
 * Pairs the inherited int code with an untyped data object, which callers must cast back to its
 * real type.
 */
package app.model;

public class DataHolder extends CodeHolder {

    public DataHolder(int code, Object data) {
        super(code);
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    Object data;
}
