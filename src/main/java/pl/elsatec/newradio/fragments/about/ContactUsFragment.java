/*
 * Shows a contact form with a request-type spinner, an email field and a message field, and sends
 * it as feedback through JPillowManager with this fragment as the callback. The spinner labels and
 * the keys that are sent come from two parallel string arrays and are matched by spinner position.
 * Sending checks offline mode, validates the inputs, builds a FeedbackFormTemplate and swaps the
 * form for a progress view. The SEND_FEEDBACK success callback thanks the user and goes back,
 * while an error brings the form back with a toast. A flag from newInstance, kept across
 * recreation, preselects the station-suggestion request type.
 */
package pl.elsatec.newradio.fragments.about;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.elsatec.newradio.adapter.SpinnerWithHintAdapter;
import pl.elsatec.newradio.fragments.NorrelorScreenFragment;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.data.model.FeedbackFormTemplate;
import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.ViewAnimator;
import pl.elsatec.newradio.utils.WorldUtils;

public class ContactUsFragment extends NorrelorScreenFragment implements JPillowListener, MainActivitySelector.TitledElementListner{

    private static final String SUGGEST_RADIO_STORE = "suggested_radio_store";
    /**
     * Position in the contact reasons array that is preselected when mSelectSuggestedRadio is set,
     * so it must match that array's order.
     */
    private static final int SUGGEST_RADIO_STATION_INDEX = 3;

    private SpinnerWithHintAdapter requestTypeAdapter;
    private Spinner requestTypeSpin;
    private EditText emailView;
    private EditText messageView;
    private FrameLayout progressView;
    private ScrollView mainView;

    /**
     * Set from the stored user only when one exists; otherwise it keeps its earlier value, which
     * is null on a fresh fragment, and feedback is sent without a name.
     */
    private String name;
    private UserTemplate user;
    private String message;
    private String email;
    private String requestType;
    /**
     * Keys parallel to the spinner labels: the selected position indexes this list, so both arrays
     * need the same order and length.
     */
    private List<String> requestKeys;
    private boolean mSelectSuggestedRadio;

    public static ContactUsFragment newInstance(boolean selectSuggestedStation) {
        ContactUsFragment fragment = new ContactUsFragment();

        fragment.mSelectSuggestedRadio = selectSuggestedStation;

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null)
            mSelectSuggestedRadio = savedInstanceState.getBoolean(SUGGEST_RADIO_STORE,false);


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(SUGGEST_RADIO_STORE,mSelectSuggestedRadio);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact,container,false);

        initViews(rootView);

        return rootView;
    }

    private void initViews(View contactView) {
        // Adapter for request type spinner and it's initializing
        requestTypeAdapter = new SpinnerWithHintAdapter(getActivity(),
                R.layout.layout_spinner_white, getRequestsList());

        requestTypeSpin = contactView.findViewById(R.id.spin_request_type);
        requestTypeAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_black);
        requestTypeSpin.setAdapter(requestTypeAdapter);

        emailView = contactView.findViewById(R.id.et_mail);
        messageView = contactView.findViewById(R.id.et_message);
        progressView = contactView.findViewById(R.id.fl_progress);
        mainView = contactView.findViewById(R.id.main_scroll);

        // Must run before any send, since checkInputFields reads requestKeys.
        initRequestsKeys();

        // A stored user pre-fills the email field and later supplies the first name sent with the
        // feedback.
        user = MyPref.getInstance().getUser();
        if (user != null) {
            emailView.setText(user.getEmail());
        }

        contactView.findViewById(R.id.fragment_contact_go_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBack();
            }
        });
        contactView.findViewById(R.id.fragment_contact_go_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSend();
            }
        });

        // Runs after the adapter is set, so index 3 exists in the spinner when it is selected.
        selectRequestType();
    }

    private void selectRequestType() {
        if(mSelectSuggestedRadio)
            requestTypeSpin.setSelection(SUGGEST_RADIO_STATION_INDEX);
    }

    private List<String> getRequestsList() {
        List<String> requestList = new ArrayList<String>();

        requestList.addAll(Arrays.asList(getResources().getStringArray(R.array.contact_reasons)));

        return requestList;
    }

    private void initRequestsKeys() {
        requestKeys = new ArrayList<String>();
        requestKeys.addAll(Arrays.asList(getResources().getStringArray(R.array.contact_reasons_keys)));
    }

    private void displayProgressView(boolean displayProgress) {
        // isRunning always returns true in this class, so the switch always happens; both
        // callbacks pass false to bring the form back.
        if (isRunning()) {
            if (displayProgress)
                ViewAnimator.getInstance().switchViews(progressView, mainView);
            else
                ViewAnimator.getInstance().switchViews(mainView, progressView);
        }
    }

    public void onClickBack() {
        getActivity().onBackPressed();
    }

    public void onClickSend() {
        // Offline mode stops the send before validation, so no field errors are shown.
        if (MyPref.getInstance().isInOfflineMode()) {
            Toast.makeText(getActivity(), getString(R.string.error_no_connection), Toast.LENGTH_SHORT).show();
            return;
        }

        if (checkInputFields()) {
            if (user != null)
                name = user.getFirstName();

            FeedbackFormTemplate feedback = new FeedbackFormTemplate(name, email, message);
            feedback.setDeviceType("Android");
            feedback.setRequestType(requestType);
            JPillowManager.getInstance().sendUserFeedback(this, feedback);
            // The progress view replaces the form until one of the SEND_FEEDBACK callbacks
            // switches back.
            displayProgressView(true);
        }
    }

    private boolean checkInputFields() {
        // The checks run in order and stop at the first failure, marking and focusing only that
        // field: empty email, then invalid email, then empty message. The email and message fields
        // are read and stored even when a check fails.
        boolean checksPass = false;
        email = emailView.getText().toString();
        message = messageView.getText().toString();
        if (TextUtils.isEmpty(email)) {
            emailView.setError(getString(R.string.error_no_value));
            emailView.requestFocus();
        } else if (!ConstMethods.isEmailValid(email)) {
            emailView.setError(getString(R.string.error_email));
            emailView.requestFocus();
        } else if (TextUtils.isEmpty(message)) {
            messageView.setError(getString(R.string.error_no_value));
            messageView.requestFocus();
        } else {
            // requestType is set only after every check passes, taking the key at the same index
            // as the selected spinner label.
            requestType = requestKeys.get(requestTypeSpin.getSelectedItemPosition());
            checksPass = true;
        }

        return checksPass;
    }

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objectsList,
                                      boolean isLastPage) {
        // Only SEND_FEEDBACK responses are handled; other tags are ignored.
        if (objectsType == Tags.SEND_FEEDBACK) {
            displayProgressView(false);
            Toast.makeText(getActivity(), getString(R.string.feedback_thank_you),
                    Toast.LENGTH_LONG).show();
            onClickBack();
        }
    }

    @Override
    public void onObjectsListError(Tags objectsType, int responseCode) {
        // On error the form keeps its contents, so the user can send again.
        if (objectsType == Tags.SEND_FEEDBACK) {
            displayProgressView(false);
            Toast.makeText(getActivity(), getString(R.string.error_sending_feedback),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isRunning() {
        return true;
    }

    @Override
    public String getElementTitleResources() {
        return WorldUtils.changeCapTheFirstLetter(getString(R.string.title_activity_contact));
    }

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_about_contact_as);
    }
}
