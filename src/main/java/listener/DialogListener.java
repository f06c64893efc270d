package listener;

/**
 * Told what became of a dialog: its positive or negative button was pressed
 * (Util.showSimpleDialog), or it was cancelled or dismissed (the app manager's error dialog).
 * Each caller overrides the events it cares about.
 */
public interface DialogListener {

    default void onPositive() {
    }

    default void onNegative() {
    }

    default void onCancel() {
    }

    default void onDismiss() {
    }
}
