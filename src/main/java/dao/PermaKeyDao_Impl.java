/*
 * Implements PermaKeyDao's suspend functions by handing each body to CoroutinesRoom.execute; in
 * Java they appear as methods that take a Continuation and return Object. insert runs an INSERT OR
 * REPLACE inside a transaction, through an adapter built once in the constructor. findByRestoreId
 * binds the id to a pooled query and maps the first row to a FreshchatId, or returns null when no
 * row matches.
 */
package dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.freshchat.FreshchatId;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The FreshchatId table's DAO of PermaDatabase, written in the form Room 2.4.2 generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PermaKeyDao_Impl implements PermaKeyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FreshchatId> __insertionAdapterOfFreshchatId;

  public PermaKeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFreshchatId = new EntityInsertionAdapter<FreshchatId>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique key is replaced rather than making the insert fail.
        return "INSERT OR REPLACE INTO `FreshchatId` (`freshchatId`,`restoreId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FreshchatId value) {
        // Either column may be null and is then bound as NULL; positions 1 and 2 follow the column
        // order in the query.
        if (value.getFreshchatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFreshchatId());
        }
        if (value.getRestoreId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRestoreId());
        }
      }
    };
  }

  @Override
  public Object insert(final FreshchatId freshchatId, final Continuation<? super Unit> continuation) {
    // The true flag marks this work as running in a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFreshchatId.insert(freshchatId);
          // Reached only when insert did not throw; otherwise endTransaction in the finally rolls
          // the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByRestoreId(final String restoreId, final Continuation<? super FreshchatId> continuation) {
    final String _sql = "SELECT * FROM FreshchatId WHERE restoreId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null restoreId binds NULL, which = never matches in SQL, so the result is then null.
    if (restoreId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, restoreId);
    }
    // The cancellation signal lets a cancelled coroutine stop the query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<FreshchatId>() {
      @Override
      public FreshchatId call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFreshchatId = CursorUtil.getColumnIndexOrThrow(_cursor, "freshchatId");
          final int _cursorIndexOfRestoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "restoreId");
          final FreshchatId _result;
          // Only the first row is read; any further matches are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpFreshchatId;
            if (_cursor.isNull(_cursorIndexOfFreshchatId)) {
              _tmpFreshchatId = null;
            } else {
              _tmpFreshchatId = _cursor.getString(_cursorIndexOfFreshchatId);
            }
            final String _tmpRestoreId;
            if (_cursor.isNull(_cursorIndexOfRestoreId)) {
              _tmpRestoreId = null;
            } else {
              _tmpRestoreId = _cursor.getString(_cursorIndexOfRestoreId);
            }
            _result = new FreshchatId(_tmpFreshchatId,_tmpRestoreId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement returned to the pool even when reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // The entity needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
