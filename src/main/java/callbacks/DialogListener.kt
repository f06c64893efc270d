package callbacks

/**
 * Told when a dialog is cancelled or dismissed.
 */
interface DialogListener {

    fun onCancel()

    fun onDismiss()
}
