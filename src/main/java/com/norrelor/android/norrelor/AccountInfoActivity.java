/*
 * Shows the stored user's profile in an editable form, saves the edits locally and sends them to
 * the server, and also offers logout and a password reset by email. onCreate must build the
 * country map before the views, because the country spinner's items come from it, and then fills
 * the views from the user held by MyPref, closing at once if there is none. Saving copies the form
 * back into that same user object, stores it in MyPref and uploads it, showing a progress view
 * until either network callback hides it. Both spinners carry a prompt item after the real
 * entries, so a real position maps straight onto an index in the country-code or unlocalized
 * occupation lists.
 */
package com.norrelor.android.norrelor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pl.elsatec.newradio.adapter.SpinnerWithHintAdapter;
import pl.elsatec.newradio.dialogs.DateChooserDialog;
import pl.elsatec.newradio.dialogs.InputActionDialog;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.utils.Const;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.ViewAnimator;
import pl.elsatec.newradio.views.StyledButton;

public class AccountInfoActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener
{
    /**
     * Tag attached to every log line written by this activity.
     */
    private final String TAG = AccountInfoActivity.class.getCanonicalName();

    private EditText nameView, surnameView, emailView, zipCodeView;
    private RadioGroup userSex;
    private StyledButton birthDateView;
    private Spinner occupationsSpinner;
    private Spinner countriesSpinner;
    private ProgressBar progressView;

    /**
     * Both adapters hold the visible entries followed by one prompt string, and isHint is asked
     * before a position is turned back into a value.
     */
    private SpinnerWithHintAdapter countriesAdapter, occupationsAdapter;
    /**
     * Maps display name to country code; being a TreeMap it iterates in name order, so index i of
     * keySet() (the spinner items) and index i of values() (the codes) always describe the same
     * country.
     */
    private Map<String, String> countriesMap;

