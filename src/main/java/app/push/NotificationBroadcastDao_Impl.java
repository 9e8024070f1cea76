/*
 * Runs the DAO's four operations against SQLite directly. The constructor prepares one insert
 * adapter and one reusable update statement on the database. insert and markRead each wrap their
 * single write in a transaction. Both queries return LiveData whose callable re-reads every
 * matching row whenever the invalidation tracker reports that the notificationBroadcast table
 * changed. Writes and reads share one column order and store read as 1 or 0.
 */
package app.push;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The notificationBroadcast table's DAO of AppDatabase, written in the form Room 2.4.2 generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationBroadcastDao_Impl implements NotificationBroadcastDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationBroadcast> __insertionAdapterOfNotificationBroadcast;

  private final SharedSQLiteStatement __preparedStmtOfMarkRead;

  public NotificationBroadcastDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused for each insert; bind fills the seven placeholders in the column order
    // of the query below.
    this.__insertionAdapterOfNotificationBroadcast = new EntityInsertionAdapter<NotificationBroadcast>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL instead of 0. OR REPLACE deletes any existing row that
        // the new one conflicts with before inserting it.
        return "INSERT OR REPLACE INTO `notificationBroadcast` (`id`,`title`,`message`,`deeplink`,`read`,`type`,`jsonData`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationBroadcast value) {
        // Placeholder numbers follow the column list, so adding a column means changing both the
        // query and every index after it.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        if (value.getDeeplink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeeplink());
        }
        // The boolean is stored as an integer, 1 for read and 0 for unread; the readers below turn
        // any non-zero value back into true.
        final int _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getJsonData() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getJsonData());
        }
      }
    };
    // Compiled once and handed out by acquire; releasing it after each use lets the next markRead
    // reuse it instead of compiling a new one.
    this.__preparedStmtOfMarkRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notificationBroadcast SET read = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NotificationBroadcast message) {
    // Room's check that this blocking call is not made from within a suspending transaction; the
    // write then runs on the caller's own thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationBroadcast.insert(message);
      // Marking success before endTransaction commits the row; if the insert throws,
      // endTransaction in finally rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object markRead(final int id, final Continuation<? super Unit> continuation) {
    // Passing true runs the callable on Room's transaction dispatcher, so the caller suspends
    // instead of blocking.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRead.acquire();
        int _argIndex = 1;
        // An id with no matching row updates nothing and raises no error.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released even when the update throws, so the shared statement is never left held.
          __preparedStmtOfMarkRead.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<NotificationBroadcast>> observeAll() {
    final String _sql = "SELECT * FROM notificationBroadcast";
    // Taken from Room's query pool with no arguments; finalize below returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable whenever the table is invalidated while the LiveData has active
    // observers; false means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"notificationBroadcast"}, false, new Callable<List<NotificationBroadcast>>() {
      @Override
      public List<NotificationBroadcast> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking columns up by name means the column order of SELECT * does not matter, and a
          // missing column throws instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
          final List<NotificationBroadcast> _result = new ArrayList<NotificationBroadcast>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationBroadcast _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpDeeplink;
            if (_cursor.isNull(_cursorIndexOfDeeplink)) {
              _tmpDeeplink = null;
            } else {
              _tmpDeeplink = _cursor.getString(_cursorIndexOfDeeplink);
            }
            final boolean _tmpIsRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp != 0;
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpJsonData;
            if (_cursor.isNull(_cursorIndexOfJsonData)) {
              _tmpJsonData = null;
            } else {
              _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
            }
            _item = new NotificationBroadcast(_tmpId,_tmpTitle,_tmpMessage,_tmpDeeplink,_tmpIsRead,_tmpType,_tmpJsonData);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even if mapping a row throws, so the cursor is not leaked.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when this callable is finalized, so it is never
        // released while the LiveData can still re-run the query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<NotificationBroadcast>> search(final List<String> types, final String text) {
    // The SQL is built here because the IN list needs one placeholder per type. For example, three
    // types give IN (?,?,?) and four arguments, with text bound last at index 4.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM notificationBroadcast WHERE type IN (");
    final int _inputSize = types.size();
    // With an empty list this writes IN (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND jsonData LIKE ?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : types) {
      // A null type is bound as NULL, which IN never matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // text is bound verbatim; SQLite's LIKE ignores ASCII case.
    _argIndex = 1 + _inputSize;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    // The arguments are bound once, when search is called. Each refresh re-runs the same bound
    // statement, so a new search term needs a new call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"notificationBroadcast"}, false, new Callable<List<NotificationBroadcast>>() {
      @Override
      public List<NotificationBroadcast> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
          final List<NotificationBroadcast> _result = new ArrayList<NotificationBroadcast>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Same mapping as observeAll: a NULL text column stays null, and a non-zero read
            // becomes true.
            final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
            final String _tmpMessage = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
            final String _tmpDeeplink = _cursor.isNull(_cursorIndexOfDeeplink) ? null : _cursor.getString(_cursorIndexOfDeeplink);
            final String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
            final String _tmpJsonData = _cursor.isNull(_cursorIndexOfJsonData) ? null : _cursor.getString(_cursorIndexOfJsonData);
            _result.add(new NotificationBroadcast(_cursor.getInt(_cursorIndexOfId),_tmpTitle,_tmpMessage,_tmpDeeplink,_cursor.getInt(_cursorIndexOfIsRead) != 0,_tmpType,_tmpJsonData));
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

  // Empty, because every column maps to an int, a String or a boolean without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
