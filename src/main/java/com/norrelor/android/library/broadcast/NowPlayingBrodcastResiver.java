/*
 * Receives broadcasts from the VLC service and handles them according to their action. A
 * playing-data response updates the parent object, message, error and product. A status broadcast
 * forwards a MusicStatus. A server response forwards a parsed Live object. The subclass stores the
 * now-playing state through the abstract setters and returns it through the getters, and this
 * class compares that state with each new broadcast. The private flag decides whether
 * refreshBecauseNewProduct(false) runs at the end of a playing-data response.
 */
package com.norrelor.android.library.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.vlcservice.VLCService;

public abstract class NowPlayingBrodcastResiver extends BroadcastReceiver {

    /**
     * Set when the parent object or the product JSON changes. It is cleared only in
     * selectedProductFromResponse, after a refresh that recreates has already run, so that
     * refreshBecauseNewProduct(false) does not run as well.
     */
    private boolean mNeedRefresh;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast with no action, or with an action that matches none of the three constants,
        // is ignored.
        if (action != null) {
            if (action.equals(VLCService.VLC_SERVER_PLAYING_DATA_RESPONSE_EXTRA)) {
                parseServerResponseForRequest(intent);
            } else if (action.equals(VLCService.VLC_SERVICE_STATUS_ACTION)) {// dane z service vlc
                parseMusicStatus(intent);
            } else if (action.equals(VLCService.VLC_SERVICE_SERVER_RESPONSE)) {// response of server
                parseServerResponse(intent);
            }
        }

    }

    private void parseServerResponse(Intent intent) {
        String json = intent.getStringExtra(VLCService.VLC_SERVER_RESPONSE_EXTRA);
        if (json != null) {
            final JPillowObject pillowObjectFromJson = JPillowObjectsFactory.getPillowObjectFromJson(json);
            // Only a Live result reaches setLiveData, and any other parsed type is dropped. A
            // missing extra skips parsing altogether.
            if(pillowObjectFromJson instanceof Live){
                setLiveData((Live) pillowObjectFromJson);
            }
        }
    }

    private void parseMusicStatus(Intent intent) {
        // dane że zmienil się status odtwarzania
        MusicStatus musicStatus = intent.getParcelableExtra(VLCService.VLC_SERVICE_EXTRA);
        if (musicStatus != null) {
            setMusicStatus(musicStatus);
        }
    }

    private void parseServerResponseForRequest(Intent intent) {
        final String parent = intent.getStringExtra(VLCService.VLC_SERVER_NOW_PLAYING_PARENT_JSON);
        // Because && binds tighter than ||, this reads as: the new parent is present, and either
        // nothing is stored yet or the stored object's JSON text differs. A null parent extra
        // never clears the stored parent.
        if(getNowPlayingParent()==null && parent!=null || getNowPlayingParent()!=null &&  parent!=null && !getNowPlayingParent().getJsonObject().toString().equals(parent)){
            setNowPlayingParent(JPillowObjectsFactory.getPillowObjectFromJson(parent));
            mNeedRefresh=true;
        }
        readMessage(intent);

        String error = intent.getStringExtra(VLCService.VLC_SERVER_NOW_PLAYING_ERROR);
        // setError runs on every playing-data response, so a response without an error extra
        // passes null.
        setError(error);


        // The product is parsed again only when its JSON text differs from the stored text.
        // Identical JSON skips the parse, the live-data reset and setNowPlaying.
        if (getNowPlayingJson() == null || !getNowPlayingJson().equals(intent.getStringExtra(VLCService.VLC_SERVER_NOW_PLAYING_JSON))) {
            try {
                // The flag is set before the parse, so a parse that throws still leads to the
                // refresh below, even though the product was never replaced.
                mNeedRefresh=true;
                Product product = JPillowObjectsFactory.parseProduct(intent.getStringExtra(VLCService.VLC_SERVER_NOW_PLAYING_JSON));
                // Live data is cleared before the new product is applied, so a new product does
                // not keep the previous live info.
                setLiveData(null);
                selectedProductFromResponse(product, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if(mNeedRefresh){
            refreshBecauseNewProduct(false);
        }

    }

    private void readMessage(Intent intent) {
        String[] message = intent.getStringArrayExtra(VLCService.VLC_SERVER_NOW_PLAYING_MESSAGE);

        setMessage(message);
    }

    private void selectedProductFromResponse(Product product, Intent intent) {
        // Computed before setNowPlaying because it compares against the previous product. Moving
        // it after that call would always compare the product with itself.
        boolean shouldRecreate = checkIfIsNeedToRecreateFragment(product);
        setNowPlayingJson(intent.getStringExtra(VLCService.VLC_SERVER_NOW_PLAYING_JSON));

        setNowPlaying(product);
        if (shouldRecreate) {
            refreshBecauseNewProduct(true);
            mNeedRefresh=false;
        }
    }

    private boolean checkIfIsNeedToRecreateFragment(Product product) {
        // A recreate is needed when nothing is playing yet, or when the product type changed. For
        // example, a new product of the same type gives false, which leads only to the plain
        // refresh.
        return getNowPlaying() == null || !getNowPlaying().getType().equals(product.getType());
    }


    public abstract void setLiveData(Live object);
    protected abstract void setError(String error);

    protected abstract void setMusicStatus(MusicStatus status);

    protected abstract void setMessage(String[] message);

    public abstract void setNowPlayingParent(JPillowObject pillowObjectFromJson);
    public abstract JPillowObject getNowPlayingParent();

    public abstract void setNowPlaying(Product product);

    public abstract String getNowPlayingJson();

    protected abstract void setNowPlayingJson(String stringExtra);

    public abstract Product getNowPlaying();

    protected abstract void refreshBecauseNewProduct(boolean recreate);

}
