package pl.elsatec.newradio.dialogs;

public interface ActionDialogListener
{

    /**
     * Called when a positive button was clicked.
     *
     * @param tag
     *            The dialog tag.
     * @param extras
     *            Optional extra objects.
     */
    void positiveDialogAction(String tag, Object extras);

    /**
     * Called when a negative button was clicked.
     *
     * @param tag
     *            The dialog tag.
     */
    void negativeDialogAction(String tag);

    /**
     * Dialogs check this before each callback and skip the callback when it returns false.
     */
    boolean isRunning();
}
