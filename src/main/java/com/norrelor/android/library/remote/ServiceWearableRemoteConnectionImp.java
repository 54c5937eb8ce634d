/*
 * Connects a playback service to a wearable device in both directions. The incoming paths "/play",
 * "/command", "/like" and "/dislike" are registered in addAction and turned into calls on the
 * ServiceWearableRemoteConnectionProtocol supplied by the host. The send and set methods turn
 * player state into data items or one-off messages through the inherited WearableRemoteController.
 * Data items ("/playing", "/music_status", "/favorite") are stored for the watch to read. Like and
 * dislike outcomes go out as messages, which reach a device only once one has been found.
 */
package com.norrelor.android.library.remote;

import android.content.Context;
import android.util.Log;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.vlcservice.liveresorce.LiveData;

public class ServiceWearableRemoteConnectionImp extends BaseRemoteConnection implements ServiceWearableRemoteConnection {
    private static final String TAG = ServiceWearableRemoteConnectionImp.class.getSimpleName();

    private final ServiceWearableRemoteConnectionProtocol protocol;

    public ServiceWearableRemoteConnectionImp(Context context, ServiceWearableRemoteConnectionProtocol protocol) {
        super(context);
        this.protocol = protocol;
    }


    /**
     * Runs from the base constructor before protocol is assigned. Each action reads protocol only
     * when it fires, and by then the field has been set.
     */
    @Override
    protected void addAction(HashMap<String, RemoteAction> remote) {

        remote.put("/play", new RemoteAction() {
            @Override
            public void onAction(String data) {
                // When a data item carries no "data" string, the value arrives as null and means
                // play without a feed argument.
                if (data != null) {
                    protocol.play(data);
                } else {
                    protocol.play();
                }
            }
        });
        remote.put("/command", new RemoteAction() {
            @Override
            public void onAction(String data) {
                // The payload is the command name; names not listed here match no case and do
                // nothing.
                switch (data) {
                    case "/play_pause":
                        protocol.playPause();
                        break;
                    case "/next_track":
                        protocol.nextTrack();
                        break;
                    case "/previous_track":
                        protocol.previousTrack();
                        break;
                    case "/volume_plus":
                        protocol.increaseVolume();
                        break;
                    case "/volume_minus":
                        protocol.decreaseVolume();
                        break;
                }
            }
        });
        remote.put("/like", new RemoteAction() {
            @Override
            public void onAction(String data) {
                // The payload is passed on as the permalink of the item being liked.
                protocol.like(data);
            }
        });
        remote.put("/dislike", new RemoteAction() {
            @Override
            public void onAction(String data) {
                protocol.disLike(data);
            }
        });


    }

    @Override
    public void sendLiveData(LiveData liveData) {

        if (liveData.getNowPlaying() instanceof Chapter) {
            ((Chapter) liveData.getNowPlaying()).getPodcastPermalink();
        }
        // An empty string stands for nothing playing; otherwise the current item's JSON text is
        // stored under "/playing".
        getWearableRemoteController().setData("/playing", liveData.getNowPlaying() == null ? "" :
                    liveData.getNowPlaying().getJsonObject().toString());
    }


    @Override
    public void sendMusicStatus(MusicStatus musicStatus) {
        // Only the player status value is sent, converted to its string form.
        getWearableRemoteController().setData("/music_status", String.valueOf(musicStatus.getMusicPlayerStatus()));
    }

    @Override
    public void setFavorite(List<? extends JPillowObject> objects) {
        Log.d(TAG, "setFavorite() called with: objects = [" + objects + "]");
        // Each favorite is turned into its JSON text so the whole list fits in a string array
        // inside the data map.
        ArrayList<String> list = new ArrayList<>();
        for (JPillowObject jObject : objects) {
            list.add(jObject.getJsonObject().toString());
        }
        getWearableRemoteController().setData("/favorite", list);
    }

    @Override
    public void userDisLiked() {
        Log.d(TAG, "userDisLiked() called with: permalink = ");
        // Sent as a message rather than as data, so nothing is delivered while no wearable node is
        // known.
        getWearableRemoteController().send("/userDisLiked");
    }

    @Override
    public void userHasLiked() {
        Log.d(TAG, "userHasLiked() called with: ");
        getWearableRemoteController().send("/userHasLiked");
    }

    /**
     * Implemented by the host player; each method receives one decoded wearable command.
     */
    public interface ServiceWearableRemoteConnectionProtocol {
        void play(String feed);

        void play();

        void playPause();

        void nextTrack();

        void previousTrack();

        void like(String permalink);

        void disLike(String permalink);

        void increaseVolume();

        void decreaseVolume();
    }
}
