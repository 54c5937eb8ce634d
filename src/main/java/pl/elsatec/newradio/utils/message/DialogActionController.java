/*
 * Fans out dialog button results to the registered listeners. Components register a
 * DialogActionListener, and each negative or positive action call is forwarded to every listener
 * currently in the list, in registration order, with the dialog tag telling which dialog fired.
 */
package pl.elsatec.newradio.utils.message;

import java.util.ArrayList;
import java.util.List;

public class DialogActionController implements DialogActionControllerListener {

    List<DialogActionListener> mDialogActionListenerList = new ArrayList<>();

    @Override
    public void registerDialogActionListener(DialogActionListener listener) {
        // Null listeners and ones already registered are ignored, so registering the same listener
        // twice still gives one callback per action.
        if (listener != null && !mDialogActionListenerList.contains(listener)) {
            mDialogActionListenerList.add(listener);
        }
    }

    @Override
    public void unregisterDialogActionListener(DialogActionListener listener) {
        if (listener != null) {
            mDialogActionListenerList.remove(listener);
        }
    }

    public void negativeDialogAction(String dialogTag) {
        for (DialogActionListener listener : mDialogActionListenerList) {
            listener.negativeDialogAction(dialogTag);
        }
    }

    /**
     * The data object is handed to each listener unchanged, so every listener gets the same
     * instance.
     */
    public void positiveDialogAction(String dialogTag, Object data) {
        for (DialogActionListener listener : mDialogActionListenerList) {
            listener.positiveDialogAction(dialogTag, data);
        }
    }

}
