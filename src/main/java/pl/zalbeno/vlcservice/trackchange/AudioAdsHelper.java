/*
 * Decides whether an audio ad should come before a stream and, if so, fetches it off the main
 * thread. shouldShowAds combines premium status, a country block list, player support, a remote
 * switch, a minimum stream count, a minimum interval since the last ad and the product's tags.
 * requestAudioAds then runs AudioAdsWorker, which asks BlueBoxAds for an ad and hands either the
 * ad product or the original product to StandardChangeController. The time of each finished
 * request is kept in mNoAudioCookieTime and also written to preferences and AdsSemaphore, so the
 * interval survives a restart.
 */
package pl.zalbeno.vlcservice.trackchange;

import android.os.AsyncTask;
import android.util.Log;

import com.belmelio.www.jpillow.model.NorviNia;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Tag;
import com.belmelio.www.jpillow.model.ads.AdsProduct;
import com.norrelor.android.library.R;
import com.norrelor.android.library.remoteconfig.RemoteConfigImp;
import com.norrelor.android.library.utils.PremiumUtils;
import com.norrelor.android.report.AnalyticEventFactory;
import com.norrelor.android.report.ProvidedEventLabelStrategy;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pl.elsatec.newradio.ads.AdsUtils;
import pl.elsatec.newradio.ads.audio.AudioAds;
import pl.elsatec.newradio.ads.audio.BlueBoxAds;
import pl.elsatec.newradio.utils.AdsSemaphore;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.MyPref;
import pl.zalbeno.musicplayer.player.PlayerStream;
import pl.zalbeno.vlcservice.playercontroller.NorrelorServiceMusicPlayerController;

public class AudioAdsHelper {
    private static final String TAG_ACCEPT_AUDIO_ADS = "AcceptAudioAds";
    private static final String TAG = AudioAdsHelper.class.getSimpleName();
    private final StandardChangeController mStandardChangeController;
    private final NorrelorServiceMusicPlayerController mNorrelorServiceMusicPlayerController;
    /**
     * Incremented by nextStream and compared with mMaxStreamCountBeforePlay to allow ads.
     */
    private long streamCount = 0;
    /**
     * Time in ms of the last finished ad request; it is seeded from preferences in the constructor
     * and updated in onPostExecute.
     */
    private long mNoAudioCookieTime = -1;
    private RemoteConfigImp mRemoteConfigImp;
    /**
     * This and mMaxStreamCountBeforePlay are read once from remote config in settingRemoteValues,
     * so later remote changes are not seen by this instance.
     */
    private long mCookieTimeOut;
    private long mMaxStreamCountBeforePlay;
    private AudioAds mAudioAds;

    public AudioAdsHelper(StandardChangeController standardChangeController, NorrelorServiceMusicPlayerController norrelorServiceMusicPlayerController) {

        mStandardChangeController = standardChangeController;
        mNorrelorServiceMusicPlayerController = norrelorServiceMusicPlayerController;
        mAudioAds = new BlueBoxAds(mNorrelorServiceMusicPlayerController.getContext());
        mNoAudioCookieTime = MyPref.getInstance().getAudioAdsShowTime();
        // settingRemoteValues also sets mRemoteConfigImp, which shouldShowAds dereferences.
        settingRemoteValues();
    }

    private boolean countryDisableAudioAds() {
        String[] countries = RemoteConfigImp.getInstance().getAdAudioDisableCountry();
        if (countries == null) return false;
        for (String country : countries) {
            // A substring match against the default locale's country: for example, the entry "PL"
            // blocks a device whose locale country is "PL".
            if (Locale.getDefault().getCountry().contains(country))
                return true;
        }
        return false;
    }

    private boolean isProductHasAcceptAudioAdsTag(Product product) {


        // NorviNia products never get audio ads, whatever their tags.
        if (product instanceof NorviNia) {
            return false;
        }

        List<Tag> tagList = product.getTags();
        Log.d(TAG, "isProductHasAcceptAudioAdsTag() called with: product = [" + product + "]");

        if (tagList == null) return true;           //products without tags accept audio ads

        // A tag list that is present, even an empty one, must hold the AcceptAudioAds tag, or the
        // product takes no ads.
        for (Tag tag : tagList) {
            if (tag.getName().equals(TAG_ACCEPT_AUDIO_ADS)) {
                return true;
            }
        }

        return false;
    }

