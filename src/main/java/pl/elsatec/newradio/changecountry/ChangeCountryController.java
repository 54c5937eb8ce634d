/*
 * Lets the user override the country the app uses. showChangeCountryDialog parses the
 * supported-country JSON kept in MyPref, sorts it and hands it to ChangeCountryDialogController.
 * That controller calls setCountry back with the chosen permalink, or with null to return to the
 * default country. setCountry stores the choice and asks the hosting context to reload the app,
 * but only when the value actually changed.
 */
package pl.elsatec.newradio.changecountry;

import android.content.Context;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowResponse;

import java.util.Collections;
import java.util.List;

import pl.elsatec.newradio.account.AccountController;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.utils.MyPref;

public class ChangeCountryController implements ChangeCountryDialogController.ChangeCountryListener {

    private Context mContext;
    private ChangeCountryDialogController mChangeCountryDialogController;

    public ChangeCountryController(Context context) {
        mContext = context;
        mChangeCountryDialogController = new ChangeCountryDialogController(context, this);
    }

    /**
     * A parse failure is only printed, and then no dialog appears.
     */
    public void showChangeCountryDialog() {
        List<JPillowObject> listOfSupportedCountry = null;
        try {
            listOfSupportedCountry = getSupportedCountryCategory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listOfSupportedCountry != null) {
            Collections.sort(listOfSupportedCountry);
            mChangeCountryDialogController.createAlertDialog(listOfSupportedCountry);
        }
    }


    @Override
    public void setCountry(String countryPermalink) {
        String lastChangeCountry = MyPref.getInstance().getChangeCountryPermalink();

        MyPref.getInstance().setChangeCountry(countryPermalink);

        // Reload only on a real change: null to "de" or "de" to "fr" reloads, while "de" to "de"
        // or null to null does not.
        boolean isNeedToReload = (lastChangeCountry == null && countryPermalink != null) || (lastChangeCountry != null && !lastChangeCountry.equals(countryPermalink));

        // The preference is saved before this check, so the new country is kept even when the
        // context is not a ReloadApplicationListener. URLs are reset only on the reload path, and
        // only when going back to the default.
        if (isNeedToReload && mContext instanceof AccountController.ReloadApplicationListener) {
            ((AccountController.ReloadApplicationListener) mContext).reloadTheApp();

            if (countryPermalink == null) JPillowManager.getInstance().resetURLS();
        }

    }

    private List<JPillowObject> getSupportedCountryCategory() throws Exception {
        return new JPillowResponse(MyPref.getInstance().getSupportedLanguages()).getObjectsContent();
    }
}
