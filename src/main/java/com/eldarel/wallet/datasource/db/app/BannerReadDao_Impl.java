/*
 * Implements BannerReadDao over the BannerRead table: insert writes one id inside a transaction
 * through an EntityInsertionAdapter that replaces any row with the same id, and findById runs a
 * pooled one-argument query and maps the first row to a BannerRead, or returns null when there is
 * none. Both work on the RoomDatabase passed to the constructor.
 */
package com.eldarel.wallet.datasource.db.app;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import entity.BannerRead;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

/**
 * The BannerRead table's DAO of AppDatabase, written in the form Room 2.4.2 generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BannerReadDao_Impl implements BannerReadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BannerRead> __insertionAdapterOfBannerRead;

  public BannerReadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBannerRead = new EntityInsertionAdapter<BannerRead>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a repeat insert of an id overwrite the existing row instead of failing,
        // so inserting the same id twice leaves one row.
        return "INSERT OR REPLACE INTO `BannerRead` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerRead value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final BannerRead bannerRead) {
    // Room rejects this blocking write when it is called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBannerRead.insert(bannerRead);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BannerRead findById(final String id) {
    final String _sql = "SELECT * FROM BannerRead WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, id = NULL matches no row, so a null id from a Java caller always yields null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final BannerRead _result;
      // Only the first row is read; id is the table's primary key, so at most one row can match.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result = new BannerRead(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to Room's pool on every path, including a
      // throwing column lookup.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
