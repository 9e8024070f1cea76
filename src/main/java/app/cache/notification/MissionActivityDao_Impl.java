/*
 * Streams the missions recorded for one card as a Flow backed by the MissionActivity table. The
 * query is built once per call with the card number bound. Each emission runs it again through a
 * Callable that maps cursor rows to entities by column name. The flow watches the named table and
 * re-runs the query after writes to it.
 */
package app.cache.notification;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.eldarel.wallet.datasource.db.cache.entity.MissionActivityEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * MissionActivityDao in the style of the Room-generated DAO implementations: the flow emits again
 * whenever the MissionActivity table changes.
 */
public final class MissionActivityDao_Impl implements MissionActivityDao {
  private final RoomDatabase __db;

  public MissionActivityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flow<List<MissionActivityEntity>> observeByCardNumber(final String cardNumber) {
    // A pooled statement with one argument slot; it is released only when the callable is
    // finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MissionActivity WHERE cardNumber = ?", 1);
    // A bound null makes the = comparison fail for every row, so the flow emits empty lists.
    if (cardNumber == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, cardNumber);
    }
    // false means no transaction is wrapped around each read. Only changes to the tables in this
    // array trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"MissionActivity"}, new Callable<List<MissionActivityEntity>>() {
      @Override
      public List<MissionActivityEntity> call() throws Exception {
        // The null cancellation signal means a running query cannot be stopped partway.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking columns up by name makes the mapping independent of the column order of SELECT
          // *; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
          // Sized from the row count, so the list does not grow while it fills.
          final List<MissionActivityEntity> _result = new ArrayList<MissionActivityEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new MissionActivityEntity(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfCardNumber)));
          }
          return _result;
        } finally {
          // Closes the cursor even when mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement only once the callable is garbage-collected, because the
        // flow may re-run the query at any time until then.
        _statement.release();
      }
    });
  }

  /**
   * Empty, because the entity's two string columns need no converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
