/*
 * Static helpers for device and app identity, network checks, keyboard control, input validation,
 * date and duration formatting, screen measurement and list ordering. Most reach the application
 * through MyApplication.getContext. getDeviceID stores a generated identifier in MyPref so later
 * calls return the same value. Validation helpers report InputFieldCheckStatus values instead of
 * throwing, and date formatters are built fresh on each call.
 */
package pl.elsatec.newradio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.belmelio.www.jpillow.parser.JPillowObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class ConstMethods {
    private static final String TAG = ConstMethods.class.getCanonicalName();

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // If the model already starts with the manufacturer, only the model is used: "abc" with
        // "abc 1" gives "Abc 1", while "abc" with "X1" gives "Abc X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String getDeviceSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getApplicationName() {
        int stringId = MyApplication.getContext().getApplicationInfo().labelRes;
        return MyApplication.getContext().getString(stringId);
    }

    public static String getApplicationVersion() {
        String version;
        try {
            PackageInfo packageInfo = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            Logs.e(TAG, "exception getApplicationVersion e:" + e.toString());
            version = "";
        }
        return version;
    }

    public static String getDeviceID() {

        String uid;
        // A stored UID is reused; otherwise a random UUID is created and saved, so later calls
        // return that value.
        if (MyPref.getInstance() != null && MyPref.getInstance().getUID() != null) {
            uid = MyPref.getInstance().getUID();
        } else {
            uid = UUID.randomUUID().toString();
            MyPref.getInstance().setUID(uid);
        }
        return uid;
    }

    public static String getUserDefaultCountryCode() {
        String countryCode = Locale.getDefault().getCountry();
        // An empty country in the default locale falls back to "FR".
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "FR";
        }

        return countryCode;
    }

    /**
     * Upper-cases only the first character, e.g. "x1" becomes "X1"; null and empty input both give
     * "".
     */
    private static String capitalize(final String line) {
        if (line != null) {
            if (line.length() != 0) {
                char first = line.charAt(0);
                if (!Character.isUpperCase(first)) {
                    char capitalized = Character.toUpperCase(first);
                    return capitalized + line.substring(1);
                } else {
                    return line;
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns true when the active connection is a mobile (GSM, WCDMA etc.) one,
     * false for Wi-Fi or no connection.
     */

    public static boolean isGSMConnected(Activity activity) {

        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // Only Wi-Fi and mobile types are classified; any other active type, such as Ethernet,
        // also returns false.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return false;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;

    }

    public static boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = false;
        if (activeNetwork != null) {
            // A network that is still connecting counts as available here, whereas isConnected
            // below accepts only an established one.
            isConnected = activeNetwork.isConnectedOrConnecting();
        }
        return isConnected;
    }

    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = false;
        if (activeNetwork != null) {
            isConnected = activeNetwork.isConnected();
        }
        return isConnected;
    }

    public enum SortOrder {

        NO_SORTING, ALPHABETICALLY, RANDOM
    }

    public static SimpleDateFormat getDateFormat() {
        // Each call gets its own instance, so callers never share a SimpleDateFormat, which is not
        // thread-safe.
        return new SimpleDateFormat(Const.DATE_FORMAT, Locale.FRANCE);
    }

    public static SimpleDateFormat getDateTimeFormat() {
        return new SimpleDateFormat(Const.DATE_TIME_FORMAT, Locale.FRANCE);
    }

    public final static boolean isEmailValid(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            // Null is rejected first because the platform email pattern needs non-null input.
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static InputFieldCheckStatus checkPassword(String password) {

        // Null, empty or shorter than 5 characters is TOO_SHORT: "abcd" fails, "abcde" passes.
        if (TextUtils.isEmpty(password) || password.length() < Const.MINIMUM_PASSWORD_LENGTH)
            return InputFieldCheckStatus.TOO_SHORT;
        return InputFieldCheckStatus.OK;
    }

    public static InputFieldCheckStatus checkLogin(String email) {

        // Length is checked before format, so "a@b" reports TOO_SHORT rather than INVALID_EMAIL.
        if (TextUtils.isEmpty(email) || email.length() < Const.MINIMUM_LOGIN_LENGTH)
            return InputFieldCheckStatus.TOO_SHORT;
        if (!isEmailValid(email))
            return InputFieldCheckStatus.INVALID_EMAIL;
        return InputFieldCheckStatus.OK;
    }


    public static String getErrorMessage(VolleyError error) {
        // A null error gives ""; a non-null error can still return a null message.
        return error != null ? error.getMessage() : "";
    }

    public enum InputFieldCheckStatus {
        OK, TOO_SHORT, INVALID_EMAIL
    }

    public static void hideKeyboard(Context context, EditText myEditText) {
        if (context != null && myEditText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(myEditText.getWindowToken(), 0);
        }
    }

    public static void toggleKeyboard(Context context, EditText myEditText) {
        if (context != null && myEditText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(myEditText.getWindowToken(), 0, 0);
        }
    }

    public static void showKeyboard(Context context, EditText myEditText) {
        if (context != null && myEditText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(myEditText, 0);
        }
    }


    public static int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);
        return size.x;
    }


    /**
     * Sorts or shuffles the given list in place and returns that same list. ALPHABETICALLY uses
     * JPillowObject's natural ordering, so the result follows its compareTo.
     */
    public static Collection<? extends JPillowObject> sort(List<JPillowObject> objectsContent, SortOrder sortOrder) {

        switch (sortOrder) {
            case ALPHABETICALLY:
                Collections.sort(objectsContent);
                break;
            case NO_SORTING:

                break;
            case RANDOM:
                Collections.shuffle(objectsContent);
                break;
        }

        return objectsContent;

    }

    public static int getDaysSinceInstall() {

        long installionTime;
        try {
            installionTime = getInstallionTime();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }

        Date date = new Date();

        // Elapsed time is truncated to whole days: 36 hours gives 1. If the package is not found,
        // the method returns 0.
        long milliseconds = date.getTime() - installionTime;
        return (int) (milliseconds / Const.MILLISECOND_IN_DAY);// gives days

    }

    private static long getInstallionTime() throws PackageManager.NameNotFoundException {
        // Reads firstInstallTime for the fixed package name given here. If that package is not
        // installed, the exception reaches the callers, which fall back to 0 days or the current
        // date.
        return MyApplication.getContext().getPackageManager().getPackageInfo("com.norrelor.android.norrelor", 0).firstInstallTime;
    }


    public static Calendar getInstallationData() {
        long installionTime;
        try {
            installionTime = getInstallionTime();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return Calendar.getInstance();
        }
        Calendar installationDate = Calendar.getInstance();
        installationDate.setTimeInMillis(installionTime);
        return installationDate;
    }

    public static String toHoursAndMinutes(int seconds) {
        Date duration = new Date(0);
        duration.setTime(seconds * 1000);

        int oneHour = 60 * 60;
        SimpleDateFormat df;
        // Hours appear only from one hour up: 59 gives "00:59", 3725 gives "1:02:05". UTC keeps
        // the local zone offset out of this epoch-based duration.
        if (seconds >= oneHour) {
            df = new SimpleDateFormat("H:mm:ss");
        } else {
            df = new SimpleDateFormat("mm:ss");
        }
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(duration);
    }

    public static Drawable getRotateDrawable(final Drawable d, final float angle) {
        final Drawable[] layers = {d};
        return new LayerDrawable(layers) {
            @Override
            public void draw(Canvas canvas) {
                canvas.save();
                // The rotation pivots on the centre of the wrapped drawable's bounds, and
                // save/restore keeps it from affecting later drawing on the same canvas.
                canvas.rotate(angle, d.getBounds().width() / 2, d.getBounds().height() / 2);
                super.draw(canvas);
                canvas.restore();
            }
        };
    }

    public static int getScreenWidthInDp(Activity context) {

        int px = getScreenWidth(context);

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Pixels become dp by dividing by densityDpi/160: 1080 px at 480 dpi is 1080 / 3 = 360 dp,
        // and the result is truncated to int.
        float dp = (float) px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);

        return ((int) dp);

    }
}
