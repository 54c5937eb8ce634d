/*
 * Saves and looks up a playback position for each podcast play id in the podcast_play table
 * through Room. Every write goes through one insertion adapter that the constructor builds and
 * that binds an entity's two fields into a single INSERT statement. Both lookups build the same
 * one-parameter SELECT with query and turn the first result row into an entity with read. The
 * RxJava lookup runs the read when its Maybe is subscribed. The coroutine lookup runs it through
 * CoroutinesRoom and passes a cancellation signal down to the cursor query.
 */
package com.norrelor.android.norrelor.common.player.db;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/**
 * The DAO class that Room's annotation processor generates for PodcastPlayDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PodcastPlayDao_Impl implements PodcastPlayDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PodcastPlayEntity> __insertionAdapterOfPodcastPlayEntity;

  public PodcastPlayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPodcastPlayEntity = new EntityInsertionAdapter<PodcastPlayEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE tells SQLite to delete any row that clashes on a primary key or unique
        // constraint and insert the new one, so saving a position again replaces the row instead
        // of failing.
        return "INSERT OR REPLACE INTO `podcast_play` (`podcastPlayId`,`lastPlayedPosition`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PodcastPlayEntity value) {
        // The indexes are 1-based and follow the column order in the INSERT: 1 is podcastPlayId
        // and 2 is lastPlayedPosition.
        stmt.bindString(1, value.getPodcastPlayId());
        stmt.bindLong(2, value.getLastPlayedPosition());
      }
    };
  }

  @Override
  public Completable addPodcastPlayState(final PodcastPlayEntity podcastPlayEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The insert runs in a transaction. If insert throws, setTransactionSuccessful is skipped
        // and endTransaction in the finally block rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPodcastPlayEntity.insert(podcastPlayEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<PodcastPlayEntity> findPodcastPlayStateMaybe(final String podcastPlayId) {
    final RoomSQLiteQuery _statement = query(podcastPlayId);
    // In RxJava 3, a null returned by the callable makes the Maybe complete empty, so a missing
    // row gives no value and no error.
    return Maybe.fromCallable(new Callable<PodcastPlayEntity>() {
      @Override
      public PodcastPlayEntity call() throws Exception {
        return read(_statement, null);
      }
    });
  }

  @Override
  public Object findPodcastPlayState(final String podcastPlayId,
      final Continuation<? super PodcastPlayEntity> $completion) {
    final RoomSQLiteQuery _statement = query(podcastPlayId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false tells Room not to wrap the read in a transaction. The same signal is handed to
    // read, so cancelling the coroutine can stop the cursor query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PodcastPlayEntity>() {
      @Override
      public PodcastPlayEntity call() throws Exception {
        return read(_statement, _cancellationSignal);
      }
    }, $completion);
  }

  private static RoomSQLiteQuery query(final String podcastPlayId) {
    // The statement comes from Room's shared pool and is sized for one bound argument. The finally
    // block in read returns it to the pool with release().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM podcast_play WHERE podcastPlayId = ?", 1);
    _statement.bindString(1, podcastPlayId);
    return _statement;
  }

  // The row, or null when no row has this id.
  private PodcastPlayEntity read(final RoomSQLiteQuery _statement, final CancellationSignal _signal) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, _signal);
    try {
      // A missing column throws here rather than returning -1, so a table without these columns
      // fails loudly instead of reading the wrong data.
      final int _cursorIndexOfPodcastPlayId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastPlayId");
      final int _cursorIndexOfLastPlayedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayedPosition");
      // moveToFirst returns false on an empty cursor, which is the no-match case.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // Only the first row is turned into an entity, and the position is read with getInt to match
      // the entity's constructor.
      return new PodcastPlayEntity(_cursor.getString(_cursorIndexOfPodcastPlayId), _cursor.getInt(_cursorIndexOfLastPlayedPosition));
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both steps run even
      // when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
