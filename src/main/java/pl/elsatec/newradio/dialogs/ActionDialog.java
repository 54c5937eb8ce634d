/*
 * Shows a title, a text and two buttons in a non-cancelable dialog. newInstance packs the four
 * strings into the arguments, and onCreate reads them into fields after the base class sets the
 * style. onCreateView lets NorreLorDialog inflate the layout and wire the buttons, then fills the
 * two text views.
 */
package pl.elsatec.newradio.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.views.StyledTextView;

/**
 * Adds a title and text to the buttons from NorreLorDialog. All four strings travel in the
 * arguments, so they are restored when the fragment is recreated.
 */
public class ActionDialog extends NorreLorDialog
{
    protected String title;
    protected String text;

    public static ActionDialog newInstance(final String title, final String text, final String positiveAction,
                                           final String negativeAction)
    {
        final ActionDialog dialog = new ActionDialog();
        final Bundle args = createBundle(title, text, positiveAction, negativeAction);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Protected so that subclasses build their arguments with the same keys that onCreate reads.
     */
    protected static Bundle createBundle(final String title, final String text, final String positiveAction,
                                         final String negativeAction)
    {
        final Bundle args = new Bundle();

        args.putString("title", title);
        args.putString("text", text);
        args.putString("positiveAction", positiveAction);
        args.putString("negativeAction", negativeAction);
        return args;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        // Bundle.getString with a default also returns that default when the stored value is null,
        // so newInstance(null, ...) shows "ipsum" as the title.
        title = args.getString("title", "ipsum");
        text = args.getString("text", "ipsum");
        positiveAction = args.getString("positiveAction", "yes");
        negativeAction = args.getString("negativeAction", "cancel");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout from getDialogResouce must contain tv_title and tv_dialog_text for these
        // casts to find their views.
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        ((StyledTextView) v.findViewById(R.id.tv_title)).setText(title);
        ((StyledTextView) v.findViewById(R.id.tv_dialog_text)).setText(text);
        return v;
    }
}
