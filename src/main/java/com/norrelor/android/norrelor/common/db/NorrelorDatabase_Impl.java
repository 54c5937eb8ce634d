package com.norrelor.android.norrelor.common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadDao;
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadDao_Impl;
import com.norrelor.android.norrelor.common.player.db.PodcastPlayDao;
import com.norrelor.android.norrelor.common.player.db.PodcastPlayDao_Impl;
import java.util.HashMap;
import java.util.Set;

/**
 * The database class that Room's annotation processor generates for NorrelorDatabase: the schema
 * of version 2 and the DAO instances.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NorrelorDatabase_Impl extends NorrelorDatabase {
  private static final String IDENTITY_HASH = "norrelor-podcast_download-podcast_play-2";

  private volatile PodcastDownloadDao _podcastDownloadDao;

  private volatile PodcastPlayDao _podcastPlayDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(DATABASE_VERSION) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `podcast_download` (`podcastId` TEXT NOT NULL, `progress` INTEGER NOT NULL, `fullFileSize` INTEGER NOT NULL, `podcastTitle` TEXT NOT NULL, `podcastDescription` TEXT NOT NULL, `rawImg` TEXT NOT NULL, `duration` INTEGER NOT NULL, `fileUri` TEXT NOT NULL, `imageFileUri` TEXT NOT NULL, `failed` INTEGER NOT NULL, PRIMARY KEY(`podcastId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `podcast_play` (`podcastPlayId` TEXT NOT NULL, `lastPlayedPosition` INTEGER NOT NULL, PRIMARY KEY(`podcastPlayId`))");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `podcast_download`");
        db.execSQL("DROP TABLE IF EXISTS `podcast_play`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0),
        new HashMap<String, Set<String>>(0), "podcast_download", "podcast_play");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `podcast_download`");
      _db.execSQL("DELETE FROM `podcast_play`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public PodcastDownloadDao podcastDownloadDao() {
    if (_podcastDownloadDao == null) {
      synchronized (this) {
        if (_podcastDownloadDao == null) {
          _podcastDownloadDao = new PodcastDownloadDao_Impl(this);
        }
      }
    }
    return _podcastDownloadDao;
  }

  @Override
  public PodcastPlayDao podcastPlayDao() {
    if (_podcastPlayDao == null) {
      synchronized (this) {
        if (_podcastPlayDao == null) {
          _podcastPlayDao = new PodcastPlayDao_Impl(this);
        }
      }
    }
    return _podcastPlayDao;
  }
}
