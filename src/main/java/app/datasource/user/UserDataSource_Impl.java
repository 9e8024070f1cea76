/*
 * Implements UserDataSource over the User table of the given RoomDatabase. Every read runs SELECT
 * * FROM User LIMIT 1 and turns the first row, if there is one, into a RenewInfo through a single
 * cursor converter, so an empty table yields null. loadUser reads once as a suspend call,
 * getCurrentUser blocks the calling thread, and getUserFlow and observeUser query again whenever
 * User changes. Writes go through an INSERT OR REPLACE adapter, which flattens the embedded
 * LastBankAccount into six lastBankAccount_ columns, and through a shared DELETE statement.
 * updateData is left to the interface's default body.
 */
package app.datasource.user;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.LastBankAccount;
import app.model.RenewInfo;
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
import kotlinx.coroutines.flow.Flow;

/**
 * The User table's DAO of AppDatabase, written in the form Room 2.4.2 generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDataSource_Impl implements UserDataSource {
  // The database that every query and transaction runs on, as given to the constructor.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertUser call.
  private final EntityInsertionAdapter<RenewInfo> __insertionAdapterOfRenewInfo;

  // One compiled DELETE statement, acquired and released around each clearData call.
  private final SharedSQLiteStatement __preparedStmtOfClearData;

  public UserDataSource_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRenewInfo = new EntityInsertionAdapter<RenewInfo>(__db) {
      @Override
      public String createQuery() {
        // bind below fills the thirteen placeholders in this column order, at indexes 1 to 13; a
        // column added here needs a bind at the matching index.
        return "INSERT OR REPLACE INTO `User` (`uniqueId`,`name`,`email`,`phone`,`phoneCode`,`language`,`restoreId`,`lastBankAccount_bank`,`lastBankAccount_number`,`lastBankAccount_accountName`,`lastBankAccount_phone`,`lastBankAccount_email`,`lastBankAccount_imageUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RenewInfo value) {
        // Nulls are bound explicitly, because bindString does not accept null.
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getPhoneCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoneCode());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLanguage());
        }
        if (value.getRestoreId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRestoreId());
        }
        // The embedded account is read once, and its six fields fill columns 8 to 13.
        final LastBankAccount _tmpLastBankAccount = value.getLastBankAccount();
        if (_tmpLastBankAccount != null) {
          if (_tmpLastBankAccount.getBank() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpLastBankAccount.getBank());
          }
          if (_tmpLastBankAccount.getNumber() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpLastBankAccount.getNumber());
          }
          if (_tmpLastBankAccount.getAccountName() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpLastBankAccount.getAccountName());
          }
          if (_tmpLastBankAccount.getPhone() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpLastBankAccount.getPhone());
          }
          if (_tmpLastBankAccount.getEmail() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpLastBankAccount.getEmail());
          }
          if (_tmpLastBankAccount.getImageUrl() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpLastBankAccount.getImageUrl());
          }
        } else {
          // A null account binds NULL to all six account columns, which the converter below reads
          // back as a null account.
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
      }
    };
    this.__preparedStmtOfClearData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM User";
        return _query;
      }
    };
  }

  @Override
  public Object insertUser(final RenewInfo data, final Continuation<? super Unit> continuation) {
    // true runs the callable in Room's transaction context; the caller suspends until the row is
    // written.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only when insert returns. If insert throws,
        // endTransaction in the finally rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRenewInfo.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateData(final RenewInfo data, final Continuation<? super Unit> continuation) {
    // Delegates to the body that UserDataSource declares for updateData, passing this instance as
    // the receiver.
    return UserDataSource.DefaultImpls.updateData(UserDataSource_Impl.this, data, continuation);
  }

  @Override
  public Object clearData(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the finally after the
        // transaction ends, so it goes back to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearData.acquire();
        __db.beginTransaction();
        try {
          // There is no WHERE clause, so every User row is removed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearData.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object loadUser(final Continuation<? super RenewInfo> continuation) {
    // LIMIT 1: only the first row that SQLite returns is read, and any other rows are ignored.
    final String _sql = "SELECT * FROM User LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets a cancelled coroutine stop the running query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<RenewInfo>() {
      @Override
      public RenewInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final RenewInfo _result;
          // moveToFirst is false on an empty table, which makes the result null.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_appModelRenewInfo(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // A one-shot query, so the statement is released right after its single use.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public RenewInfo getCurrentUser() {
    final String _sql = "SELECT * FROM User LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking read is not made from inside a suspending transaction; it
    // throws if it is.
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, which Room rejects if it is the main thread, unless main-thread
    // queries are allowed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final RenewInfo _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_appModelRenewInfo(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<RenewInfo> getUserFlow() {
    final String _sql = "SELECT * FROM User LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike loadUser, this keeps the statement across emissions: the flow runs call() again with
    // it after each change to User.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"User"}, new Callable<RenewInfo>() {
      @Override
      public RenewInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final RenewInfo _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_appModelRenewInfo(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement is released in finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<RenewInfo> observeUser() {
    final String _sql = "SELECT * FROM User LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData queries when it becomes active, and again on each change to User while it is
    // observed. false keeps the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"User"}, false, new Callable<RenewInfo>() {
      @Override
      public RenewInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final RenewInfo _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_appModelRenewInfo(_cursor);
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
        // Releases the shared statement once the callable itself is garbage-collected.
        _statement.release();
      }
    });
  }

  // Empty: none of the User columns needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the cursor's current row to a RenewInfo. Columns are found by name, and
  // getColumnIndexOrThrow throws if any of the thirteen is missing from the result.
  private RenewInfo __entityCursorConverter_appModelRenewInfo(Cursor cursor) {
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
    final int _cursorIndexOfPhoneCode = CursorUtil.getColumnIndexOrThrow(cursor, "phoneCode");
    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
    final int _cursorIndexOfRestoreId = CursorUtil.getColumnIndexOrThrow(cursor, "restoreId");
    final int _cursorIndexOfBankBank = CursorUtil.getColumnIndexOrThrow(cursor, "lastBankAccount_bank");
    final int _cursorIndexOfBankNumber = CursorUtil.getColumnIndexOrThrow(cursor, "lastBankAccount_number");
    final int _cursorIndexOfBankAccountName = CursorUtil.getColumnIndexOrThrow(cursor, "lastBankAccount_accountName");
    final int _cursorIndexOfBankPhone = CursorUtil.getColumnIndexOrThrow(cursor, "lastBankAccount_phone");
    final int _cursorIndexOfBankEmail = CursorUtil.getColumnIndexOrThrow(cursor, "lastBankAccount_email");
    final int _cursorIndexOfBankImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "lastBankAccount_imageUrl");
    final String _tmpUniqueId;
    // Each text column turns NULL into null instead of calling getString on it.
    if (cursor.isNull(_cursorIndexOfUniqueId)) {
      _tmpUniqueId = null;
    } else {
      _tmpUniqueId = cursor.getString(_cursorIndexOfUniqueId);
    }
    final String _tmpName;
    if (cursor.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpEmail;
    if (cursor.isNull(_cursorIndexOfEmail)) {
      _tmpEmail = null;
    } else {
      _tmpEmail = cursor.getString(_cursorIndexOfEmail);
    }
    final String _tmpPhone;
    if (cursor.isNull(_cursorIndexOfPhone)) {
      _tmpPhone = null;
    } else {
      _tmpPhone = cursor.getString(_cursorIndexOfPhone);
    }
    final String _tmpPhoneCode;
    if (cursor.isNull(_cursorIndexOfPhoneCode)) {
      _tmpPhoneCode = null;
    } else {
      _tmpPhoneCode = cursor.getString(_cursorIndexOfPhoneCode);
    }
    final String _tmpLanguage;
    if (cursor.isNull(_cursorIndexOfLanguage)) {
      _tmpLanguage = null;
    } else {
      _tmpLanguage = cursor.getString(_cursorIndexOfLanguage);
    }
    final String _tmpRestoreId;
    if (cursor.isNull(_cursorIndexOfRestoreId)) {
      _tmpRestoreId = null;
    } else {
      _tmpRestoreId = cursor.getString(_cursorIndexOfRestoreId);
    }
    final LastBankAccount _tmpLastBankAccount;
    // The account is built unless all six of its columns are NULL. For example, a user saved with
    // LastBankAccount(null, null, null, null, null, null) reads back with a null account. A user
    // with only a bank name set reads back with an account whose other five fields are null.
    if (! (cursor.isNull(_cursorIndexOfBankBank) && cursor.isNull(_cursorIndexOfBankNumber) && cursor.isNull(_cursorIndexOfBankAccountName) && cursor.isNull(_cursorIndexOfBankPhone) && cursor.isNull(_cursorIndexOfBankEmail) && cursor.isNull(_cursorIndexOfBankImageUrl))) {
      final String _tmpBankBank;
      if (cursor.isNull(_cursorIndexOfBankBank)) {
        _tmpBankBank = null;
      } else {
        _tmpBankBank = cursor.getString(_cursorIndexOfBankBank);
      }
      final String _tmpBankNumber;
      if (cursor.isNull(_cursorIndexOfBankNumber)) {
        _tmpBankNumber = null;
      } else {
        _tmpBankNumber = cursor.getString(_cursorIndexOfBankNumber);
      }
      final String _tmpBankAccountName;
      if (cursor.isNull(_cursorIndexOfBankAccountName)) {
        _tmpBankAccountName = null;
      } else {
        _tmpBankAccountName = cursor.getString(_cursorIndexOfBankAccountName);
      }
      final String _tmpBankPhone;
      if (cursor.isNull(_cursorIndexOfBankPhone)) {
        _tmpBankPhone = null;
      } else {
        _tmpBankPhone = cursor.getString(_cursorIndexOfBankPhone);
      }
      final String _tmpBankEmail;
      if (cursor.isNull(_cursorIndexOfBankEmail)) {
        _tmpBankEmail = null;
      } else {
        _tmpBankEmail = cursor.getString(_cursorIndexOfBankEmail);
      }
      final String _tmpBankImageUrl;
      if (cursor.isNull(_cursorIndexOfBankImageUrl)) {
        _tmpBankImageUrl = null;
      } else {
        _tmpBankImageUrl = cursor.getString(_cursorIndexOfBankImageUrl);
      }
      _tmpLastBankAccount = new LastBankAccount(_tmpBankBank,_tmpBankNumber,_tmpBankAccountName,_tmpBankPhone,_tmpBankEmail,_tmpBankImageUrl);
    } else {
      _tmpLastBankAccount = null;
    }
    // The arguments follow the column list: uniqueId, name, email, phone, phoneCode, language and
    // restoreId, then the account.
    return new RenewInfo(_tmpUniqueId,_tmpName,_tmpEmail,_tmpPhone,_tmpPhoneCode,_tmpLanguage,_tmpRestoreId,_tmpLastBankAccount);
  }
}
