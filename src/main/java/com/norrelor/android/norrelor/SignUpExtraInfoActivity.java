/*
 * Collects optional profile details after sign-up (birth date, gender, occupation and country) and
 * sends them to the server through JPillowManager before opening the main screen. onCreate fills
 * two hint-backed spinners from string-array resources, wires the gender toggles and restores the
 * birth date after recreation. The shared dateOfBirth Calendar is written by onDateSet, which the
 * activity receives as DatePickerDialog.OnDateSetListener, and read when the form is submitted.
 * onClickSignMe copies every choice onto the stored user, posts it, and on success merges the
 * result into preferences. While the request is pending, the form is swapped for a progress view;
 * on failure it is swapped back and an error dialog is shown.
 */
package com.norrelor.android.norrelor;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import pl.elsatec.newradio.adapter.SpinnerWithHintAdapter;
import pl.elsatec.newradio.dialogs.DateChooserDialog;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.utils.Const;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.ViewAnimator;
import pl.elsatec.newradio.views.StyledButton;

public class SignUpExtraInfoActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    private static final String TAG = SignUpExtraInfoActivity.class.getCanonicalName();
    private SpinnerWithHintAdapter occupationsAdapter;
    private SpinnerWithHintAdapter countriesAdapter;

    private Spinner occupationsSpinner;
    private Spinner countriesSpinner;
    private RadioGroup userSex;
    /**
     * A TreeMap keyed by display name, so names and codes both iterate in alphabetical name order,
     * and spinner positions index into that order.
     */
    private Map<String, String> countriesMap;
    private String[] countryCodes;

    private ProgressBar progressView;
    private ViewGroup rootView;

    Calendar dateOfBirth;
    private StyledButton birthDateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_extra_info);
        createCountriesMap();
        occupationsSpinner = findViewById(R.id.spin_occupation);
        occupationsAdapter = new SpinnerWithHintAdapter(this, R.layout.layout_spinner_white, getLocalizedOccupationsList());
        occupationsAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_black);
        occupationsSpinner.setAdapter(occupationsAdapter);
        // The hint string is the last element appended by the list builder, so selecting this
        // position shows it instead of a real entry.
        occupationsSpinner.setSelection(occupationsAdapter.getCount()); //display hint

        countriesSpinner = findViewById(R.id.spin_country);
        countriesAdapter = new SpinnerWithHintAdapter(this, R.layout.layout_spinner_white, getCountriesList());
        countriesAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_black);
        countriesSpinner.setAdapter(countriesAdapter);
        countriesSpinner.setSelection(countriesAdapter.getCount()); //display hint
        countryCodes = getResources().getStringArray(R.array.country_code);

        userSex = findViewById(R.id.rg_user_sex);
        initUserSexToggleButtons();

        progressView = findViewById(R.id.pg_progress);
        rootView = findViewById(R.id.root);

        dateOfBirth = Calendar.getInstance();

        // Only a recreated activity has saved values; a fresh start keeps the current date as the
        // default birth date.
        if (savedInstanceState != null) {
            restoreDateOfBirth(savedInstanceState);
        }

        birthDateView = findViewById(R.id.btn_birth_date_content);
        birthDateView.setText(getBirthDate());

    }

    @Override
    public String geAnalyticsTag() {
        return "Sign Up 2nd Step Activity";
    }

    /**
     * Makes the toggle buttons behave like radio buttons that can also be deselected, so no gender
     * may be chosen at all.
     */
    private void initUserSexToggleButtons() {
        userSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Keeps each ToggleButton's own checked state in line with the group's selection;
                // every child is cast to ToggleButton, so any other child type would throw.
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    ToggleButton view = (ToggleButton) radioGroup.getChildAt(j);
                    view.setChecked(view.getId() == checkedId);
                }
            }
        });

        for(int i=0;i< userSex.getChildCount(); i++){
            userSex.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already-selected button clears the group. Otherwise check()
                    // fires the listener above, which unchecks the siblings.
                    if(userSex.getCheckedRadioButtonId() == v.getId()){
                        userSex.clearCheck();
                    } else {
                        userSex.check(v.getId());

                    }
                }
            });
        }
    }

    @Override
    public boolean isProperMomentToShowInterstitial() {
        return false;
    }

    private void restoreDateOfBirth(Bundle savedInstanceState) {
        int year = savedInstanceState.getInt("year");
        int month = savedInstanceState.getInt("month");
        int day = savedInstanceState.getInt("day");
        dateOfBirth.set(Calendar.YEAR, year);
        dateOfBirth.set(Calendar.MONTH, month);
        dateOfBirth.set(Calendar.DAY_OF_MONTH, day);
    }

    /**
     * Rebuilds the code list in the map's iteration order on each call, which matches
     * getCountriesList. For example, with names "Austria" and "Belgium", position 1 returns
     * Belgium's code.
     */
    private String getCountryCodeByPosition(int position) {
        List<String> codes = new ArrayList<>();
        codes.addAll(countriesMap.values());
        return codes.get(position);
    }

    private List<String> getCountriesList() {
        List<String> countries = new ArrayList<>();
        countries.addAll(countriesMap.keySet());
        countries.add(getString(R.string.sp_country_prompt)); //to add hint
        return countries;
    }

    /**
     * Names and codes are paired by index, so country_code must be at least as long as
     * country_arrays. A repeated name overwrites the earlier pair and appears only once.
     */
    private void createCountriesMap() {
        countriesMap = new TreeMap<>();
        String[] countries = getResources().getStringArray(R.array.country_arrays);
        String[] countryCodes = getResources().getStringArray(R.array.country_code);
        for (int i = 0; i < countries.length; i++) {
            countriesMap.put(countries[i], countryCodes[i]);
        }
    }

    /**
     * Falls back to the unlocalized names if reading the localized array throws. The localized
     * order must match the occupations array, because submission indexes that array by spinner
     * position.
     */
    private List<String> getLocalizedOccupationsList() {
        List<String> occupations = new ArrayList<>();
        try {
            occupations.addAll(Arrays.asList(getResources().getStringArray(R.array.occupations_localized)));
        } catch (Exception e) {
            occupations.addAll(getUnlocalizedOccupationsList());
        }
        occupations.add(getString(R.string.sp_occupation_prompt)); //to add hint
        return occupations;
    }

    private List<String> getUnlocalizedOccupationsList() {
        return Arrays.asList(getResources().getStringArray(R.array.occupations));
    }

    @Override
    public void positiveDialogAction(String dialogTag, Object object) {
        //nothing
    }

    @Override
    public void negativeDialogAction(String dialogTag) {
        //nothing
    }

    public void onClickBack(View view) {
        onBackPressed();
    }

    /**
     * Opens the main screen without sending any of the entered details.
     */
    public void onClickSkip(View view) {
        launchMainActivity();
    }

    private void launchMainActivity() {
        Intent intent = new Intent(this, NewMainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the sign-up screens are
        // not left behind on Back.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(passRequestedMainActivitySectionToIntent(intent));
    }

    public void onClickSignMe(View view) {

        switchToProgressMode(true);
        // The stored user object itself is modified and then sent.
        final UserTemplate user = MyPref.getInstance().getUser();

        user.setEmail(MyPref.getInstance().getUser().getEmail());
        user.setBirthDate(getBirthDate());
        user.setGender(getGender());
        user.setJob(getUnlocalizedOccupation());
        user.setCountry(getCountryCode());
        // The request body is built from the updated user's update info. The listeners run later,
        // so progress mode stays on until one of them switches it off.
        JPillowManager.getInstance().updateUserProfile(user.getUpdateInfo(user),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                // Any failure to parse the response as JSON, or to build the user
                                // from it, falls into the catch below and is treated as a failed
                                // update.
                                UserTemplate rec = new UserTemplate(new JSONObject(response.toString()));
                                UserTemplate fromPrefs = MyPref.getInstance().getUser();
                                // Permalink and birth date are taken from the server reply, while
                                // job and gender come from the values that were sent.
                                fromPrefs.setPermalink(rec.getPermalink());
                                fromPrefs.setJob(user.getJob());
                                fromPrefs.setBirthDate(rec.getBirthDate());
                                fromPrefs.setGender(user.getGender());

                                MyPref.getInstance().setUser(fromPrefs);
                                launchMainActivity();
                            } catch (Exception e) {
                                switchToProgressMode(false);
                                Logs.e(TAG, "Error updating user info: " + e.toString());
                                showInfoDialog(getString(R.string.error_user_update));
                            }

                        } else {
                            // A null body counts as a failure, just like a thrown error.
                            switchToProgressMode(false);
                            Logs.e(TAG, "Error updating user info. Received a null response.");
                            showInfoDialog(getString(R.string.error_user_update));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        switchToProgressMode(false);
                        Logs.e(TAG, "Error updating user info: " + error.toString());
                        // Appends the message extracted from the Volley error, in parentheses, to
                        // the generic error text.
                        showInfoDialog(getString(R.string.error_user_update) + " ("+ ConstMethods.getErrorMessage(error) + ")");
                    }
                }
        );

    }

    private String getCountryCode() {
        int selectedPosition = countriesSpinner.getSelectedItemPosition();
        // If the hint is still selected, the user's default country code is sent instead of a
        // chosen one.
        return countriesAdapter.isHint(selectedPosition) ?
                ConstMethods.getUserDefaultCountryCode() :
                getCountryCodeByPosition(selectedPosition);
    }

    private String getUnlocalizedOccupation() {
        int selectedPosition = occupationsSpinner.getSelectedItemPosition();
        // If the hint is selected, an empty string is sent. Otherwise the position maps into the
        // unlocalized list, so the server receives the same name whatever the display language.
        return occupationsAdapter.isHint(selectedPosition) ?
                "" : getUnlocalizedOccupationsList().get(selectedPosition);
    }

    /**
     * Returns null when neither toggle is checked, for example after the user deselects their
     * choice.
     */
    private String getGender() {
        String gender = null;
        int checkedButton = userSex.getCheckedRadioButtonId();

        switch (checkedButton) {
            case R.id.tb_male:
                gender = Const.MALE;
                break;
            case R.id.tb_female:
                gender = Const.FEMALE;
                break;
        }

        return gender;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The keys must match those read in restoreDateOfBirth. The month is stored zero-based, as
        // Calendar keeps it.
        outState.putInt("year", dateOfBirth.get(Calendar.YEAR));
        outState.putInt("month", dateOfBirth.get(Calendar.MONTH));
        outState.putInt("day", dateOfBirth.get(Calendar.DAY_OF_MONTH));
    }

    public void showDatePickerDialog(View view) {
        DateChooserDialog dialog = DateChooserDialog.newInstance(dateOfBirth);
        dialog.show(getSupportFragmentManager(), "datePickerDialog");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based like Calendar.MONTH, so they are stored without
        // conversion.
        dateOfBirth.set(Calendar.YEAR, year);
        dateOfBirth.set(Calendar.MONTH, month);
        dateOfBirth.set(Calendar.DAY_OF_MONTH, day);
        birthDateView.setText(getBirthDate());
    }


    /**
     * The same formatted string serves as the button label and as the value sent to the server.
     */
    private String getBirthDate() {
        return ConstMethods.getDateFormat().format(dateOfBirth.getTime());
    }

    protected void switchToProgressMode(boolean progress) {
        // Does nothing unless the activity is running, so a late network callback does not animate
        // views of a finished screen.
        if (isRunning()) {
            if ( progress) {
                // true puts progressView first and rootView second in the switch; false reverses
                // the pair.
                ViewAnimator.getInstance().switchViews(progressView, rootView);
            } else {
                ViewAnimator.getInstance().switchViews(rootView, progressView);
            }
        }
    }


}
