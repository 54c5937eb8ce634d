/*
 * Converts a DAAST response into an AdsProduct by building JSON and handing it to
 * JPillowObjectsFactory. Only the first ad is used: its creatives supply the stream URL, the
 * playback tracking URLs and the companion images, and its impressions supply impression URLs.
 * These fields are added to a copy of the original product's JSON, which also carries the original
 * under "Actual". Any exception during the conversion yields null rather than propagating.
 */
package pl.elsatec.newradio.ads.audio;

import android.util.Log;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.ads.AdsProduct;
import com.belmelio.www.jpillow.model.ads.AdsProductImage;
import com.belmelio.www.jpillow.model.ads.AdsProductTracking;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import pl.elsatec.newradio.ads.audio.bluebox.Ad;
import pl.elsatec.newradio.ads.audio.bluebox.Companion;
import pl.elsatec.newradio.ads.audio.bluebox.CompanionAds;
import pl.elsatec.newradio.ads.audio.bluebox.Creative;
import pl.elsatec.newradio.ads.audio.bluebox.Daast;
import pl.elsatec.newradio.ads.audio.bluebox.Impression;
import pl.elsatec.newradio.ads.audio.bluebox.MediaFile;
import pl.elsatec.newradio.ads.audio.bluebox.TrackingEvent;

public class BlueBoxAdsMapper {

    private static final String TAG = BlueBoxAdsMapper.class.getSimpleName();

    /**
     * Compared with the static resource's creative type; only companions reporting type 1 become
     * image entries.
     */
    private static final int IMAGE_TAG = 1;

    /**
     * Builds one image entry holding the static resource URL, the size, an optional click-through
     * URL and only the first tracking event's URL. A companion without a static resource throws
     * here, and toAdsProduct then returns null.
     */
    private static JSONObject createAdsImage(Companion companion) throws JSONException {
        // Parsing "{}" yields an empty JSONObject to fill.
        JSONTokener imageTag = new JSONTokener("{}");
        JSONObject jsonObject = (JSONObject) imageTag.nextValue();
        jsonObject.put("webUrl", companion.getStaticResource().getValue());

        jsonObject.put("webUrl", companion.getStaticResource().getValue());
        jsonObject.put("width", companion.getWidth());
        jsonObject.put("height", companion.getHeight());

        if (companion.getCompanionClickThrough() != null && companion.getCompanionClickThrough().getValue() != null) {
            jsonObject.put(AdsProductImage.KEY_IMAGE_CLICK_EVENT, companion.getCompanionClickThrough().getValue());
        }

        if (companion.getTrackingEvents() != null && companion.getTrackingEvents().size() > 0) {
            jsonObject.put("TrackEvent", companion.getTrackingEvents().get(0).getValue());
        }
        return jsonObject;
    }

    /**
     * Keys each URL by the name found at index getEvent() in AdsProductTracking.getProdu(); two
     * events with the same index keep the later URL, and an index outside the array throws, ending
     * in a null product.
     */
    private static JSONObject createTrackingEvents(List<TrackingEvent> trackingEventList) throws JSONException {
        JSONTokener trackEvent = new JSONTokener("{}");
        JSONObject jsonObject;
        jsonObject = (JSONObject) trackEvent.nextValue();
        for (TrackingEvent trackingEvent : trackingEventList) {
            Log.d(TAG, "createTrackingEvents" + trackingEvent.getEvent() + " " + trackingEvent.getValue());

            String url = trackingEvent.getValue();
            jsonObject.put(AdsProductTracking.getProdu()[trackingEvent.getEvent()], url);
        }

        return jsonObject;
    }

    /**
     * Returns the value of the first media file only, or null when the list is empty.
     */
    private static String getAudioTags(Creative creative) {
        String audioTags = null;
        for (MediaFile mediaFile : creative.getLinear().getMediaFiles()) {
            audioTags = mediaFile.getValue();
            break;
        }
        return audioTags;
    }


    public static AdsProduct toAdsProduct(Daast daast, Product product) {
        try {
            JSONObject jsonObject = null;
            List<JSONObject> imageAdsJsonObjectList = new ArrayList<>();
            JSONObject eventTrackingJsonObject = null;
            String urlADS = null;
            // An empty ad list gives null, which BlueBoxAds reports as "Empty audio ads".
            if (daast.getAds().size() == 0) {
                return null;
            }
            Ad ads = daast.getAds().get(0);

            // Every creative is visited, so the last creative with media files decides the stream
            // URL, while images from all creatives accumulate.
            for (Creative creative : ads.getInLine().getCreatives()) {
                Log.d(TAG, creative.toString());
                if (creative.getLinear() != null && creative.getLinear().getMediaFiles() != null) {
                    urlADS = getAudioTags(creative);
                    if (urlADS != null && creative.getLinear().getTrackingEvents() != null) {
                        eventTrackingJsonObject = createTrackingEvents(creative.getLinear().getTrackingEvents());
                    }
                }
                CompanionAds companionAds = creative.getCompanion();
                Log.d(TAG, "I  " + companionAds);
                if (companionAds != null) {
                    for (int i = 0; i < companionAds.getCompanions().size(); i++) {
                        Companion companion = companionAds.getCompanions().get(i);
                        if (companion.getStaticResource().getCreativeType() == IMAGE_TAG) {
                            JSONObject adsImage = createAdsImage(companion);
                            imageAdsJsonObjectList.add(adsImage);
                        }
                    }
                }
            }


            // Re-parsing the product's JSON text gives an independent copy, so the puts below
            // leave the product's own object untouched.
            JSONTokener jsonTokener = new JSONTokener(product.getJsonObject().toString());
            jsonObject = (JSONObject) jsonTokener.nextValue();

            // If the factory returns anything other than an AdsProduct for this JSON, the cast on
            // the return throws and the catch returns null.
            jsonObject.put(JPillowObject.KEY_TYPE, "ads");
            jsonObject.put("Actual", product.getJsonObject());
            jsonObject.put("permalink", "ads");


            // org.json removes a key when put with null, so a missing tracking object or stream
            // URL leaves the key absent rather than null.
            jsonObject.put("TrackEvent", eventTrackingJsonObject);
            jsonObject.put(AdsProduct.KEY_IMAGE_AD, new JSONArray(imageAdsJsonObjectList));
            jsonObject.put("Stream", urlADS);
            List<Impression> impressions = ads.getInLine().getImpressions();
            List<String> impressionsUrl = new ArrayList<>();
            // With no impressions an empty array is still written.
            if (impressions != null && impressions.size() != 0) {
                for (int i = 0; i < impressions.size(); i++) {
                    impressionsUrl.add(impressions.get(i).getValue());
                }
            }
            jsonObject.put("Impressions", new JSONArray(impressionsUrl));


            return (AdsProduct) JPillowObjectsFactory.parseProduct(jsonObject.toString());


        } catch (Exception e) {
            // Any exception, including parse, cast or null-access failures, is logged and turned
            // into a null result.
            Log.e(TAG, "Error", e);
        }


        return null;

    }
}
