package listoptions;

/**
 * Options of a MultiRowAdapter: type = the number of row types its list shows.
 */
public class AdapterOptions {
    private final int type;

    private AdapterOptions(int type) {
        this.type = type;
    }

    /** The number of row types. */
    public int getType() {
        return type;
    }

    public static class Builder {
        private int type = 1;

        /** Sets the number of row types. */
        public void setType(int type) {
            this.type = type;
        }

        public AdapterOptions build() {
            return new AdapterOptions(type);
        }
    }
}
