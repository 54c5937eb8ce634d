/*
 * Builds AdMarvel banner and interstitial objects and the targeting map passed with ad requests.
 * getTargetAudience reads the logged-in user from MyPref and adds AGE and GENDER only when that
 * data is present; getUserAge supplies the age from the year part of the birth date.
 */
package pl.elsatec.newradio.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;

public class AdOpenMediaHelp {

	public static AdMarvelView newBannerView(Activity context) {
		AdMarvelView adMarvelView = new AdMarvelView(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		adMarvelView.setLayoutParams(lp);
		return adMarvelView;
	}

	public static Map<String, Object> getTargetAudience() {
		Map<String, Object> targetParams = new HashMap<String, Object>();
		if (MyPref.getInstance().isLogged()) {
			UserTemplate user = MyPref.getInstance().getUser();
			if (user != null) {
				int age = getUserAge(user);
				// No birth date gives age 0, so it is skipped like any age up to 18; a birth year
				// 30 years back gives 30, which is sent as "30".
				if (age > 18) {
					targetParams.put("AGE",
							String.valueOf(age));
				}
				String gender = getUserGender(user);
				if (gender != null) {
					// Only the first character of the gender is sent, e.g. "male" becomes 'm'.
					targetParams.put("GENDER",
							gender.charAt(0));
				}
			}
		}
		return targetParams;
	}

	private static int getUserAge(UserTemplate user) {
		int age = 0;
		if (user.getBirthDate() != null) {
			// The text before the first '-' is the year, as in yyyy-MM-dd, so month and day are
			// ignored and age counts calendar years only.
			int birthYear = Integer.parseInt(user.getBirthDate().split("-")[0]);
			age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;
		}
		return age;
	}

	private static String getUserGender(UserTemplate user) {
		return user.getGender() != null ? user.getGender() : null;
	}

	public static AdMarvelInterstitialAds newInterstitial(Activity activity) {
		return new AdMarvelInterstitialAds(activity,
				0,
				7499117,
				65280,
				0);
	}


}
