/*
 * Each incoming track JSON is parsed and either diverted to an audio ad request or counted as an
 * ad-free stream and loaded. Fetched ads return through loadAdsProduct, which plays the ad stream
 * or falls back to the wrapped product.
 */
package pl.elsatec.newradio.mobile;

import android.util.Log;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.ads.AdsProduct;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;
import com.norrelor.android.library.R;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;

import pl.zalbeno.musicplayer.player.PlayerStream;
import pl.zalbeno.vlcservice.MobileNorrelorRadioController;
import pl.zalbeno.vlcservice.trackchange.StandardChangeController;

/**
 * Inserts audio ads before tracks and routes chapters and file streams through a download path.
 */
public class MobileTrackChangeController extends StandardChangeController {


    private static final String TAG = MobileTrackChangeController.class.getName();
    private AudioAdsHelper mAudioAdsHelper;

    public MobileTrackChangeController(MobileNorrelorRadioController externalRadioController) {
        super(externalRadioController);
        // The helper keeps a reference back to this controller so it can deliver fetched ads.
        mAudioAdsHelper = new AudioAdsHelper(this, externalRadioController);
    }

    @Override
    public void loadTrack(String json, PlayerStream playerStream) {
        Product product = JPillowObjectsFactory.parseProduct(json);
        if (mAudioAdsHelper.shouldShowAds(product)) {
            mAudioAdsHelper.requestAudioAds(product, playerStream);
        } else {
            mAudioAdsHelper.nextStream();
            loadProductIfNotAds(json, playerStream);
        }
    }

    private void loadProductIfNotAds(String json, PlayerStream playerStream) {
        // Parses again because this path is also reached from loadAdsProduct with the wrapped
        // product's JSON.
        Product product = JPillowObjectsFactory.parseProduct(json);
        // Chapters and file streams go through the download path; everything else loads
        // normally.
        if (product instanceof Chapter || playerStream.getType() == PlayerStream.TYPE_FILE) {

            loadChapterFromFile(json, playerStream, product);
        } else {
            super.loadTrack(json, playerStream);
        }

    }

    private void loadChapterFromFile(String json, PlayerStream playerStream, Product product) {
        MobileNorrelorRadioController norrelorRadioController = (MobileNorrelorRadioController) mPlayerController;
        // If this permalink is already downloading, the track loads as given instead of starting a
        // second download.
        if (norrelorRadioController.getNowDownloadingPermalink() != null && norrelorRadioController.getNowDownloadingPermalink().equals(product.getPermalink())) {
            super.loadTrack(json, playerStream);
        } else {
            norrelorRadioController.pause();
            PlayerStream stream = norrelorRadioController.createDownloadChapterStream(product.getPermalink(), playerStream);
            initLiveData(json, stream);
            // This single-argument overload belongs to the parent, so the ad checks in this
            // class's loadTrack are not repeated.
            loadTrack(stream);
            norrelorRadioController.getMusicPlayer().setBuffering();
        }
    }

    public void loadAdsProduct(AdsProduct adsProduct, PlayerStream oldStream) {
        // With no ad stream, fall back to the actual product and skip the ad checks.
        if (adsProduct.getStream() == null) {
            Log.d(TAG, "adsProduct.getStream() == null");
            loadProductIfNotAds(adsProduct.getActualProduct().getJsonObject().toString(), oldStream);
        } else {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimplePlayerEvent(R.string.event_media_audio_ad, mPlayerController.getContext()));
            mPlayerController.onAudioAdsLoad();
            // The ad plays as a web stream through the parent loader, which bypasses the ad checks
            // so the ad cannot trigger another ad.
            PlayerStream newStream = new PlayerStream(PlayerStream.TYPE_WEB, adsProduct.getStream());
            super.loadTrack(adsProduct.getJsonObject().toString(), newStream);
        }
    }
}
