/*
 * App-wide constants, plus a few values read from resources. The form factor is worked out once
 * from the screen diagonal and cached, and the three logging flags are read from a boolean
 * resource when the class initialises, so MyApplication's context must be ready before this class
 * is first used. IS_FROM_EXTERNAL_APP is a mutable public flag with its own getter and setter.
 */
package pl.elsatec.newradio.utils;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.norrelor.android.library.R;

import java.util.Arrays;
import java.util.List;

public class Const {
	public static final String PACKAGE = "pl.elsatec.newradio";
    private static FormFactor formFactor;

    public static FormFactor getFormFactor(){
        if(formFactor == null){
            // Diagonals up to and including 9.0 inches are phones: 6.1 gives PHONE, 10.1 gives
            // TABLET.
            formFactor = getScreenInch() <= MAXIMUM_INCH_FOR_PHONE ? FormFactor.PHONE : FormFactor.TABLET;
        }

        return formFactor;
    }

    public static boolean isDevelopMode(){
        return MyApplication.getContext().getResources().getBoolean(R.bool.is_develop_mode);
    }

    private static boolean isShowLogs() {
        return MyApplication.getContext().getResources().getBoolean(R.bool.is_show_logs);
    }

    public static double getScreenInch() {

        MyApplication.getInstance();
        DisplayMetrics displayMetrics = MyApplication.getContext().getResources().getDisplayMetrics();

        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        float widthDpi = displayMetrics.xdpi;
        float heightDpi = displayMetrics.ydpi;

        // Each side in inches is pixels over that axis's dpi, e.g. 1080/400 = 2.7 and 1920/400 =
        // 4.8; the diagonal is sqrt(2.7² + 4.8²) ≈ 5.51.
        float widthInches = widthPixels / widthDpi;
        float heightInches = heightPixels / heightDpi;

        return Math.sqrt(widthInches * widthInches + heightInches * heightInches);
    }

    public enum FormFactor {

        PHONE, TABLET
    }


	/**
	 * Fixed at class initialisation from one resource, so all three always match and never change
	 * afterwards.
	 */
	public static final boolean SHOW_JPILLOW_ERROR = isShowLogs();
	public static final boolean SHOW_LOGS_TEXT = isShowLogs();
	public static final boolean SHOW_LOGS = isShowLogs();


    public static final int NULL_VALUE = -1;
	public static final int START_VALUE = 0;
	public static final String XPillowVersion = "1.0";

    /**
     * The %s placeholder is filled with a language code.
     */
    public static final String URL_TERMS_OF_USER = "http://www.app-terms.example/cgu.php?app=Norrelor&lang=%s&os=android";



    public static final String APP_VIEW = "appview";

//facebook permissions
	public static final List<String> FB_PERMISSIONS=
			Arrays.asList("email", "user_birthday");



	public static final String DATE_FORMAT = "yyyy-MM-dd";
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

	public static final double MAXIMUM_INCH_FOR_PHONE = 9.0;

	/**
	 * 1000 * 60 * 5 = 300000 ms.
	 */
	public static final long FIVE_MINUTES = 1000 * 60 * 5;
	public static final long FIFTEEN_MINUTES = 1000 * 60 * 15;

	public static final String MALE = "male";
	public static final String FEMALE = "female";
	public static final int MINNIMUM_TEXT_FOR_SEARCH = 0;
	public static final int MINIMUM_PASSWORD_LENGTH = 5;
	public static final int MINIMUM_LOGIN_LENGTH = 5;

	public static final double SET_IMAGE_ADJUSTMENT_PERCENT=0.80;
	public static final boolean SET_IMAGE_WIDTH_SCREEN_PERCENT=false;


	public static final int DEFAULT_ADAPTER_IMAGE = R.drawable.icon_coverempty_72x72;
	public static final int DEFAULT_EMPTY_IMAGE = R.drawable.blank_placeholder;
	public static final int DEFAULT_TRANSPARENT_IMAGE = R.drawable.transparent;

	public static final String EXTRA_PERMALINK = "permalink";
	public static final String EXTRA_START_LOGIN_ACTIVITY = "extra_start_login_act";
	public static final String EXTRA_EXIT = "extra_exit";
	//extras for show interstitial
	public static final String EXTRA_SHOW_INTER="show_inter";


	public static final String MIMEtype = "application/json";
	//cache params
	public static final int DISK_IMAGECACHE_QUALITY = 100;
	/**
	 * 1024 * 1024 * 20 = 20971520 bytes.
	 */
	public static final int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 20;
	public static final Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

	public static final String F_PODCAST = "podcast";
	public static final String F_TRACK = "tracks";
	public static final String F_RADIOS = "radios";
	public static final String F_BOOKMARKS = "bookmarks";
	public static final String TAG_FAVORITES = "favorites";
    public static boolean IS_FROM_EXTERNAL_APP = false;
    public static boolean isIS_FROM_EXTERNAL_APP() {
        return IS_FROM_EXTERNAL_APP;
    }

    public static void setIS_FROM_EXTERNAL_APP(boolean isFromExternalApp) {
        IS_FROM_EXTERNAL_APP = isFromExternalApp;
    }
	public static final long MILLISECOND_IN_DAY = 1000 * 60 * 60 * 24;// 86400000
	/**
	 * The 1000L literal forces long arithmetic; 30 days is 2592000000 ms, above the int maximum,
	 * so int math would overflow.
	 */
	public static final long MILLISECOND_IN_MONTH = 1000L * 60 * 60 * 24 * 30;
	public static final int PREMIUM_ACCOUNT_VALIDITY_TERM = 10;

}