    private boolean isTimoutForAdsPast() {
        long now = System.currentTimeMillis();
        // Adding 110 s to the elapsed time lets an ad through that much before mCookieTimeOut has
        // fully passed. With a 600 s timeout and the last ad at t, an ad is allowed from t + 490
        // s.
        long sinceLast = now - mNoAudioCookieTime + TimeUnit.SECONDS.toMillis(110);

        Log.d(TAG, "mCookieTimeOut " + TimeUnit.MILLISECONDS.toSeconds(mCookieTimeOut) + " timeSinceLast " + TimeUnit.MILLISECONDS.toSeconds(sinceLast));
        return mCookieTimeOut <= sinceLast;
    }

    private boolean isUserHasListenToFewStreams() {
        // For example, with a threshold of 3, ads become possible from the third nextStream call
        // on.
        return streamCount >= mMaxStreamCountBeforePlay;
    }

    /**
     * Synchronized so that increments from several threads are not lost.
     */
    public synchronized void nextStream() {
        streamCount++;
    }

    private void settingRemoteValues() {
        mRemoteConfigImp = RemoteConfigImp.getInstance();
        mCookieTimeOut = mRemoteConfigImp.getAdvertPrerollMinimumIntervaTime();
        mMaxStreamCountBeforePlay = mRemoteConfigImp.getAdvertPrerollMinimumStreamLaunchCount();
    }

    public void requestAudioAds(Product product, PlayerStream stream) {
        // A new worker is made per request because an AsyncTask instance can be executed only
        // once. The stream is set before execute so that onPostExecute can pass it on.
        AudioAdsWorker audioAdsWorker = new AudioAdsWorker();
        audioAdsWorker.setStream(stream);
        audioAdsWorker.execute(product);
    }

    /**
     * All conditions must hold. The values in the log are evaluated again for the return, so each
     * check runs twice per call.
     */
    public boolean shouldShowAds(Product product) {

        Log.d(TAG, "shouldShowAds() called with: product =" +
                PremiumUtils.isAppShowingAds()
                + " " + !countryDisableAudioAds()
                + " " + mNorrelorServiceMusicPlayerController.isSupportingAds()
                + " " + mRemoteConfigImp.isAdervtAudioEnable()
                + " " + isUserHasListenToFewStreams()
                + " " + isTimoutForAdsPast()
                + " " + isProductHasAcceptAudioAdsTag(product));

        return PremiumUtils.isAppShowingAds()
                && !countryDisableAudioAds()
                && mNorrelorServiceMusicPlayerController.isSupportingAds()
                && mRemoteConfigImp.isAdervtAudioEnable()
                && isUserHasListenToFewStreams()
                && isTimoutForAdsPast()
                && isProductHasAcceptAudioAdsTag(product);
    }

    private class AudioAdsWorker extends AsyncTask<Product, Integer, Product> {
        private static final String IMPRESSION = "_impression";
        private PlayerStream mStream;

        private Product createAdsProduct(Product product) {
            try {
                // On any exception the assignment is skipped and the original product is returned,
                // so playback continues without an ad.
                product = mAudioAds.getAudioAds(product, AdsUtils.getAudioAdsBannerSize(mNorrelorServiceMusicPlayerController.getContext()));
            } catch (Exception e) {

            }
            return product;
        }

        @Override
        protected Product doInBackground(Product... products) {
            // Runs on a background thread, and only the first product is used.
            return createAdsProduct(products[0]);
        }

        @Override
        protected void onPostExecute(Product product) {
            super.onPostExecute(product);
            Log.d(TAG, "onPostExecute() called with: product = [" + product + "]");
            // The ad time is recorded before the null check, so even a null result restarts the
            // minimum interval.
            mNoAudioCookieTime = System.currentTimeMillis();
            AdsSemaphore.getInstance().setLastFullTImeAds(mNoAudioCookieTime);
            MyPref.getInstance().setAudioAdsShowTime(mNoAudioCookieTime);
            if (product == null) return;

            if (product instanceof AdsProduct) {
                AdsProduct audioAds = (AdsProduct) product;
                // An impression event is reported only when the ad carries at least one
                // impression.
                if ((audioAds).getImpressions().length > 0) {
                    MyApplication.getInstance().getAnalyticAPI().reportEvent(AnalyticEventFactory.Create.playerEvent(R.string.event_audioAd
                            , new ProvidedEventLabelStrategy("Triton" + IMPRESSION)));

                }

                mStandardChangeController.loadAdsProduct((AdsProduct) product, mStream);
                Log.d(TAG, "Product is ads");
            } else {
                // A result that is not an ad is the original product, passed on as its JSON so the
                // plain track loads.
                mStandardChangeController.loadTrack(product.getJsonObject().toString(), mStream);
                Log.d(TAG, "Product is not ads ");
            }
        }

        public void setStream(PlayerStream stream) {
            mStream = stream;
        }


    }

}
