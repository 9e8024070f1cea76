/*
 * Stores and reads in-app notification rows in the InAppNotification table through Room, mapping
 * each row to a CacheEntityType with fifteen columns, two of them enum text and two flattened from
 * a nested Metadata object. Writes go through one insertion adapter or two shared delete
 * statements, and each write runs in its own transaction so a failure rolls it back. Reads either
 * run once on the calling thread and return a snapshot, or return a Flow that re-runs the same
 * query whenever Room reports a write to the table. Every read decodes rows the same way, so the
 * column names, the bind order in the adapter and the constructor argument order must stay in
 * step. The private converters are the only place in this class where enum text is produced or
 * parsed.
 */
package app.cache.notification;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldarel.wallet.datasource.db.cache.entity.CacheEntityType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlinx.coroutines.flow.Flow;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/**
 * Silences unchecked and deprecation warnings from the Room helpers used below; it changes nothing
 * at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InAppNotificationDaoImpl implements InAppNotificationDao {
  // Database that every query, statement and transaction runs against; the adapter and both delete
  // statements are built on this same instance.
  private final RoomDatabase __db;
  
  // Holds the INSERT OR REPLACE statement and knows how to bind one CacheEntityType to its fifteen
  // placeholders; shared by insert and insertAll.
  private final EntityInsertionAdapter<CacheEntityType> __insertAdapterOfCacheEntityType;
  
  // Reusable delete statement filtered on the displayType text; callers must acquire it, bind
  // argument 1, execute, then release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDisplayType;
  
  // Reusable delete statement filtered on cardId, used with the same acquire, bind, execute,
  // release order as the display-type delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCardId;
  
  // Builds the adapter and both delete statements; createQuery is only called when Room first
  // needs a compiled statement, so constructing this object runs no SQL.
  public InAppNotificationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCacheEntityType = new EntityInsertionAdapter<CacheEntityType>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a key constraint is deleted and the new one
        // inserted, so re-inserting a notification with an existing key overwrites every column,
        // including showCount and both session ids, with the entity's values.
        return "INSERT OR REPLACE INTO `InAppNotification` (`id`,`displayTime`,`displayType`,`displayUnit`,`imageUrl`,`merchantId`,`redirect`,`cardId`,`position`,`showCount`,`firstShowTime`,`showSessionId`,`dismissSessionId`,`metadata_externalLink`,`metadata_privilegeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
      
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final CacheEntityType entity) {
        // Placeholders are numbered from 1 in the column order of the query above. Every field
        // binds either a value or NULL, never nothing, so a reused compiled statement cannot carry
        // a value over from the previous entity.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getDisplayTime() == null) {
          statement.bindNull(2);
        } else {
          // displayTime is a boxed number bound as a 64-bit integer; the read paths take it back
          // with getInt into an Integer.
          statement.bindLong(2, entity.getDisplayTime());
        }
        if (entity.getDisplayType() == null) {
          statement.bindNull(3);
        } else {
          // Enums are stored as their constant text, e.g. DisplayType.CARD_DETAIL binds as
          // "CARD_DETAIL"; the null check above means the converter's own null branch is never
          // reached from here.
          statement.bindString(3, __DisplayType_enumToString(entity.getDisplayType()));
        }
        if (entity.getDisplayUnit() == null) {
          statement.bindNull(4);
        } else {
          // displayUnit uses the same text form, e.g. DisplayUnit.WEEK binds as "WEEK".
          statement.bindString(4, __DisplayUnit_enumToString(entity.getDisplayUnit()));
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getImageUrl());
        }
        if (entity.getMerchantId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMerchantId());
        }
        if (entity.getRedirect() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRedirect());
        }
        if (entity.getCardId() == null) {
          statement.bindNull(8);
        } else {
          // cardId is placeholder 8, the column that the card-based observe, get and delete
          // methods filter on.
          statement.bindString(8, entity.getCardId());
        }
        if (entity.getPosition() == null) {
          statement.bindNull(9);
        } else {
          // position is the column every list query sorts by.
          statement.bindLong(9, entity.getPosition());
        }
        if (entity.getShowCount() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getShowCount());
        }
        if (entity.getFirstShowTime() == null) {
          statement.bindNull(11);
        } else {
          // firstShowTime is the only numeric column read back with getLong, so it keeps its full
          // 64-bit value.
          statement.bindLong(11, entity.getFirstShowTime());
        }
        if (entity.getShowSessionId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getShowSessionId());
        }
        if (entity.getDismissSessionId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDismissSessionId());
        }
        // Metadata has no table of its own; its two fields are flattened into the prefixed columns
        // 14 and 15.
        final CacheEntityType.Metadata _tmpMetadata = entity.getMetadata();
        if (_tmpMetadata != null) {
          if (_tmpMetadata.getExternalLink() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpMetadata.getExternalLink());
          }
          if (_tmpMetadata.getPrivilegeId() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpMetadata.getPrivilegeId());
          }
        } else {
          // A null Metadata writes NULL to both columns. The read side turns two NULLs back into a
          // null Metadata, so Metadata(null, null) is stored as NULL, NULL and read back as null
          // rather than as an empty Metadata.
          statement.bindNull(14);
          statement.bindNull(15);
        }
      }
    };
    this.__preparedStmtOfDeleteByDisplayType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Argument 1 is the enum text from __DisplayType_enumToString, so a row matches only if
        // its stored text is identical.
        final String _query = "DELETE FROM InAppNotification WHERE displayType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCardId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Argument 1 is the raw cardId string with no conversion.
        final String _query = "DELETE FROM InAppNotification WHERE cardId = ?";
        return _query;
      }
    };
  }

  // Maps a DisplayType to the text stored in displayType. Null maps to null, and any constant not
  // listed throws IllegalArgumentException, so a new constant has to be added here and in
  // __DisplayType_stringToEnum together or writes of it fail.
  private String __DisplayType_enumToString(final CacheEntityType.DisplayType _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case CARD_LIST:
      return "CARD_LIST";
      case CARD_DETAIL:
      return "CARD_DETAIL";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
    }
  }

  // Reverses __DisplayType_enumToString for values read from a cursor. Matching is exact and
  // case-sensitive because a String switch uses equals, so stored "card_list" throws
  // IllegalArgumentException and fails the whole query, not just that row.
  private CacheEntityType.DisplayType __DisplayType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "CARD_LIST":
      return CacheEntityType.DisplayType.CARD_LIST;
      case "CARD_DETAIL":
      return CacheEntityType.DisplayType.CARD_DETAIL;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
    }
  }

  // Maps a DisplayUnit to the text stored in displayUnit; the five listed constants map to their
  // own names, null maps to null and any other constant throws.
  private String __DisplayUnit_enumToString(final CacheEntityType.DisplayUnit _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case EVERYTIME:
      return "EVERYTIME";
      case DAY:
      return "DAY";
      case WEEK:
      return "WEEK";
      case MONTH:
      return "MONTH";
      case YEAR:
      return "YEAR";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
    }
  }

  // Parses displayUnit text back into the enum with the same exact, case-sensitive matching; any
  // unlisted text such as "HOUR" throws and aborts the read that hit it.
  private CacheEntityType.DisplayUnit __DisplayUnit_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "EVERYTIME":
      return CacheEntityType.DisplayUnit.EVERYTIME;
      case "DAY":
      return CacheEntityType.DisplayUnit.DAY;
      case "WEEK":
      return CacheEntityType.DisplayUnit.WEEK;
      case "MONTH":
      return CacheEntityType.DisplayUnit.MONTH;
      case "YEAR":
      return CacheEntityType.DisplayUnit.YEAR;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
    }
  }

  // Reports that this class needs no Room type converters, since the enum columns are handled by
  // the private methods above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<CacheEntityType> entities) {
    // Room's guard against running this blocking call inside a suspending transaction; it comes
    // before beginTransaction so a failed check leaves no transaction open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes the shared INSERT once per entity in list order, so with OR
      // REPLACE a later entity with the same key overwrites an earlier one from the same list.
      __insertAdapterOfCacheEntityType.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      // Commits if setTransactionSuccessful was reached, otherwise rolls back every insert made in
      // this call.
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<CacheEntityType>> observeByDisplayType(
      final CacheEntityType.DisplayType displayType) {
    // SQLite sorts NULL before any number in ascending order, so rows with position NULL come
    // first, then 1, 2, 3; rows with equal positions have no fixed order among themselves.
    final String _sql = "SELECT * FROM InAppNotification i WHERE i.displayType = ? ORDER BY position";
    // Takes a query object from Room's pool sized for one argument; it is bound once here and
    // reused by every re-run of the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null displayType binds NULL, and displayType = NULL is never true in SQL, so the Flow then
    // emits only empty lists.
    if (displayType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __DisplayType_enumToString(displayType));
    }
    // false means each run is not wrapped in a transaction; the array names the one table whose
    // writes trigger a re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"InAppNotification"}, new Callable<List<CacheEntityType>>() {
      @Override
      public List<CacheEntityType> call() throws Exception {
        // Each emission opens a fresh cursor over the same bound query, so closing it in finally
        // matters because this callable runs many times over the Flow's life.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, and getColumnIndexOrThrow throws
          // if a name is missing from SELECT *, so renaming a table column without updating these
          // names breaks the query at run time.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
          final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
          final int _cursorIndexOfDisplayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "displayUnit");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantId");
          final int _cursorIndexOfRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "showCount");
          final int _cursorIndexOfFirstShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstShowTime");
          final int _cursorIndexOfShowSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "showSessionId");
          final int _cursorIndexOfDismissSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissSessionId");
          final int _cursorIndexOfMetadataExternalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_externalLink");
          final int _cursorIndexOfMetadataPrivilegeId = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_privilegeId");
          // getCount sizes the list to the matched row count; zero rows give an empty, non-null
          // list.
          final List<CacheEntityType> _result = new ArrayList<CacheEntityType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Integer _tmpDisplayTime;
            if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
              _tmpDisplayTime = null;
            } else {
              // displayTime comes back through getInt, unlike the 64-bit bind used when writing.
              _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
            }
            final CacheEntityType.DisplayType _tmpDisplayType;
            // No isNull check here because the converter itself turns null text into a null enum.
            _tmpDisplayType = __DisplayType_stringToEnum(_cursor.getString(_cursorIndexOfDisplayType));
            final CacheEntityType.DisplayUnit _tmpDisplayUnit;
            // Unknown displayUnit text throws from the converter, so the run fails rather than
            // skipping that row.
            _tmpDisplayUnit = __DisplayUnit_stringToEnum(_cursor.getString(_cursorIndexOfDisplayUnit));
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpMerchantId;
            if (_cursor.isNull(_cursorIndexOfMerchantId)) {
              _tmpMerchantId = null;
            } else {
              _tmpMerchantId = _cursor.getString(_cursorIndexOfMerchantId);
            }
            final String _tmpRedirect;
            if (_cursor.isNull(_cursorIndexOfRedirect)) {
              _tmpRedirect = null;
            } else {
              _tmpRedirect = _cursor.getString(_cursorIndexOfRedirect);
            }
            final String _tmpCardId;
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _tmpCardId = null;
            } else {
              _tmpCardId = _cursor.getString(_cursorIndexOfCardId);
            }
            final Integer _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            }
            final Integer _tmpShowCount;
            if (_cursor.isNull(_cursorIndexOfShowCount)) {
              _tmpShowCount = null;
            } else {
              _tmpShowCount = _cursor.getInt(_cursorIndexOfShowCount);
            }
            final Long _tmpFirstShowTime;
            if (_cursor.isNull(_cursorIndexOfFirstShowTime)) {
              _tmpFirstShowTime = null;
            } else {
              _tmpFirstShowTime = _cursor.getLong(_cursorIndexOfFirstShowTime);
            }
            final String _tmpShowSessionId;
            if (_cursor.isNull(_cursorIndexOfShowSessionId)) {
              _tmpShowSessionId = null;
            } else {
              _tmpShowSessionId = _cursor.getString(_cursorIndexOfShowSessionId);
            }
            final String _tmpDismissSessionId;
            if (_cursor.isNull(_cursorIndexOfDismissSessionId)) {
              _tmpDismissSessionId = null;
            } else {
              _tmpDismissSessionId = _cursor.getString(_cursorIndexOfDismissSessionId);
            }
            final CacheEntityType.Metadata _tmpMetadata;
            // Metadata is null only when both columns are NULL; with externalLink set and
            // privilegeId NULL, a Metadata is built whose privilegeId is null.
            if (_cursor.isNull(_cursorIndexOfMetadataExternalLink) && _cursor.isNull(_cursorIndexOfMetadataPrivilegeId)) {
              _tmpMetadata = null;
            } else {
              final String _tmpExternalLink;
              if (_cursor.isNull(_cursorIndexOfMetadataExternalLink)) {
                _tmpExternalLink = null;
              } else {
                _tmpExternalLink = _cursor.getString(_cursorIndexOfMetadataExternalLink);
              }
              final String _tmpPrivilegeId;
              if (_cursor.isNull(_cursorIndexOfMetadataPrivilegeId)) {
                _tmpPrivilegeId = null;
              } else {
                _tmpPrivilegeId = _cursor.getString(_cursorIndexOfMetadataPrivilegeId);
              }
              _tmpMetadata = new CacheEntityType.Metadata(_tmpExternalLink,_tmpPrivilegeId);
            }
            // Constructor order differs from column order: metadata sits between cardId and
            // position, so a new field must be placed by the constructor signature, not by the
            // SELECT.
            _result.add(new CacheEntityType(_tmpId,_tmpDisplayTime,_tmpDisplayType,_tmpDisplayUnit,_tmpImageUrl,_tmpMerchantId,_tmpRedirect,_tmpCardId,_tmpMetadata,_tmpPosition,_tmpShowCount,_tmpFirstShowTime,_tmpShowSessionId,_tmpDismissSessionId));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteByDisplayType(final CacheEntityType.DisplayType displayType) {
    __db.assertNotSuspendingTransaction();
    // The statement from acquire() is passed to release() in the finally block, so that call happens even when
    // the delete throws. Binding is done before beginTransaction(), outside the try.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDisplayType.acquire();
    int _argIndex = 1;
    if (displayType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, __DisplayType_enumToString(displayType));
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // setTransactionSuccessful() is reached only when executeUpdateDelete returns normally. endTransaction() in the finally block
      // runs on both paths.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // This runs after endTransaction(), so the statement is handed back only once the block around the delete
      // has been closed.
      __preparedStmtOfDeleteByDisplayType.release(_stmt);
    }
  }

  @Override
  public Flow<List<CacheEntityType>> observeByCardId(final String cardId) {
    final String _sql = "SELECT * FROM InAppNotification i WHERE i.cardId = ? ORDER BY position";
    // Bound once here and reused for every re-query; it goes back to the pool only from finalize
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cardId binds NULL, so no rows match, not even rows whose cardId is NULL, because =
    // never matches NULL.
    if (cardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"InAppNotification"}, new Callable<List<CacheEntityType>>() {
      @Override
      public List<CacheEntityType> call() throws Exception {
        // Runs on each emission; an exception here, such as an unknown enum text, ends that run
        // after the cursor is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
          final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
          final int _cursorIndexOfDisplayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "displayUnit");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantId");
          final int _cursorIndexOfRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "showCount");
          final int _cursorIndexOfFirstShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstShowTime");
          final int _cursorIndexOfShowSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "showSessionId");
          final int _cursorIndexOfDismissSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissSessionId");
          final int _cursorIndexOfMetadataExternalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_externalLink");
          final int _cursorIndexOfMetadataPrivilegeId = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_privilegeId");
          // An empty result is emitted as an empty list, so a collector sees the card's
          // notifications disappear after they are deleted.
          final List<CacheEntityType> _result = new ArrayList<CacheEntityType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Integer _tmpDisplayTime;
            if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
              _tmpDisplayTime = null;
            } else {
              _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
            }
            final CacheEntityType.DisplayType _tmpDisplayType;
            // Stored displayType text must be one of the constants accepted by
            // __DisplayType_stringToEnum or this run throws.
            _tmpDisplayType = __DisplayType_stringToEnum(_cursor.getString(_cursorIndexOfDisplayType));
            final CacheEntityType.DisplayUnit _tmpDisplayUnit;
            _tmpDisplayUnit = __DisplayUnit_stringToEnum(_cursor.getString(_cursorIndexOfDisplayUnit));
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpMerchantId;
            if (_cursor.isNull(_cursorIndexOfMerchantId)) {
              _tmpMerchantId = null;
            } else {
              _tmpMerchantId = _cursor.getString(_cursorIndexOfMerchantId);
            }
            final String _tmpRedirect;
            if (_cursor.isNull(_cursorIndexOfRedirect)) {
              _tmpRedirect = null;
            } else {
              _tmpRedirect = _cursor.getString(_cursorIndexOfRedirect);
            }
            final String _tmpCardId;
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _tmpCardId = null;
            } else {
              _tmpCardId = _cursor.getString(_cursorIndexOfCardId);
            }
            final Integer _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            }
            final Integer _tmpShowCount;
            if (_cursor.isNull(_cursorIndexOfShowCount)) {
              _tmpShowCount = null;
            } else {
              _tmpShowCount = _cursor.getInt(_cursorIndexOfShowCount);
            }
            final Long _tmpFirstShowTime;
            if (_cursor.isNull(_cursorIndexOfFirstShowTime)) {
              _tmpFirstShowTime = null;
            } else {
              _tmpFirstShowTime = _cursor.getLong(_cursorIndexOfFirstShowTime);
            }
            final String _tmpShowSessionId;
            if (_cursor.isNull(_cursorIndexOfShowSessionId)) {
              _tmpShowSessionId = null;
            } else {
              _tmpShowSessionId = _cursor.getString(_cursorIndexOfShowSessionId);
            }
            final String _tmpDismissSessionId;
            if (_cursor.isNull(_cursorIndexOfDismissSessionId)) {
              _tmpDismissSessionId = null;
            } else {
              _tmpDismissSessionId = _cursor.getString(_cursorIndexOfDismissSessionId);
            }
            final CacheEntityType.Metadata _tmpMetadata;
            // Same both-NULL rule as the other read paths, so each read path builds Metadata
            // identically.
            if (_cursor.isNull(_cursorIndexOfMetadataExternalLink) && _cursor.isNull(_cursorIndexOfMetadataPrivilegeId)) {
              _tmpMetadata = null;
            } else {
              final String _tmpExternalLink;
              if (_cursor.isNull(_cursorIndexOfMetadataExternalLink)) {
                _tmpExternalLink = null;
              } else {
                _tmpExternalLink = _cursor.getString(_cursorIndexOfMetadataExternalLink);
              }
              final String _tmpPrivilegeId;
              if (_cursor.isNull(_cursorIndexOfMetadataPrivilegeId)) {
                _tmpPrivilegeId = null;
              } else {
                _tmpPrivilegeId = _cursor.getString(_cursorIndexOfMetadataPrivilegeId);
              }
              _tmpMetadata = new CacheEntityType.Metadata(_tmpExternalLink,_tmpPrivilegeId);
            }
            // Each row becomes a new CacheEntityType, so every emission carries fresh objects
            // rather than updated ones.
            _result.add(new CacheEntityType(_tmpId,_tmpDisplayTime,_tmpDisplayType,_tmpDisplayUnit,_tmpImageUrl,_tmpMerchantId,_tmpRedirect,_tmpCardId,_tmpMetadata,_tmpPosition,_tmpShowCount,_tmpFirstShowTime,_tmpShowSessionId,_tmpDismissSessionId));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteByCardId(final String cardId) {
    // Checked before acquire, so a failed check leaves the shared statement untouched.
    __db.assertNotSuspendingTransaction();
    // The statement from acquire() always reaches release() in the finally block, whether or not the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCardId.acquire();
    int _argIndex = 1;
    // A null cardId binds NULL, and cardId = NULL matches nothing, so the call deletes no rows.
    if (cardId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cardId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed; the count is dropped, so deleting
      // for a card with no rows looks the same to the caller as deleting many.
      _stmt.executeUpdateDelete();
      // setTransactionSuccessful() runs only after a delete that did not throw. endTransaction() runs either way.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement lets a later deleteByCardId reuse the same compiled statement
      // instead of compiling a new one.
      __preparedStmtOfDeleteByCardId.release(_stmt);
    }
  }

  @Override
  public List<CacheEntityType> getByCardId(final String cardId) {
    final String _sql = "SELECT * FROM InAppNotification i WHERE i.cardId = ? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cardId == null) {
      // With a null cardId nothing matches and the method returns an empty list.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardId);
    }
    // Runs after binding but before any database access, so a failed check only leaves the bound
    // query to be collected without release.
    __db.assertNotSuspendingTransaction();
    // Unlike the observe methods, the statement serves only this call. It is released with release()
    // right after the cursor in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
      final int _cursorIndexOfDisplayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "displayUnit");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantId");
      final int _cursorIndexOfRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "showCount");
      final int _cursorIndexOfFirstShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstShowTime");
      final int _cursorIndexOfShowSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "showSessionId");
      final int _cursorIndexOfDismissSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissSessionId");
      final int _cursorIndexOfMetadataExternalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_externalLink");
      final int _cursorIndexOfMetadataPrivilegeId = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_privilegeId");
      // For a card with no rows this is an empty list, never null.
      final List<CacheEntityType> _result = new ArrayList<CacheEntityType>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        final CacheEntityType.DisplayType _tmpDisplayType;
        // Converted the same way as in the Flow readers; unknown text throws after the finally
        // block closes the cursor and releases the query.
        _tmpDisplayType = __DisplayType_stringToEnum(_cursor.getString(_cursorIndexOfDisplayType));
        final CacheEntityType.DisplayUnit _tmpDisplayUnit;
        _tmpDisplayUnit = __DisplayUnit_stringToEnum(_cursor.getString(_cursorIndexOfDisplayUnit));
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpMerchantId;
        if (_cursor.isNull(_cursorIndexOfMerchantId)) {
          _tmpMerchantId = null;
        } else {
          _tmpMerchantId = _cursor.getString(_cursorIndexOfMerchantId);
        }
        final String _tmpRedirect;
        if (_cursor.isNull(_cursorIndexOfRedirect)) {
          _tmpRedirect = null;
        } else {
          _tmpRedirect = _cursor.getString(_cursorIndexOfRedirect);
        }
        final String _tmpCardId;
        if (_cursor.isNull(_cursorIndexOfCardId)) {
          _tmpCardId = null;
        } else {
          _tmpCardId = _cursor.getString(_cursorIndexOfCardId);
        }
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        final Integer _tmpShowCount;
        if (_cursor.isNull(_cursorIndexOfShowCount)) {
          _tmpShowCount = null;
        } else {
          _tmpShowCount = _cursor.getInt(_cursorIndexOfShowCount);
        }
        final Long _tmpFirstShowTime;
        if (_cursor.isNull(_cursorIndexOfFirstShowTime)) {
          _tmpFirstShowTime = null;
        } else {
          _tmpFirstShowTime = _cursor.getLong(_cursorIndexOfFirstShowTime);
        }
        final String _tmpShowSessionId;
        if (_cursor.isNull(_cursorIndexOfShowSessionId)) {
          _tmpShowSessionId = null;
        } else {
          _tmpShowSessionId = _cursor.getString(_cursorIndexOfShowSessionId);
        }
        final String _tmpDismissSessionId;
        if (_cursor.isNull(_cursorIndexOfDismissSessionId)) {
          _tmpDismissSessionId = null;
        } else {
          _tmpDismissSessionId = _cursor.getString(_cursorIndexOfDismissSessionId);
        }
        final CacheEntityType.Metadata _tmpMetadata;
        // Both Metadata columns NULL gives a null Metadata; either one set gives a Metadata
        // object.
        if (_cursor.isNull(_cursorIndexOfMetadataExternalLink) && _cursor.isNull(_cursorIndexOfMetadataPrivilegeId)) {
          _tmpMetadata = null;
        } else {
          final String _tmpExternalLink;
          if (_cursor.isNull(_cursorIndexOfMetadataExternalLink)) {
            _tmpExternalLink = null;
          } else {
            _tmpExternalLink = _cursor.getString(_cursorIndexOfMetadataExternalLink);
          }
          final String _tmpPrivilegeId;
          if (_cursor.isNull(_cursorIndexOfMetadataPrivilegeId)) {
            _tmpPrivilegeId = null;
          } else {
            _tmpPrivilegeId = _cursor.getString(_cursorIndexOfMetadataPrivilegeId);
          }
          _tmpMetadata = new CacheEntityType.Metadata(_tmpExternalLink,_tmpPrivilegeId);
        }
        // Rows are added in cursor order, which is the ORDER BY position order of the query.
        _result.add(new CacheEntityType(_tmpId,_tmpDisplayTime,_tmpDisplayType,_tmpDisplayUnit,_tmpImageUrl,_tmpMerchantId,_tmpRedirect,_tmpCardId,_tmpMetadata,_tmpPosition,_tmpShowCount,_tmpFirstShowTime,_tmpShowSessionId,_tmpDismissSessionId));
      }
      return _result;
    } finally {
      // Closed first, then the query object goes back to the pool in the same finally, so both
      // happen even when a column lookup or enum conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CacheEntityType> getByDisplayType(final CacheEntityType.DisplayType displayType) {
    final String _sql = "SELECT * FROM InAppNotification i WHERE i.displayType = ? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null displayType binds NULL, so the query matches nothing and the result is an empty list.
    if (displayType == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The enum is converted to its stored text so the comparison matches the text written by the
      // insert adapter.
      _statement.bindString(_argIndex, __DisplayType_enumToString(displayType));
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks until the cursor is available.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
      final int _cursorIndexOfDisplayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "displayUnit");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantId");
      final int _cursorIndexOfRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "showCount");
      final int _cursorIndexOfFirstShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstShowTime");
      final int _cursorIndexOfShowSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "showSessionId");
      final int _cursorIndexOfDismissSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissSessionId");
      final int _cursorIndexOfMetadataExternalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_externalLink");
      final int _cursorIndexOfMetadataPrivilegeId = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_privilegeId");
      // Sized from the row count; zero matches give an empty list.
      final List<CacheEntityType> _result = new ArrayList<CacheEntityType>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        final CacheEntityType.DisplayType _tmpDisplayType;
        // An unknown stored text throws IllegalArgumentException out of this method, not an empty
        // or partial result.
        _tmpDisplayType = __DisplayType_stringToEnum(_cursor.getString(_cursorIndexOfDisplayType));
        final CacheEntityType.DisplayUnit _tmpDisplayUnit;
        _tmpDisplayUnit = __DisplayUnit_stringToEnum(_cursor.getString(_cursorIndexOfDisplayUnit));
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpMerchantId;
        if (_cursor.isNull(_cursorIndexOfMerchantId)) {
          _tmpMerchantId = null;
        } else {
          _tmpMerchantId = _cursor.getString(_cursorIndexOfMerchantId);
        }
        final String _tmpRedirect;
        if (_cursor.isNull(_cursorIndexOfRedirect)) {
          _tmpRedirect = null;
        } else {
          _tmpRedirect = _cursor.getString(_cursorIndexOfRedirect);
        }
        final String _tmpCardId;
        if (_cursor.isNull(_cursorIndexOfCardId)) {
          _tmpCardId = null;
        } else {
          _tmpCardId = _cursor.getString(_cursorIndexOfCardId);
        }
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        final Integer _tmpShowCount;
        if (_cursor.isNull(_cursorIndexOfShowCount)) {
          _tmpShowCount = null;
        } else {
          _tmpShowCount = _cursor.getInt(_cursorIndexOfShowCount);
        }
        final Long _tmpFirstShowTime;
        if (_cursor.isNull(_cursorIndexOfFirstShowTime)) {
          _tmpFirstShowTime = null;
        } else {
          _tmpFirstShowTime = _cursor.getLong(_cursorIndexOfFirstShowTime);
        }
        final String _tmpShowSessionId;
        if (_cursor.isNull(_cursorIndexOfShowSessionId)) {
          _tmpShowSessionId = null;
        } else {
          _tmpShowSessionId = _cursor.getString(_cursorIndexOfShowSessionId);
        }
        final String _tmpDismissSessionId;
        if (_cursor.isNull(_cursorIndexOfDismissSessionId)) {
          _tmpDismissSessionId = null;
        } else {
          _tmpDismissSessionId = _cursor.getString(_cursorIndexOfDismissSessionId);
        }
        final CacheEntityType.Metadata _tmpMetadata;
        // Metadata is rebuilt only when at least one of its two columns holds a value.
        if (_cursor.isNull(_cursorIndexOfMetadataExternalLink) && _cursor.isNull(_cursorIndexOfMetadataPrivilegeId)) {
          _tmpMetadata = null;
        } else {
          final String _tmpExternalLink;
          if (_cursor.isNull(_cursorIndexOfMetadataExternalLink)) {
            _tmpExternalLink = null;
          } else {
            _tmpExternalLink = _cursor.getString(_cursorIndexOfMetadataExternalLink);
          }
          final String _tmpPrivilegeId;
          if (_cursor.isNull(_cursorIndexOfMetadataPrivilegeId)) {
            _tmpPrivilegeId = null;
          } else {
            _tmpPrivilegeId = _cursor.getString(_cursorIndexOfMetadataPrivilegeId);
          }
          _tmpMetadata = new CacheEntityType.Metadata(_tmpExternalLink,_tmpPrivilegeId);
        }
        // The constructor takes metadata as its ninth argument, ahead of position, showCount and
        // the times.
        _result.add(new CacheEntityType(_tmpId,_tmpDisplayTime,_tmpDisplayType,_tmpDisplayUnit,_tmpImageUrl,_tmpMerchantId,_tmpRedirect,_tmpCardId,_tmpMetadata,_tmpPosition,_tmpShowCount,_tmpFirstShowTime,_tmpShowSessionId,_tmpDismissSessionId));
      }
      return _result;
    } finally {
      _cursor.close();
      // release() runs once per call, after the cursor is closed, on both normal and failing paths.
      _statement.release();
    }
  }

  @Override
  public CacheEntityType getById(final String id) {
    // No ORDER BY, and only the first row the cursor yields is read.
    final String _sql = "SELECT * FROM InAppNotification i WHERE i.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Blocking read on the calling thread; the cursor is closed and the query released in finally
    // on every path.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
      final int _cursorIndexOfDisplayUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "displayUnit");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantId");
      final int _cursorIndexOfRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "showCount");
      final int _cursorIndexOfFirstShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstShowTime");
      final int _cursorIndexOfShowSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "showSessionId");
      final int _cursorIndexOfDismissSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissSessionId");
      final int _cursorIndexOfMetadataExternalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_externalLink");
      final int _cursorIndexOfMetadataPrivilegeId = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_privilegeId");
      final CacheEntityType _result;
      // moveToFirst returns false on an empty cursor, which sends control to the null branch
      // below.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final Integer _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
        }
        final CacheEntityType.DisplayType _tmpDisplayType;
        // An unknown stored displayType text throws here instead of returning null, so null from
        // this method only ever means no row.
        _tmpDisplayType = __DisplayType_stringToEnum(_cursor.getString(_cursorIndexOfDisplayType));
        final CacheEntityType.DisplayUnit _tmpDisplayUnit;
        _tmpDisplayUnit = __DisplayUnit_stringToEnum(_cursor.getString(_cursorIndexOfDisplayUnit));
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpMerchantId;
        if (_cursor.isNull(_cursorIndexOfMerchantId)) {
          _tmpMerchantId = null;
        } else {
          _tmpMerchantId = _cursor.getString(_cursorIndexOfMerchantId);
        }
        final String _tmpRedirect;
        if (_cursor.isNull(_cursorIndexOfRedirect)) {
          _tmpRedirect = null;
        } else {
          _tmpRedirect = _cursor.getString(_cursorIndexOfRedirect);
        }
        final String _tmpCardId;
        if (_cursor.isNull(_cursorIndexOfCardId)) {
          _tmpCardId = null;
        } else {
          _tmpCardId = _cursor.getString(_cursorIndexOfCardId);
        }
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        final Integer _tmpShowCount;
        if (_cursor.isNull(_cursorIndexOfShowCount)) {
          _tmpShowCount = null;
        } else {
          _tmpShowCount = _cursor.getInt(_cursorIndexOfShowCount);
        }
        final Long _tmpFirstShowTime;
        if (_cursor.isNull(_cursorIndexOfFirstShowTime)) {
          _tmpFirstShowTime = null;
        } else {
          _tmpFirstShowTime = _cursor.getLong(_cursorIndexOfFirstShowTime);
        }
        final String _tmpShowSessionId;
        if (_cursor.isNull(_cursorIndexOfShowSessionId)) {
          _tmpShowSessionId = null;
        } else {
          _tmpShowSessionId = _cursor.getString(_cursorIndexOfShowSessionId);
        }
        final String _tmpDismissSessionId;
        if (_cursor.isNull(_cursorIndexOfDismissSessionId)) {
          _tmpDismissSessionId = null;
        } else {
          _tmpDismissSessionId = _cursor.getString(_cursorIndexOfDismissSessionId);
        }
        final CacheEntityType.Metadata _tmpMetadata;
        // Same Metadata rule as the list readers: both columns NULL give null, otherwise a
        // Metadata with whatever is set.
        if (_cursor.isNull(_cursorIndexOfMetadataExternalLink) && _cursor.isNull(_cursorIndexOfMetadataPrivilegeId)) {
          _tmpMetadata = null;
        } else {
          final String _tmpExternalLink;
          if (_cursor.isNull(_cursorIndexOfMetadataExternalLink)) {
            _tmpExternalLink = null;
          } else {
            _tmpExternalLink = _cursor.getString(_cursorIndexOfMetadataExternalLink);
          }
          final String _tmpPrivilegeId;
          if (_cursor.isNull(_cursorIndexOfMetadataPrivilegeId)) {
            _tmpPrivilegeId = null;
          } else {
            _tmpPrivilegeId = _cursor.getString(_cursorIndexOfMetadataPrivilegeId);
          }
          _tmpMetadata = new CacheEntityType.Metadata(_tmpExternalLink,_tmpPrivilegeId);
        }
        // Built from the first row only; the cursor is not advanced further.
        _result = new CacheEntityType(_tmpId,_tmpDisplayTime,_tmpDisplayType,_tmpDisplayUnit,_tmpImageUrl,_tmpMerchantId,_tmpRedirect,_tmpCardId,_tmpMetadata,_tmpPosition,_tmpShowCount,_tmpFirstShowTime,_tmpShowSessionId,_tmpDismissSessionId);
      } else {
        // No matching row gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Close then release, the same order the other one-shot readers use.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final CacheEntityType entity) {
    // Checked before the transaction starts, so a failed check opens nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all fifteen placeholders and executes once; an existing row that collides on a key
      // is replaced by this one.
      __insertAdapterOfCacheEntityType.insert(entity);
      // setTransactionSuccessful() is reached only when the insert did not throw. endTransaction() runs either way.
      __db.setTransactionSuccessful();
    } finally {
      // Commits the single insert if it succeeded, or rolls it back if it threw.
      __db.endTransaction();
    }
  }
}
