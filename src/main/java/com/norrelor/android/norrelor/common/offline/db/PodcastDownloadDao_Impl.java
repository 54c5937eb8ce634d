/*
 * Stores podcast download records in the podcast_download table through Room and reads them back,
 * implementing PodcastDownloadDao. The constructor builds every adapter and statement once, and
 * the methods reuse them. Each write runs inside its own transaction, which commits only if the
 * statement finishes without throwing. Insert and both deletes are wrapped in Completables and run
 * only when subscribed, while update and the single-column writers run at once on the calling
 * thread. Reads turn each row back into a PodcastDownloadEntity by column name, returning a Single
 * list for the whole table or a Maybe that completes empty when nothing matches.
 */
package com.norrelor.android.norrelor.common.offline.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one RoomDatabase and a fixed set of adapters and shared statements for its whole life.
 * Every acquire of a shared statement is paired with a release in a finally block, so the
 * statement returns to Room even when a write fails.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PodcastDownloadDao_Impl implements PodcastDownloadDao {
  // The database that every adapter, statement and query here is bound to; it also supplies the
  // begin, success and end transaction calls wrapped around each write.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE, so an insert that conflicts with a unique
  // constraint deletes the clashing row and inserts the new one instead of failing.
  private final EntityInsertionAdapter<PodcastDownloadEntity> __insertionAdapterOfPodcastDownloadEntity;

  // Rewrites every column of the row whose podcastId equals the entity's own podcastId; a
  // constraint conflict aborts the statement rather than replacing anything.
  private final EntityDeletionOrUpdateAdapter<PodcastDownloadEntity> __updateAdapterOfPodcastDownloadEntity;

  // Each SharedSQLiteStatement field below holds one fixed SQL text whose compiled statement Room
  // hands out through acquire and takes back through release, so every caller rebinds all of its
  // parameters before executing.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileUri;

  private final SharedSQLiteStatement __preparedStmtOfUpdateImageFileUri;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileSize;

  // Writes the literal 1 into failed, so only the podcastId is bound.
  private final SharedSQLiteStatement __preparedStmtOfSetFailed;

  // Counterpart of the statement above, writing 0 into the same failed column.
  private final SharedSQLiteStatement __preparedStmtOfSetNotFailed;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadedPodcast;

  // Has no parameters and no WHERE clause, so executing it empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPodcasts;

  // Only stores the database and builds the adapters and statements; no SQL runs here, because
  // Room compiles each statement the first time it is acquired.
  public PodcastDownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPodcastDownloadEntity = new EntityInsertionAdapter<PodcastDownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter indexes used by bind below: position 1 is
        // podcastId and position 10 is failed, and the read methods pass values to the entity
        // constructor in this same order.
        return "INSERT OR REPLACE INTO `podcast_download` (`podcastId`,`progress`,`fullFileSize`,`podcastTitle`,`podcastDescription`,`rawImg`,`duration`,`fileUri`,`imageFileUri`,`failed`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PodcastDownloadEntity value) {
        if (value.getPodcastId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPodcastId());
        }
        // progress is an int widened to long for binding, and the read methods bring it back with
        // getInt.
        stmt.bindLong(2, value.getProgress());
        stmt.bindLong(3, value.getFullFileSize());
        if (value.getPodcastTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPodcastTitle());
        }
        if (value.getPodcastDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPodcastDescription());
        }
        if (value.getRawImg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRawImg());
        }
        stmt.bindLong(7, value.getDuration());
        if (value.getFileUri() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFileUri());
        }
        if (value.getImageFileUri() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImageFileUri());
        }
        // failed is stored as an integer, the same column that setFailed and setNotFailed set to 1
        // and 0.
        stmt.bindLong(10, value.getFailed());
      }
    };
    // Holds the full-row update used by update; its bind repeats the ten insert bindings and then
    // adds the key for the WHERE clause.
    this.__updateAdapterOfPodcastDownloadEntity = new EntityDeletionOrUpdateAdapter<PodcastDownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // SET also rewrites podcastId, but with the same value bound at 11, so the key of the
        // matched row never changes through this update.
        return "UPDATE OR ABORT `podcast_download` SET `podcastId` = ?,`progress` = ?,`fullFileSize` = ?,`podcastTitle` = ?,`podcastDescription` = ?,`rawImg` = ?,`duration` = ?,`fileUri` = ?,`imageFileUri` = ?,`failed` = ? WHERE `podcastId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PodcastDownloadEntity value) {
        if (value.getPodcastId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPodcastId());
        }
        stmt.bindLong(2, value.getProgress());
        stmt.bindLong(3, value.getFullFileSize());
        if (value.getPodcastTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPodcastTitle());
        }
        if (value.getPodcastDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPodcastDescription());
        }
        if (value.getRawImg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRawImg());
        }
        stmt.bindLong(7, value.getDuration());
        if (value.getFileUri() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFileUri());
        }
        if (value.getImageFileUri() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImageFileUri());
        }
        stmt.bindLong(10, value.getFailed());
        // Binds the entity's podcastId again as the WHERE key; a null id becomes podcastId = NULL,
        // which is never true in SQL, so the update then changes no row.
        if (value.getPodcastId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPodcastId());
        }
      }
    };
    // Parameter 1 is the new progress and parameter 2 the podcastId, the order updateProgress
    // binds them in.
    this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE podcast_download SET progress = ?  WHERE podcastId = ?";
        return _query;
      }
    };
    // Parameter 1 is the new fileUri, which may be bound as NULL, and parameter 2 is the
    // podcastId.
    this.__preparedStmtOfUpdateFileUri = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE podcast_download SET fileUri = ?  WHERE podcastId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateImageFileUri = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE podcast_download SET imageFileUri = ?  WHERE podcastId = ?";
        return _query;
      }
    };
    // fullFileSize is the one column changed here that holds a long, and updateFileSize binds it
    // without narrowing.
    this.__preparedStmtOfUpdateFileSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE podcast_download SET fullFileSize = ?  WHERE podcastId = ?";
        return _query;
      }
    };
    // Flags one podcast as failed by its id; a NULL id matches no row.
    this.__preparedStmtOfSetFailed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE podcast_download SET failed = 1  WHERE podcastId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetNotFailed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE podcast_download SET failed = 0  WHERE podcastId = ?";
        return _query;
      }
    };
    // Removes every row whose podcastId equals the bound value, and none when the value is NULL.
    this.__preparedStmtOfDeleteDownloadedPodcast = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM podcast_download WHERE podcastId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPodcasts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM podcast_download";
        return _query;
      }
    };
  }

  // Nothing is written until the returned Completable is subscribed, and the insert then runs on
  // whichever thread subscribes. Each new subscription inserts again, and INSERT OR REPLACE turns
  // a repeated insert into a replacement whenever it conflicts with a unique constraint.
  @Override
  public Completable addPodcastDownload(final PodcastDownloadEntity podcastDownloadEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The insert commits only if setTransactionSuccessful is reached; an exception from insert
        // skips it, so endTransaction in finally rolls back and the error reaches the subscriber
        // as an onError.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPodcastDownloadEntity.insert(podcastDownloadEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Runs synchronously and discards the number of rows that handle changed, so a caller cannot
  // tell whether any row matched; an entity whose podcastId is not stored leaves the table
  // unchanged.
  @Override
  public void update(final PodcastDownloadEntity podcastDownloadEntity) {
    // Checks that the database is not inside a suspending transaction before a blocking
    // transaction is opened on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPodcastDownloadEntity.handle(podcastDownloadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Every single-column writer follows this sequence: acquire the shared statement, bind all
  // parameters, execute inside a transaction, then end the transaction and release the statement
  // in finally. Example: updateProgress(40, "a") runs SET progress = 40 WHERE podcastId = 'a',
  // changing every row with that id and no row if none exists.
  @Override
  public void updateProgress(final int progress, final String podcastId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction starts; if binding threw here, no transaction would
    // be open and the statement would never be released.
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    if (podcastId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, podcastId);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows returned here is dropped, so updating an unknown podcastId does
      // nothing and reports nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction and inside finally, so the statement goes back to its
      // shared slot even when execute throws.
      __preparedStmtOfUpdateProgress.release(_stmt);
    }
  }

  // A null fileUri is stored as SQL NULL, after which findDownloadedPodcastUri for that podcast
  // completes empty.
  @Override
  public void updateFileUri(final String fileUri, final String podcastId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileUri.acquire();
    int _argIndex = 1;
    if (fileUri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileUri);
    }
    _argIndex = 2;
    if (podcastId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, podcastId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileUri.release(_stmt);
    }
  }

  // Same sequence for imageFileUri; a null value likewise clears the column, so
  // findDownloadedPodcastImageUri then completes empty.
  @Override
  public void updateImageFileUri(final String imageFileUri, final String podcastId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateImageFileUri.acquire();
    int _argIndex = 1;
    if (imageFileUri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageFileUri);
    }
    _argIndex = 2;
    if (podcastId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, podcastId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateImageFileUri.release(_stmt);
    }
  }

  // Takes a long, so sizes beyond the int range are stored intact, and the read methods return
  // them through getLong.
  @Override
  public void updateFileSize(final long fileSize, final String podcastId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileSize.acquire();
    int _argIndex = 1;
    // Bound with bindLong directly because a primitive cannot be null.
    _stmt.bindLong(_argIndex, fileSize);
    _argIndex = 2;
    if (podcastId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, podcastId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileSize.release(_stmt);
    }
  }

  // Binds only the id because the value 1 is part of the SQL text; a null id matches no row, so
  // nothing is flagged.
  @Override
  public void setFailed(final String podcastId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFailed.acquire();
    int _argIndex = 1;
    if (podcastId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, podcastId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetFailed.release(_stmt);
    }
  }

  // Mirror of setFailed that writes 0; running it on a podcast that is not flagged still rewrites
  // failed with 0 and leaves the row otherwise unchanged.
  @Override
  public void setNotFailed(final String podcastId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetNotFailed.acquire();
    int _argIndex = 1;
    if (podcastId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, podcastId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetNotFailed.release(_stmt);
    }
  }

  // Deferred like addPodcastDownload: acquiring, binding and deleting all happen inside call, so
  // they run once per subscription and on the subscribing thread.
  @Override
  public Completable deleteDownloadedPodcast(final String podcastId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquiring inside call rather than when the Completable is built means a Completable that
        // is never subscribed never holds the shared statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownloadedPodcast.acquire();
        int _argIndex = 1;
        if (podcastId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, podcastId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteDownloadedPodcast.release(_stmt);
        }
      }
    });
  }

  // Empties the table on subscription; the Completable completes normally whether or not any rows
  // existed.
  @Override
  public Completable deleteAllPodcasts() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPodcasts.acquire();
        __db.beginTransaction();
        try {
          // The number of rows deleted is ignored, so an empty table and a full one give the same
          // outcome.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllPodcasts.release(_stmt);
        }
      }
    });
  }

  // The query takes no arguments, so it is built once here and run again by every subscription to
  // the returned Single, each run reading the table as it is at that moment.
  @Override
  public Single<List<PodcastDownloadEntity>> podcastsDownload() {
    final String _sql = "SELECT * FROM podcast_download";
    // The 0 is the number of bound arguments this SQL expects.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PodcastDownloadEntity>>() {
      @Override
      public List<PodcastDownloadEntity> call() throws Exception {
        // Runs the query without a cancellation signal; the cursor is closed in finally however
        // the mapping ends.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because SELECT * fixes no positions in this code; a missing
          // column throws here before any row is read, and the Single then errors.
          final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfFullFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fullFileSize");
          final int _cursorIndexOfPodcastTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastTitle");
          final int _cursorIndexOfPodcastDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastDescription");
          final int _cursorIndexOfRawImg = CursorUtil.getColumnIndexOrThrow(_cursor, "rawImg");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
          final int _cursorIndexOfImageFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageFileUri");
          final int _cursorIndexOfFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "failed");
          // Sized to the row count up front; an empty table yields an empty list, which the Single
          // emits as a normal value.
          final List<PodcastDownloadEntity> _result = new ArrayList<PodcastDownloadEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PodcastDownloadEntity _item;
            final String _tmpPodcastId;
            // Only String columns are checked for NULL; the int and long columns are read directly
            // with getInt and getLong.
            if (_cursor.isNull(_cursorIndexOfPodcastId)) {
              _tmpPodcastId = null;
            } else {
              _tmpPodcastId = _cursor.getString(_cursorIndexOfPodcastId);
            }
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final long _tmpFullFileSize;
            _tmpFullFileSize = _cursor.getLong(_cursorIndexOfFullFileSize);
            final String _tmpPodcastTitle;
            if (_cursor.isNull(_cursorIndexOfPodcastTitle)) {
              _tmpPodcastTitle = null;
            } else {
              _tmpPodcastTitle = _cursor.getString(_cursorIndexOfPodcastTitle);
            }
            final String _tmpPodcastDescription;
            if (_cursor.isNull(_cursorIndexOfPodcastDescription)) {
              _tmpPodcastDescription = null;
            } else {
              _tmpPodcastDescription = _cursor.getString(_cursorIndexOfPodcastDescription);
            }
            final String _tmpRawImg;
            if (_cursor.isNull(_cursorIndexOfRawImg)) {
              _tmpRawImg = null;
            } else {
              _tmpRawImg = _cursor.getString(_cursorIndexOfRawImg);
            }
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpFileUri;
            if (_cursor.isNull(_cursorIndexOfFileUri)) {
              _tmpFileUri = null;
            } else {
              _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
            }
            final String _tmpImageFileUri;
            if (_cursor.isNull(_cursorIndexOfImageFileUri)) {
              _tmpImageFileUri = null;
            } else {
              _tmpImageFileUri = _cursor.getString(_cursorIndexOfImageFileUri);
            }
            final int _tmpFailed;
            _tmpFailed = _cursor.getInt(_cursorIndexOfFailed);
            // Arguments follow the table's column order, the same order in which the insert
            // adapter binds them.
            _item = new PodcastDownloadEntity(_tmpPodcastId,_tmpProgress,_tmpFullFileSize,_tmpPodcastTitle,_tmpPodcastDescription,_tmpRawImg,_tmpDuration,_tmpFileUri,_tmpImageFileUri,_tmpFailed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object goes back to Room's pool only when this callable is garbage collected
      // rather than after each run, which keeps it available to repeated subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The id is bound when this method is called, not at subscription, so each returned Maybe is
  // tied to one podcastId. Maybe.fromCallable treats a null return as empty completion, so callers
  // see a value, plain completion when nothing matched, or an error.
  @Override
  public Maybe<PodcastDownloadEntity> findDownloadedPodcast(final String podcastId) {
    // LIMIT 1 stops at the first match; a null id binds NULL, and because podcastId = NULL is
    // never true, the Maybe then completes empty.
    final String _sql = "SELECT * FROM podcast_download WHERE podcastId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    return Maybe.fromCallable(new Callable<PodcastDownloadEntity>() {
      @Override
      public PodcastDownloadEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfFullFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fullFileSize");
          final int _cursorIndexOfPodcastTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastTitle");
          final int _cursorIndexOfPodcastDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastDescription");
          final int _cursorIndexOfRawImg = CursorUtil.getColumnIndexOrThrow(_cursor, "rawImg");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
          final int _cursorIndexOfImageFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageFileUri");
          final int _cursorIndexOfFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "failed");
          final PodcastDownloadEntity _result;
          // When moveToFirst returns false there was no matching row; the result stays null, and
          // the Maybe turns that into empty completion.
          if(_cursor.moveToFirst()) {
            final String _tmpPodcastId;
            if (_cursor.isNull(_cursorIndexOfPodcastId)) {
              _tmpPodcastId = null;
            } else {
              _tmpPodcastId = _cursor.getString(_cursorIndexOfPodcastId);
            }
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final long _tmpFullFileSize;
            _tmpFullFileSize = _cursor.getLong(_cursorIndexOfFullFileSize);
            final String _tmpPodcastTitle;
            if (_cursor.isNull(_cursorIndexOfPodcastTitle)) {
              _tmpPodcastTitle = null;
            } else {
              _tmpPodcastTitle = _cursor.getString(_cursorIndexOfPodcastTitle);
            }
            final String _tmpPodcastDescription;
            if (_cursor.isNull(_cursorIndexOfPodcastDescription)) {
              _tmpPodcastDescription = null;
            } else {
              _tmpPodcastDescription = _cursor.getString(_cursorIndexOfPodcastDescription);
            }
            final String _tmpRawImg;
            if (_cursor.isNull(_cursorIndexOfRawImg)) {
              _tmpRawImg = null;
            } else {
              _tmpRawImg = _cursor.getString(_cursorIndexOfRawImg);
            }
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpFileUri;
            if (_cursor.isNull(_cursorIndexOfFileUri)) {
              _tmpFileUri = null;
            } else {
              _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
            }
            final String _tmpImageFileUri;
            if (_cursor.isNull(_cursorIndexOfImageFileUri)) {
              _tmpImageFileUri = null;
            } else {
              _tmpImageFileUri = _cursor.getString(_cursorIndexOfImageFileUri);
            }
            final int _tmpFailed;
            _tmpFailed = _cursor.getInt(_cursorIndexOfFailed);
            // Built from the first row only; any further rows are excluded by LIMIT 1 before they
            // reach the cursor.
            _result = new PodcastDownloadEntity(_tmpPodcastId,_tmpProgress,_tmpFullFileSize,_tmpPodcastTitle,_tmpPodcastDescription,_tmpRawImg,_tmpDuration,_tmpFileUri,_tmpImageFileUri,_tmpFailed);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up by fileUri instead of id. With no ORDER BY, if several rows share a fileUri, SQLite
  // decides which one LIMIT 1 returns.
  @Override
  public Maybe<PodcastDownloadEntity> findDownloadedPodcastByUri(final String fileUri) {
    final String _sql = "SELECT * FROM podcast_download WHERE fileUri = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fileUri binds NULL, and fileUri = NULL matches nothing, so rows that have no file
    // stored can never be found through this method.
    if (fileUri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileUri);
    }
    return Maybe.fromCallable(new Callable<PodcastDownloadEntity>() {
      @Override
      public PodcastDownloadEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfFullFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fullFileSize");
          final int _cursorIndexOfPodcastTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastTitle");
          final int _cursorIndexOfPodcastDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastDescription");
          final int _cursorIndexOfRawImg = CursorUtil.getColumnIndexOrThrow(_cursor, "rawImg");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
          final int _cursorIndexOfImageFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageFileUri");
          final int _cursorIndexOfFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "failed");
          final PodcastDownloadEntity _result;
          // The same mapping as findDownloadedPodcast, with the same null result when no row
          // matched.
          if(_cursor.moveToFirst()) {
            final String _tmpPodcastId;
            if (_cursor.isNull(_cursorIndexOfPodcastId)) {
              _tmpPodcastId = null;
            } else {
              _tmpPodcastId = _cursor.getString(_cursorIndexOfPodcastId);
            }
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final long _tmpFullFileSize;
            _tmpFullFileSize = _cursor.getLong(_cursorIndexOfFullFileSize);
            final String _tmpPodcastTitle;
            if (_cursor.isNull(_cursorIndexOfPodcastTitle)) {
              _tmpPodcastTitle = null;
            } else {
              _tmpPodcastTitle = _cursor.getString(_cursorIndexOfPodcastTitle);
            }
            final String _tmpPodcastDescription;
            if (_cursor.isNull(_cursorIndexOfPodcastDescription)) {
              _tmpPodcastDescription = null;
            } else {
              _tmpPodcastDescription = _cursor.getString(_cursorIndexOfPodcastDescription);
            }
            final String _tmpRawImg;
            if (_cursor.isNull(_cursorIndexOfRawImg)) {
              _tmpRawImg = null;
            } else {
              _tmpRawImg = _cursor.getString(_cursorIndexOfRawImg);
            }
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpFileUri;
            if (_cursor.isNull(_cursorIndexOfFileUri)) {
              _tmpFileUri = null;
            } else {
              _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
            }
            final String _tmpImageFileUri;
            if (_cursor.isNull(_cursorIndexOfImageFileUri)) {
              _tmpImageFileUri = null;
            } else {
              _tmpImageFileUri = _cursor.getString(_cursorIndexOfImageFileUri);
            }
            final int _tmpFailed;
            _tmpFailed = _cursor.getInt(_cursorIndexOfFailed);
            _result = new PodcastDownloadEntity(_tmpPodcastId,_tmpProgress,_tmpFullFileSize,_tmpPodcastTitle,_tmpPodcastDescription,_tmpRawImg,_tmpDuration,_tmpFileUri,_tmpImageFileUri,_tmpFailed);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Selects a single column, so the value is read at cursor index 0 without any lookup by name.
  @Override
  public Maybe<String> findDownloadedPodcastUri(final String podcastId) {
    final String _sql = "SELECT fileUri FROM podcast_download WHERE podcastId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    return Maybe.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Two cases both give null and an empty Maybe: no row for the id, or a row whose fileUri
          // is NULL, and callers cannot tell them apart.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same shape as findDownloadedPodcastUri but for imageFileUri: a missing row and a NULL column
  // value both end in an empty Maybe.
  @Override
  public Maybe<String> findDownloadedPodcastImageUri(final String podcastId) {
    final String _sql = "SELECT imageFileUri FROM podcast_download WHERE podcastId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    return Maybe.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list: every column maps to a String or a primitive, so no type converter
  // takes part in reading or writing.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
