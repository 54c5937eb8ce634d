package com.norrelor.android.library.player;

import android.content.ComponentName;

import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.service.RemoteMediaControl;
import pl.zalbeno.vlcservice.VLCButtonBroadcastReceiver;
import pl.zalbeno.vlcservice.VLCPlayer;
import pl.zalbeno.vlcservice.data.PlayerInitData;
import pl.zalbeno.vlcservice.data.RemoteMediaInitData;

/**
 * The players of the player service by index: 0 plays on the device (libVLC), 1 on a cast device.
 */
public class PlayerFactory {
    private static final int CAST_PLAYER_INDEX = 1;

    public static MusicPlayer createPlayer(PlayerInitData initData) {
        if (initData.getIndex() == CAST_PLAYER_INDEX) {
            return new GoogleCastPlayer(initData.getContext(), initData.getNorrelorServiceMusicPlayerController());
        }
        return new VLCPlayer(initData.getContext(), initData.getNorrelorServiceMusicPlayerController());
    }

    /**
     * The media session of a player; its media buttons go to VLCButtonBroadcastReceiver.
     */
    public static RemoteMediaControl createRemoteMedia(RemoteMediaInitData initData) {
        return new RemoteMediaControl(initData.getContext(),
                new ComponentName(initData.getContext(), VLCButtonBroadcastReceiver.class),
                new VLCButtonBroadcastReceiver());
    }
}
