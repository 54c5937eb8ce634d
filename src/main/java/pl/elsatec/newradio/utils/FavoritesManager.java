package pl.elsatec.newradio.utils;

import android.database.sqlite.SQLiteException;

import com.belmelio.www.jpillow.model.Bookmark;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.AdjustTracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.databases.favorites.FavModel;
import pl.elsatec.newradio.databases.favorites.FavoriteTypes;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;

/**
 * Get all radios, podcasts and tracks from FavDAO or from server
 * Save/Delete radios, podcasts and tracks
 */

public class FavoritesManager implements JPillowListener{

	private static final String TAG = JPillowListener.class.getCanonicalName();

	private static  FavoritesManager instance = null;
	private boolean favoritesOrderChanged = false;
    private Map<Tags, Set<JPillowListener>> listenersMap = new HashMap<>();

    private final AdjustTracking mAdjustTracking = new AdjustTracking();

    private FavoritesManager() {
        getFavoritePodcastsAndRadiosFromServer(false);
        getFavoriteTracksFromServer();
    }

	public synchronized static FavoritesManager getInstance() {
		if (instance == null) {
			instance = new FavoritesManager();
		}
		return instance;
	}
    public static void reset(){
        instance=null;
    }
    public synchronized void registerListener(JPillowListener listener, Tags... types) {
        for (Tags type : types) {
            Set<JPillowListener> listeners = listenersMap.get(type);
            if (listeners == null) {
                listeners = new HashSet<JPillowListener>();
                listenersMap.put(type, listeners);
            }
            listeners.add(listener);
        }
    }


    public synchronized void unregisterListener(JPillowListener listener, Tags type) {
        Set<JPillowListener> listeners = listenersMap.get(type);
        if (listeners != null) listeners.remove(listener);
    }

    public synchronized void unregisterListener(JPillowListener listener) {
        for (Set<JPillowListener> listeners : listenersMap.values()) {
            listeners.remove(listener);
        }
    }

	public void getFavoriteRadiosAndPodcasts() {
		// get from fav dao
		List<FavModel> favs = FavDAO.getInstance().getAllRadiosAndPodcasts();

		if (! MyPref.getInstance().isInOfflineMode() && favs.isEmpty()) {
			// if database is empty check the server for new data
			getFavoritePodcastsAndRadiosFromServer(false);
		} else {
			// return data from database when data is available or device is offline
			List<JPillowObject> items = new ArrayList<>();
			for(FavModel model : favs) {
				items.add(model.getObject());
			}

			// notify listeners
			notifyListenersSuccess(Tags.FAVORITE_RADIOS_AND_PODCASTS, items, true);
		}
	}

    public void getFavoriteRadios(boolean includeLive) {
		// get from fav dao
		List<FavModel> radios = FavDAO.getInstance().getAllRadioFavorites();

		if (includeLive && !MyPref.getInstance().isInOfflineMode()) {
			// check the server for new data
			getFavoritePodcastsAndRadiosFromServer(includeLive);
		} else {
			// return actual database data
			List<JPillowObject> favs = new ArrayList<>();
			for (FavModel model : radios) {
				favs.add(model.getObject());
			}

			// notify listeners
			notifyListenersSuccess(Tags.FAVORITE_RADIOS, favs, true);
		}
	}

	public void getFavoritePodcasts() {
		// get from fav dao
		List<FavModel> podcasts = FavDAO.getInstance().getAllPodcastFavorites();

		// return actual database data
		List<JPillowObject> pods = new ArrayList<>();
		for(FavModel model : podcasts) {
			pods.add(model.getObject());
		}

		// notify listeners
		notifyListenersSuccess(Tags.FAVORITE_PODCASTS, pods, true);

	}

	public void getFavoriteTracks() {
		// get from fav dao
		List<FavModel> tracks = FavDAO.getInstance().getAllTrackFavorites();

		// return actual database data
		List<JPillowObject> bookmarks = new ArrayList<>();
		for(FavModel model : tracks) {
			bookmarks.add(model.getObject());
			model.getPermalink();
		}

		// notify listeners
		notifyListenersSuccess(Tags.FAVORITE_TRACKS, bookmarks, true);

	}

