/*
 * Decides whether an audio ad plays before a track and, if so, fetches it on a background task and
 * hands the result back to the track controller. A product qualifies only when the app shows ads,
 * the player supports them, enough streams have started, the audio and full-screen intervals have
 * passed, and the product carries the accepting tag. The last request time is kept in memory, in
 * preferences and in the shared ad semaphore, so the interval persists and is shared with
 * full-screen ads.
 */
package pl.elsatec.newradio.mobile;

import android.os.AsyncTask;
import android.util.Log;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Tag;
import com.belmelio.www.jpillow.model.ads.AdsProduct;
import com.norrelor.android.library.remoteconfig.RemoteConfigImp;
import com.norrelor.android.library.utils.PremiumUtils;

import java.util.List;

import pl.elsatec.newradio.ads.AdsUtils;
import pl.elsatec.newradio.ads.audio.AudioAds;
import pl.elsatec.newradio.ads.audio.TritonAudioAds;
import pl.elsatec.newradio.utils.AdsSemaphore;
import pl.elsatec.newradio.utils.MyPref;
import pl.zalbeno.musicplayer.player.PlayerStream;
import pl.zalbeno.vlcservice.playercontroller.NorrelorServiceMusicPlayerController;

public class AudioAdsHelper {
    private final static String TAG_ACCEPT_AUDIO_ADS = "AcceptAudioAds";
    private static final String TAG = AudioAdsHelper.class.getSimpleName();
    private final MobileTrackChangeController mMobileTrackChangeController;
    private final NorrelorServiceMusicPlayerController mNorrelorServiceMusicPlayerController;
    private long mCookieTimeOut;
    private long mFullScreenTimeOut;
    /**
     * Counts tracks loaded without an ad; nothing here resets it, so once past the threshold this
     * condition stays true.
     */
    private long streamCount = 0;
    private long mMaxStreamCountBeforePlay;
    private RemoteConfigImp mRemoteConfigImp;
    private AudioAds mAudioAds;
    /**
     * Last audio ad request time in milliseconds, restored from preferences in the constructor and
     * stamped again when each request completes.
     */
    private long mNoAudioCookieTime = -1;

    public AudioAdsHelper(MobileTrackChangeController mobileTrackChangeController, NorrelorServiceMusicPlayerController serviceMusicPlayerController) {
        mMobileTrackChangeController = mobileTrackChangeController;
        mNorrelorServiceMusicPlayerController = serviceMusicPlayerController;
        mAudioAds = new TritonAudioAds(mNorrelorServiceMusicPlayerController.getContext());
        mNoAudioCookieTime = MyPref.getInstance().getAudioAdsShowTime();
        settingRemoteValues();
    }

    private void settingRemoteValues() {
        mRemoteConfigImp = new RemoteConfigImp();
        // Read once; later remote config values do not reach this instance.
        mCookieTimeOut = mRemoteConfigImp.getAdvertPrerollMinimumIntervaTime();
        mFullScreenTimeOut = mRemoteConfigImp.getAdvertFullScreenMinimumIntervalTime();
        mMaxStreamCountBeforePlay = mRemoteConfigImp.getAdvertPrerollMinimumStreamLaunchCount();
    }

    private boolean isTimoutForAdsPast() {
        long now = System.currentTimeMillis();
        // Example: with an interval of 600000 and 700000 ms elapsed since the last ad, the audio
        // part passes, and the full-screen interval must also have passed.
        long cookiePast = now - mNoAudioCookieTime;
        boolean needToShowAudioAdsAfterCookie = mCookieTimeOut <= cookiePast;
        return needToShowAudioAdsAfterCookie && AdsSemaphore.getInstance().isFullScreenTimeOutPast(mFullScreenTimeOut);
    }

    private boolean isProductHasAcceptAudioAdsTag(Product product) {
        boolean hasAcceptAudioAdsTag = false;
        List<Tag> tagList = product.getTags();
        if (tagList != null) {

            for (Tag tag : tagList) {
                // Matching is exact and case-sensitive; a null tag list or no match means no ad.
                if (tag.getName().equals(TAG_ACCEPT_AUDIO_ADS)) {
                    hasAcceptAudioAdsTag = true;
                    break;
                }
            }
        }

        return hasAcceptAudioAdsTag;
    }

    public boolean shouldShowAds(Product product) {
        // Only logs three of the checks; the decision comes from the expression below, which stops
        // at the first false condition.
        Log.d(TAG, "shouldShowAds() called with: " + "product = [" + isUserHasListenToFewStreams() + " " + isTimoutForAdsPast() + " " + isProductHasAcceptAudioAdsTag(product) + "]");

        return PremiumUtils.isAppShowingAds() &&
                mNorrelorServiceMusicPlayerController.isSupportingAds() &&
                isUserHasListenToFewStreams() &&
                isTimoutForAdsPast() &&
                isProductHasAcceptAudioAdsTag(product);
    }

    private boolean isUserHasListenToFewStreams() {
        // Strictly greater: with a threshold of 2, an ad is first allowed after the third call to
        // nextStream.
        return streamCount > mMaxStreamCountBeforePlay;
    }

    public synchronized void nextStream() {
        streamCount++;
    }

    public void requestAudioAds(Product product, PlayerStream stream) {
        // A new task is needed per request because an AsyncTask instance runs only once. The
        // stream is set before execute so that onPostExecute can pass it on.
        AudioAdsWorker worker = new AudioAdsWorker();
        worker.setStream(stream);
        worker.execute(product);
    }

    private class AudioAdsWorker extends AsyncTask<Product, Integer, Product> {
        private PlayerStream mStream;

        /**
         * @param params The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPreExecute()
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected Product doInBackground(Product... params) {
            return createAdsProduct(params[0]);
        }

        private Product createAdsProduct(Product product) {
            Log.d(TAG, "createAdsProduct() called with: " + "product = [" + product + "]");
            try {
                // On any exception the original product is returned unchanged, so the track still
                // plays without an ad.
                product = mAudioAds.getAudioAds(product, AdsUtils.getAudioAdsBannerSize(mNorrelorServiceMusicPlayerController.getContext()));
            } catch (Exception e) {
                Log.d(TAG, String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return product;
        }

        /**
         * <p>Runs on the UI thread after {@link #doInBackground}. The
         * specified result is the value returned by {@link #doInBackground}.</p>
         * <p>
         * <p>This method won't be invoked if the task was cancelled.</p>
         *
         * @param product The result of the operation computed by {@link #doInBackground}.
         * @see #onPreExecute
         * @see #doInBackground
         * @see #onCancelled(Object)
         */
        @Override
        protected void onPostExecute(Product product) {
            super.onPostExecute(product);
            Log.d(TAG, "onPostExecute() called with: " + "product = [" + product + "]");
            // The ad time is stamped even when the fetch failed or returned no ad, which restarts
            // both intervals.
            mNoAudioCookieTime = System.currentTimeMillis();
            AdsSemaphore.getInstance().setLastFullTImeAds(mNoAudioCookieTime);
            MyPref.getInstance().setAudioAdsShowTime(mNoAudioCookieTime);
            if (product != null) {
                // An AdsProduct goes to the ad path. A plain product is re-serialized and sent
                // back through loadTrack, where the ad checks run again against the interval just
                // reset.
                if (product instanceof AdsProduct) {
                    mMobileTrackChangeController.loadAdsProduct((AdsProduct) product, mStream);
                } else {
                    mMobileTrackChangeController.loadTrack(product.getJsonObject().toString(), mStream);
                }
            }
        }

        public void setStream(PlayerStream stream) {
            mStream = stream;
        }
    }
}
