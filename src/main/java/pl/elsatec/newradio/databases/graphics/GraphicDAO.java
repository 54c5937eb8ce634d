/*
 * Stores and looks up local file paths for downloaded graphics, keyed by their remote URL, in the
 * GraphicOffline table. Each public call opens a writable database through the shared MainDB
 * helper and runs one insert or query. It then closes both the database and the helper before
 * returning.
 */
package pl.elsatec.newradio.databases.graphics;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;

import pl.elsatec.newradio.databases.favorites.MainDB;

public class GraphicDAO {

	private static GraphicDAO mInstance = null;
	private MainDB dbHelper;
	private SQLiteDatabase db;


	public static synchronized GraphicDAO getInstance(){
		if(mInstance == null){
			mInstance  = new GraphicDAO();
		}
		return mInstance;
	}



	public boolean isGraphicOfOffline(String url) {
		return getGraphicOfOffline(url) != null;
	}

	/**
	 * There is no duplicate check: repeated calls add more rows, and lookups return whichever
	 * matching row comes first.
	 */
	public void setGraphicToffline(String url,String path) {
		open();
		ContentValues value = new ContentValues();
		value.put(GraphicDB.COLUMN_PATH, path);
		value.put(GraphicDB.COLUMN_URL, url);
		db.insert(GraphicDB.DATABASE_TABLE_NAME_GRAPHICS_OFFLINE, null, value);
		close();
	}



	public GraphicModel getGraphicOfOffline(String url) {
		GraphicModel graphicModel = null;
		Cursor cursor = null;
		open();
		try {
			// String.valueOf turns a null url into the text "null" instead of binding null.
			cursor = db.query(GraphicDB.DATABASE_TABLE_NAME_GRAPHICS_OFFLINE, null, GraphicDB.COLUMN_URL + "=?", new String[] { String.valueOf(url) }, null, null, null);

			if (cursor.moveToNext()) {
				// Column indexes rely on the table order idGraphicOffline, ulr, path.
				graphicModel = new GraphicModel(cursor.getLong(0), cursor.getString(1), cursor.getString(2));
			}
		} catch (Exception e) {
			// Query errors are only printed, and the caller gets null as if nothing matched.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}
		return graphicModel;
	}


	private void open() throws SQLException {
		if(dbHelper!=null){
			db = dbHelper.getWritableDatabase();
		}else{
			dbHelper = MainDB.getInstance();
			if(dbHelper==null){
				throw(new SQLiteCantOpenDatabaseException());
			}else{
				db = dbHelper.getWritableDatabase();
			}

		}
	}



	private synchronized void close() {
		if(dbHelper!=null&&db!=null&&db.isOpen()){
			db.close();
			dbHelper.close();
		}
	}


}
