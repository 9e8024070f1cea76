/*
 * Implements PerkDao against a RoomDatabase, keyed throughout by the cardId and categoryId pair,
 * so a category's cached perks are written, paged, counted and cleared as one set. insertAll
 * writes a list through one prepared insert adapter inside a transaction, and
 * createPerkPagingFactory serves that set as pages from a LimitOffsetDataSource. countPerks and
 * deletePerks are suspend calls run through CoroutinesRoom, each on a statement made for that
 * call.
 */
package perk;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.eldarel.wallet.datasource.db.cache.entity.Perk;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/**
 * Reads and writes Perk rows, in the style of the Room-generated DAO implementations. Every value
 * reaches SQL as a bound parameter.
 */
public final class PerkDao_Impl implements PerkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Perk> __insertionAdapterOfPerk;

  public PerkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles the insert once and rebinds it for each entity; bind indexes 1 to 11
    // follow the column order in createQuery.
    this.__insertionAdapterOfPerk = new EntityInsertionAdapter<Perk>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row the new one conflicts with on a unique constraint and inserts
        // the new one, instead of failing.
        return "INSERT OR REPLACE INTO `Perk` (`cardId`,`categoryId`,`page`,`id`,`title`,`type`,`code`,`key`,`priority`,`imageUrl`,`expiryDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Perk value) {
        // These first four values are bound without a null check, so each must be non-null here;
        // the other seven bind SQL NULL when empty.
        stmt.bindString(1, value.getCardId());
        stmt.bindString(2, value.getCategoryId());
        stmt.bindLong(3, value.getPage());
        stmt.bindString(4, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCode());
        }
        if (value.getKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getKey());
        }
        if (value.getPriority() == null) {
          stmt.bindNull(9);
        } else {
          // priority is a boxed Integer, unboxed by bindLong only after the null check.
          stmt.bindLong(9, value.getPriority());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImageUrl());
        }
        if (value.getExpiryDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExpiryDate());
        }
      }
    };
  }

  @Override
  public void insertAll(final List<? extends Perk> items) {
    // Throws when run in a coroutine context inherited from a suspending Room transaction, as this
    // blocking insert cannot take part in it.
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole list: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPerk.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a factory only; no query runs until the paging library creates a source and loads a
   * range.
   */
  @Override
  public DataSource.Factory<Integer, Perk> createPerkPagingFactory(final String cardId, final String categoryId) {
    // Pages come in the order they were fetched, and in server order within a page.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Perk WHERE cardId = ? AND categoryId = ? ORDER BY page ASC, rowid ASC", 2);
    // The bound statement is shared by every data source the factory creates, so each new source
    // runs the same query.
    _statement.bindString(1, cardId);
    _statement.bindString(2, categoryId);
    return new DataSource.Factory<Integer, Perk>() {
      @Override
      public LimitOffsetDataSource<Perk> create() {
        // The flags mean no wrapping transaction and an observer on the Perk table, so any write
        // to Perk invalidates the source and the paging library asks the factory for a new one.
        return new LimitOffsetDataSource<Perk>(__db, _statement, false, true, "Perk") {
          @Override
          protected List<Perk> convertRows(Cursor cursor) {
            // Indexes are looked up by name for each loaded range, so SELECT * column order does
            // not matter; a missing column throws.
            final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(cursor, "cardId");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(cursor, "page");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
            final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(cursor, "expiryDate");
            final List<Perk> _res = new ArrayList<Perk>(cursor.getCount());
            while (cursor.moveToNext()) {
              // A NULL priority stays null, since getInt would read it as 0.
              final Integer _tmpPriority = cursor.isNull(_cursorIndexOfPriority) ? null : cursor.getInt(_cursorIndexOfPriority);
              final Perk _item = new Perk(cursor.getString(_cursorIndexOfCardId), cursor.getString(_cursorIndexOfCategoryId),
                  cursor.getInt(_cursorIndexOfPage), cursor.getString(_cursorIndexOfId),
                  cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle),
                  cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType),
                  cursor.isNull(_cursorIndexOfCode) ? null : cursor.getString(_cursorIndexOfCode),
                  cursor.isNull(_cursorIndexOfKey) ? null : cursor.getString(_cursorIndexOfKey),
                  _tmpPriority);
              // imageUrl and expiryDate are not constructor arguments, so they are set after
              // construction.
              _item.setImageUrl(cursor.isNull(_cursorIndexOfImageUrl) ? null : cursor.getString(_cursorIndexOfImageUrl));
              _item.setExpiryDate(cursor.isNull(_cursorIndexOfExpiryDate) ? null : cursor.getString(_cursorIndexOfExpiryDate));
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public Object countPerks(final String cardId, final String categoryId, final Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Perk WHERE cardId = ? AND categoryId = ?", 2);
    _statement.bindString(1, cardId);
    _statement.bindString(2, categoryId);
    // The signal lets cancelling the coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) always yields one row; the 0 fallback covers an empty cursor.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          // The statement goes back to Room's shared pool only after the cursor is closed.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deletePerks(final String cardId, final String categoryId, final Continuation<? super Integer> continuation) {
    // true runs the delete inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM Perk WHERE cardId = ? AND categoryId = ?");
        try {
          _stmt.bindString(1, cardId);
          _stmt.bindString(2, categoryId);
          // Returns how many rows were removed, 0 when the card and category hold none.
          return _stmt.executeUpdateDelete();
        } finally {
          _stmt.close();
        }
      }
    }, continuation);
  }

  /**
   * No type converters: every Perk column maps directly to SQLite text or integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
