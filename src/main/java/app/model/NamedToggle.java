/*
 * Mutable pair of a name and an on/off flag, both set at construction and changeable through their
 * setters.
 */
package app.model;

public class NamedToggle {
    public NamedToggle(String name, boolean value) {
        this.name = name;
        this.enabled = value;
    }

    private String name;
    private boolean enabled;

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public void setName(String name) {
        this.name = name;
    }
}