    private View rootView;
    private UserTemplate user;
    /**
     * Birth date being edited: seeded by setDateOfBirthView, changed by onDateSet, and formatted
     * both for the button text and for the saved user.
     */
    private Calendar dateOfBirth;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);

        // Must run before initViews, since getCountriesList reads countriesMap to fill the country
        // spinner.
        createCountriesMap();
        initViews();
        // Needs the views from initViews, and may finish the activity when no user is stored.
        loadUserInfoFromPrefs();
    }

    @Override
    public String geAnalyticsTag()
    {
        return "Account Info Activity";
    }

    private void initViews()
    {
        nameView = findViewById(R.id.et_name);
        surnameView = findViewById(R.id.et_surname);
        emailView = findViewById(R.id.et_email);
        zipCodeView = findViewById(R.id.et_zip_code);

        occupationsSpinner = findViewById(R.id.spin_occupation);
        occupationsAdapter = new SpinnerWithHintAdapter(this, R.layout.layout_spinner_white, getLocalizedOccupationsList());
        occupationsAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_black);
        occupationsSpinner.setAdapter(occupationsAdapter);

        countriesSpinner = findViewById(R.id.spin_country);
        countriesAdapter = new SpinnerWithHintAdapter(this, R.layout.layout_spinner_white, getCountriesList());
        countriesAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_black);
        countriesSpinner.setAdapter(countriesAdapter);

        userSex = findViewById(R.id.rg_user_sex);
        initUserSexToggleButtons();

        birthDateView = findViewById(R.id.btn_birth_date_content);
        progressView = findViewById(R.id.pg_progress);
        rootView = findViewById(R.id.root);
    }

    /**
     * Makes the toggle buttons inside the RadioGroup act as one choice that can also be
     * deselected. The group's change listener syncs each child's checked state with the group, and
     * each child's click either checks itself or clears the group when it is already the checked
     * one. The cast requires every child of the group to be a ToggleButton.
     */
    private void initUserSexToggleButtons()
    {
        userSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
            {
                // Example: after check(tb_female), tb_male is set unchecked and tb_female checked;
                // after clearCheck() no child id matches, so all end up unchecked.
                for(int j = 0; j < radioGroup.getChildCount(); j++)
                {
                    ToggleButton view = (ToggleButton) radioGroup.getChildAt(j);
                    view.setChecked(view.getId() == checkedId);
                }
            }
        });

        for(int i = 0; i < userSex.getChildCount(); i++)
        {
            View toggleBtnView = userSex.getChildAt(i);
            toggleBtnView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clicking the button that is already checked clears the group, so the user
                    // can leave gender unset.
                    if(userSex.getCheckedRadioButtonId() == v.getId())
                        userSex.clearCheck();
                    else
                        userSex.check(v.getId());
                }
            });
        }
    }

    private void loadUserInfoFromPrefs()
    {
        user = MyPref.getInstance().getUser();

        if (user != null)
        {
            // Null profile fields are shown as empty text rather than passed to setText.
            nameView.setText(user.getFirstName() == null ? "" : user.getFirstName());
            surnameView.setText(user.getLastName() == null ? "" : user.getLastName());
            emailView.setText(user.getEmail() == null ? "" : user.getEmail());
            zipCodeView.setText(user.getZipcode() == null ? "" : user.getZipcode());

            setOccupationViewTo(user.getJob());
            setCountryViewTo(user.getCountry());
            setGenderViewTo(user.getGender());
            setDateOfBirthView(user.getBirthDate());
        }
        else
        {
            // Without a stored user there is nothing to edit, so the screen closes right after
            // showing the message.
            Toast.makeText(this, getString(R.string.error_no_user), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * dateOfBirth starts as the current moment and is only replaced when the string is non-empty
     * and parses with ConstMethods.getDateFormat(). On an empty or unparsable value the button
     * shows today's date, and that date is what onClickSave writes into the user unless a new one
     * is picked.
     */
    private void setDateOfBirthView(String date)
    {
        dateOfBirth = Calendar.getInstance();
        if(!TextUtils.isEmpty(date))
        {
            Date parsedDate = null;
            try
            {
                parsedDate = ConstMethods.getDateFormat().parse(date);
            }
            catch (ParseException e)
            {
                Logs.w(TAG, "Error parsing date " + date);
                e.printStackTrace();
            }
            if (parsedDate != null)
                dateOfBirth.setTime(parsedDate);
        }
        birthDateView.setText(getFormattedBirthDate());
    }

    /**
     * A non-empty value matching neither Const.MALE nor Const.FEMALE leaves the group's current
     * state untouched.
     */
    private void setGenderViewTo(String gender)
    {
        if(TextUtils.isEmpty(gender))
            userSex.clearCheck();
        else if(gender.equals(Const.MALE))
            userSex.check(R.id.tb_male);
        else if(gender.equals(Const.FEMALE))
            userSex.check(R.id.tb_female);
    }

    /**
     * The index is looked up in the unlocalized list but selected in the spinner built from the
     * localized list, which relies on both resource arrays listing occupations in the same order.
     * An empty job or one not in the list selects the prompt instead.
     */
    private void setOccupationViewTo(String job)
    {
        if(!TextUtils.isEmpty(job))
        {
            int position = getUnlocalizedOccupationsList().indexOf(job);
            if (position != -1)
            {
                occupationsSpinner.setSelection(position);
                return;
            }
        }
        occupationsSpinner.setSelection(occupationsAdapter.getCount()); //set hint
    }

    private void setCountryViewTo(String countryCode)
    {
        if(!TextUtils.isEmpty(countryCode))
        {
            int position = getCountryPositionByCode(countryCode);
            if (position != -1)
            {
                countriesSpinner.setSelection(position);
                return;
            }
        }
        countriesSpinner.setSelection(countriesAdapter.getCount()); //set hint
    }

    /**
     * Returns -1 when the code is not among the map's values; with duplicate codes the first
     * country in name order wins.
     */
    private int getCountryPositionByCode(String countryCode)
    {
        List<String> codes = new ArrayList<String>();
        codes.addAll(countriesMap.values());
        return codes.indexOf(countryCode);
    }

    /**
     * The position must be a real country index below the map size, otherwise get throws
     * IndexOutOfBoundsException; getCountryCode filters out the prompt position first.
     */
    private String getCountryCodeByPosition(int position)
    {
        List<String> codes = new ArrayList<String>();
        codes.addAll(countriesMap.values());
        return codes.get(position);
    }

    /**
     * Example: a map {Austria→AT, Belgium→BE} gives [Austria, Belgium, prompt], so the prompt sits
     * at index 2, just after the last country.
     */
    private List<String> getCountriesList()
    {
        List<String> countries = new ArrayList<String>();
        countries.addAll(countriesMap.keySet());
        countries.add(getString(R.string.sp_country_prompt));
        return countries;
    }

    /**
     * Names and codes are paired by array index, so a codes array shorter than the names array
     * throws ArrayIndexOutOfBoundsException. A repeated name keeps only the last code paired with
     * it.
     */
    private void createCountriesMap()
    {
        countriesMap = new TreeMap<String, String>();
        String[] countries = getResources().getStringArray(R.array.country_arrays);
        String[] countryCodes = getResources().getStringArray(R.array.country_code);
        for(int i = 0; i < countries.length; i++)
            countriesMap.put(countries[i], countryCodes[i]);
    }

    /**
     * Any exception reading the localized array, such as a missing resource, falls back to the
     * unlocalized names, so the spinner always has entries plus the prompt.
     */
    private List<String> getLocalizedOccupationsList()
    {
        List<String> occupations = new ArrayList<String>();
        try {
            occupations.addAll(Arrays.asList(getResources().getStringArray(R.array.occupations_localized)));
        } catch (Exception e) {
            occupations.addAll(getUnlocalizedOccupationsList());
        }
        occupations.add(getString(R.string.sp_occupation_prompt));
        return occupations;
    }

    private List<String> getUnlocalizedOccupationsList()
    {
        return Arrays.asList(getResources().getStringArray(R.array.occupations));
    }

    /**
     * When only the prompt is selected the user's default country code from ConstMethods is
     * returned instead of an empty value.
     */
    private String getCountryCode()
    {
        int selectedPosition = countriesSpinner.getSelectedItemPosition();
        return countriesAdapter.isHint(selectedPosition) ? ConstMethods.getUserDefaultCountryCode()
                : getCountryCodeByPosition(selectedPosition);
    }

    /**
     * Returns the unlocalized name for the selected index, so the saved job does not depend on the
     * display language; the prompt gives an empty string.
     */
    private String getUnlocalizedOccupation()
    {
        int selectedPosition = occupationsSpinner.getSelectedItemPosition();
        return occupationsAdapter.isHint(selectedPosition) ? ""
                : getUnlocalizedOccupationsList().get(selectedPosition);
    }

    /**
     * Extract user sex from userSex toggle buttons group
     * @return <code>"male"</code> or <code>"female"</code> or <code>null</code>
     */
    private String getGender()
    {
        int checkedButton = userSex.getCheckedRadioButtonId();
        String gender = null;
        // Any other id, including -1 when nothing is checked, falls through and leaves gender
        // null.
        switch (checkedButton)
        {
            case R.id.tb_male:
            {
                gender = Const.MALE;
                break;
            }
            case R.id.tb_female:
            {
                gender = Const.FEMALE;
                break;
            }
        }
        return gender;
    }

    /**
     * Month arrives zero-based, which is the same convention Calendar.MONTH uses, so it is stored
     * unchanged; time-of-day fields of dateOfBirth are left as they were.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day)
    {
        dateOfBirth.set(Calendar.YEAR, year);
        dateOfBirth.set(Calendar.MONTH, month);
        dateOfBirth.set(Calendar.DAY_OF_MONTH, day);
        birthDateView.setText(getFormattedBirthDate());
    }

    private String getFormattedBirthDate()
    {
        return ConstMethods.getDateFormat().format(dateOfBirth.getTime());
    }

    @SuppressWarnings(value = "unused")
    public void showDatePickerDialog(View view)
    {
        // The picker is seeded with the current date, not with dateOfBirth.
        DateChooserDialog datePickerDialog = DateChooserDialog.newInstance(Calendar.getInstance());
        datePickerDialog.show(getSupportFragmentManager(), "datePickerDialog");
    }

    @SuppressWarnings(value = "unused")
    public void onClickSave(View view)
    {
        // In offline mode nothing is collected or saved locally either; the form keeps its edits.
        if (MyPref.getInstance().isInOfflineMode())
        {
            Toast.makeText(this, getString(R.string.error_no_connection), Toast.LENGTH_SHORT).show();
        }
        else
        {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_update_profile, this));

            //collect data
            user.setFirstName(nameView.getText().toString());
            user.setLastName(surnameView.getText().toString());
            user.setBirthDate(getFormattedBirthDate());
            user.setCountry(getCountryCode());
            user.setJob(getUnlocalizedOccupation());
            user.setGender(getGender());
            user.setZipcode(zipCodeView.getText().toString());
            // Stored locally before the upload, so the local copy keeps the edits even if the
            // server request then fails.
            MyPref.getInstance().setUser(user);

            //and update server
            uploadUserInfo();
        }
    }

    /**
     * Shows the progress view, sends the update info built from the user, and hides the progress
     * view in every callback. A non-null response shows a toast and finishes; a null response or a
     * Volley error only shows a dialog, leaving the form open for another try.
     */
    private void uploadUserInfo()
    {
        switchToProgressMode(true);
        JPillowManager.getInstance().updateUserProfile(user.getUpdateInfo(user), new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                if(response != null)
                {
                    switchToProgressMode(false);
                    userInfoUpdateSuccess();
                }
                else
                {
                    switchToProgressMode(false);
                    Logs.e(TAG, "Error updating user info. Received a null response.");
                    showInfoDialog(getString(R.string.error_user_update));
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                switchToProgressMode(false);
                Logs.e(TAG, "Error updating user info: " + error.toString());
                // The dialog text appends the message ConstMethods derives from the VolleyError in
                // parentheses after the generic failure text.
                showInfoDialog(getString(R.string.error_user_update) + " (" + ConstMethods.getErrorMessage(error) + ")");
            }
        });
    }

    private void userInfoUpdateSuccess()
    {
        Toast.makeText(this, getString(R.string.dialog_user_info_updated), Toast.LENGTH_LONG).show();
        finish();
    }

    @SuppressWarnings(value = "unused")
    public void onClickForgotPassword(View v)
    {
        // The dialog's typed text comes back as the data argument of positiveDialogAction.
        InputActionDialog dialog = InputActionDialog.newInstance(getString(R.string.dialog_reset_pass_title),
                getString(R.string.dialog_reset_pass_text),
                getString(R.string.action_reset),
                getString(R.string.Cancel));
        dialog.show(getSupportFragmentManager(), "pass_reset_dialog");
    }

    /**
     * Every positive dialog result reaching this activity is treated as the reset email; data must
     * be a String or the cast throws ClassCastException.
     */
    @Override
    public void positiveDialogAction(String dialogTag, Object data)
    {
        prePasswordResetCheck((String) data);
    }

    @Override
    public void negativeDialogAction(String dialogTag) {}

    private void prePasswordResetCheck(String email)
    {
        // The email passed in from the dialog is checked and then used for the reset request.
        boolean emailOk = ConstMethods.isEmailValid(email);
        // An invalid address shows an error dialog and sends no request.
        if (!emailOk)
        {
            showInfoDialog(getString(R.string.error_email));
        }
        else
        {
            resetPassword(email);
        }
    }

    /**
     * Same progress handling as uploadUserInfo; on success the activity closes with
     * RESULT_CANCELED through passwordResetSuccess, while failures show a dialog that includes the
     * Volley error message.
     */
    private void resetPassword(String email)
    {
        switchToProgressMode(true);
        JPillowManager.getInstance().resetPassword(email, new Response.Listener<String>()
        {
            @Override
            public void onResponse(final String response)
            {
                switchToProgressMode(false);
                if (response != null)
                {
                    Logs.i(TAG, "Password reset response:" + response.toString());
                    passwordResetSuccess();
                }
                else
                {
                    Logs.e(TAG, "Reset password fail - received a null response");
                    showInfoDialog(getString(R.string.reset_password_fail));
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                switchToProgressMode(false);
                Logs.e(TAG, "Reset password fail: " + volleyError.toString());
                showInfoDialog(String.format(getString(R.string.reset_password_fail_explanation), ConstMethods.getErrorMessage(volleyError)));
            }
        });
    }

    private void passwordResetSuccess()
    {
        Toast.makeText(this, getString(R.string.reset_password_success), Toast.LENGTH_SHORT).show();
        closeActivity();
    }

    /**
     * Suppresses the next interstitial, logs the user out and returns RESULT_OK, the only path
     * here that sets that result, so the caller can tell logout apart from the other exits.
     */
    public void onClickLogout(View v)
    {
        mInterstitialShow.disableNextInterstitial();
        MyApplication.getInstance().userLogout();
        setResult(Activity.RESULT_OK);
        Toast.makeText(this, getString(R.string.logout_message), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Back and closeActivity both report RESULT_CANCELED.
     */
    public void onClickBack(View v)
    {
        setResult(Activity.RESULT_CANCELED);
        onBackPressed();
    }

    public void closeActivity()
    {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * The view swap only happens while isRunning() is true, so a network callback arriving after
     * the activity has stopped changes no views; the argument order is reversed between entering
     * and leaving progress mode.
     */
    protected void switchToProgressMode(boolean progress)
    {
        if(isRunning())
        {
            if (progress)
                ViewAnimator.getInstance().switchViews(progressView, rootView);
            else
                ViewAnimator.getInstance().switchViews(rootView, progressView);
        }
    }
}
