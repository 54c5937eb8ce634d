/*
 * Base for two-button dialog fragments that report clicks to an ActionDialogListener host.
 * onCreate makes the dialog non-cancelable, so only the buttons close it. onAttach requires the
 * host to be the listener, and onDetach drops it. Subclasses must fill positiveAction and
 * negativeAction before onCreateView, may swap the layout through getDialogResouce, and may
 * override onPositiveAction to pass extras.
 */
package pl.elsatec.newradio.dialogs;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.views.StyledButton;

/**
 * Abstract class for creating Radiline {@linkplain androidx.fragment.app.DialogFragment}s. It inflates the dialog
 * layout and sets up its positive and negative buttons.
 *
 */
public abstract class NorreLorDialog extends DialogFragment implements View.OnClickListener
{

    protected String positiveAction;
    protected String negativeAction;
    protected ActionDialogListener hostActivity;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {

        // Any layout returned by getDialogResouce must contain but_ok and but_cancel, since both
        // are looked up and used without a null check.
        final View v = inflater.inflate(getDialogResouce(), container, false);
        final StyledButton okButton = v.findViewById(R.id.but_ok);
        okButton.setText(positiveAction);
        okButton.setOnClickListener(this);

        final StyledButton cancelButton = v.findViewById(R.id.but_cancel);
        cancelButton.setText(negativeAction);
        cancelButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialogTheme);
        setCancelable(false);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so that onClick stops calling into an activity that is no longer attached.
        hostActivity = null;
    }

    public int getDialogResouce()
    {
        return R.layout.dialog_action;
    }

    @Override
    public void onAttach(final Activity activity)
    {
        super.onAttach(activity);

        try
        {
            this.hostActivity = (ActionDialogListener) activity;
        }
        catch (final ClassCastException e)
        {
            throw new ClassCastException("Host Activity must implement ActionDialogListener.");
        }
    }

    @Override
    public void onClick(final View button)
    {
        if (hostActivity != null && hostActivity.isRunning())
        {
            switch (button.getId())
            {
                case (R.id.but_cancel):
                    hostActivity.negativeDialogAction(getTag());
                    break;

                case (R.id.but_ok):
                    onPositiveAction();
                    break;

                default:
                    break;
            }
        }
        // Runs on every click, so the dialog closes even when the host is not running and the
        // click is not reported.
        dismiss();
    }

    /**
     * User clicked the positive button. It notifies the listening activity and passes the dialog tag as parameter.
     */
    protected void onPositiveAction()
    {
        // Passes null extras. ActionDialogChapter overrides this method to send its chapter.
        hostActivity.positiveDialogAction(getTag(), null);
    }
}
