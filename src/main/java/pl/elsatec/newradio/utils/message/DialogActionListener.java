/*
 * Callbacks that receive a dialog's tag when its negative or positive action fires.
 */
package pl.elsatec.newradio.utils.message;

public interface DialogActionListener {
    void negativeDialogAction(String dialogTag);
    void positiveDialogAction(String dialogTag, Object data);
}
