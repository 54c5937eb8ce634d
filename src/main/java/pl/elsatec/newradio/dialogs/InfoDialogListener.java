package pl.elsatec.newradio.dialogs;

public interface InfoDialogListener
{

    /**
     * Called when the dialog was dismissed.
     *
     * @param tag
     *            The dialog tag.
     * @param extras
     *            Optional extra objects.
     */
    void onInfoDialogDismissed(String tag, Object extras);

    /**
     * When this is false, onInfoDialogDismissed is not called.
     */
    boolean isRunning();
}
