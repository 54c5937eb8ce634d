/*
 * Base application that sets up app-wide services once at process start and exposes them through
 * static accessors. onCreate stores the context and instance before init runs, so getContext and
 * getInstance return null until then. init records Play services availability and starts the
 * Volley request queue, the image cache, the image provider, the cast controller and
 * ApplicationManager. It then seeds stored preferences, calls the subclass's initExtra, and
 * registers a LiveCycleHandler that reports foreground and background changes. Subclasses supply
 * the cast implementation, the no-network activity and the extra startup work.
 */
package pl.elsatec.newradio.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.image.ImageCacheManager;
import com.android.volley.image.RequestManager;
import com.facebook.Session;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.soltebex.SolteBexFactory;
import com.norrelor.android.library.R;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.cast.CastController;

import corelib.activity.AbsSplashscreenActivity;
import corelib.application.ApplicationManager;

import java.util.UUID;

import pl.elsatec.newradio.billing.BillingSaver;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.ShPref;
import pl.elsatec.newradio.utils.image.ImageProviderServer;
import pl.zalbeno.musicplayer.diagnostic.Log;

public abstract class MyApplication extends MultiDexApplication implements LiveCycleHandler.OnLiveListing {
    private static final String TAG = MyApplication.class.getCanonicalName();

    protected abstract void initGoogleAnalytics();
    public synchronized FavoritesManager getFavoritesManager() {
        return FavoritesManager.getInstance();
    }

    public static synchronized MyApplication getInstance()  {
        return mInstance;
    }

    public static Context getContext(){
        return sContext;
    }


    private static Context sContext;
    private static MyApplication mInstance;
    private static ApplicationManager mAppManager;
    private static CastController mCastController;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        mInstance = this;
        init();
    }

    /**
     * Only ConnectionResult.SUCCESS counts as supported; any other result code is stored as
     * unsupported. The result is stored before initExtra runs later in this method.
     */
    private void init() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        GoogleConfig.setIsGoogleSupported(resultCode == ConnectionResult.SUCCESS);

        RequestManager.init(getContext());
        configrureVollayImageCache();
        ImageProviderServer.getProvider().init(getContext());

        // createCastImp is a subclass hook called from the base onCreate, so it runs before the
        // subclass's own onCreate body.
        mCastController = createCastImp();
        mAppManager = ApplicationManager.getInstance();
        ShPref.init(sContext);
        mAppManager.init(MyApplication.getContext(), getNoNetworkActivityClass(), null, getResources().getString(R.string.app_name));

        // A random UUID is generated only when none is stored, so later launches keep the same id.
        if(MyPref.getInstance().getUID()==null) {
            String token;
            token = UUID.randomUUID().toString();
            MyPref.getInstance().setUID(token);
        }

        // The device locale is saved only on first run; later system locale changes are not
        // written here.
        if(MyPref.getInstance().getLocale()==null){
            String locale = getResources().getConfiguration().locale.toString();
            MyPref.getInstance().setLocale(locale);
        }

        initExtra();

        // The handler gets this instance as its listener and is registered for both activity
        // lifecycle and component callbacks.
        LiveCycleHandler handler =  new LiveCycleHandler(this);
        registerActivityLifecycleCallbacks(handler);
        registerComponentCallbacks(handler);
    }

    @Override
    public void onFourground() {
        Log.d("MyApplication", "onFourground");
    }

    @Override
    public void onBackground() {
        Log.d("MyApplication", "onBackground");
    }

    protected void initSolteBex(int resAppId){
        SolteBexFactory.initialize(this, getString(resAppId));
    }

    protected void initPushNotifications(){
    }

    private String getWifiMacAddress(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if(manager!=null &&  manager.getConnectionInfo()!=null && manager.getConnectionInfo().getMacAddress() != null)
           return  manager.getConnectionInfo().getMacAddress();

        return "";
    }

    protected void initGoogleAnalytics(int googleAnaliticsIdRes, int appNameRes, String appVersion) {
        ReportAnalyticData.init(googleAnaliticsIdRes, appNameRes, appVersion, this);
    }


    /**
     * The memory limit passed to the image cache resolves to 20. Disk entries use the compress
     * format and quality from Const, with the COMBINE cache type.
     */
    private void configrureVollayImageCache() {
        long memorySize = 0;
        if(memorySize == 0) {
            memorySize = 20;
        }
        Log.d(TAG,"MemoryLimit:"+memorySize);
        ImageCacheManager.getInstance().init(
                getContext(),
                getPackageCodePath(),
                (int) memorySize,
                Const.DISK_IMAGECACHE_COMPRESS_FORMAT,
                Const.DISK_IMAGECACHE_QUALITY,
                ImageCacheManager.CacheType.COMBINE
        );
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
     * during startup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * An open Facebook session is closed and its token cleared only when the user logged in with
     * Facebook. After that, the JPillow session and the billing user data are removed. Any
     * exception is logged rather than thrown, and setUserToInactive runs in every case.
     */
    public void userLogout() {
        try {
            if(MyPref.getInstance().isLoggedFB()){
                if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {
                    Session.getActiveSession().closeAndClearTokenInformation();
                    Session.getActiveSession().close();// Facebook Logout
                    Session.setActiveSession(null);
                }
            }
            JPillowManager.getInstance().logout();
            BillingSaver.removeUserData(this);
        }catch (Exception e){
            Logs.e(TAG, "Error logging out: " + e.toString());
        }
        setUserToInactive();
    }

    public void setUserToInactive() {
    }

    public CastController getCastController() {
        return mCastController;
    }

    protected abstract CastController createCastImp();

    protected abstract Class<? extends AbsSplashscreenActivity> getNoNetworkActivityClass();

    protected abstract void  initExtra();

}
