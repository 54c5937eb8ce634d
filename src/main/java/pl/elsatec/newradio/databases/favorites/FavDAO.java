/*
 * Stores favourites as rows of favorites_table in MainDB's writable database, one per permalink,
 * with the item's type name, name, logo URL, a view count and its full JSON. Writes go through
 * addFav, which filters unsupported types and duplicates; reads build FavModel lists through
 * select, and counts go through count. Both helpers take a SQL where clause with ? placeholders
 * and its arguments, so values are bound, never spliced in.
 */
package pl.elsatec.newradio.databases.favorites;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belmelio.www.jpillow.model.Bookmark;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Local favourites (radios, podcasts and bookmarked tracks) in favorites_table of MainDB, kept
 * in the order they were added.
 */
public class FavDAO {

	private static final String TABLE = "favorites_table";

	/**
	 * Created lazily on the first getInstance call; synchronized keeps two threads from each
	 * creating one.
	 */
	private static FavDAO mInstance;

	public static synchronized FavDAO getInstance() {
		if (mInstance == null) {
			mInstance = new FavDAO();
		}
		return mInstance;
	}

	/**
	 * Fetched from the MainDB singleton on each call instead of being held in a field.
	 */
	private SQLiteDatabase db() {
		return MainDB.getInstance().getWritableDatabase();
	}

	/**
	 * Stores a radio, podcast or bookmark once per permalink; other types are not favourites.
	 */
	public void addFav(JPillowObject object) {
		FavoriteTypes type;
		// A NullPointerException while resolving the type ends the call without storing anything.
		try {
			type = FavoriteTypes.resolveType(object.getType());
		} catch (NullPointerException e) {
			return;
		}
		// A permalink already present makes the call do nothing, so adding the same item twice
		// leaves one row.
		if (isFav(object.getPermalink())) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("type", type.getName());
		values.put("name", object.getName());
		// Products give getLogo, bookmarks getLogoUrl, and any other type stores a null logo.
		values.put("logo", object instanceof Product ? ((Product) object).getLogo()
				: object instanceof Bookmark ? ((Bookmark) object).getLogoUrl() : null);
		values.put("permalink", object.getPermalink());
		values.put("view_count", 0);
		// The whole JSON is kept so the item can be rebuilt later without a network request.
		values.put("json_string", object.getJsonObject().toString());
		db().insert(TABLE, null, values);
	}

	/**
	 * Adds in list order, so rows keep that order by _id; duplicates inside the list are skipped
	 * by addFav.
	 */
	public void addFavs(List<? extends JPillowObject> objects) {
		for (JPillowObject object : objects) {
			addFav(object);
		}
	}

	public boolean isFav(String permalink) {
		return count("permalink=?", permalink) > 0;
	}

	public void deleteByPermalink(String permalink) {
		db().delete(TABLE, "permalink=?", new String[]{permalink});
	}

	/**
	 * One delete per type given; with no types nothing is removed.
	 */
	public void deleteByType(FavoriteTypes... types) {
		for (FavoriteTypes type : types) {
			db().delete(TABLE, "type=?", new String[]{type.getName()});
		}
	}

	public int getCount() {
		return count(null);
	}

	public int countRadiosAndPodcasts() {
		return count("type=? OR type=?", FavoriteTypes.RADIOS.getName(), FavoriteTypes.PODCASTS.getName());
	}

	public List<FavModel> getAllRadiosAndPodcasts() {
		return select("type=? OR type=?", FavoriteTypes.RADIOS.getName(), FavoriteTypes.PODCASTS.getName());
	}

	public List<FavModel> getAllRadioFavorites() {
		return select("type=?", FavoriteTypes.RADIOS.getName());
	}

	public List<FavModel> getAllPodcastFavorites() {
		return select("type=?", FavoriteTypes.PODCASTS.getName());
	}

	public List<FavModel> getAllTrackFavorites() {
		return select("type=?", FavoriteTypes.BOOKMARKS.getName());
	}

	/**
	 * COUNT(*) always yields one row; a null where counts the whole table, and the 0 fallback
	 * covers an empty cursor.
	 */
	private int count(String where, String... args) {
		try (Cursor cursor = db().query(TABLE, new String[]{"COUNT(*)"}, where, args, null, null, null)) {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		}
	}

	private List<FavModel> select(String where, String... args) {
		List<FavModel> list = new ArrayList<>();
		// Sorted by _id, so the list comes back in the order rows were inserted.
		try (Cursor cursor = db().query(TABLE, new String[]{"_id", "type", "name", "logo", "permalink", "view_count", "json_string"},
				where, args, null, null, "_id")) {
			while (cursor.moveToNext()) {
				FavModel model = new FavModel();
				model.setId(cursor.getInt(0));
				// The stored type name is turned back into a FavoriteTypes value.
				model.setType(FavoriteTypes.resolveType(cursor.getString(1)));
				model.setName(cursor.getString(2));
				model.setLogoUrl(cursor.getString(3));
				model.setPermalink(cursor.getString(4));
				model.setView_count(cursor.getInt(5));
				model.setJsonString(cursor.getString(6));
				list.add(model);
			}
		}
		return list;
	}
}
