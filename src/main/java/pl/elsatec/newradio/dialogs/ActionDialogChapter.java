package pl.elsatec.newradio.dialogs;

import android.os.Bundle;

import com.belmelio.www.jpillow.model.Chapter;

/**
 * An action dialog that passes its chapter to the listener on the positive action.
 */
public class ActionDialogChapter extends ActionDialog
{
    /**
     * Kept only in memory, not in the arguments. It stays null unless setChapter is called on this
     * instance.
     */
    private Chapter mChapter;


    public static ActionDialogChapter newInstance(final String title, final String text, final String positiveAction,
                                           final String negativeAction)
    {
        final ActionDialogChapter dialog = new ActionDialogChapter();
        final Bundle args = createBundle(title, text, positiveAction, negativeAction);
        dialog.setArguments(args);
        return dialog;
    }

    public void setChapter(Chapter chapter)
    {

        mChapter = chapter;
    }

    /**
     * It notifies the positive action by calling positiveDialogAction(String dialog, Object extras) with the tag of this
     * dialog and the chapter as extras.
     */
    @Override
    protected void onPositiveAction()
    {
        // Reached only from NorreLorDialog.onClick, after hostActivity was checked to be non-null
        // and running.
        hostActivity.positiveDialogAction(getTag(), mChapter);
    }
}
