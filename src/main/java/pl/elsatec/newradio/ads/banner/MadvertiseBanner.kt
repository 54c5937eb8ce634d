/*
 * Connects the SolteBex banner SDK to the BaseBanner lifecycle. onCreate must run before launch:
 * it initializes the SDK through MadvertiseController, then builds a factory whose placement id is
 * taken from that controller's appId. launch asks for a banner sized by form factor unless remote
 * config disables it or the factory is busy. The SDK then calls bannerDidLoad, which sizes the
 * view and passes it to addBanner, or bannerDidFail, which records the error.
 */
package pl.elsatec.newradio.ads.banner

import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.soltebex.SolteBexFactory
import com.soltebex.listener.MNGBannerListener
import com.soltebex.util.MNGAdSize
import com.soltebex.util.MNGFrame
import pl.elsatec.newradio.MadvertiseController
import pl.elsatec.newradio.utils.Const

class MadvertiseBanner : BaseBanner(), MNGBannerListener {

    private val madvertiseController = MadvertiseController()
    private var solteBexBannerAdsFactory: SolteBexFactory? = null
    private val TAG = MadvertiseBanner::class.java.simpleName

    override fun onCreate() {
        madvertiseController.onCreate(listener.activity.applicationContext)

        solteBexBannerAdsFactory = SolteBexFactory(listener.activity)
        solteBexBannerAdsFactory?.setTimeOut(3)
        solteBexBannerAdsFactory?.bannerListener = this
        // The placement id wraps appId in slashes, so an appId of "123" gives "/123/banner".
        solteBexBannerAdsFactory?.placementId = "/" + madvertiseController.appId + "/banner"
    }

    override fun onCreateView() {

    }

    override fun launch():Boolean {
        if (remoteConfig.advertDisableMobProvider) {
            return false
        }
        val `val` = if (Const.formFactor == Const.FormFactor.TABLET)
            MNGAdSize.MNG_DYNAMIC_LEADERBOARD
        else
            MNGAdSize.MNG_BANNER


        // Returns true only when a load was actually requested. It returns false if onCreate has
        // not run yet or a request is still in progress.
        if (solteBexBannerAdsFactory != null && !solteBexBannerAdsFactory!!.isBusy) {
            solteBexBannerAdsFactory?.loadBanner(`val`)
            return true;
        }
        return false
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {
        if (solteBexBannerAdsFactory != null) {
            solteBexBannerAdsFactory?.releaseMemory()
        }
    }

    override fun bannerDidLoad(addView: View?, status: Int) {
        val resources = addView?.getResources()
        // Converts 50dp to pixels with the view's display metrics. For example, a density of 2.0
        // gives a height of 100px.
        val heightPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 50f,
            resources?.displayMetrics
        ).toInt()
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            heightPx
        )
        addView?.setLayoutParams(params)
        addBanner(addView)
    }

    override fun bannerDidFail(exception: Exception?) {
        // Null exceptions are ignored and are neither reported nor logged.
        exception?.let {
            FirebaseCrashlytics.getInstance().recordException(exception)
            Log.e(TAG, "error banner", exception)
        }
    }

    override fun bannerResize(frame: MNGFrame?) {
    }
}
