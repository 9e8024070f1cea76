/*
 * Implements ProductDao with blocking calls on the caller's thread. insert writes inside a
 * transaction through an adapter built once in the constructor. findCartItem binds both ids to a
 * pooled query and maps the first row to a Product, or returns null. It closes the cursor and
 * releases the statement whether or not reading succeeds.
 */
package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import com.eldarel.catalog.datasource.db.Product;

/**
 * Room data access object for the Product table, as Room generates it for ProductDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDaoImpl implements ProductDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  public ProductDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a unique key is replaced instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `Product` (`programId`,`itemId`,`remoteId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Product entity) {
        // programId and itemId are bound without a null check, so they must be non-null; only
        // remoteId may be bound as NULL.
        stmt.bindString(1, entity.getProgramId());
        stmt.bindString(2, entity.getItemId());
        if (entity.getRemoteId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getRemoteId());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Product product) {
    // Room throws here if the caller is inside a suspending transaction, where these blocking
    // calls are not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProduct.insert(product);
      // Reached only when insert did not throw; otherwise endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Nullable
  @Override
  public Product findCartItem(@Nullable final String programId, @Nullable final String itemId) {
    final String _sql = "SELECT * FROM Product WHERE programId = ? AND itemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null id binds NULL, and since = NULL matches no row in SQL, the lookup then returns null.
    if (programId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, programId);
    }
    if (itemId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, itemId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final Product _result;
      // Only the first matching row is read.
      if (_cursor.moveToFirst()) {
        final String _tmpRemoteId = _cursor.isNull(_cursorIndexOfRemoteId) ? null : _cursor.getString(_cursorIndexOfRemoteId);
        _result = new Product(_cursor.getString(_cursorIndexOfProgramId), _cursor.getString(_cursorIndexOfItemId), _tmpRemoteId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
