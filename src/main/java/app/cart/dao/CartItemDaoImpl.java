/*
 * Persists shopping-cart line items in the CartItem table and a per-cart marker row in the Cart
 * table through Room, and reads them back as CartItem objects. Writes go through an insertion
 * adapter, a deletion adapter and shared prepared statements, each run inside a database
 * transaction. Reads bind a card number, catalog type and store id, then map each cursor row
 * column by column into a CartItem, using JsonConverter, the StockStatus converter and two local
 * enum helpers for the non-primitive fields. Reads come in three forms: one-shot coroutine reads,
 * a LiveData that re-queries on CartItem changes, and a Flow of the summed quantity.
 */
package app.cart.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import converters.JsonConverter;

import cart.CartItem;

import card.CardAction;

import com.eldarel.wallet.common.catalog.model.Category;
import com.eldarel.wallet.common.catalog.model.Item;

/**
 * Implements CartDao over one RoomDatabase, so every adapter and shared statement below is bound
 * to that database and is built once in the constructor. The insert column list, the bind indices
 * and the CartItem constructor arguments all follow the same thirty-column order. A change to one
 * of them needs the same change in the others.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartItemDaoImpl implements CartDao {
  // The database that every adapter, shared statement and query in this class runs against. It
  // also owns the transactions that begin here and the invalidation tracker used by the observers.
  private final RoomDatabase __db;

  // Writes one or many CartItem rows with INSERT OR REPLACE. It is used by insert and insertAll,
  // which each wrap it in their own transaction.
  private final EntityInsertionAdapter<CartItem> __insertionAdapterOfCartItem;

  // Deletes CartItem rows matched by card number, item id, variant id and encoded catalog type. It
  // is used by delete.
  private final EntityDeletionOrUpdateAdapter<CartItem> __deletionAdapterOfCartItem;

  // Compiled once and handed out by acquire/release. It deletes every CartItem row in one card,
  // catalog type and store scope.
  private final SharedSQLiteStatement __preparedStmtOfClearCart;

  // Shared statement that sets one quantity on every CartItem row in a card, catalog type and
  // store scope, not on a single item.
  private final SharedSQLiteStatement __preparedStmtOfUpdateQuantity;

  // Shared statement that writes the Cart row for a card, catalog type and store.
  private final SharedSQLiteStatement __preparedStmtOfSaveCart;

  // One converter instance serves every bind and read path in this class, for list, CardAction and
  // Item.ItemType fields.
  private final JsonConverter __jsonConverter = new JsonConverter();

  // Only builds the adapters and statement holders; no SQL runs until a DAO method is called. The
  // database must be open before any method is used.
  public CartItemDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles createQuery once and calls bind for each entity it inserts. Placeholder
    // N in the SQL receives the value bound at index N.
    this.__insertionAdapterOfCartItem = new EntityInsertionAdapter<CartItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing row on a uniqueness constraint of
        // CartItem replaces that row instead of failing. The thirty column names here must stay in
        // the same order as bind indices 1 to 30 below.
        return "INSERT OR REPLACE INTO `CartItem` (`mId`,`cardNumber`,`itemId`,`itemName`,`variantId`,`categoryId`,`categoryName`,`categoryType`,`storeId`,`itemIcon`,`variantName`,`singleVariant`,`quantity`,`fixedPrice`,`customPrice`,`convertedPrice`,`allowedBalance`,`maxBuy`,`weight`,`catalog_type`,`isDigital`,`stock`,`shippingMethod`,`catalogCategoryId`,`catalogId`,`notes`,`itemType`,`gosendVendor`,`sicepatvendor`,`itemBrand`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the thirty placeholders from one CartItem. Nullable fields bind SQL NULL when
      // absent, and converted fields bind whatever text their converter returns, including NULL if
      // it returns null.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CartItem entity) {
        // Each nullable string field follows this pattern. Java null becomes SQL NULL rather than
        // an empty string, so later reads return null again.
        if (entity.getMId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getMId());
        }
        if (entity.getCardNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getCardNumber());
        }
        if (entity.getItemId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getItemId());
        }
        if (entity.getItemName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getItemName());
        }
        if (entity.getVariantId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getVariantId());
        }
        if (entity.getCategoryId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getCategoryId());
        }
        if (entity.getCategoryName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getCategoryName());
        }
        if (entity.getCategoryType() == null) {
          stmt.bindNull(8);
        } else {
          // The enum is stored as its constant name, so GOLD is stored as the text "GOLD" and read
          // back by __CartType_stringToEnum.
          stmt.bindString(8, __CartType_enumToString(entity.getCategoryType()));
        }
        if (entity.getStoreId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getStoreId());
        }
        if (entity.getItemIcon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getItemIcon());
        }
        if (entity.getVariantName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getVariantName());
        }
        // singleVariant has three states. Null is stored as NULL, true as 1 and false as 0. Reads
        // turn any nonzero value back into true.
        final Integer _tmp;
        if (entity.getSingleVariant() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getSingleVariant() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        // quantity is a primitive int and is always bound, so no NULL check is needed here.
        stmt.bindLong(13, entity.getQuantity());
        // The three price fields and weight are nullable Doubles and are stored as REAL, or as
        // NULL when absent.
        if (entity.getFixedPrice() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, entity.getFixedPrice());
        }
        if (entity.getCustomPrice() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, entity.getCustomPrice());
        }
        if (entity.getConvertedPrice() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, entity.getConvertedPrice());
        }
        // allowedBalance is stored as the text JsonConverter.toJsonStrings produces. Reads parse
        // it back with parseStringList and throw if that yields null, so the two converter methods
        // must stay inverse.
        final String _tmp_1 = __jsonConverter.toJsonStrings(entity.getAllowedBalance());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_1);
        }
        // maxBuy is a nullable Integer that is widened to long for binding. It is read back with
        // getInt, so values stay in int range.
        if (entity.getMaxBuy() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, entity.getMaxBuy());
        }
        if (entity.getWeight() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, entity.getWeight());
        }
        // catalog_type is one of the key columns for delete, clearCart and every query here. Its
        // text comes from encodeType, so callers that pass a plain catalogType string to the
        // queries must pass the same text encodeType produces for that CardAction.
        final String _tmp_2 = __jsonConverter.encodeType(entity.getCatalogType());
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_2);
        }
        // isDigital is a primitive boolean, always stored as 1 or 0 and never as NULL.
        final int _tmp_3 = entity.isDigital() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        // Stock is encoded by the StockStatus converter singleton and decoded by the same
        // singleton on read, so the stored text format is owned by that converter.
        final String _tmp_4 = CartItem.StockStatus.Converter.INSTANCE.encode(entity.getStock());
        if (_tmp_4 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_4);
        }
        // shippingMethod uses the same JSON list encoding as allowedBalance, and reads enforce the
        // same non-null rule on the parsed result.
        final String _tmp_5 = __jsonConverter.toJsonStrings(entity.getShippingMethod());
        if (_tmp_5 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_5);
        }
        if (entity.getCatalogCategoryId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getCatalogCategoryId());
        }
        if (entity.getCatalogId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getCatalogId());
        }
        if (entity.getNotes() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getNotes());
        }
        // itemType is stored through encodeCatalogType and read back through parseCatalogType,
        // separately from the catalog_type column encoded at index 20.
        final String _tmp_6 = __jsonConverter.encodeCatalogType(entity.getItemType());
        if (_tmp_6 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_6);
        }
        // The two vendor fields and itemBrand are stored as plain nullable text, with no
        // conversion.
        if (entity.getGosendVendor() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getGosendVendor());
        }
        if (entity.getSicepatvendor() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, entity.getSicepatvendor());
        }
        if (entity.getItemBrand() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.getItemBrand());
        }
      }
    };
    // The adapter runs its DELETE once for each entity handed to handle. The row count it returns
    // is not passed on by delete.
    this.__deletionAdapterOfCartItem = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no storeId term here, so a delete removes every row with the same card, item,
        // variant and catalog type, whatever store it belongs to. Because the key columns use "=",
        // a null key binds NULL, which equals nothing, and then no row is deleted.
        return "DELETE FROM `CartItem` WHERE `cardNumber` = ? AND `itemId` = ? AND `variantId` = ? AND `catalog_type` = ?";
      }

      // Binds the four WHERE keys in order: card number, item id, variant id and encoded catalog
      // type.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CartItem entity) {
        if (entity.getCardNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getCardNumber());
        }
        if (entity.getItemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getItemId());
        }
        if (entity.getVariantId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getVariantId());
        }
        // Uses the same encodeType call as the insert bind. The text therefore matches the
        // catalog_type stored for that CartItem.
        final String _tmp = __jsonConverter.encodeType(entity.getCatalogType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    // The statement is compiled lazily and shared. acquire hands out the cached instance when it
    // is free, and release returns it for reuse.
    this.__preparedStmtOfClearCart = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // storeId uses IS, so a null storeId matches rows whose storeId is NULL. cardNumber and
        // catalog_type use "=", so a null in either of those matches nothing.
        final String _query = "DELETE FROM CartItem WHERE cardNumber = ? AND catalog_type = ? AND storeId IS ?";
        return _query;
      }
    };
    // Holder for the quantity update. It is compiled on first acquire, like the other shared
    // statements.
    this.__preparedStmtOfUpdateQuantity = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The new quantity is bound first, then the three scope keys. Every row in that card,
        // catalog type and store scope receives the same quantity. For example, rows holding 2 and
        // 5 both become 3 when 3 is bound.
        final String _query = "UPDATE CartItem SET quantity = ? WHERE cardNumber = ? AND catalog_type = ? AND storeId IS ?";
        return _query;
      }
    };
    // Holder for the Cart-table insert used by saveCart.
    this.__preparedStmtOfSaveCart = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Writes to the Cart table, not CartItem. Columns map to placeholders 1 to 3 in the order
        // card number, catalog type, store id.
        final String _query = "INSERT OR REPLACE INTO Cart (cardNumber, catalog_type, storeId) VALUES (?, ?, ?)";
        return _query;
      }
    };
  }

  // Maps each of the fourteen CategoryType constants to its own name and null to null. This is the
  // inverse of __CartType_stringToEnum.
  private String __CartType_enumToString(final Category.CategoryType _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case SUBSCRIPTION: return "SUBSCRIPTION";
      case DONATION: return "DONATION";
      case PULSA: return "PULSA";
      case PLN: return "PLN";
      case VOUCHER: return "VOUCHER";
      case GIFTCARD: return "GIFTCARD";
      case VOUCHER_AND_GIFTCARD: return "VOUCHER_AND_GIFTCARD";
      case FLIGHT_AND_HOTEL: return "FLIGHT_AND_HOTEL";
      case GOLD: return "GOLD";
      case LOGAM_MULIA: return "LOGAM_MULIA";
      case BUY_BACK: return "BUY_BACK";
      case E_WALLET: return "E_WALLET";
      case BEDDING: return "BEDDING";
      case UNDEFINED: return "UNDEFINED";
      // A constant that is added to CategoryType but not listed here makes every insert of an item
      // carrying it throw, and the insert transaction rolls back.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }}
  }

  // Turns stored category text back into a CategoryType. Matching is exact and case-sensitive, so
  // "gold" fails while "GOLD" gives GOLD.
  private Category.CategoryType __CartType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "SUBSCRIPTION": return Category.CategoryType.SUBSCRIPTION;
      case "DONATION": return Category.CategoryType.DONATION;
      case "PULSA": return Category.CategoryType.PULSA;
      case "PLN": return Category.CategoryType.PLN;
      case "VOUCHER": return Category.CategoryType.VOUCHER;
      case "GIFTCARD": return Category.CategoryType.GIFTCARD;
      case "VOUCHER_AND_GIFTCARD": return Category.CategoryType.VOUCHER_AND_GIFTCARD;
      case "FLIGHT_AND_HOTEL": return Category.CategoryType.FLIGHT_AND_HOTEL;
      case "GOLD": return Category.CategoryType.GOLD;
      case "LOGAM_MULIA": return Category.CategoryType.LOGAM_MULIA;
      case "BUY_BACK": return Category.CategoryType.BUY_BACK;
      case "E_WALLET": return Category.CategoryType.E_WALLET;
      case "BEDDING": return Category.CategoryType.BEDDING;
      case "UNDEFINED": return Category.CategoryType.UNDEFINED;
      // Any stored text outside the fourteen names throws here, and that fails the whole read. A
      // list query then returns no list at all, not a partial one.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }}
  }

  // Reports an empty list of converter classes. The JsonConverter used here is created directly by
  // this class in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Blocking insert of one item. It must not run on a coroutine that is already inside Room's
  // suspending transaction.
  @Override
  public void insert(final CartItem cartItem) {
    // Room throws here if the caller is inside a suspending transaction, because a blocking
    // transaction started from that thread could deadlock against it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      __insertionAdapterOfCartItem.insert(cartItem);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is closed on success and on failure. It
      // commits only if it was marked successful.
      __db.endTransaction();
    }
  }

  // Blocking delete of the rows keyed by the item's card, item, variant and catalog type. It
  // follows the same transaction pattern as insert.
  @Override
  public void delete(final CartItem cartItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the four keys from the entity and runs the DELETE. Matching no row is not an
      // error.
      __deletionAdapterOfCartItem.handle(cartItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending read of every CartItem in one card, catalog type and store scope. In Kotlin's
  // suspend convention the Object returned is either the list or the suspended marker, and
  // $completion receives the list when the query finishes.
  @Nullable
  @Override
  public Object getCartItems(@Nullable final String cardNumber, @Nullable final String catalogType,
      @Nullable final String storeId, @NonNull final Continuation<? super List<CartItem>> $completion) {
    // With "=" a null cardNumber or catalogType matches no row and gives an empty list. With IS a
    // null storeId selects the rows stored with a NULL store.
    final String _sql = "SELECT * FROM CartItem WHERE cardNumber = ? AND catalog_type = ? AND storeId IS ?";
    // Takes a pooled query object sized for three arguments. It must be released once, which the
    // finally block in call does after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (cardNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardNumber);
    }
    _argIndex = 2;
    if (catalogType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalogType);
    }
    _argIndex = 3;
    if (storeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storeId);
    }
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction. Room runs the callable off the caller's
    // thread and resumes the coroutine with its result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CartItem>>() {
      @Override
      @NonNull
      public List<CartItem> call() throws Exception {
        // Runs the bound SELECT against the database and returns a cursor that the finally block
        // below must close.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the row loop. A missing column
          // throws here instead of giving wrong data later.
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
          final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variantId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
          final int _cursorIndexOfItemIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIcon");
          final int _cursorIndexOfVariantName = CursorUtil.getColumnIndexOrThrow(_cursor, "variantName");
          final int _cursorIndexOfSingleVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "singleVariant");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfFixedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedPrice");
          final int _cursorIndexOfCustomPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "customPrice");
          final int _cursorIndexOfConvertedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "convertedPrice");
          final int _cursorIndexOfAllowedBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedBalance");
          final int _cursorIndexOfMaxBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBuy");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfCatalogType = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_type");
          final int _cursorIndexOfIsDigital = CursorUtil.getColumnIndexOrThrow(_cursor, "isDigital");
          final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
          final int _cursorIndexOfShippingMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingMethod");
          final int _cursorIndexOfCatalogCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCategoryId");
          final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
          final int _cursorIndexOfGosendVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "gosendVendor");
          final int _cursorIndexOfSicepatvendor = CursorUtil.getColumnIndexOrThrow(_cursor, "sicepatvendor");
          final int _cursorIndexOfItemBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "itemBrand");
          // Sized to the row count, so no resizing is needed while rows are added. An empty result
          // gives an empty list, not null.
          final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
          // Each pass reads one row into a new CartItem. Field conversion mirrors the insert bind
          // in reverse.
          while (_cursor.moveToNext()) {
            final CartItem _item;
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final String _tmpCardNumber;
            if (_cursor.isNull(_cursorIndexOfCardNumber)) {
              _tmpCardNumber = null;
            } else {
              _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
            }
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            final String _tmpItemName;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            }
            final String _tmpVariantId;
            if (_cursor.isNull(_cursorIndexOfVariantId)) {
              _tmpVariantId = null;
            } else {
              _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final Category.CategoryType _tmpCategoryType;
            // The category text is passed straight to the converter, which returns null for null
            // and throws for unknown text.
            _tmpCategoryType = __CartType_stringToEnum(_cursor.getString(_cursorIndexOfCategoryType));
            final String _tmpStoreId;
            if (_cursor.isNull(_cursorIndexOfStoreId)) {
              _tmpStoreId = null;
            } else {
              _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
            }
            final String _tmpItemIcon;
            if (_cursor.isNull(_cursorIndexOfItemIcon)) {
              _tmpItemIcon = null;
            } else {
              _tmpItemIcon = _cursor.getString(_cursorIndexOfItemIcon);
            }
            final String _tmpVariantName;
            if (_cursor.isNull(_cursorIndexOfVariantName)) {
              _tmpVariantName = null;
            } else {
              _tmpVariantName = _cursor.getString(_cursorIndexOfVariantName);
            }
            // Reads the three-state flag back. NULL gives null, 0 gives false, and any other
            // integer gives true, so a stored 1 or 2 both read as true.
            final Boolean _tmpSingleVariant;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSingleVariant)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSingleVariant);
            }
            if (_tmp == null) {
              _tmpSingleVariant = null;
            } else {
              _tmpSingleVariant = _tmp != 0;
            }
            final int _tmpQuantity;
            // quantity is read as a primitive int with no NULL branch, matching the insert side,
            // which always binds it.
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final Double _tmpFixedPrice;
            if (_cursor.isNull(_cursorIndexOfFixedPrice)) {
              _tmpFixedPrice = null;
            } else {
              _tmpFixedPrice = _cursor.getDouble(_cursorIndexOfFixedPrice);
            }
            final Double _tmpCustomPrice;
            if (_cursor.isNull(_cursorIndexOfCustomPrice)) {
              _tmpCustomPrice = null;
            } else {
              _tmpCustomPrice = _cursor.getDouble(_cursorIndexOfCustomPrice);
            }
            final Double _tmpConvertedPrice;
            if (_cursor.isNull(_cursorIndexOfConvertedPrice)) {
              _tmpConvertedPrice = null;
            } else {
              _tmpConvertedPrice = _cursor.getDouble(_cursorIndexOfConvertedPrice);
            }
            final List<String> _tmpAllowedBalance;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAllowedBalance)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAllowedBalance);
            }
            // A null from parseStringList throws IllegalStateException, because CartItem holds
            // this list as non-null. A row stored with an absent list can therefore fail here,
            // depending on what toJsonStrings wrote and how parseStringList reads it.
            final List<String> _tmp_2 = __jsonConverter.parseStringList(_tmp_1);
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            } else {
              _tmpAllowedBalance = _tmp_2;
            }
            final Integer _tmpMaxBuy;
            if (_cursor.isNull(_cursorIndexOfMaxBuy)) {
              _tmpMaxBuy = null;
            } else {
              _tmpMaxBuy = _cursor.getInt(_cursorIndexOfMaxBuy);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final CardAction _tmpCatalogType;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCatalogType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCatalogType);
            }
            // catalog_type text is converted back to a CardAction by parseType. That is the
            // counterpart of the encodeType call used when binding.
            _tmpCatalogType = __jsonConverter.parseType(_tmp_3);
            final boolean _tmpIsDigital;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDigital);
            // isDigital is treated as true for any nonzero stored value.
            _tmpIsDigital = _tmp_4 != 0;
            final CartItem.StockStatus _tmpStock;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStock)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfStock);
            }
            // The stored stock text, or null, goes back through the same StockStatus converter
            // that encoded it.
            _tmpStock = CartItem.StockStatus.Converter.INSTANCE.decode(_tmp_5);
            final List<String> _tmpShippingMethod;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfShippingMethod)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfShippingMethod);
            }
            // Same non-null rule as allowedBalance: an absent parsed list aborts the read with
            // IllegalStateException.
            final List<String> _tmp_7 = __jsonConverter.parseStringList(_tmp_6);
            if (_tmp_7 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            } else {
              _tmpShippingMethod = _tmp_7;
            }
            final String _tmpCatalogCategoryId;
            if (_cursor.isNull(_cursorIndexOfCatalogCategoryId)) {
              _tmpCatalogCategoryId = null;
            } else {
              _tmpCatalogCategoryId = _cursor.getString(_cursorIndexOfCatalogCategoryId);
            }
            final String _tmpCatalogId;
            if (_cursor.isNull(_cursorIndexOfCatalogId)) {
              _tmpCatalogId = null;
            } else {
              _tmpCatalogId = _cursor.getString(_cursorIndexOfCatalogId);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final Item.ItemType _tmpItemType;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfItemType);
            }
            // itemType is decoded by parseCatalogType, the inverse of the encodeCatalogType call
            // made when binding.
            _tmpItemType = __jsonConverter.parseCatalogType(_tmp_8);
            final String _tmpGosendVendor;
            if (_cursor.isNull(_cursorIndexOfGosendVendor)) {
              _tmpGosendVendor = null;
            } else {
              _tmpGosendVendor = _cursor.getString(_cursorIndexOfGosendVendor);
            }
            final String _tmpSicepatvendor;
            if (_cursor.isNull(_cursorIndexOfSicepatvendor)) {
              _tmpSicepatvendor = null;
            } else {
              _tmpSicepatvendor = _cursor.getString(_cursorIndexOfSicepatvendor);
            }
            final String _tmpItemBrand;
            if (_cursor.isNull(_cursorIndexOfItemBrand)) {
              _tmpItemBrand = null;
            } else {
              _tmpItemBrand = _cursor.getString(_cursorIndexOfItemBrand);
            }
            // Arguments follow the column order of the insert. A new CartItem field needs a new
            // column lookup, a new read and a new argument here, in all three read methods.
            _item = new CartItem(_tmpMId,_tmpCardNumber,_tmpItemId,_tmpItemName,_tmpVariantId,_tmpCategoryId,_tmpCategoryName,_tmpCategoryType,_tmpStoreId,_tmpItemIcon,_tmpVariantName,_tmpSingleVariant,_tmpQuantity,_tmpFixedPrice,_tmpCustomPrice,_tmpConvertedPrice,_tmpAllowedBalance,_tmpMaxBuy,_tmpWeight,_tmpCatalogType,_tmpIsDigital,_tmpStock,_tmpShippingMethod,_tmpCatalogCategoryId,_tmpCatalogId,_tmpNotes,_tmpItemType,_tmpGosendVendor,_tmpSicepatvendor,_tmpItemBrand);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, and both happen even when a
          // conversion above throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending lookup of one item by card, item, variant, catalog type and store. It resumes with
  // null when nothing matches.
  @Nullable
  @Override
  public Object getCartItem(@Nullable final String cardNumber, @Nullable final String itemId,
      @Nullable final String variantId, @Nullable final String catalogType,
      @Nullable final String storeId, @NonNull final Continuation<? super CartItem> $completion) {
    // Adds item and variant keys to the scope filter. A null itemId or variantId matches nothing,
    // because those keys use "=".
    final String _sql = "SELECT * FROM CartItem WHERE cardNumber = ? AND itemId = ? AND variantId = ? AND catalog_type = ? AND storeId IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (cardNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardNumber);
    }
    _argIndex = 2;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    _argIndex = 3;
    if (variantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, variantId);
    }
    _argIndex = 4;
    if (catalogType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalogType);
    }
    _argIndex = 5;
    if (storeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storeId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CartItem>() {
      @Override
      @Nullable
      public CartItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
          final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variantId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
          final int _cursorIndexOfItemIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIcon");
          final int _cursorIndexOfVariantName = CursorUtil.getColumnIndexOrThrow(_cursor, "variantName");
          final int _cursorIndexOfSingleVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "singleVariant");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfFixedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedPrice");
          final int _cursorIndexOfCustomPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "customPrice");
          final int _cursorIndexOfConvertedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "convertedPrice");
          final int _cursorIndexOfAllowedBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedBalance");
          final int _cursorIndexOfMaxBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBuy");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfCatalogType = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_type");
          final int _cursorIndexOfIsDigital = CursorUtil.getColumnIndexOrThrow(_cursor, "isDigital");
          final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
          final int _cursorIndexOfShippingMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingMethod");
          final int _cursorIndexOfCatalogCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCategoryId");
          final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
          final int _cursorIndexOfGosendVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "gosendVendor");
          final int _cursorIndexOfSicepatvendor = CursorUtil.getColumnIndexOrThrow(_cursor, "sicepatvendor");
          final int _cursorIndexOfItemBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "itemBrand");
          final CartItem _result;
          // Only the first row is mapped. If several rows match all five keys, the rest are
          // ignored and which one comes first is left to SQLite.
          if (_cursor.moveToFirst()) {
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final String _tmpCardNumber;
            if (_cursor.isNull(_cursorIndexOfCardNumber)) {
              _tmpCardNumber = null;
            } else {
              _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
            }
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            final String _tmpItemName;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            }
            final String _tmpVariantId;
            if (_cursor.isNull(_cursorIndexOfVariantId)) {
              _tmpVariantId = null;
            } else {
              _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final Category.CategoryType _tmpCategoryType;
            _tmpCategoryType = __CartType_stringToEnum(_cursor.getString(_cursorIndexOfCategoryType));
            final String _tmpStoreId;
            if (_cursor.isNull(_cursorIndexOfStoreId)) {
              _tmpStoreId = null;
            } else {
              _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
            }
            final String _tmpItemIcon;
            if (_cursor.isNull(_cursorIndexOfItemIcon)) {
              _tmpItemIcon = null;
            } else {
              _tmpItemIcon = _cursor.getString(_cursorIndexOfItemIcon);
            }
            final String _tmpVariantName;
            if (_cursor.isNull(_cursorIndexOfVariantName)) {
              _tmpVariantName = null;
            } else {
              _tmpVariantName = _cursor.getString(_cursorIndexOfVariantName);
            }
            final Boolean _tmpSingleVariant;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSingleVariant)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSingleVariant);
            }
            // Same three-state mapping as the list reads, written as one conditional: NULL gives
            // null, 0 gives false, anything else gives true.
            _tmpSingleVariant = _tmp == null ? null : _tmp != 0;
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final Double _tmpFixedPrice;
            if (_cursor.isNull(_cursorIndexOfFixedPrice)) {
              _tmpFixedPrice = null;
            } else {
              _tmpFixedPrice = _cursor.getDouble(_cursorIndexOfFixedPrice);
            }
            final Double _tmpCustomPrice;
            if (_cursor.isNull(_cursorIndexOfCustomPrice)) {
              _tmpCustomPrice = null;
            } else {
              _tmpCustomPrice = _cursor.getDouble(_cursorIndexOfCustomPrice);
            }
            final Double _tmpConvertedPrice;
            if (_cursor.isNull(_cursorIndexOfConvertedPrice)) {
              _tmpConvertedPrice = null;
            } else {
              _tmpConvertedPrice = _cursor.getDouble(_cursorIndexOfConvertedPrice);
            }
            final List<String> _tmpAllowedBalance;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAllowedBalance)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAllowedBalance);
            }
            final List<String> _tmp_2 = __jsonConverter.parseStringList(_tmp_1);
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            } else {
              _tmpAllowedBalance = _tmp_2;
            }
            final Integer _tmpMaxBuy;
            if (_cursor.isNull(_cursorIndexOfMaxBuy)) {
              _tmpMaxBuy = null;
            } else {
              _tmpMaxBuy = _cursor.getInt(_cursorIndexOfMaxBuy);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final CardAction _tmpCatalogType;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCatalogType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCatalogType);
            }
            _tmpCatalogType = __jsonConverter.parseType(_tmp_3);
            final boolean _tmpIsDigital;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDigital);
            _tmpIsDigital = _tmp_4 != 0;
            final CartItem.StockStatus _tmpStock;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStock)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfStock);
            }
            _tmpStock = CartItem.StockStatus.Converter.INSTANCE.decode(_tmp_5);
            final List<String> _tmpShippingMethod;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfShippingMethod)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfShippingMethod);
            }
            final List<String> _tmp_7 = __jsonConverter.parseStringList(_tmp_6);
            if (_tmp_7 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            } else {
              _tmpShippingMethod = _tmp_7;
            }
            final String _tmpCatalogCategoryId;
            if (_cursor.isNull(_cursorIndexOfCatalogCategoryId)) {
              _tmpCatalogCategoryId = null;
            } else {
              _tmpCatalogCategoryId = _cursor.getString(_cursorIndexOfCatalogCategoryId);
            }
            final String _tmpCatalogId;
            if (_cursor.isNull(_cursorIndexOfCatalogId)) {
              _tmpCatalogId = null;
            } else {
              _tmpCatalogId = _cursor.getString(_cursorIndexOfCatalogId);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final Item.ItemType _tmpItemType;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfItemType);
            }
            _tmpItemType = __jsonConverter.parseCatalogType(_tmp_8);
            final String _tmpGosendVendor;
            if (_cursor.isNull(_cursorIndexOfGosendVendor)) {
              _tmpGosendVendor = null;
            } else {
              _tmpGosendVendor = _cursor.getString(_cursorIndexOfGosendVendor);
            }
            final String _tmpSicepatvendor;
            if (_cursor.isNull(_cursorIndexOfSicepatvendor)) {
              _tmpSicepatvendor = null;
            } else {
              _tmpSicepatvendor = _cursor.getString(_cursorIndexOfSicepatvendor);
            }
            final String _tmpItemBrand;
            if (_cursor.isNull(_cursorIndexOfItemBrand)) {
              _tmpItemBrand = null;
            } else {
              _tmpItemBrand = _cursor.getString(_cursorIndexOfItemBrand);
            }
            _result = new CartItem(_tmpMId,_tmpCardNumber,_tmpItemId,_tmpItemName,_tmpVariantId,_tmpCategoryId,_tmpCategoryName,_tmpCategoryType,_tmpStoreId,_tmpItemIcon,_tmpVariantName,_tmpSingleVariant,_tmpQuantity,_tmpFixedPrice,_tmpCustomPrice,_tmpConvertedPrice,_tmpAllowedBalance,_tmpMaxBuy,_tmpWeight,_tmpCatalogType,_tmpIsDigital,_tmpStock,_tmpShippingMethod,_tmpCatalogCategoryId,_tmpCatalogId,_tmpNotes,_tmpItemType,_tmpGosendVendor,_tmpSicepatvendor,_tmpItemBrand);
          } else {
            // No matching row gives null instead of an exception, which is why call is marked
            // @Nullable.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the query matches the other one-shot read.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a LiveData that runs the scoped query and runs it again whenever CartItem changes
  // while the LiveData has active observers.
  @Override
  @NonNull
  public LiveData<List<CartItem>> observeCartItems(@Nullable final String cardNumber,
      @Nullable final String catalogType, @Nullable final String storeId) {
    final String _sql = "SELECT * FROM CartItem WHERE cardNumber = ? AND catalog_type = ? AND storeId IS ?";
    // The arguments are bound once here, so the LiveData stays on this card, catalog type and
    // store. A different scope needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (cardNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardNumber);
    }
    _argIndex = 2;
    if (catalogType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalogType);
    }
    _argIndex = 3;
    if (storeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storeId);
    }
    // Room re-runs the callable after any write touches CartItem. false means each run is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CartItem"}, false, new Callable<List<CartItem>>() {
      @Override
      @NonNull
      public List<CartItem> call() throws Exception {
        // Each re-run opens a fresh cursor on the same bound query object.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
          final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variantId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
          final int _cursorIndexOfItemIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIcon");
          final int _cursorIndexOfVariantName = CursorUtil.getColumnIndexOrThrow(_cursor, "variantName");
          final int _cursorIndexOfSingleVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "singleVariant");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfFixedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedPrice");
          final int _cursorIndexOfCustomPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "customPrice");
          final int _cursorIndexOfConvertedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "convertedPrice");
          final int _cursorIndexOfAllowedBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedBalance");
          final int _cursorIndexOfMaxBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBuy");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfCatalogType = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_type");
          final int _cursorIndexOfIsDigital = CursorUtil.getColumnIndexOrThrow(_cursor, "isDigital");
          final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
          final int _cursorIndexOfShippingMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingMethod");
          final int _cursorIndexOfCatalogCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogCategoryId");
          final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalogId");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
          final int _cursorIndexOfGosendVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "gosendVendor");
          final int _cursorIndexOfSicepatvendor = CursorUtil.getColumnIndexOrThrow(_cursor, "sicepatvendor");
          final int _cursorIndexOfItemBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "itemBrand");
          final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CartItem _item;
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final String _tmpCardNumber;
            if (_cursor.isNull(_cursorIndexOfCardNumber)) {
              _tmpCardNumber = null;
            } else {
              _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
            }
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            final String _tmpItemName;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            }
            final String _tmpVariantId;
            if (_cursor.isNull(_cursorIndexOfVariantId)) {
              _tmpVariantId = null;
            } else {
              _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final Category.CategoryType _tmpCategoryType;
            _tmpCategoryType = __CartType_stringToEnum(_cursor.getString(_cursorIndexOfCategoryType));
            final String _tmpStoreId;
            if (_cursor.isNull(_cursorIndexOfStoreId)) {
              _tmpStoreId = null;
            } else {
              _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
            }
            final String _tmpItemIcon;
            if (_cursor.isNull(_cursorIndexOfItemIcon)) {
              _tmpItemIcon = null;
            } else {
              _tmpItemIcon = _cursor.getString(_cursorIndexOfItemIcon);
            }
            final String _tmpVariantName;
            if (_cursor.isNull(_cursorIndexOfVariantName)) {
              _tmpVariantName = null;
            } else {
              _tmpVariantName = _cursor.getString(_cursorIndexOfVariantName);
            }
            final Boolean _tmpSingleVariant;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSingleVariant)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSingleVariant);
            }
            if (_tmp == null) {
              _tmpSingleVariant = null;
            } else {
              _tmpSingleVariant = _tmp != 0;
            }
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final Double _tmpFixedPrice;
            if (_cursor.isNull(_cursorIndexOfFixedPrice)) {
              _tmpFixedPrice = null;
            } else {
              _tmpFixedPrice = _cursor.getDouble(_cursorIndexOfFixedPrice);
            }
            final Double _tmpCustomPrice;
            if (_cursor.isNull(_cursorIndexOfCustomPrice)) {
              _tmpCustomPrice = null;
            } else {
              _tmpCustomPrice = _cursor.getDouble(_cursorIndexOfCustomPrice);
            }
            final Double _tmpConvertedPrice;
            if (_cursor.isNull(_cursorIndexOfConvertedPrice)) {
              _tmpConvertedPrice = null;
            } else {
              _tmpConvertedPrice = _cursor.getDouble(_cursorIndexOfConvertedPrice);
            }
            final List<String> _tmpAllowedBalance;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAllowedBalance)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAllowedBalance);
            }
            final List<String> _tmp_2 = __jsonConverter.parseStringList(_tmp_1);
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            } else {
              _tmpAllowedBalance = _tmp_2;
            }
            final Integer _tmpMaxBuy;
            if (_cursor.isNull(_cursorIndexOfMaxBuy)) {
              _tmpMaxBuy = null;
            } else {
              _tmpMaxBuy = _cursor.getInt(_cursorIndexOfMaxBuy);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final CardAction _tmpCatalogType;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCatalogType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCatalogType);
            }
            _tmpCatalogType = __jsonConverter.parseType(_tmp_3);
            final boolean _tmpIsDigital;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDigital);
            _tmpIsDigital = _tmp_4 != 0;
            final CartItem.StockStatus _tmpStock;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStock)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfStock);
            }
            _tmpStock = CartItem.StockStatus.Converter.INSTANCE.decode(_tmp_5);
            final List<String> _tmpShippingMethod;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfShippingMethod)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfShippingMethod);
            }
            final List<String> _tmp_7 = __jsonConverter.parseStringList(_tmp_6);
            if (_tmp_7 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            } else {
              _tmpShippingMethod = _tmp_7;
            }
            final String _tmpCatalogCategoryId;
            if (_cursor.isNull(_cursorIndexOfCatalogCategoryId)) {
              _tmpCatalogCategoryId = null;
            } else {
              _tmpCatalogCategoryId = _cursor.getString(_cursorIndexOfCatalogCategoryId);
            }
            final String _tmpCatalogId;
            if (_cursor.isNull(_cursorIndexOfCatalogId)) {
              _tmpCatalogId = null;
            } else {
              _tmpCatalogId = _cursor.getString(_cursorIndexOfCatalogId);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final Item.ItemType _tmpItemType;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfItemType)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfItemType);
            }
            _tmpItemType = __jsonConverter.parseCatalogType(_tmp_8);
            final String _tmpGosendVendor;
            if (_cursor.isNull(_cursorIndexOfGosendVendor)) {
              _tmpGosendVendor = null;
            } else {
              _tmpGosendVendor = _cursor.getString(_cursorIndexOfGosendVendor);
            }
            final String _tmpSicepatvendor;
            if (_cursor.isNull(_cursorIndexOfSicepatvendor)) {
              _tmpSicepatvendor = null;
            } else {
              _tmpSicepatvendor = _cursor.getString(_cursorIndexOfSicepatvendor);
            }
            final String _tmpItemBrand;
            if (_cursor.isNull(_cursorIndexOfItemBrand)) {
              _tmpItemBrand = null;
            } else {
              _tmpItemBrand = _cursor.getString(_cursorIndexOfItemBrand);
            }
            _item = new CartItem(_tmpMId,_tmpCardNumber,_tmpItemId,_tmpItemName,_tmpVariantId,_tmpCategoryId,_tmpCategoryName,_tmpCategoryType,_tmpStoreId,_tmpItemIcon,_tmpVariantName,_tmpSingleVariant,_tmpQuantity,_tmpFixedPrice,_tmpCustomPrice,_tmpConvertedPrice,_tmpAllowedBalance,_tmpMaxBuy,_tmpWeight,_tmpCatalogType,_tmpIsDigital,_tmpStock,_tmpShippingMethod,_tmpCatalogCategoryId,_tmpCatalogId,_tmpNotes,_tmpItemType,_tmpGosendVendor,_tmpSicepatvendor,_tmpItemBrand);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query object must outlive each run because later
          // invalidations run it again.
          _cursor.close();
        }
      }

      // The query is reused on every invalidation, so it is only released once the observer is collected.
      @Override
    protected void finalize() {_statement.release();
    }
    });
  }

  // Inserts the whole list in one transaction. If any item fails, none of them are kept, and an
  // empty list writes nothing.
  @Override
  public void insertAll(final List<CartItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs the compiled INSERT once for each element, in list order. A later element
      // that clashes with an earlier one replaces it.
      __insertionAdapterOfCartItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending delete of every CartItem row in one card, catalog type and store scope. The Cart
  // row written by saveCart is left in place.
  @Nullable
  @Override
  public Object clearCart(@Nullable final String cardNumber, @Nullable final String catalog,
      @Nullable final String storeId, @NonNull final Continuation<? super Unit> $completion) {
    // true asks Room to run the callable inside a transaction. The callable's own begin/end below
    // then nest inside it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Takes the shared compiled DELETE. It is bound again on every call, so earlier arguments
        // never carry over.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCart.acquire();
        int _argIndex = 1;
        if (cardNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, cardNumber);
        }
        _argIndex = 2;
        if (catalog == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, catalog);
        }
        _argIndex = 3;
        if (storeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, storeId);
        }
        // Binding happens before the transaction opens. Only executing the statement has to be
        // inside it.
        __db.beginTransaction();
        try {
          // The number of deleted rows is discarded. Clearing an empty scope still succeeds.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is returned to its holder after the transaction ends, whether the delete
          // succeeded or threw.
          __preparedStmtOfClearCart.release(_stmt);
        }
      }
    }, $completion);
  }

  // Saves the cart row for one card, catalog type and store, replacing the one stored before.
  @Nullable
  @Override
  public Object saveCart(@Nullable final String cardNumber, @Nullable final String catalog,
      @Nullable final String storeId, @NonNull final Continuation<? super Unit> $completion) {
    // Runs the Cart-table write inside a Room transaction on a background thread and resumes with
    // Unit when it is done.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Binds card number, catalog type and store id at fixed indices 1 to 3, matching the
        // column order of the INSERT.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSaveCart.acquire();
        if (cardNumber == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, cardNumber);
        }
        if (catalog == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, catalog);
        }
        if (storeId == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, storeId);
        }
        __db.beginTransaction();
        try {
          // executeInsert runs the INSERT OR REPLACE. The returned row id is not used.
          _stmt.executeInsert();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // As in clearCart, the shared statement goes back to its holder only after the
          // transaction has ended.
          __preparedStmtOfSaveCart.release(_stmt);
        }
      }
    }, $completion);
  }

  // Flow of the total quantity for one card, catalog type and store. It emits again whenever
  // CartItem is written.
  @Override
  @NonNull
  public Flow<Integer> observeTotalQuantity(@Nullable final String cardNumber, @Nullable final String catalog,
      @Nullable final String storeId) {
    // An aggregate with no GROUP BY returns one row. SUM over no rows is NULL, and IfNull turns
    // that into 0. Rows with quantities 2 and 3 give 5, and an empty scope gives 0.
    final String _sql = "SELECT IfNull(SUM(quantity), 0) FROM CartItem WHERE cardNumber = ? AND catalog_type = ? AND storeId IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (cardNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardNumber);
    }
    _argIndex = 2;
    if (catalog == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalog);
    }
    _argIndex = 3;
    if (storeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storeId);
    }
    // Room runs the callable when the flow is collected and runs it again after each CartItem
    // invalidation, emitting each result.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"CartItem"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The aggregate yields one row, and IfNull keeps its value from being NULL, so in
          // practice the result is a number rather than null.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed on each emission. The bound query is kept for the next
          // re-run.
          _cursor.close();
        }
      }

      // The query is reused on every emission, so it is only released once the flow is collected.
      @Override
    protected void finalize() {_statement.release();
    }
    });
  }
}
