/*
 * Builds an Intent that describes the current playback from a LiveData object. The Intent carries
 * the object's JSON, an optional parent JSON and a string array of description lines that ends in
 * an artist line. The Context given at construction is used to produce both the description and
 * the artist text.
 */
package pl.zalbeno.vlcservice.helper;

import android.content.Context;
import android.content.Intent;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.utils.ArtisDescriptionGenerator;

import pl.zalbeno.vlcservice.VLCService;
import pl.zalbeno.vlcservice.liveresorce.LiveData;

public class IntentGenerator {

    private Context mContext;

    public IntentGenerator(Context context){
        this.mContext=context;
    }

    /**
     * Returns null when checkIfHavingAllData is false, so callers must check for null before using
     * the result.
     */
    public Intent createPlayingDataIntent(LiveData liveDataObject) {
        Intent intent = null;
        if (liveDataObject.checkIfHavingAllData()) {
            intent = new Intent(VLCService.VLC_SERVER_PLAYING_DATA_RESPONSE_EXTRA);
            intent.putExtra(VLCService.VLC_SERVER_NOW_PLAYING_JSON, liveDataObject.getJson());
            insertNowPlayingDescriptionToResponse(liveDataObject, intent);
            // The parent extra is added only when a parent exists, serialized through its JSON
            // object's toString.
            if(liveDataObject.getParentJson()!=null)
                intent.putExtra(VLCService.VLC_SERVER_NOW_PLAYING_PARENT_JSON, liveDataObject.getParentJson().getJsonObject().toString());
        }
        return intent;
    }

    /**
     * The message extra appears only when a description interface is set, and null lines become
     * empty strings. For example, a description of {"a", null} becomes {"a", "", artistText}.
     */
    private void insertNowPlayingDescriptionToResponse(LiveData liveDataObject, Intent intent){
        if(liveDataObject.getDescriptionInterface()!=null){
            String[] description = liveDataObject.createDescription(mContext);
            // one extra slot at the end for the artist description
            String[] message = new String[description.length + 1];
            for (int i = 0; i < description.length; i++) {
                message[i] = description[i] == null ? "" : description[i];
            }
            message[description.length] = generateArtistData(liveDataObject);
            intent.putExtra(VLCService.VLC_SERVER_NOW_PLAYING_MESSAGE, message);
        }
    }

    /**
     * Artist text is produced only when the last response is a Live; any other response, or none
     * at all, gives an empty string.
     */
    private String generateArtistData(LiveData liveDataObject) {
        JPillowObject pillowObject = liveDataObject.getLastResponse();
        if (pillowObject != null && pillowObject instanceof Live) {
            Live live = (Live) pillowObject;
            return ArtisDescriptionGenerator.creteArtistDescriptionWithSeperation(live, mContext);
        } else {
            return "";
        }
    }
}
