/*
 * Fetches one audio ad for a product and turns it into an AdsProduct. getAudioAds loads the target
 * spot, picks a test or production strategy from it, resolves the public IP, then getDaast asks
 * the ad API for a DAAST response and BlueBoxAdsMapper converts it. The target spot, the strategy
 * and a lazily built API client are kept in fields between calls. Every failure along the way
 * surfaces as an exception rather than a null result. Network calls are synchronous, so
 * getAudioAds blocks its calling thread.
 */
package pl.elsatec.newradio.ads.audio;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.ads.AdsProduct;
import com.norrelor.android.library.R;
import com.norrelor.android.library.model.TargetSpot;
import com.norrelor.android.report.AnalyticEventFactory;
import com.norrelor.android.report.ProvidedEventLabelStrategy;

import java.io.IOException;

import pl.elsatec.newradio.ads.PublicIP;
import pl.elsatec.newradio.ads.audio.bluebox.BlueBoxApi;
import pl.elsatec.newradio.ads.audio.bluebox.BlueBoxStrategy;
import pl.elsatec.newradio.ads.audio.bluebox.Daast;
import pl.elsatec.newradio.ads.audio.bluebox.ProductionBlueBoxStrategy;
import pl.elsatec.newradio.ads.audio.bluebox.TestBlueBoxStrategy;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.utils.LocationUtils;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.audioads.AdsIdGenerator;
import retrofit2.Call;

public class BlueBoxAds implements AudioAds {

    /**
     * Prefix for analytics labels: joined with REQUEST or AD it gives the provider name followed
     * by "_request" or "_ad".
     */
    public static final String NAME_PROVIDER = "Triton";

    private static final String REQUEST = "_request";
    private static final String AD = "_ad";

    private static final String TAG = ProductionBlueBoxStrategy.class.getSimpleName();


    /**
     * Built on first use in getDaast and then reused, so later calls keep the client created by
     * the strategy active on the first call.
     */
    private BlueBoxApi mApi;

    private BlueBoxStrategy mBlueBoxStrategy;
    /**
     * Reassigned at the start of every getAudioAds; createBlueBoxStrategy and getDaast read it and
     * so depend on getAudioAds having set it first.
     */
    private TargetSpot mSpot;
    private final Context mContext;

    public BlueBoxAds(Context context) {
        mContext = context;
    }


    /**
     * A new strategy object is created on each getAudioAds call, chosen by the spot's test flag.
     */
    private void createBlueBoxStrategy() {
        if (mSpot.isTest()) {
            mBlueBoxStrategy = new TestBlueBoxStrategy();
        } else {
            mBlueBoxStrategy = new ProductionBlueBoxStrategy();
        }
    }


    /**
     * Chooses between three requests: no location support, location supported but no fix, and a
     * fix with coordinates; the first two send the same parameters.
     */
    private Daast getDaast(Product product, String myIp) throws IOException {
        if (mApi == null) {
            mApi = mBlueBoxStrategy.createBlueBoxApi();
        }

        String tagUrl = mBlueBoxStrategy.getUrlForProduct(product);

        Log.d(TAG, "getDaast() called with: product = [" + product + "], tagUrl = [" + tagUrl + "] " + mSpot);
        // A null tag URL means the product has no ad slot; the null result becomes a "Not
        // supported daast file" exception in getAudioAds.
        if (tagUrl == null) {
            Log.d(TAG, "tagUrl is null");
            return null;
        }

        String uuid = AdsIdGenerator.getIsid(mContext);

        if (!LocationUtils.isLocationSupported(mContext)) {
            Call<Daast> call = mApi.getDaast(tagUrl,
                    mSpot.getApiKey(),
                    myIp,
                    uuid);

            // execute() blocks until the HTTP call finishes, and body() is null for an
            // unsuccessful response, which the caller treats like a missing tag URL.
            Daast response = call.execute().body();
            Log.d(TAG, "Daast without location is " + response + (response != null ? " size of ads is " + response.getAds().size() : ""));
            return response;
        } else {
            Location location = LocationUtils.getLocationOfUser(mContext);

            if (location == null) {
                Call<Daast> call = mApi.getDaast(tagUrl,
                        mSpot.getApiKey(),
                        myIp,
                        uuid);


                Daast response = call.execute().body();
                Log.d(TAG, "Daast (with location null) is " + response);
                return response;
            } else {
                // Coordinates are rounded to two decimals with the default locale and any dot
                // becomes a comma, so 52.2297 gives "52,23" whatever the locale's separator.
                final String latitude = String.format("%.02f", location.getLatitude()).replace(".", ",");
                final String longitude = String.format("%.02f", location.getLongitude()).replace(".", ",");

                // The request analytics event is only reported on this path, when coordinates are
                // actually sent.
                MyApplication.getInstance().getAnalyticAPI().reportEvent(
                        AnalyticEventFactory.Create.playerEvent(R.string.event_audioAd, new ProvidedEventLabelStrategy(NAME_PROVIDER + REQUEST)));

                Call<Daast> call = mApi.getDaast(tagUrl,
                        mSpot.getApiKey(),
                        myIp,
                        latitude,
                        longitude,
                        uuid);

                Daast response = call.execute().body();
                Log.d(TAG, "Daast with location is " + response);
                return response;
            }
        }
    }

    @Override
    public AdsProduct getAudioAds(Product product, int timeSeconds) throws Exception {
        // The target spot must exist before a strategy can be built; without it the call fails
        // straight away.
        mSpot = JPillowManager.getTargetSpot();
        if (mSpot == null) {
            throw new RuntimeException("Not int target spot");
        }

        createBlueBoxStrategy();

        // The strategy reads the spot in getUrlForProduct and createBlueBoxApi, so it has to be
        // set before getDaast runs.
        mBlueBoxStrategy.setTargetSpot(mSpot);
        String myIp = PublicIP.get();

        Log.d(TAG, "ip=" + myIp);
        // Without a public IP no request is attempted at all.
        if (myIp == null) {
            throw new RuntimeException("Not supported. IP not able");
        }

        // An IOException from the network call propagates unchanged; a null response or a null
        // mapping result is turned into a RuntimeException instead.
        Daast daast = getDaast(product, myIp);
        if (daast == null) {
            throw new RuntimeException("Not supported daast file");
        } else {
            AdsProduct adsProduct = BlueBoxAdsMapper.toAdsProduct(daast, product);
            if (adsProduct == null) {
                throw new RuntimeException("Empty audio ads");
            } else {
                // The ad analytics event is only reported once the mapper has produced a usable
                // product.
                MyApplication.getInstance().getAnalyticAPI().reportEvent(
                        AnalyticEventFactory.Create.playerEvent(R.string.event_audioAd, new ProvidedEventLabelStrategy(NAME_PROVIDER + AD)));
                return adsProduct;
            }
        }

    }

}
