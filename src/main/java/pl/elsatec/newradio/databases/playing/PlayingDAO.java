/*
 * Reads and writes the app's playlist, downloaded chapters with their parent podcasts, and alarms
 * in the database from MainDB. Each public instance method wraps its work in open(), which fetches
 * a writable database into the shared db field, and close(), which closes both the database and
 * the helper, so every call runs on a fresh handle. Static overloads take a caller's
 * SQLiteDatabase and neither open nor close it. Offline rows point at ParentOffline rows through
 * idOfflineParent, and a parent row is deleted once its last chapter goes.
 */
package pl.elsatec.newradio.databases.playing;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import androidx.annotation.NonNull;
import android.util.SparseArray;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Picture;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pl.elsatec.newradio.databases.favorites.MainDB;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class PlayingDAO {
    /**
     * Appended to an order column for a descending sort, as getAllPodcasts does.
     */
    private static final String DESC = " desc";
    private static final String TAG = Debug.getClassTag(PlayingDAO.class);
    /**
     * Created lazily; getInstance is synchronized so that concurrent first calls still get one
     * object.
     */
    private static PlayingDAO mInstance = null;

    public static synchronized PlayingDAO getInstance() {
        if (mInstance == null) {
            mInstance = new PlayingDAO();
        }
        return mInstance;
    }

    private PlayingDAO(){}

    /**
     * Reassigned by every open() and read by instance methods until their close(); methods that
     * call each other open and close one after another rather than nested.
     */
    private SQLiteDatabase db;
    /**
     * Taken at construction; open() asks MainDB again if this is null.
     */
    private MainDB dbHelper = MainDB.getInstance();

    /**
     * Turns each stored JSON string into an object through JPillowObjectsFactory, in the order the
     * rows come back.
     */
    public List<JPillowObject> getPlayList() {
        List<PlayListElementModel> list = getPlayListModel();
        List<JPillowObject> pillowList = new ArrayList<>();

        for (PlayListElementModel element : list) {
            pillowList.add(JPillowObjectsFactory.getPillowObjectFromJson(element.getJson()));
        }

        return pillowList;
    }

    public List<PlayListElementModel> getPlayListModel(){
        List<PlayListElementModel> list = new ArrayList<>();
        PlayListElementModel track;
        Cursor cursor;

        open();
        // No ORDER BY is given, so the row order is whatever SQLite returns.
        cursor = db.query("PlayListElement",null,null,null,null,null,null);

        while (cursor.moveToNext()){
            // Reads by position: column 2 is the JSON and column 1 the permalink.
            track = new PlayListElementModel(cursor.getString(2),cursor.getString(1));
            list.add(track);
        }
        cursor.close();
        close();

        return list;
    }

    /**
     * Replaces the whole playlist with this one item.
     */
    public void setPlayList(JPillowObject mediaItem) {
        ArrayList<JPillowObject> objects = new ArrayList<>();
        objects.add(mediaItem);
        setPlayList(objects);
    }

    /**
     * Deletes every playlist row first, then inserts the list in order; an empty list just clears
     * the playlist.
     */
    public void setPlayList(List<? extends JPillowObject> list) {
        ContentValues value;

        open();

        removeAllFromPlayList();

        for (JPillowObject object : list) {
            value = createContent(object);
            db.insert("PlayListElement",null,value);
        }

        close();
    }

    private ContentValues createContent(JPillowObject object) {
        ContentValues value = new ContentValues();
        String permalink = object.getPermalink();
        String json = object.getJsonObject().toString();

        // An object without a permalink is treated as a Picture: its target permalink is stored
        // with null JSON, and any other type here throws ClassCastException.
        if(permalink == null){
            permalink = ((Picture)object).getTargetPermalink();
            json = null;
        }

        value.put("permalink",permalink);
        value.put("json",json);

        return value;
    }

    public void cleanPlayList() {
        open();
        removeAllFromPlayList();
        close();
    }

    private void removeAllFromPlayList() {
        db.delete("PlayListElement",null,null);
    }

    /**
     * Matches the argument against the Offline table by its own permalink, through getOffline, and
     * returns false for null or no match.
     */
    public boolean removeOffline(JPillowObject parent) {
        OfflineModel model;
        boolean ret = false;

        if(parent != null) {
            model = getOffline(parent);
            if (model != null) {
                open();
                ret = removeOffline(model, db);
                close();
                return ret;
            }
        }
        close();

        return ret;
    }

    /**
     * Deletes the chapter rows with this permalink, then the parent row once no chapter rows point
     * at it. The result is whether the parent id is positive; for example, parent 5 with one
     * chapter loses both rows and returns true.
     */
    public static boolean removeOffline(OfflineModel offlineModel,SQLiteDatabase db) {
        remove("Offline", offlineModel.getPermalink(), db);

        long id = offlineModel.getOfflineParentIndex();
        List<OfflineModel> list = getOfflineModels(id, db);

        if(list == null || list.size() == 0) {
            removeOfflineParent(id,db);
        }

        return id > 0;
    }

    private static boolean removeOfflineParent(long id, SQLiteDatabase db) {
        return db.delete("ParentOffline","idOfflineParent = ?",new String[]{String.valueOf(id)}) > 0;
    }

    /**
     *
     * @param parent parent of offline object
     * @return list of offline objects. Return null when parent was not found;
     */
    public List<OfflineModel> getOfflineModelList(JPillowObject parent) {
        OfflineParentModel offlineParentModel;
        List<OfflineModel> list;

        offlineParentModel = getOfflineParent(parent);

        // Null means no parent row has this permalink; an empty list means the parent exists
        // without chapters.
        list = offlineParentModel == null ? null : getOfflineParentChildrenList(offlineParentModel.getIndex());

        return list;
    }

    /**
     * Logs column 0 and column 2 of each row of Offline, then of ParentOffline.
     */
    private void selectAll() {
        Cursor c;

        open();
        c = db.query("Offline",null,null,null,null,null,null);
        while (c.moveToNext()){
            Log.d(TAG,"selectAll" + c.getInt(0) + " " + c.getString(2));
        }

        c = db.query("ParentOffline",null,null,null,null,null,null);
        while (c.moveToNext()){
            Log.d(TAG,"selectAll Parent " + c.getInt(0) + " " + c.getString(2));
        }

        c.close();
        close();

    }

    /**
     *
     * @param id parent id
     * @return list of offline objects
     */
    private List<OfflineModel> getOfflineParentChildrenList(long id) {
        List<OfflineModel> list;

            // Wraps the static lookup in its own open and close.
            open();
            list = getOfflineModels(id,db);
            close();

        return list;
    }

    @NonNull
    private static List<OfflineModel> getOfflineModels(long id,SQLiteDatabase db) {
        // Ordered by the data column ascending, which addOffline fills with the creation time, so
        // the oldest chapters come first.
        Cursor cursor = db.query("Offline",null,"idOfflineParent = ?",new String[]{String.valueOf(id)},null,null,"data",null);
        List<OfflineModel> list = new ArrayList<>();

        while(cursor.moveToNext()) {
            list.add(createOfflineModel(cursor));
        }

        cursor.close();

        return list;
    }

    /**
     *
     * @param cursor with all data
     * @return offline model
     */
    private static OfflineModel createOfflineModel(Cursor cursor) {
        // Reads by position: 0 row id, 1 parent id, 2 permalink, 3 JSON, 4 file path from
        // extension, 5 time, 6 stream; the schema must keep this order.
        return new OfflineModel(cursor.getInt(0),cursor.getInt(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getLong(5),cursor.getString(6));
    }

    /**
     *
     * @param cursor with all data
     * @return offline parent model
     */
    private OfflineParentModel createParentOfflineModel(Cursor cursor) {
        // Positions are 0 id, 1 permalink, 2 JSON and 3 time; getAllPodcasts also reads the JSON
        // from column 2.
        return new OfflineParentModel(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getLong(3));
    }

    /**
     * Deletes every row of the table with this permalink and returns how many were removed.
     */
    private static int remove(String table,String permalink,SQLiteDatabase  db) {
        int deletedRows;
        String where;
        String[] args;

        where = generateWherePermlink();
        args = new String[]{permalink};

        deletedRows = db.delete(table,where,args);

        return deletedRows;
    }

    @NonNull
    private static String generateWherePermlink() {
        return "permalink" + " = ?";
    }

    /**
     * create new offline model in database
     * @param parent parent podcast
     * @param child chapter
     * @param path extension path to file, to add in file
     * @param data creation time in millis
     * @param streamUrl link to online chapter
     * @return true when the offline entry was added
     */
    public boolean addOffline(JPillowObject parent, JPillowObject child, String path,long data,String streamUrl) {
        long id;
        boolean ret = false;
        OfflineParentModel model;

        // Refuses null arguments and any chapter whose permalink already has an Offline row, so
        // each chapter is stored once.
        if(parent != null && child != null && path != null && streamUrl != null && getOffline(child) == null) {
            model = getOfflineParent(parent);

            // Reuses the parent row found by permalink or inserts a new one; a failed insert gives
            // -1 and stops here.
            id = model == null ? addParentOffline(parent) : model.getIndex();

            if(id != -1) {
                // Succeeds only when the chapter insert returned a row id rather than -1.
                ret = addOffline(id,child, path,data,streamUrl) != -1;
            }
        }

        return ret;
    }

    /**
     * Runs once the parent id is known; the file path goes into the extension column.
     */
    private long addOffline(long parentId,JPillowObject child, String path,long data,String streamUrl) {
        long rowId;
        ContentValues value;

        open();
        value = getContentValuesOffline(parentId,child.getPermalink(),child.getJsonObject().toString(),path,data,streamUrl);
        rowId = db.insert("Offline", null, value);
        close();

        return rowId;
    }

    public void updateOffline(OfflineModel offlineModel) {
        open();
        updateOffline(offlineModel, db);
        close();
    }

    /**
     * Rewrites every column of the row whose idOffline equals the model's index, so the parent,
     * permalink and path can all change; uses the caller's db without opening or closing it.
     */
    public static void updateOffline(OfflineModel offlineModel, SQLiteDatabase db) {
        int id = offlineModel.getIndex();
        ContentValues value = getContentValuesOffline(offlineModel.getOfflineParentIndex(),
                offlineModel.getPermalink(), offlineModel.getJson(), offlineModel.getFileUrl(),
                offlineModel.getData().getTimeInMillis(),offlineModel.getStream());

        db.update("Offline", value,"idOffline" + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Shared by insert and update so that both write the same six columns.
     */
    @NonNull
    private static ContentValues getContentValuesOffline(long parentId, String permalink, String json, String path, long data, String stream) {
        ContentValues value = new ContentValues();

        value.put("permalink",permalink);
        value.put("json",json);
        value.put("extension",path);
        value.put("idOfflineParent",parentId);
        value.put("data",data);
        value.put("stream",stream);

        return value;
    }

    /**
     *
     * @return podcast id
     */
    private long addParentOffline(JPillowObject parent) {
        long rowId;
        ContentValues value;

        open();

        value = new ContentValues();
        value.put("permalink",parent.getPermalink());
        value.put("json",parent.getJsonObject().toString());
        // Stamps the current time; getAllPodcasts sorts on it descending, so the newest podcast
        // comes first.
        value.put("data",Calendar.getInstance().getTimeInMillis());


        // Gives -1 when the insert fails, which addOffline checks.
        rowId = db.insert("ParentOffline", null, value);
        close();

        return rowId;
    }

    /**
     * Looks up a parent by row id; only the first match is used.
     */
    private OfflineParentModel getOfflineParent(int index) {
        Cursor cursor;
        OfflineParentModel offlineParent = null;

        open();

        cursor = db.query("ParentOffline",null,"idOfflineParent=?",new String[]{String.valueOf(index)},null,null,null);

        if(cursor.moveToNext()) {
            offlineParent = createParentOfflineModel(cursor);
        }

        cursor.close();

        close();

       return offlineParent;
    }

    /**
     * Looks up a parent by permalink; if several parent rows share it, only the first is returned.
     */
    private OfflineParentModel getOfflineParent(String permalink) {
        Cursor cursor;
        OfflineParentModel offlineParent = null;

        String where;
        open();

        where = generateWherePermlink();
        cursor = db.query("ParentOffline",null,where,new String[]{permalink},null,null,null);

        if(cursor.moveToNext()) {
            offlineParent = createParentOfflineModel(cursor);
        }

        cursor.close();

        close();

       return offlineParent;
    }

    private OfflineParentModel getOfflineParent(JPillowObject parent) {
        return getOfflineParent(parent.getPermalink());
    }

    /**
     * Returns the first Offline row with this permalink, or null.
     */
    public OfflineModel getOffline(String permalink) {
        OfflineModel offlineModel = null;
        Cursor cursor;
        String where;

        open();

        where = generateWherePermlink();
        cursor = db.query("Offline",null,where,new String[]{permalink},null,null,null);

        if(cursor.moveToNext()){
            offlineModel = createOfflineModel(cursor);
        }

        cursor.close();
        close();

        return offlineModel;
    }

    private OfflineModel getOffline(JPillowObject child) {
        return getOffline(child.getPermalink()) ;
    }

    /**
     * Every call fetches a writable database into db; if MainDB still has no instance on the
     * second ask, it throws SQLiteCantOpenDatabaseException.
     */
    private void open() throws SQLException {
        if(dbHelper != null) {
            db = dbHelper.getWritableDatabase();
        } else {
            dbHelper = MainDB.getInstance();

            if(dbHelper != null) {
                db = dbHelper.getWritableDatabase();
            } else
                throw new SQLiteCantOpenDatabaseException();
        }
    }

    /**
     * Closes both the database and the helper, but only when db is open; the next open() gets a
     * handle again through getWritableDatabase.
     */
    private synchronized void close() {
        if(dbHelper != null && db != null && db.isOpen()) {
            db.close();
            dbHelper.close();
        }
    }

    /**
     * Maps each parent podcast to the chapters stored under it. Any exception is caught and
     * printed, leaving the map as filled so far. A TreeMap keeps its keys in their natural
     * ordering, so the newest-first order from getAllPodcasts is not kept.
     */
    public Map<JPillowObject, List<Chapter>> getPodcastAndChapters() {
        Map<JPillowObject, List<Chapter>> mapOfPodcastsAndChapter;
        List<Chapter> list;
        JPillowObject podcast;
        SparseArray<JPillowObject> modelsParents;
        SparseArray<OfflineModel> models;

        OfflineModel model;


        mapOfPodcastsAndChapter = new TreeMap<>();
        try {
            modelsParents = getAllPodcasts();
            models = getAllOfflineModels();

            // Every parent gets an entry first, so podcasts without chapters still appear with an
            // empty list.
            for(int i = 0; i < modelsParents.size(); i++) {
                podcast = modelsParents.valueAt(i);
                mapOfPodcastsAndChapter.put(podcast,new ArrayList<Chapter>());
            }

            for(int i = 0; i < models.size(); i++) {
                model = models.valueAt(i);

                // Both SparseArrays are keyed by row id, so the chapter's parent index picks its
                // podcast directly; chapters whose parent is missing are skipped.
                podcast = modelsParents.get(model.getOfflineParentIndex());


                if(podcast != null) {
                    list = mapOfPodcastsAndChapter.get(podcast);
                    list.add(new Chapter(model.getJson()));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mapOfPodcastsAndChapter;
    }


    /**
     * Wraps the static reader in open and close.
     */
    public SparseArray<OfflineModel> getAllOfflineModels() throws Exception {

        SparseArray<OfflineModel> models;

        open();
        models = getAllOfflineModels(db);
        close();

        return models;
    }

    @NonNull
    public static SparseArray<OfflineModel> getAllOfflineModels(SQLiteDatabase db) {
        SparseArray<OfflineModel> models;
        Cursor cursor;

        models = new SparseArray<>();

        cursor = db.query("Offline",null,null,null,null,null,"data");

        while(cursor.moveToNext()) {
            // Keyed by idOffline; SparseArray keeps its keys sorted, so valueAt walks the rows by
            // id, not in the data order of the query.
            models.append(cursor.getInt(0), createOfflineModel(cursor));
        }

        cursor.close();

        return models;
    }


    public SparseArray<JPillowObject> getAllPodcasts() throws Exception {
        SparseArray<JPillowObject> models;
        JPillowObject podcast;
        Cursor cursor;

            models = new SparseArray<>();

            open();
            // Newest parent first by data; each value is the object rebuilt from the JSON in
            // column 2, keyed by the row id in column 0.
            cursor = db.query("ParentOffline",null,null,null,null,null,"data" + DESC);

            while(cursor.moveToNext()) {
                podcast = JPillowObjectsFactory.getPillowObjectFromJson(cursor.getString(2));
                models.append(cursor.getInt(0), podcast);
            }

            cursor.close();
            close();

        return models;
    }

    /**
     * Returns the stored file path unchanged, or null when no Offline row has this permalink.
     */
    public String getPathToChapter(String permLink) {
        String path = null;

        OfflineModel offlineModel = getOffline(permLink);

        if(offlineModel != null) {
            path = offlineModel.getFileUrl();
        }

        return path;
    }
    public String getPathToChapter(JPillowObject chapter) {
        String path = null;

        OfflineModel offlineModel = getOffline(chapter);

        if(offlineModel != null) {
            // Unlike the String overload, this trims the path with removeToken, so "a/b.mp3?t=x"
            // becomes "a/b.mp3".
            path = OfflineModel.removeToken(offlineModel.getFileUrl());
        }

        return path;
    }

    /**
     * Counts playlist rows with one scalar query.
     */
    public long getSizeOfPlayList() {
        SQLiteStatement statement;
        long count;

        open();
        statement = db.compileStatement("select count(*) from PlayListElement") ;

        count =  statement.simpleQueryForLong();
        statement.close();

        close();

        return count;
    }


    /**
     * Always inserts a new, active row and returns its row id, or -1 on failure.
     */
    public long setAlarm(Calendar calendar,int[] when,boolean isVibration,String radioName,String radioPerm){
        long rowId;
        ContentValues value;

        open();
        value = createContentAlarm(calendar,when,isVibration,true,radioName,radioPerm);
        rowId = db.insert("Alarm", null, value);
        close();

        return rowId;
    }

    private ContentValues createContentAlarm(AlarmModel alarmModel) {
        return createContentAlarm(alarmModel.getTime(),alarmModel.getWhen(),alarmModel.isVibrating(),alarmModel.isActive(),alarmModel.getRadioName(),alarmModel.getPermLink());
    }

    private ContentValues createContentAlarm(Calendar calendar,int[] when,boolean isVibration,boolean isActive,String radioName,String radioPerm){
        ContentValues value;

        StringBuilder days = new StringBuilder();
        // Days become a space-separated string with a trailing space: {1, 3, 5} gives "1 3 5 ",
        // which getAlarmList splits back into three numbers because split drops trailing empty
        // strings.
        for (int day : when) {
            days.append(day).append(" ");
        }

        value = new ContentValues();
        value.put("time",calendar.getTimeInMillis());
        value.put("days",days.toString());
        value.put("isVibrating",isVibration? 1 : 0);
        // Stored as 1 or 0 in isActiv, the column that checkIsEnableAlarmSet counts on.
        value.put("isActiv",isActive? 1 : 0);
        value.put("radioPerm",radioPerm);
        value.put("radioName",radioName);
        return value;
    }


    /**
     * Returns true when a row with the model's idAlarm was deleted.
     */
    public boolean removeAlarm(AlarmModel model) {
        boolean check = true;
        int id;
        String[] args;
        String where;

        open();

        id = model.getIdAlarm();

        where = "idAlarm" + "=?";
        args = new String[]{String.valueOf(id)};
        check = db.delete("Alarm",where,args) > 0;

        close();

        return check;
    }
    /**
     * Returns true when any Alarm row has this id.
     */
    private boolean isAlarmDataBase(int index) {
        boolean isAlarm = false;
        Cursor cursor;

        open();
        cursor =  db.query("Alarm",null,"idAlarm" + "=?",new String[]{String.valueOf(index)},null,null,null);

        while (cursor.moveToNext()){
            isAlarm = true;
        }

        cursor.close();
        close();

        return isAlarm;
    }

    /**
     * Updates the row when the model's id exists, otherwise inserts a new active row; for example,
     * a model with id 0 and no such row gets a fresh row id back, while the model's own idAlarm
     * stays 0.
     */
    public long setAlarm(AlarmModel alarmModel) {
        long id;
        if(isAlarmDataBase(alarmModel.getIdAlarm())) {
            updateAlarm(alarmModel);
            id = alarmModel.getIdAlarm();
        } else {
            id =  setAlarm(alarmModel.getTime(),alarmModel.getWhen(),alarmModel.isVibrating(),alarmModel.getRadioName(),alarmModel.getPermLink());
        }

        return id;
    }

    private boolean updateAlarm(AlarmModel alarmModel) {
        ContentValues value;
        String where;
        String[] args;
        int rowId;

        // Built from every field of the model, including isActive, before the database is opened.
        value = createContentAlarm(alarmModel);
        where = "idAlarm" + "=?";
        args = new String[]{String.valueOf(alarmModel.getIdAlarm())};
        open();
        rowId = db.update("Alarm",value,where,args);
        close();

        return rowId != 0;
    }

    /**
     * Counts all alarms, active or not.
     */
    public boolean checkIsAlarmSet() {
        return countAlarm() != 0;
    }

    public List<AlarmModel> getAlarmList() {
        Cursor cursor;
        List<AlarmModel> list = new ArrayList<>();
        String[] days;
        int[] values;

        open();
        cursor = db.query("Alarm",null,null,null,null,null,null);

        while (cursor.moveToNext()){
            // Splits the days string; a piece that fails to parse is logged and stays 0, so an
            // empty days array comes back as {0}.
            days = cursor.getString(2).split(" ");
            values = new int[days.length];
            for (int i = 0; i < values.length; i++) {
                try {
                    values[i] = Integer.parseInt(days[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(cursor.getLong(1));
            // Seconds are zeroed; milliseconds keep whatever the stored time had.
            calendar.set(Calendar.SECOND,0);

            // Column 3 is read as active, 4 as vibrating, 5 as the station name and 6 as the
            // permalink.
            AlarmModel alarmModel = new AlarmModel(cursor.getInt(0),calendar ,values,cursor.getInt(3) == 1,cursor.getInt(4) == 1,cursor.getString(5),cursor.getString(6));

            list.add(alarmModel);
        }

        cursor.close();

        return list;
    }

    public long countAlarm() {
        SQLiteStatement statement;
        long count;

        open();
        statement = db.compileStatement("Select count(*) from Alarm") ;

        count =  statement.simpleQueryForLong();
        statement.close();

        close();

        return count;
    }

    public boolean checkIsEnableAlarmSet() {
        SQLiteStatement statement;
        long count;

        open();
        // Counts only rows whose isActiv is 1.
        statement = db.compileStatement("Select count(*) from Alarm where 1=isActiv") ;

        count =  statement.simpleQueryForLong();
        statement.close();

        close();

        return count > 0;
    }
}
