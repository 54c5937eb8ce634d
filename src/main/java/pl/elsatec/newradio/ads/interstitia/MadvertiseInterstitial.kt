/*
 * Loads an interstitial ad through a SolteBexFactory created in onCreate and reports the end of
 * each attempt to the listener passed to show. show starts a load and sets shouldNotShow, which
 * blocks further loads until the ad fails, disappears, or the provider is created again or
 * destroyed. onCreate must run before show: until then the factory is null and show returns false.
 */
package pl.elsatec.newradio.ads.interstitia

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.soltebex.SolteBexFactory
import com.soltebex.listener.MNGInterstitialListener

import pl.elsatec.newradio.MadvertiseController

class MadvertiseInterstitial : BaseInterstitialProvider(), MNGInterstitialListener {
    private var finishListener: InterstitialProvider.InterstitialFinish? = null
    private var solteBexBannerAdsFactory: SolteBexFactory? = null
    /**
     * While true, show refuses to start another load; failure, disappearance, onCreate and
     * onDestroy clear it.
     */
    private var shouldNotShow = false
    private val madvertiseController = MadvertiseController()

    /**
     * The flag is cleared and the listener called before the null check, so the caller resumes
     * even when no exception is given.
     */
    override fun interstitialDidFail(exception: Exception?) {
        shouldNotShow = false
        finishListener?.onFinish()
        exception?.run {
            FirebaseCrashlytics.getInstance().recordException(this)
            Log.e(TAG, "error interstitial", this)
            Log.d("ADS_DEBUG", "interstitialDidFail " + this.message)
        }
    }

    override fun interstitialDidLoad() {
        Log.d("ADS_DEBUG", "interstitialDidLoad")
    }

    override fun interstitialDisappear() {
        shouldNotShow = false
        Log.d("ADS_DEBUG", "interstitialDisappear")
        finishListener?.onFinish()
    }

    override fun onCreate() {
        super.onCreate()
        shouldNotShow = false
        madvertiseController.onCreate(activity)
        solteBexBannerAdsFactory = SolteBexFactory(activity).apply {
            setTimeOut(3)
            setInterstitialListener(this@MadvertiseInterstitial)
            // For example, an appId of 123 gives the placement "/123/interstitial".
            setPlacementId("/" + madvertiseController.appId + "/interstitial")
        }
    }

    override fun onDestroy() {
        solteBexBannerAdsFactory?.releaseMemory()
        shouldNotShow = false
    }

    /**
     * Returns true only when remote config allows this provider, no load is pending, and the
     * factory exists and is not busy. The listener is stored even when false is returned, so the
     * next fail or disappear callback calls the latest one.
     */
    override fun show(listener: InterstitialProvider.InterstitialFinish): Boolean {
        finishListener = listener
        Log.d(
            "ADS_DEBUG",
            "mAdvrtise show remote config " + remoteConfig.advertDisableMobProvider + " is mAdvertise busy " + (solteBexBannerAdsFactory?.isBusy == true)
        )
        if (!remoteConfig.advertDisableMobProvider && !shouldNotShow) {
            solteBexBannerAdsFactory?.run {
                if (!isBusy) {
                    loadInterstitial()
                    shouldNotShow = true
                    return true
                }
            }

        }
        return false
    }

    companion object {
        private val TAG = MadvertiseInterstitial::class.java.simpleName
    }

}
