/*
 * Opens the one SQLite file shared by favorites, offline downloads, the playlist, alarms and
 * offline graphics, and creates all six tables on first use. Upgrades try a chain of per-version
 * patches from PlayingDB. When any link in that chain is missing, every table is dropped and
 * rebuilt.
 */
package pl.elsatec.newradio.databases.favorites;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import pl.elsatec.newradio.databases.playing.PlayingDB;
import pl.elsatec.newradio.utils.MyApplication;

public class MainDB extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "norrelor_favs.db";
	/**
	 * Raising this triggers onUpgrade, which then needs a patch for each new version or else wipes
	 * all tables.
	 */
	private static final int DATABASE_VERSION = 16;

	private static final String CREATE_FAV_TABLE = "CREATE TABLE favorites_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT,name TEXT,logo TEXT,permalink TEXT,view_count INTEGER,json_string TEXT);";


	private static MainDB mInstance = null;
	private Context ctx;

	public static synchronized MainDB getInstance(){
		// The instance is rebuilt with the application context if none exists or its context is
		// null.
		if(mInstance == null||mInstance.ctx==null){
			mInstance  = new MainDB(MyApplication.getContext());   	
		}
		return mInstance;
	}


	public MainDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		ctx = context;
	}

    /**
     * Both onCreate and simpleUpgrade call this, so they yield the same schema; the GraphicOffline
     * statement uses the same column names as GraphicDB.
     */
    public void create(SQLiteDatabase db){
        db.execSQL(CREATE_FAV_TABLE);
        db.execSQL("CREATE TABLE Offline (idOffline INTEGER PRIMARY KEY AUTOINCREMENT, idOfflineParent INTEGER,permalink TEXT,json TEXT,extension TEXT,data INTEGER,stream TEXT);");
        db.execSQL("CREATE TABLE PlayListElement (idPlayListElement INTEGER PRIMARY KEY AUTOINCREMENT, permalink TEXT,json TEXT);");
        db.execSQL("CREATE TABLE ParentOffline (idOfflineParent INTEGER PRIMARY KEY AUTOINCREMENT, permalink TEXT,json TEXT,data INTEGER );");
        db.execSQL("CREATE TABLE Alarm (idAlarm INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER,days TEXT,isActiv INTEGER,isVibrating INTEGER,radioName TEXT,radioPerm TEXT);");
        db.execSQL("CREATE TABLE GraphicOffline (idGraphicOffline INTEGER PRIMARY KEY AUTOINCREMENT, ulr TEXT,path TEXT);");
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
        create(db);
	}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For old 14 and new 16, patches 15 and 16 are checked first and then applied in that
        // order; a downgrade or any missing patch falls to simpleUpgrade.
        if(oldVersion <= newVersion && allPatchesAvailable(oldVersion, newVersion)) {
            for( int i = oldVersion + 1; i <= newVersion; ++ i ) {
                PlayingDB.getSqlPatch(i).apply(db);
            }
        } else {
            simpleUpgrade(db);
        }
    }

    private boolean allPatchesAvailable(int oldVersion, int newVersion) {
        for( int i = oldVersion + 1; i <= newVersion; i++ ) {
            // A null patch means that step cannot be migrated, so the data is dropped instead.
            if( PlayingDB.getSqlPatch(i) == null ) {
                return false;
            }
        }
        return true;
    }

    private void simpleUpgrade(SQLiteDatabase db) {
        // All data stored in these tables is lost here.
        db.execSQL("DROP TABLE IF EXISTS favorites_table");
        db.execSQL("DROP TABLE IF EXISTS Offline");
        db.execSQL("DROP TABLE IF EXISTS ParentOffline");
        db.execSQL("DROP TABLE IF EXISTS PlayListElement");
        db.execSQL("DROP TABLE IF EXISTS Alarm");
        db.execSQL("DROP TABLE IF EXISTS GraphicOffline");
        create(db);
    }
}
