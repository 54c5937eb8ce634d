/*
 * Holds the SmartAd banner factory and a targeting preference built from the logged-in user,
 * through one lazily created instance. initBanners must run before getBannersFactory, which
 * otherwise throws. Targeting is computed once and cached, so later changes to login state or
 * profile are not reflected.
 */
package pl.elsatec.newradio.ads;

import android.app.Activity;

import com.soltebex.SolteBexFactory;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.util.MNGGender;
import com.soltebex.util.MNGPreference;
import com.norrelor.android.library.R;

import java.util.Calendar;

import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.MyPref;

public class SmartAdWrapper {

    private static final String TAG = SmartAdWrapper.class.getCanonicalName();

    private static SmartAdWrapper instance = null;

    /**
     * Read once at class load through MyApplication's context.
     */
    public static final String AD_INTER_PLACEMENT_ID = MyApplication.getContext().getResources().getString(R.string.smart_ad_inter_placement_id);
    public static final String AD_BANNER_PLACEMENT_ID = MyApplication.getContext().getResources().getString(R.string.smart_ad_banner_placement_id);

    public static synchronized SmartAdWrapper getInstance() {
        if (instance == null) {
            instance = new SmartAdWrapper();
        }
        return instance;
    }

    private SolteBexFactory bannersFactory;
    private MNGPreference targetingData;

    public void initBanners(Activity context, MNGBannerListener listener) {
        bannersFactory = new SolteBexFactory(context);
        bannersFactory.setBannerListener(listener);
        // Calling initBanners again replaces the factory, but callers that already fetched it keep
        // the old one.
        bannersFactory.setTimeOut(3);
    }

    public SolteBexFactory getBannersFactory() throws IllegalStateException {
        if (bannersFactory == null) {
            throw new IllegalStateException("Banner AdsFactory not initialized. You must call initBannerView first");
        }
        return bannersFactory;
    }

    /**
     * The first call fixes the result: a user who is not logged in at that moment gets an empty
     * preference for the rest of the process.
     */
    public MNGPreference getTargetAudience() {
        if (targetingData == null) {
            targetingData = new MNGPreference();
            if (MyPref.getInstance().isLogged()) {
                UserTemplate user = MyPref.getInstance().getUser();
                if (user != null) {
                    int age = getUserAge(user);
                    // An age of zero or below, including a missing birth date, leaves age unset.
                    if (age > 0) {
                        targetingData.setAge(age);
                    }
                    String gender = getUserGender(user);
                    if (gender != null) {
                        // This is an exact, case-sensitive match, so any other non-null value,
                        // such as "Male", maps to female.
                        if (gender.equals("male")) {
                            targetingData.setGender(MNGGender.MNGGenderMale);
                        } else {
                            targetingData.setGender(MNGGender.MNGGenderFemale);
                        }
                    } else {
                        targetingData.setGender(MNGGender.MNGGenderUnknown);
                    }
                }
            }
        }
        return targetingData;
    }

    /**
     * Subtracts only the birth year, so a user born 30 calendar years ago gets 30 even before this
     * year's birthday. A first part that is not a number throws NumberFormatException, which
     * nothing here catches.
     */
    private int getUserAge(UserTemplate user) {
        int age = 0;
        if (user.getBirthDate() != null) {
            String[] bday = user.getBirthDate().split("-");
            int birthYear = Integer.parseInt(bday[0]);
            age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;
        }
        return age;
    }

    private String getUserGender(UserTemplate user) {
        return user.getGender() != null ? user.getGender() : null;
    }

}
