/*
 * Defines, creates and checks the SQLite schema behind the catalog Room database, and hands out
 * its two DAOs. createOpenHelper wraps a RoomOpenHelper delegate. The delegate creates the
 * CartItem, Cart and Product tables on a fresh file and drops them on a destructive migration. On
 * every open it compares each live table with the expected columns and primary keys.
 * createInvalidationTracker registers the same three tables for change notification.
 * clearAllTables empties all three in one transaction. The DAO getters build each implementation
 * lazily, at most once, and getCartItemDao and getCategoryDao return the same CartDao.
 */
package com.eldarel.catalog.datasource.db;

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
import app.cart.dao.CartDao;
import app.cart.dao.CartItemDaoImpl;
import dao.ProductDao;
import dao.ProductDaoImpl;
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
 * CatalogDatabase as Room 2.4.2 generates it: the CartItem, Cart and Product tables at version 29,
 * with the columns CartItemDaoImpl and ProductDaoImpl write and read, handing out both.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CatalogDatabase_Impl extends CatalogDatabase {
  // Volatile, so a thread reading it outside the lock in getCategoryDao sees either null or a
  // fully built CartItemDaoImpl. Once set, it is never changed.
  private volatile CartDao _cartDao;

  // Volatile for the same unlocked first read in getProductDao. It is set at most once.
  private volatile ProductDao _productDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 29 is the schema version this class expects. A database file at another version
    // needs migrations from the builder configuration, since getAutoMigrations supplies none. The
    // two hash arguments after the delegate are what Room compares with the hash stored in
    // room_master_table when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(29) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key spans four columns. The same itemId with a different variantId, or under
        // another cardNumber or catalog_type, is a separate row. Each NOT NULL here must match a
        // true notNull flag in onValidateSchema, or validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CartItem` (`mId` TEXT, `cardNumber` TEXT NOT NULL, `itemId` TEXT NOT NULL, `itemName` TEXT, `variantId` TEXT NOT NULL, `categoryId` TEXT, `categoryName` TEXT, `categoryType` TEXT, `storeId` TEXT, `itemIcon` TEXT, `variantName` TEXT, `singleVariant` INTEGER, `quantity` INTEGER NOT NULL, `fixedPrice` REAL, `customPrice` REAL, `convertedPrice` REAL, `allowedBalance` TEXT NOT NULL, `maxBuy` INTEGER, `weight` REAL, `catalog_type` TEXT NOT NULL, `isDigital` INTEGER NOT NULL, `stock` TEXT, `shippingMethod` TEXT NOT NULL, `catalogCategoryId` TEXT, `catalogId` TEXT, `notes` TEXT, `itemType` TEXT NOT NULL, `gosendVendor` TEXT, `sicepatvendor` TEXT, `itemBrand` TEXT, PRIMARY KEY(`cardNumber`, `itemId`, `variantId`, `catalog_type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Cart` (`cardNumber` TEXT NOT NULL, `catalog_type` TEXT NOT NULL, `storeId` TEXT, PRIMARY KEY(`cardNumber`, `catalog_type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`programId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `remoteId` TEXT, PRIMARY KEY(`programId`, `itemId`))");
        // Creates room_master_table and stores the identity hash, so later opens can detect a
        // schema that no longer matches this class.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f1c2a9e7d4b5c6a8e0f1d2c3b4a5968')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The drop order does not matter here because none of the tables declares a foreign key.
        // The open helper follows a destructive drop with createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `CartItem`");
        _db.execSQL("DROP TABLE IF EXISTS `Cart`");
        _db.execSQL("DROP TABLE IF EXISTS `Product`");
        // Registered callbacks learn of the destructive migration only after all three tables are
        // gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a newly created database file, after createAllTables. It simply forwards to
      // the registered callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialised before the user callbacks,
        // so those callbacks run against a database whose change tracking is already in place.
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
        // Removes FTS sync triggers before migration SQL runs. This schema declares no FTS tables,
        // as the empty shadow-table map in createInvalidationTracker shows.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // For each table, this builds the expected TableInfo and compares it with what
        // TableInfo.read finds in the file. The first table that differs returns a failed result
        // carrying both descriptions, which Room reports as an error on open, so later tables are
        // not checked. The capacity 30 equals CartItem's column count.
        final HashMap<String, TableInfo.Column> _columnsCartItem = new HashMap<String, TableInfo.Column>(30);
        _columnsCartItem.put("mId", new TableInfo.Column("mId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The third argument is the NOT NULL flag. The fourth is the 1-based position in the
        // primary key, with 0 meaning not part of it. Here cardNumber is 1, itemId 2, variantId 3
        // and catalog_type 4, mirroring PRIMARY KEY(cardNumber, itemId, variantId, catalog_type).
        _columnsCartItem.put("cardNumber", new TableInfo.Column("cardNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("variantId", new TableInfo.Column("variantId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("categoryType", new TableInfo.Column("categoryType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("storeId", new TableInfo.Column("storeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("itemIcon", new TableInfo.Column("itemIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("variantName", new TableInfo.Column("variantName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("singleVariant", new TableInfo.Column("singleVariant", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is true with position 0, meaning required but outside the key. This matches
        // quantity INTEGER NOT NULL in the CREATE statement.
        _columnsCartItem.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("fixedPrice", new TableInfo.Column("fixedPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("customPrice", new TableInfo.Column("customPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("convertedPrice", new TableInfo.Column("convertedPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("allowedBalance", new TableInfo.Column("allowedBalance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("maxBuy", new TableInfo.Column("maxBuy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("weight", new TableInfo.Column("weight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("catalog_type", new TableInfo.Column("catalog_type", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("isDigital", new TableInfo.Column("isDigital", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("stock", new TableInfo.Column("stock", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("shippingMethod", new TableInfo.Column("shippingMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("catalogCategoryId", new TableInfo.Column("catalogCategoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("catalogId", new TableInfo.Column("catalogId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("itemType", new TableInfo.Column("itemType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("gosendVendor", new TableInfo.Column("gosendVendor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("sicepatvendor", new TableInfo.Column("sicepatvendor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("itemBrand", new TableInfo.Column("itemBrand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so the expected CartItem has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCartItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartItem = new TableInfo("CartItem", _columnsCartItem, _foreignKeysCartItem, _indicesCartItem);
        final TableInfo _existingCartItem = TableInfo.read(_db, "CartItem");
        if (! _infoCartItem.equals(_existingCartItem)) {
          return new RoomOpenHelper.ValidationResult(false, "CartItem(cart.CartItem).\n"
                  + " Expected:\n" + _infoCartItem + "\n"
                  + " Found:\n" + _existingCartItem);
        }
        final HashMap<String, TableInfo.Column> _columnsCart = new HashMap<String, TableInfo.Column>(3);
        _columnsCart.put("cardNumber", new TableInfo.Column("cardNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Key positions are cardNumber 1 and catalog_type 2, matching PRIMARY KEY(cardNumber,
        // catalog_type) in the Cart CREATE statement and the primaryKeys order of the Cart entity.
        _columnsCart.put("catalog_type", new TableInfo.Column("catalog_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("storeId", new TableInfo.Column("storeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCart = new TableInfo("Cart", _columnsCart, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCart = TableInfo.read(_db, "Cart");
        if (! _infoCart.equals(_existingCart)) {
          return new RoomOpenHelper.ValidationResult(false, "Cart(com.eldarel.catalog.datasource.db.Cart).\n"
                  + " Expected:\n" + _infoCart + "\n"
                  + " Found:\n" + _existingCart);
        }
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(3);
        _columnsProduct.put("programId", new TableInfo.Column("programId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Product's key is programId then itemId, so one itemId may appear once per programId.
        _columnsProduct.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoProduct = new TableInfo("Product", _columnsProduct, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingProduct = TableInfo.read(_db, "Product");
        if (! _infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "Product(com.eldarel.catalog.datasource.db.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        // Reached only when all three tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f1c2a9e7d4b5c6a8e0f1d2c3b4a5968", "3f1c2a9e7d4b5c6a8e0f1d2c3b4a5968");
    // The name comes from the builder configuration. A null name gives an in-memory database
    // rather than a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the SQLite implementation. This method only
    // supplies the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the tables whose writes notify observers. The maps are empty because there are no FTS
    // shadow tables and no views to map onto tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CartItem","Cart","Product");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three DELETE statements share one transaction. If one throws, setTransactionSuccessful
      // is skipped, and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CartItem`");
      _db.execSQL("DELETE FROM `Cart`");
      _db.execSQL("DELETE FROM `Product`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction is always closed, whether committed or rolled back.
      super.endTransaction();
      // Forces a full WAL checkpoint so the deletions reach the main database file before VACUUM
      // rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If this call was nested in an outer
      // transaction that endTransaction left open, the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares. Room checks
    // that these were supplied when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CartDao.class, CartItemDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed, and getAutoMigrations returns an empty list. Version
    // changes therefore rely only on migrations or fallback settings given to the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public CartDao getCategoryDao() {
    // This first read takes no lock. Only when it sees null does the thread lock on this and check
    // again, so two racing threads still create a single CartItemDaoImpl.
    if (_cartDao != null) {
      return _cartDao;
    } else {
      synchronized(this) {
        if(_cartDao == null) {
          _cartDao = new CartItemDaoImpl(this);
        }
        return _cartDao;
      }
    }
  }

  @Override
  public CartDao getCartItemDao() {
    // Delegates to getCategoryDao, so both getters share one lazily created CartDao.
    return getCategoryDao();
  }

  @Override
  public ProductDao getProductDao() {
    // Uses the same lazy pattern as getCategoryDao and locks on the same object, so creating
    // either DAO briefly blocks creation of the other.
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDaoImpl(this);
        }
        return _productDao;
      }
    }
  }
}
