/*
 * Connects PermaDatabase to SQLite through Room. It creates, validates and clears the CountryCode
 * table and one other two-column table, and lazily builds the two DAOs. Room calls
 * createOpenHelper once. Its delegate creates the tables on first open, checks the schema on disk
 * against the expected one on each open, and hooks up the invalidation tracker. Each DAO receives
 * this database and is built at most once per instance.
 */
package com.eldarel.wallet.datasource.db.perma;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.cache.notification.CountryCodeDao;
import app.cache.notification.CountryCodeDaoImpl;
import dao.PermaKeyDao;
import dao.PermaKeyDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * PermaDatabase as Room 2.4.2 generates it: the CountryCode and FreshchatId tables at version 1, handing
 * out CountryCodeDaoImpl and PermaKeyDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PermaDatabase_Impl extends PermaDatabase {
  // These fields are volatile so that the double-checked locking in countryCodeDao and permaKeyDao
  // hands other threads a fully built DAO.
  private volatile CountryCodeDao _countryCodeDao;

  private volatile PermaKeyDao _permaKeyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. RoomOpenHelper compares it with the file's version to decide
    // whether to create, migrate or only validate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // isMerchantCountry is NOT NULL because the entity field is a non-null Boolean, stored as
        // 0 or 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CountryCode` (`code` TEXT NOT NULL, `name` TEXT, `dial_code` TEXT, `isMerchantCountry` INTEGER NOT NULL, PRIMARY KEY(`code`))");
        // The primary key is restoreId, the second column. Two rows may therefore share a
        // first-column value but never a restore id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FreshchatId` (`freshchatId` TEXT NOT NULL, `restoreId` TEXT NOT NULL, PRIMARY KEY(`restoreId`))");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Records the identity hash in room_master_table. On later opens RoomOpenHelper compares
        // the stored value with the hash passed to it below and throws on a mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7496d237140b7c37d391ed95f63690c0')");
      }

      // Runs on a destructive migration. Both tables are dropped before the callbacks are told, so
      // their onDestructiveMigration sees the tables already gone.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CountryCode`");
        _db.execSQL("DROP TABLE IF EXISTS `FreshchatId`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the file is first created, after createAllTables. It just forwards the
      // event to the registered callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase and the invalidation tracker are set before the callbacks run. A callback that
      // queries or observes tables therefore already has a working database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Reads each table's actual columns, keys and indices and compares them with the expected
      // TableInfo. The first mismatch returns a failure that names the table and shows both
      // descriptions, which makes RoomOpenHelper throw.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCountryCode = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are name, type, not-null, primary-key position (0 when the column
        // is not in the key) and default value.
        _columnsCountryCode.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountryCode.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountryCode.put("dial_code", new TableInfo.Column("dial_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountryCode.put("isMerchantCountry", new TableInfo.Column("isMerchantCountry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountryCode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountryCode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountryCode = new TableInfo("CountryCode", _columnsCountryCode, _foreignKeysCountryCode, _indicesCountryCode);
        final TableInfo _existingCountryCode = TableInfo.read(_db, "CountryCode");
        if (! _infoCountryCode.equals(_existingCountryCode)) {
          return new RoomOpenHelper.ValidationResult(false, "CountryCode(com.eldarel.wallet.datasource.db.cache.entity.CountryCode).\n"
                  + " Expected:\n" + _infoCountryCode + "\n"
                  + " Found:\n" + _existingCountryCode);
        }
        final HashMap<String, TableInfo.Column> _columnsFreshchatId = new HashMap<String, TableInfo.Column>(2);
        _columnsFreshchatId.put("freshchatId", new TableInfo.Column("freshchatId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFreshchatId.put("restoreId", new TableInfo.Column("restoreId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFreshchatId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFreshchatId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFreshchatId = new TableInfo("FreshchatId", _columnsFreshchatId, _foreignKeysFreshchatId, _indicesFreshchatId);
        final TableInfo _existingFreshchatId = TableInfo.read(_db, "FreshchatId");
        if (! _infoFreshchatId.equals(_existingFreshchatId)) {
          return new RoomOpenHelper.ValidationResult(false, "FreshchatId(app.freshchat.FreshchatId).\n"
                  + " Expected:\n" + _infoFreshchatId + "\n"
                  + " Found:\n" + _existingFreshchatId);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7496d237140b7c37d391ed95f63690c0", "7496d237140b7c37d391ed95f63690c0");
    // configuration.name is the file name; Room leaves it null for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tracks both tables by name, with no FTS shadow tables and no views, so observers of either
  // table are notified after writes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CountryCode","FreshchatId");
  }

  // Must run off the main thread. Both deletes share one transaction, so either both tables are
  // emptied or neither is.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CountryCode`");
      _db.execSQL("DELETE FROM `FreshchatId`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs. VACUUM runs only if no outer
      // transaction is still open, because SQLite cannot VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO class to the type converters it needs, so Room can check that the builder
  // supplied them.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CountryCodeDao.class, CountryCodeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PermaKeyDao.class, PermaKeyDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // There are no automatic migrations, so the list is empty.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Double-checked locking: the read without the lock serves the common case. The second null
  // check inside synchronized stops two threads from each building a DAO.
  @Override
  public CountryCodeDao countryCodeDao() {
    if (_countryCodeDao != null) {
      return _countryCodeDao;
    } else {
      synchronized(this) {
        if(_countryCodeDao == null) {
          _countryCodeDao = new CountryCodeDaoImpl(this);
        }
        return _countryCodeDao;
      }
    }
  }

  // Uses the same lazy, once-per-instance construction as countryCodeDao, under the same lock on
  // this.
  @Override
  public PermaKeyDao permaKeyDao() {
    if (_permaKeyDao != null) {
      return _permaKeyDao;
    } else {
      synchronized(this) {
        if(_permaKeyDao == null) {
          _permaKeyDao = new PermaKeyDao_Impl(this);
        }
        return _permaKeyDao;
      }
    }
  }
}
