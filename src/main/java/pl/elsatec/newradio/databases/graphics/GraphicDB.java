/*
 * Names the GraphicOffline table and columns used by GraphicDAO, plus a matching create statement.
 */
package pl.elsatec.newradio.databases.graphics;

public class GraphicDB {

	  	public static final String DATABASE_TABLE_NAME_GRAPHICS_OFFLINE="GraphicOffline";
	    public static final String COLUMN_GRAPHICS_OFFLINE_ID="idGraphicOffline";
	    /**
	     * The value "ulr" must stay identical to the column name in MainDB's create statement.
	     */
	    public static final String COLUMN_URL="ulr";
	    public static final String COLUMN_PATH="path";
	    public static final String TABLE_CREATE_GRAPHICS_OFFLINE="CREATE TABLE " + DATABASE_TABLE_NAME_GRAPHICS_OFFLINE + " ("
		 		+ COLUMN_GRAPHICS_OFFLINE_ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
		 		+ COLUMN_URL+ " TEXT,"
		 		+ COLUMN_PATH+ " TEXT);";
}