	public void getFavoritePodcastsAndRadiosFromServer(boolean includeLive) {
		JPillowManager.getInstance().getFavoriteRadiosAndPodcasts(this, includeLive);
	}

	public void getFavoriteTracksFromServer() {
		JPillowManager.getInstance().getFavoriteTracks(this);
	}

	public List<String> getAllFavoritesPermalinks() {
		List<FavModel> allFavs = FavDAO.getInstance().getAllRadioFavorites();
		allFavs.addAll(FavDAO.getInstance().getAllPodcastFavorites());

		List<String> permalinks = new ArrayList<>();
		for(FavModel fav : allFavs) {
			permalinks.add(fav.getPermalink());
		}
		return permalinks;
	}

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
        if (objectsType.equals(Tags.FAVORITES)) {
            replaceRadioAndPodcastFavorites(objects);

			// send narrowed lists to listeners
			notifyListenersSuccess(Tags.FAVORITE_PODCASTS, narrowFavListTo(FavoriteTypes.PODCASTS, objects), isLastPage);
			notifyListenersSuccess(Tags.FAVORITE_RADIOS, narrowFavListTo(FavoriteTypes.RADIOS, objects), isLastPage);
			notifyListenersSuccess(Tags.FAVORITE_RADIOS_AND_PODCASTS, objects, isLastPage);
		} else {
            if (objectsType.equals(Tags.FAVORITE_TRACKS)) {
                FavDAO.getInstance().deleteByType(FavoriteTypes.BOOKMARKS);
                FavDAO.getInstance().addFavs(objects);
            }
            if (!objectsType.equals(Tags.ADD_FAVORITE) && !objectsType.equals(Tags.DELETE_FAVORITE)) {
                notifyListenersSuccess(objectsType, objects, isLastPage);
            }
		}

	}

	private void replaceRadioAndPodcastFavorites(List<? extends JPillowObject> objects) {
		FavDAO.getInstance().deleteByType(FavoriteTypes.PODCASTS, FavoriteTypes.RADIOS);
		FavDAO.getInstance().addFavs(objects);
	}
	/**
	 * Notify registered listeners for a list of type <code>Tags type</code> about success.
	 * @param type - type of list
	 * @param mediaItems - list items
	 */
	private void notifyListenersSuccess(Tags type, List<? extends JPillowObject> mediaItems, boolean isLastPage) {
		Set<JPillowListener> listeners = listenersMap.get(type);
		if (listeners != null && mediaItems != null) {
			for (JPillowListener listener : listeners) {
				if (listener != null && listener.isRunning()) {
					listener.onObjectsListReceived(type, mediaItems, isLastPage);
				}
			}
		} else {
			Logs.w(TAG, "FavoritesManager cannot notify listeners of success. No one registered to receive a list of type: " + type + " or the list is null");
		}
	}


	@Override
	public void onObjectsListError(Tags objectsType, int responseCode) {
		Set<JPillowListener> listeners = listenersMap.get(objectsType);
		if (listeners != null) {
			notifyListenersFail(objectsType, listeners, responseCode);
		} else {
			Logs.e(TAG, "FavoritesManger error (response code: " + responseCode + "). Cannot notify listeners - no one registered to receive a list of type: "
					+ objectsType);
		}
	}

	/**
	 * Notifies registered listeners for list of type <code>Tags type</code> about fail. This one notifies only listeners specified.
	 * @param type type of list
	 * @param listeners listeners which will be notified
	 */
	private void notifyListenersFail(Tags type, Set<JPillowListener> listeners, int responseCode) {
		if (listeners == null) return;
		for (JPillowListener listener: listeners) {
			if (listener != null && listener.isRunning()) {
				listener.onObjectsListError(type, responseCode);
			}
		}
	}

    /**
     * Save radio or podcast to local and remote server
     *
     * @param favorite Object of radio or podcast no need to be the whole object,
     *                 required id and type
     */
    public void saveFavoriteRadioOrPodcast(JPillowObject favorite) {
        if (MyPref.getInstance().isInOfflineMode()) {
            notifyListenersFail(Tags.ADD_FAVORITE, listenersMap.get(Tags.ADD_FAVORITE), 408);
        } else {
            FavDAO.getInstance().addFav(favorite);

            int favsCount = 0;
            try {
                favsCount = getFavoritesCount();
                if (favsCount == 1) firstFavorite();
            } catch (SQLiteException e) {
                Logs.w(TAG, "Error getting favorites count: " + e.getMessage() + ". Skipping that check.");
            }

            JPillowManager.getInstance().addNewFavoriteRadioOrPodcast(favorite.getPermalink(), this);

            notifyListenersSuccess(Tags.ADD_FAVORITE, new ArrayList<JPillowObject>(), true);

            PopupsManager.getInstance().onFavoriteAdded(favsCount);
        }
    }

    private void firstFavorite(){
        mAdjustTracking.trackFirstFavoriteAddedEvent();
    }

    /**
	 * Save track to local and remote server
	 *
	 * @param trackPermalink tracks permalink
	 * @param radioPermalink actually selected radio`s permalink
	 */
	public void saveFavoriteTrack(String trackPermalink, String radioPermalink){
		if (MyPref.getInstance().isInOfflineMode()) {
			notifyListenersFail(Tags.ADD_FAVORITE, listenersMap.get(Tags.ADD_FAVORITE), 408);
		} else {
            int favsCount = 0;
            try {
                favsCount = getFavoritesCount();
                if (favsCount == 0) mAdjustTracking.trackFirstFavoriteAddedEvent();
            } catch (SQLiteException e) {
                Logs.w(TAG, "Error getting favorites count: " + e.getMessage() + ". Skipping that check.");
            }

			JPillowManager.getInstance().addNewFavoriteTrack(trackPermalink, radioPermalink, this);

            PopupsManager.getInstance().onFavoriteAdded(favsCount + 1);
		}
	}

	/**
	 * Delete favorite(radio, podcast or track) from local and remote server
	 * @param permalink object's permalink
	 */
	public void deleteFavorite(final String permalink, final FavoriteTypes type){
		if (!MyPref.getInstance().isInOfflineMode()) {
			FavDAO.getInstance().deleteByPermalink(permalink);
			JPillowManager.getInstance().removeFavorite(permalink, this, type);
			notifyListenersSuccess(Tags.DELETE_FAVORITE, new ArrayList<JPillowObject>(), true);

		} else {
			notifyListenersFail(Tags.DELETE_FAVORITE, listenersMap.get(Tags.DELETE_FAVORITE), 408);
		}
	}

	/**
	 * Narrow the favorites list to the required type, e.g. PODCASTS or RADIOS
	 *
	 * @param mixedFavs -  list containing both podcasts and radios
	 */
	private List<? extends JPillowObject> narrowFavListTo(final FavoriteTypes requiredFavType, List<? extends JPillowObject> mixedFavs) {
		List<JPillowObject> filteredFavs = new ArrayList<>();
		for(JPillowObject fav : mixedFavs) {
			if (fav.getType().equals(requiredFavType.getName())) {
				filteredFavs.add(fav);
			}
		}
		return filteredFavs;
	}

	@Override
	public boolean isRunning() {
		// JPillowListener interface
		return true;
	}

	public void markFavoritesOrderChanged() {
		favoritesOrderChanged = true;
	}

	/**
	 * Returned favorites order changed status and clears the flag
	 * 
	 * @return order changed status
	 */
	public boolean isFavoritesOrderChanged() {
		if (favoritesOrderChanged) {
			favoritesOrderChanged = false;
			return true;
		} else {
			return false;
		}
	}

    public int getFavoritesCount() throws SQLiteException{
        return FavDAO.getInstance().getCount();
    }

    public void uploadFavorites() {
		// first favorite stations and podcasts
		List<FavModel> radiosAndPodcasts = FavDAO.getInstance().getAllRadiosAndPodcasts();
		List<FavModel> bookmarks = FavDAO.getInstance().getAllTrackFavorites();

		for (FavModel fav : radiosAndPodcasts) {
			JPillowManager.getInstance().addNewFavoriteRadioOrPodcast(fav.getPermalink(), this);
		}

		for (FavModel fav : bookmarks) {
			Bookmark track = (Bookmark) fav.getObject();
			JPillowManager.getInstance().addNewFavoriteTrack(track.getTrack().getPermalink(), fav.getRadioPermalinkOfTrack(), this);
		}
	}

}
