/*
 * Asks the user for a line of text and passes it to the host as the extras of
 * positiveDialogAction. It reuses ActionDialog's arguments and onCreate, but it inflates its own
 * layout instead of calling the base onCreateView, so it wires both buttons itself and overrides
 * onClick. Pressing OK with an empty field shows an error on the field and keeps the dialog open,
 * and the focus listener clears that error.
 */
package pl.elsatec.newradio.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.views.StyledButton;
import pl.elsatec.newradio.views.StyledTextView;

public class InputActionDialog extends ActionDialog
{
    private Dialog dialog;
    private EditText inputView;

    public static InputActionDialog newInstance(final String title, final String message,
                                                final String positiveAction, final String negativeAction)
    {
        // Uses the same keys as ActionDialog.createBundle, which onCreate depends on.
        final Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", message);
        args.putString("positiveAction", positiveAction);
        args.putString("negativeAction", negativeAction);

        final InputActionDialog dialog = new InputActionDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View v = inflater.inflate(R.layout.dialog_input_action, container, false);

        ((StyledTextView) v.findViewById(R.id.tv_title)).setText(title);
        ((StyledTextView) v.findViewById(R.id.tv_dialog_text)).setText(text);

        inputView = v.findViewById(R.id.et_dialog_input);
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(final View v, final boolean hasFocus)
            {

               inputView.setError(null);
            }
        });
        // Requests that the soft keyboard be shown along with the dialog window.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        final StyledButton okButton = v.findViewById(R.id.but_ok);
        okButton.setText(positiveAction);
        okButton.setOnClickListener(this);

        final StyledButton cancelButton = v.findViewById(R.id.but_cancel);
        cancelButton.setText(negativeAction);
        cancelButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(final View button)
    {

        // Unlike the base onClick, nothing is dismissed when the host is not running, so the
        // dialog stays open.
        if (hostActivity != null && hostActivity.isRunning())
        {
            switch (button.getId())
            {
                case (R.id.but_cancel):
                    hostActivity.negativeDialogAction(getTag());
                    // Cancel dismisses here, while OK dismisses only in okClicked after valid
                    // input.
                    dismiss();
                    break;

                case (R.id.but_ok):
                    okClicked();
                    break;

                default:
                    break;
            }
        }
    }

    private void okClicked()
    {
        final String input = inputView.getText().toString();
        // TextUtils.isEmpty rejects only an empty string, so an input of a single space passes and
        // is sent as it is.
        if (TextUtils.isEmpty(input))
        {
            inputView.setError(getString(R.string.error_no_input));
        }
        else
        {

            if (hostActivity != null && hostActivity.isRunning())
            {
                hostActivity.positiveDialogAction(getTag(), input);
                dismiss();
            }
        }
    }

}
