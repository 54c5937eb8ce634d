/*
 * Builds AdMob banner views, interstitials and ad requests, and adds the logged-in user's
 * birthday, gender and job to each request as targeting. getAdRequest reads the user from MyPref
 * and hands it to one helper per field. Each helper skips its field when the value is missing, and
 * a malformed birth date is logged and left out rather than failing the request.
 */
package pl.elsatec.newradio.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norrelor.android.library.R;

import java.util.GregorianCalendar;

import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.MyPref;

public class AdMobWrapper {

    private static final String TAG = AdMobWrapper.class.getCanonicalName();

    /**
     * Read once at class load through MyApplication's context, so that context must exist before
     * this class is first used.
     */
    public static final String ADMOB_BANNER_ID = MyApplication.getContext().getResources().getString(R.string.admob_banner_id);
    public static final String ADMOB_INTERSTITIAL_ID = MyApplication.getContext().getResources().getString(R.string.admob_inter_id);

    private static AdMobWrapper instance = null;

    public static synchronized AdMobWrapper getInstance() {
        if (instance == null) {
            instance = new AdMobWrapper();
        }
        return instance;
    }

    /**
     * The view gets the standard banner size and full-width, content-height FrameLayout params. It
     * shows nothing until a request, such as one from getAdRequest, is passed to loadAd.
     */
    public AdView newBannerView(Activity context) {
        AdView adView = new AdView(context);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ADMOB_BANNER_ID);
        adView.setLayoutParams(lp);

        return adView;
    }

    public InterstitialAd newInterstitial(Activity context) {
        InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(ADMOB_INTERSTITIAL_ID);
        return interstitial;
    }

    /**
     * Targeting is added only when MyPref reports a logged-in user and returns a non-null
     * UserTemplate; otherwise a plain request is built.
     */
    public AdRequest getAdRequest(){
        AdRequest.Builder adRequest = new AdRequest.Builder();
        if (MyPref.getInstance().isLogged()) {
            UserTemplate user = MyPref.getInstance().getUser();
            if (user != null) {
                setUserBirthDate(adRequest, user);
                setUserGender(adRequest, user);
                setProfession(adRequest, user);
            }
        }
        return adRequest.build();
    }

    private void setUserBirthDate(AdRequest.Builder request, UserTemplate user) {
        if (user.getBirthDate() != null) {
            try {
                // Expects year-month-day parts joined by hyphens, so "1990-04-15" gives year 1990,
                // month index 3 and day 15. A missing part or a non-number throws, and the catch
                // below then drops the birthday.
                String[] bday = user.getBirthDate().split("-");
                if (request != null) {
                    // GregorianCalendar months are zero-based
                    request.setBirthday(new GregorianCalendar(Integer.parseInt(bday[0]),
                            Integer.parseInt(bday[1]) - 1,
                            Integer.parseInt(bday[2])).getTime());
                }
            } catch (Exception e) {
                Logs.e(TAG, "Error getting user birth date" + e.toString());
            }
        }
    }

    private void setUserGender(AdRequest.Builder request, UserTemplate user) {
        if (user.getGender() != null) {
            // Any non-null gender other than "male" in any letter case, including an empty value,
            // is sent as female.
            setGender(request, user.getGender().equalsIgnoreCase("male") ? AdRequest.GENDER_MALE : AdRequest.GENDER_FEMALE);
        } else {
            setGender(request, AdRequest.GENDER_UNKNOWN);
        }
    }

    private void setGender(AdRequest.Builder request, int gender) {
        if (request != null) {
            request.setGender(gender);
        }
    }

    /**
     * The job is sent as a free-text keyword of the form "Profession=<job>", and nothing is added
     * when it is null.
     */
    private void setProfession(AdRequest.Builder request, UserTemplate user) {
        if (user.getJob() != null) {
            if (request != null) {
                request.addKeyword("Profession=" + user.getJob());
            }
        }
    }
}
