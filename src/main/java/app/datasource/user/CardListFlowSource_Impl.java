/*
 * Backs CardListFlowSource with a Room flow over the Card table. Each emission is a fresh query of
 * id, number and programName, ordered by the index column and mapped row by row into
 * OpenMembership values. The query statement is made once per observeCards call and shared by
 * every re-run. It is released only when the callable is finalized.
 */
package app.datasource.user;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.model.OpenMembership;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * Streams the cached cards, in the style of the Room-generated DAO implementations: the flow
 * emits again whenever the Card table changes.
 */
public final class CardListFlowSource_Impl implements CardListFlowSource {
  private final RoomDatabase __db;

  public CardListFlowSource_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flow<List<OpenMembership>> observeCards() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id, number, programName FROM Card ORDER BY `index` ASC", 0);
    // The flow runs call() again each time Room's invalidation tracker reports a change to Card.
    // false means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Card"}, new Callable<List<OpenMembership>>() {
      @Override
      public List<OpenMembership> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "programName");
          final List<OpenMembership> _result = new ArrayList<OpenMembership>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // id is read without a null check, while number and programName turn a NULL column
            // into null.
            _result.add(new OpenMembership(_cursor.getString(_cursorIndexOfId),
                _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber),
                _cursor.isNull(_cursorIndexOfProgramName) ? null : _cursor.getString(_cursorIndexOfProgramName)));
          }
          return _result;
        } finally {
          // The cursor is closed after every run, but the statement stays acquired for the next
          // run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty: this query needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
