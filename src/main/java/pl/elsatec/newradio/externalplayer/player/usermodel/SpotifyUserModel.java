/*
 * Holds the Spotify session state in one lazily created instance: the user data returned by the
 * server, the authorization data, and the user's playlists. The request controller reads the user
 * id and access token from here when it builds requests, and response handlers store their results
 * back here. Playlists are matched by comparing their getId strings with equals. New playlists go
 * to the front of the list, and most list operations lock on the list itself.
 */
package pl.elsatec.newradio.externalplayer.player.usermodel;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.externalplayer.player.SpotifyAuthorizationData;
import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyPlayList;
import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyUserData;
import pl.zalbeno.musicplayer.diagnostic.Debug;

/**
 * Model dla uzytkownika spotify, dane pochodzace z serwera.
 */
public class SpotifyUserModel {

  private static final String TAG = Debug.getClassTag(SpotifyUserModel.class);

  private static SpotifyUserModel mInstance;
  private SpotifyUserData mSpotifyUserDataServerResponse;
  private SpotifyAuthorizationData mAuthorizationData;

  /**
   * Playlist list that doubles as its own lock for the synchronized methods below.
   */
  private final List<SpotifyPlayList> mAllPlaylist = new ArrayList<SpotifyPlayList>();

  public static SpotifyUserModel getInstance() {

    if (mInstance == null) {
      mInstance = new SpotifyUserModel();
    }

    return mInstance;
  }

  public SpotifyUserData getSpotifyUserData() {
    return mSpotifyUserDataServerResponse;
  }

  public void setSpotifyUserData(final SpotifyUserData userData) {
    mSpotifyUserDataServerResponse = userData;

  }

  /**
   * Clears the user data and authorization, so isLoggedIn becomes false, but leaves the playlists
   * in place; clearPlayList empties them separately.
   */
  public void logoutUser() {
    mSpotifyUserDataServerResponse = null;
    mAuthorizationData =null;
  }

  public void setAllPlaylist(final List<SpotifyPlayList> allPlaylist) {
    synchronized (mAllPlaylist) {
      mAllPlaylist.clear();
      mAllPlaylist.addAll(allPlaylist);
    }
  }

  /**
   * Replaces every playlist whose id equals the argument's id; an unknown id changes nothing.
   * Stored ids must be non-null, because equals is called on them.
   */
  public void updatePlayList(final SpotifyPlayList spotifyPlayList) {
    synchronized (mAllPlaylist) {
      final int size = mAllPlaylist.size();
      for (int i = 0; i < size; i++) {
        if (mAllPlaylist.get(i).getId().equals(spotifyPlayList.getId())) {
          mAllPlaylist.set(i, spotifyPlayList);
        }
      }
    }
  }

  /**
   * Skips playlists whose id is already present; otherwise inserts at index 0, so the newest
   * playlist comes first.
   */
  public void addSpotifyPlayList(final SpotifyPlayList playList) {
    for (SpotifyPlayList element : mAllPlaylist) {
      if (element.getId().equals(playList.getId())) {
        return;
      }
    }
    mAllPlaylist.add(0, playList);
  }

  public List<SpotifyPlayList> getUserPlayList() {
    return mAllPlaylist;
  }

  /**
   * Removes only the first match and returns right away, before the loop can index past the
   * shortened list.
   */
  public void removePlayList(final SpotifyPlayList spotifyPlaylList) {
    synchronized (mAllPlaylist) {
      final int size = mAllPlaylist.size();
      for (int i = 0; i < size; i++) {
        if (mAllPlaylist.get(i).getId().equals(spotifyPlaylList.getId())) {
          mAllPlaylist.remove(i);
          return;
        }
      }
    }
  }

  /**
   * Any position outside 0 to size-1 yields null instead of an exception.
   */
  public SpotifyPlayList getUserPlayListIndex(final int position) {
    synchronized (mAllPlaylist) {
      SpotifyPlayList spotifyPlayList = null;
      if (position > -1 && position < mAllPlaylist.size()) {
        spotifyPlayList = mAllPlaylist.get(position);
      }

      return spotifyPlayList;
    }
  }

  /**
   * Requires user data to be set; after logoutUser, or before setSpotifyUserData, this throws
   * NullPointerException.
   */
  public String getUserId() {
    return mSpotifyUserDataServerResponse.getId();
  }

  /**
   * Logged in only when authorization data exists and its isExires check reports it as still
   * valid.
   */
  public boolean isLoggedIn() {
    return mAuthorizationData != null && !mAuthorizationData.isExires();
  }

  public void setAuthorizationData(final SpotifyAuthorizationData authorizationData) {
    mAuthorizationData = authorizationData;
  }

  public SpotifyAuthorizationData getAuthorizationData() {
    return mAuthorizationData;
  }

  public void clearPlayList() {
    synchronized (mAllPlaylist) {
      mAllPlaylist.clear();
    }
  }
}
