/*
 * Declares the operations on an external music account: session check, login and logout, creating,
 * listing and opening playlists by index, searching a track, and adding a track id to a playlist
 * index.
 */
package pl.elsatec.newradio.externalplayer;

import java.util.List;

import pl.elsatec.newradio.externalplayer.commonelement.ExternalPlaylist;

public interface IExternalPlayer {

    public boolean checkIfUserLogIn();

    public void login();

    public void logout();

    public void requestCreatePlayList(String name);

    public void requestListOfPlayList();

    public void requestOpenPlayList(int index);

    public void requestTrack(String artist, String album, String trackName);

    public void requestAddToPlayList(String trackId, int listIndex);

    public List<ExternalPlaylist> getListOfPlayList();

}
