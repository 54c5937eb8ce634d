/*
 * Keeps one shared in-memory copy of the user's Deezer playlists, together with a SessionStore,
 * behind a lazily created single instance. Callers either replace the whole list with
 * setUserPlaylist or change it one playlist at a time. Playlists count as the same when their
 * getId values are equal. New playlists go to the front of the list. Every method that changes the
 * list, and getPlayList, locks on the list object itself.
 */
package pl.elsatec.newradio.externalplayer.player.usermodel;

import com.garlemex.sdk.model.Playlist;
import com.garlemex.sdk.network.connect.SessionStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.zalbeno.musicplayer.utils.Check;

/**
 * Model dla uzytkownika deezer, dane pochodzace z serwera.
 */
public class DezzerUserModel {

  /**
   * Playlist list that is also used as the lock object, so all synchronized blocks on it exclude
   * each other.
   */
  private final List<Playlist> mUserPlaylist = new ArrayList<Playlist>();

  private static DezzerUserModel mInstance;
  private final SessionStore mSessionStore = new SessionStore();

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static DezzerUserModel getInstance() {

    if(mInstance == null){
      mInstance = new DezzerUserModel();
    }

    return mInstance;
  }

  public SessionStore getSessionStore() {
    return mSessionStore;
  }

  public void setUserPlaylist(final List<Playlist> allPlaylist) {
    synchronized (mUserPlaylist) {
      mUserPlaylist.clear();
      mUserPlaylist.addAll(allPlaylist);
    }
  }

  /**
   * Returns null for a negative index or one past the end, e.g. index 3 on a three-element list
   * gives null rather than throwing.
   */
  public Playlist getPlayList(final int index) {
    synchronized (mUserPlaylist) {
      Playlist playlist = null;
      if (index > -1 && mUserPlaylist.size() > index) {
        playlist = mUserPlaylist.get(index);
      }
      return playlist;
    }
  }

  /**
   * Removes only the first playlist whose id matches and returns it, or null when none matches;
   * the early return keeps the cached size from being used after the list shrinks.
   */
  public Playlist removePlaylist(final Playlist removedPlaylist) {
    Check.Argument.isNotNull(removedPlaylist, "PlayList");
    synchronized (mUserPlaylist) {

      final int size = mUserPlaylist.size();

      for (int i = 0; i < size; i++) {
        if (isThePlayListTheSame(removedPlaylist, mUserPlaylist.get(i))) {
          return mUserPlaylist.remove(i);
        }
      }
    }
    return null;
  }

  public Playlist removePlaylistById(final long playlistId) {
    synchronized (mUserPlaylist) {

      final int size = mUserPlaylist.size();

      for (int i = 0; i < size; i++) {
        if (mUserPlaylist.get(i).getId() == playlistId) {
          return mUserPlaylist.remove(i);
        }
      }
    }
    return null;
  }

  /**
   * Adding a playlist whose id is already present leaves the list unchanged and returns the stored
   * instance, not the argument; only a new id is inserted at index 0 and returned.
   */
  public Playlist addPlayList(final Playlist newPlayList) {
    Check.Argument.isNotNull(newPlayList, "PlayList");
    synchronized (mUserPlaylist) {
      final Iterator<Playlist> iterator = mUserPlaylist.iterator();
      while (iterator.hasNext()) {
        final Playlist playList = iterator.next();
        if (isThePlayListTheSame(playList, newPlayList)) {
          return playList;
        }
      }

      mUserPlaylist.add(0, newPlayList);
      return newPlayList;
    }
  }

  private boolean isThePlayListTheSame(final Playlist playlist, final Playlist newPlayList) {
    return playlist.getId() == newPlayList.getId();
  }

  /**
   * Returns the same list object the model changes, so callers see later changes and can change it
   * without taking the lock.
   */
  public List<Playlist> getListOfPlayList() {
    return mUserPlaylist;
  }

  /**
   * Replaces every entry with a matching id; if no id matches, nothing is added.
   */
  public void updatePlayList(final Playlist userPlayList) {
    synchronized (mUserPlaylist) {
      final int size = mUserPlaylist.size();
      for (int i = 0; i < size; i++) {
        if (isThePlayListTheSame(mUserPlaylist.get(i), userPlayList)) {
          mUserPlaylist.set(i, userPlayList);
        }
      }
    }
  }

  public void clearPlayList() {
    synchronized (mUserPlaylist) {
      mUserPlaylist.clear();
    }
  }
}
