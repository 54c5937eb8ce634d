/*
 * Shows a message with a single OK button and tells the host activity when the dialog goes away.
 * The message travels in the arguments, and onAttach requires the activity to implement
 * InfoDialogListener. Both the OK click and a cancel report onInfoDialogDismissed with the tag and
 * the extras, but only while the host says it is running.
 */
package pl.elsatec.newradio.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.views.StyledButton;

public class InfoDialog extends DialogFragment implements View.OnClickListener
{
    private InfoDialogListener hostActivity;
    private String message;
    /**
     * Set through setExtras and kept only in this field, not in the arguments, so a fragment
     * recreated by the system starts with null extras.
     */
    private Object extras;

    public static InfoDialog newInstance(String message)
    {
        final Bundle args = new Bundle();

        args.putString("message", message);

        final InfoDialog dialog = new InfoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        message = args.getString("message", "ipsum");

        // Unlike NorreLorDialog, this stays cancelable, so back or an outside touch goes through
        // onCancel.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View v = inflater.inflate(R.layout.dialog_info, container, false);

        ((TextView) v.findViewById(R.id.tv_message)).setText(message);

        final StyledButton okButton = v.findViewById(R.id.but_ok);
        okButton.setText(getString(R.string.Ok));
        okButton.setOnClickListener(this);


        return v;
    }

    @Override
    public void onAttach(final Activity activity)
    {
        super.onAttach(activity);

        try
        {

            this.hostActivity = (InfoDialogListener) activity;
        }
        catch (final ClassCastException e)
        {
            // Attaching to any other activity fails at once, rather than when a button is pressed.
            throw new ClassCastException("Host Activity must implement InfoDialogListener.");
        }
    }

    @Override
    public void onClick(final View button)
    {

        if (hostActivity != null && hostActivity.isRunning())
        {
            hostActivity.onInfoDialogDismissed(getTag(), extras);
        }
        // Dismissing does not go through onCancel, so the host is notified once per close. The
        // dialog closes even when the host is not running.
        dismiss();
    }

    @Override
    public void onCancel(final DialogInterface dialog)
    {

        super.onCancel(dialog);
        if (hostActivity != null && hostActivity.isRunning())
        {
            hostActivity.onInfoDialogDismissed(getTag(), extras);
        }
    }

    public void setExtras(Object extras)
    {
        this.extras = extras;
    }
    public Object getExtras()
    {
        return extras;
    }

}
