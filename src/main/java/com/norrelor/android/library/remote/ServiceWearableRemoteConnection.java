/*
 * Adds the outbound side of a wearable link to the lifecycle hooks: pushing live playback data,
 * music status and a favorites list, and signalling like and dislike results.
 */
package com.norrelor.android.library.remote;

import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.List;

import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.vlcservice.liveresorce.LiveData;

public interface ServiceWearableRemoteConnection extends RemoteConnection {
    void sendLiveData(LiveData liveData);

    void sendMusicStatus(MusicStatus musicStatus);

    void setFavorite(List<? extends JPillowObject> values);

    void userDisLiked();

    void userHasLiked();
}
