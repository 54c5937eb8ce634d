/*
 * Holds the SQLite schema of the playback database as constants: the names of four tables and
 * their columns, and a CREATE TABLE statement for each table. The CREATE statements are built by
 * concatenating the column constants, so changing a constant also changes the generated schema. A
 * static registry maps a database version to its SQLPatch. The registry is filled once when the
 * class loads, and getSqlPatch looks a patch up by version.
 */
package pl.elsatec.newradio.databases.playing;

import java.util.HashMap;
import java.util.Map;

import pl.elsatec.newradio.databases.patch.Patch15;
import pl.elsatec.newradio.databases.patch.Patch16;
import pl.elsatec.newradio.databases.patch.SQLPatch;
import pl.zalbeno.musicplayer.utils.Check;

public class PlayingDB {

    public static final String DATABASE_TABLE_NAME_PARENT_OFFLINE= "ParentOffline";
    public static final String DATABASE_TABLE_NAME_OFFLINE= "Offline";
    public static final String DATABASE_TABLE_NAME_PLAYLIST_ELEMENT = "PlayListElement";
    public static final String DATABASE_TABLE_NAME_ALARM = "Alarm";

    public static final String COLUMN_PERMALINK = "permalink";
    public static final String COLUMN_JSON_STRING = "json";
    public static final String COLUMN_DATA= "data";

    /**
     * These are the primary key column names. The Offline table reuses COLUMN_PARENT_OFFLINE_ID as
     * a plain INTEGER column, so an Offline row points to its ParentOffline row by that id.
     */
    public static final String  COLUMN_PLAYLIST_ELEMET_ID="idPlayListElement";
    public static final String  COLUMN_OFFLINE_ID="idOffline";
    public static final String  COLUMN_PARENT_OFFLINE_ID="idOfflineParent";

    public static final String COLUMN_STREAM = "stream";
    public static final String COLUMN_FILE_URL = "extension";

    //przechowywanie danych do alarmu w bazie danych
    public static final String COLUMN_ALARM_ID = "idAlarm";
    public static final String COLUMN_ALARM_TIME = "time";
    public static final String COLUMN_ALARM_DAYS = "days";
    public static final String COLUMN_IS_ACTIV = "isActiv";
    public static final String COLUMN_IS_VIBRATING = "isVibrating";
    public static final String COLUMN_RADIO_NAME = "radioName";
    public static final String COLUMN_RADIO_PERMALINK = "radioPerm";




    public static final String TABLE_CREATE_PLAYLIST =
            "CREATE TABLE "
            +DATABASE_TABLE_NAME_PLAYLIST_ELEMENT
            +" ("
            +COLUMN_PLAYLIST_ELEMET_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_PERMALINK
            +" TEXT,"
            + COLUMN_JSON_STRING
            +" TEXT);";


    /**
     * Offline rows carry the id of their ParentOffline row, but no foreign key is declared, so the
     * database itself does not keep that link consistent.
     */
    public static final String TABLE_CREATE_OFFLINE =
            "CREATE TABLE "
            + DATABASE_TABLE_NAME_OFFLINE +
            " ("
            +COLUMN_OFFLINE_ID +" INTEGER PRIMARY KEY AUTOINCREMENT, "
                    +COLUMN_PARENT_OFFLINE_ID+ " INTEGER,"
                    + COLUMN_PERMALINK +" TEXT,"
                    + COLUMN_JSON_STRING+" TEXT,"
                    + COLUMN_FILE_URL+" TEXT,"
            + COLUMN_DATA+" INTEGER,"
            +COLUMN_STREAM+ " TEXT"+
            ");";

    public static final String TABLE_CREATE_PARENT_OFFLINE =
            "CREATE TABLE "
                    + DATABASE_TABLE_NAME_PARENT_OFFLINE +
                    " ("
                    +COLUMN_PARENT_OFFLINE_ID +" INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_PERMALINK +" TEXT,"
                    + COLUMN_JSON_STRING+" TEXT,"
                    + COLUMN_DATA+" INTEGER "+
                    ");";

    /**
     * SQLite has no boolean type, so the two flag columns are INTEGER. The days value is stored as
     * TEXT in whatever form the caller writes it.
     */
    public static final String TABLE_CREATE_ALARM =
            "CREATE TABLE "
                    + DATABASE_TABLE_NAME_ALARM +
                    " ("
                    +COLUMN_ALARM_ID +" INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_ALARM_TIME +" INTEGER,"
                    +COLUMN_ALARM_DAYS +" TEXT,"
                    +COLUMN_IS_ACTIV +" INTEGER,"
                    +COLUMN_IS_VIBRATING +" INTEGER,"
                    +COLUMN_RADIO_NAME+" TEXT,"
                    + COLUMN_RADIO_PERMALINK+" TEXT"+
                    ");";



    /**
     * The patch registry is keyed by the version each patch reports from getDbVersion.
     */
    private static final Map<Integer, SQLPatch> SQL_PATCHES = new HashMap<>();
    /**
     * Runs once when the class is loaded, so both patches are registered before any call to
     * getSqlPatch.
     */
    static
    {
        registerPatch(new Patch15());
        registerPatch(new Patch16());
    }

    private static void registerPatch(SQLPatch patch)
    {
        Check.Argument.isNotNull(patch, "patch");
        // HashMap.put replaces any earlier patch with the same version, so if two patches are
        // registered for one version, only the later one is kept.
        SQL_PATCHES.put(patch.getDbVersion(), patch);
    }

    public static SQLPatch getSqlPatch(int version)
    {
        // A version with no registered patch returns null, so the caller has to handle versions
        // that need no patch.
        return SQL_PATCHES.get(version);
    }




}
