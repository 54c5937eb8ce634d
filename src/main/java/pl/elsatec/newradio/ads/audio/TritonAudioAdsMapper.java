/*
 * Turns a parsed VAST response into an ad product layered on the JSON of the next product.
 * toAdsProduct walks every creative: getAudioTags gives the stream URL, createTrackingEvents gives
 * the tracking URLs and createAdsImage gives the image companions. It then copies the next
 * product's JSON, overlays these ad fields and the impression URLs, and reparses the result
 * through the JPillow factory. Any failure along the way yields null instead of an exception.
 */
package pl.elsatec.newradio.ads.audio;

import android.util.Log;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.ads.AdsProduct;
import com.belmelio.www.jpillow.model.ads.AdsProductImage;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import pl.elsatec.newradio.ads.audio.triton.AdValue;
import pl.elsatec.newradio.ads.audio.triton.Companion;
import pl.elsatec.newradio.ads.audio.triton.Creative;
import pl.elsatec.newradio.ads.audio.triton.MediaFile;
import pl.elsatec.newradio.ads.audio.triton.MediaFiles;
import pl.elsatec.newradio.ads.audio.triton.TracingEvent;
import pl.elsatec.newradio.ads.audio.triton.Vast;

public class TritonAudioAdsMapper {




    private static final String AUDIO_TAG = "audio/";
    private static final String IMAGE_TAG = "image/";
    private final static String tag = TritonAudioAdsMapper.class.getName();

    /**
     * Returns null if vast is null, if it lacks an Ad, InLine or Creatives element, or if any
     * later step throws, because everything runs inside one catch.
     */
    public static AdsProduct toAdsProduct(Vast vast, Product nextProduct) {
        AdsProduct adsProduct = null;
        String streamSource = null;
        JSONObject trackEvent = null;
        try {

            ArrayList<JSONObject> images = new ArrayList<JSONObject>();

            // Each creative with a linear media file overwrites streamSource, even with null, so
            // the last such creative decides the stream. trackEvent is replaced only when a
            // creative yields an audio URL and has tracking events.
            for (Creative creative : vast.getAds().getInLine().getCreatives().getCreative()) {
                Log.d(tag, creative.toString());
                if (creative.getLinear() != null && creative.getLinear().getMediaFile() != null) {
                    streamSource = getAudioTags(creative);
                    if (streamSource != null && creative.getLinear().getTracingEvents() != null) {
                        trackEvent = createTrackingEvents(creative.getLinear().getTracingEvents().getTracking());
                    }
                }
                if (creative.getCompanionAds() != null){
                    for( Companion companion : creative.getCompanionAds().getCompanions()){
                        // Only companions whose static resource type starts with image/, for
                        // example image/png, become entries in the image list.
                        if( companion.getStaticResource()!=null && companion.getStaticResource().getCreativeType().startsWith(IMAGE_TAG) ){
                            images.add(createAdsImage(companion));
                        }
                    }
                }
            }

            String nextProductJson = nextProduct.getJsonObject().toString();
            // Reparsing the string gives a separate object, so the puts below leave the next
            // product's own JSON untouched; that original is nested under Actual.
            JSONObject nextProductAdsJSon =  (JSONObject) new JSONTokener(nextProductJson).nextValue();
            // In org.json, put with a null value removes the key. When no audio URL or tracking
            // events were found, Stream or TrackEvent is therefore absent rather than null.
            nextProductAdsJSon = nextProductAdsJSon.
                    put(JPillowObject.KEY_TYPE, "ads").
                    put("Actual", nextProduct.getJsonObject()).
                    put("permalink", "ads").
                    put("TrackEvent", trackEvent).
                    put(AdsProduct.KEY_IMAGE_AD, new JSONArray(images)).
                    put("Stream", streamSource)
            ;
            List<AdValue> adValues = vast.getAds().getInLine().getImpression();
            List<String> impressions = new ArrayList<>();
            // A missing or empty impression list still yields an empty Impressions array.
            if (adValues != null && adValues.size() != 0){
                for (int i = 0; i < adValues.size(); i++){
                    impressions.add(adValues.get(i).getValue());
                }
            }

            nextProductAdsJSon.put("Impressions", new JSONArray(impressions));

            // A factory result that is not an AdsProduct throws ClassCastException, which the
            // catch below also turns into a null return.
            adsProduct = (AdsProduct) JPillowObjectsFactory.parseProduct(nextProductAdsJSon.toString());
        } catch (Exception e){
            e.printStackTrace();
        }


        return adsProduct;
    }

    /**
     * Maps each event name to its URL and joins repeats with a semicolon: start→a then start→b
     * gives {"start":"a;b"}.
     */
    private static JSONObject createTrackingEvents(List<TracingEvent> tracings) throws JSONException {
        JSONObject trackEvent = (JSONObject) new JSONTokener("{}").nextValue();
        for (TracingEvent tracing : tracings) {
            Log.d(tag, "createTrackingEvents" + tracing.getEvent() + " " + tracing.getUrl());
            String event = null;
            try {
                // get throws JSONException for a missing key, and the empty catch leaves event
                // null, which marks the first occurrence of that event.
                event = (String) trackEvent.get(tracing.getEvent());
            } catch (Exception exc){}
            if( event != null){
                trackEvent.put(tracing.getEvent(),trackEvent.get(tracing.getEvent()) + ";"+ tracing.getUrl());
            } else {
                trackEvent.put(tracing.getEvent(), tracing.getUrl());
            }
        }
        return trackEvent;
    }

    /**
     * Builds one image entry from its URL, size, tracking events and optional click URL. A null
     * tracking list throws here, which turns the whole mapping into null.
     */
    private static JSONObject createAdsImage(Companion companion) throws Exception {
        JSONObject trackEvent = createTrackingEvents(companion.getTracingEvents().getTracking());
        JSONObject resource =  (JSONObject) new JSONTokener("{}").nextValue();
        resource.put("webUrl", companion.getStaticResource().getValue());
        resource.put("webUrl", companion.getStaticResource().getValue());
        resource.put("width", companion.getWidth());
        resource.put("height", companion.getHeight());
        resource.put("TrackEvent", trackEvent);
        if (companion.getCompanionClickThrough()!=null && companion.getCompanionClickThrough().getValue()!=null){
            resource.put(AdsProductImage.KEY_IMAGE_CLICK_EVENT, companion.getCompanionClickThrough().getValue());
        }
        return resource;
    }

    private static String getAudioTags(Creative creative) {
        String streamSource = null;
        MediaFiles files = creative.getLinear().getMediaFile();
        for ( MediaFile file : files.getMediaFiles()){
            // The first media file whose type starts with audio/, such as audio/mpeg, wins; if
            // none matches, null is returned.
            if (file.getTyp().startsWith(AUDIO_TAG)){
                streamSource = file.getValue();
                break;
            }
        }
        return streamSource;
    }
}
