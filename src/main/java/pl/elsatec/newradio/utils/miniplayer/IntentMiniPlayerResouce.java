/*
 * Supplies the mini player's now-playing state from an Intent's extras. The constructor reads and
 * parses everything once, and the getters return those stored values, so later changes to the
 * Intent are not seen.
 */
package pl.elsatec.newradio.utils.miniplayer;

import android.content.Intent;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

import pl.zalbeno.musicplayer.utils.Check;
import pl.zalbeno.vlcservice.VLCService;

public class IntentMiniPlayerResouce implements MiniPlayerControllerResource {
    private Product mNowPlaying;
    private JPillowObject mParent;
    private String mError;
    private String[] mMessage;

    /**
     * The product JSON is always passed to the parser, but the parent JSON is parsed only when
     * that extra exists, so mParent stays null otherwise. Error and message are copied straight
     * from the extras and are null when the extra is absent.
     */
    public IntentMiniPlayerResouce(Intent intent) {
        Check.Argument.isNotNull(intent, "Intent");
        mNowPlaying = JPillowObjectsFactory.parseProduct(intent.getStringExtra(VLCService.VLC_SERVER_NOW_PLAYING_JSON));
        if (intent.getStringExtra(VLCService.VLC_SERVER_NOW_PLAYING_PARENT_JSON) != null) {
            mParent = JPillowObjectsFactory.getPillowObjectFromJson(intent.getStringExtra(VLCService.VLC_SERVER_NOW_PLAYING_PARENT_JSON));
        }
        mError = intent.getStringExtra(VLCService.VLC_SERVER_NOW_PLAYING_ERROR);
        mMessage = intent.getStringArrayExtra(VLCService.VLC_SERVER_NOW_PLAYING_MESSAGE);
    }

    @Override
    public String getError() {
        return mError;
    }

    @Override
    public Product getNowPlaying() {
        return mNowPlaying;
    }

    @Override
    public String[] getMessage() {
        return mMessage;
    }

    @Override
    public JPillowObject getParent() {
        return mParent;
    }
}
