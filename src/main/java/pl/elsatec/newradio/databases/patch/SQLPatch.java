/*
 * One schema migration step: its target version and the work it applies.
 */
package pl.elsatec.newradio.databases.patch;

import android.database.sqlite.SQLiteDatabase;

public interface SQLPatch {
    int getDbVersion();
    void apply(SQLiteDatabase db);
}
