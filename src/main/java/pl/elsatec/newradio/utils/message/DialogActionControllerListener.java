/*
 * Registration side of the dialog action dispatcher, implemented by DialogActionController.
 */
package pl.elsatec.newradio.utils.message;

public interface DialogActionControllerListener {
    void registerDialogActionListener(DialogActionListener listener);
    void unregisterDialogActionListener(DialogActionListener listener);
}
