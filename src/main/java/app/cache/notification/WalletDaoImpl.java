/*
 * Stores and reads Card and Voucher rows in a Room database behind the CardStore interface. Writes
 * use INSERT OR REPLACE insertion adapters, UPDATE statements that set the archived flag for a
 * list of wallet ids, and DELETE statements keyed either by wallet id or by the archived flag.
 * Reads return paging factories whose data sources turn cursor rows back into Card and Voucher
 * objects. Blocking methods open and close their own transaction, while the suspending ones hand
 * work to CoroutinesRoom.execute or RoomDatabaseKt.withTransaction. One currency converter is
 * shared by the card insert path and the card read path, and two compiled delete statements are
 * reused across calls.
 */
package app.cache.notification;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldarel.wallet.datasource.db.cache.entity.wallet.Card;
import com.eldarel.wallet.datasource.db.cache.entity.wallet.Voucher;
import com.eldarel.wallet.model.TadaCurrency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every field is final and is set once, either in the constructor or in its initializer, so one
 * instance serves all calls on the database it wraps.
 */
public final class WalletDaoImpl implements CardStore {

    /**
     * Writes Card rows. Its bind() fills 22 parameters in the order of the column list in its
     * createQuery(), so the two must change together.
     */
    private final EntityInsertionAdapter<Card> __insertionAdapterOfCard;

    /**
     * Writes Voucher rows through 18 parameters. The column order here differs from Card: id is
     * position 1 and index is position 3.
     */
    private final EntityInsertionAdapter<Voucher> __insertionAdapterOfVoucher;

    private final RoomDatabase __db;

    /**
     * Used in both directions. fromTadaCurrency turns a balance into text when a card is bound,
     * and toTadaCurrency turns that text back when cards are read in getArchivedCards.
     */
    private final TadaCurrency.Converter __tadaCurrencyConverter = new TadaCurrency.Converter();

    /**
     * A compiled DELETE that is reused across calls. deleteArchivedCards acquires it and releases
     * it again on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteArchivedCards;

    private final SharedSQLiteStatement __preparedStmtOfDeleteArchivedVouchers;

    /**
     * Nothing runs against the database here. Only the adapters and shared statements are built,
     * and each one supplies its SQL through createQuery().
     */
    public WalletDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCard = new EntityInsertionAdapter<Card>(__db) {
            @Override
            public String createQuery() {
                // Column order here fixes the bind positions in bind(): index is position 1 and
                // isCardActive is 22. Adding or moving a column means renumbering every bind after
                // it. INSERT OR REPLACE removes any row that clashes on a unique key before
                // inserting, so re-inserting a card overwrites it rather than failing.
                return "INSERT OR REPLACE INTO `Card` (`index`,`id`,`walletId`,`number`,`archived`,`programType`,`isRegister`,`isProgramActive`,`isMerchantActive`,`expiredAt`,`status`,`hasExpiry`,`programName`,`balance`,`isBalanceHide`,`balanceName`,`cardIcon`,`image`,`brand`,`primaryColor`,`secondaryColor`,`isCardActive`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Card card) {
                // index is a primitive, so it is always bound as a number. Each nullable String
                // below picks bindNull or bindString, so a null property is stored as SQL NULL
                // rather than passed to bindString.
                statement.bindLong(1, card.getIndex());
                if (card.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, card.getId());
                }
                if (card.getWalletId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, card.getWalletId());
                }
                if (card.getNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, card.getNumber());
                }
                // Booleans are stored as 1 or 0. On the read side, any non-zero value becomes true
                // again.
                statement.bindLong(5, card.getArchived() ? 1L : 0L);
                if (card.getProgramType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, card.getProgramType());
                }
                statement.bindLong(7, card.isRegister() ? 1L : 0L);
                statement.bindLong(8, card.isProgramActive() ? 1L : 0L);
                statement.bindLong(9, card.isMerchantActive() ? 1L : 0L);
                if (card.getExpiredAt() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, card.getExpiredAt());
                }
                if (card.getStatus() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, card.getStatus());
                }
                statement.bindLong(12, card.getHasExpiry() ? 1L : 0L);
                if (card.getProgramName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, card.getProgramName());
                }
                // A null result from the converter is stored as NULL. getArchivedCards, however,
                // needs the read-back conversion to produce a non-null currency and throws
                // otherwise.
                String balance = WalletDaoImpl.this.__tadaCurrencyConverter.fromTadaCurrency(card.getBalance());
                if (balance == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, balance);
                }
                statement.bindLong(15, card.isBalanceHide() ? 1L : 0L);
                if (card.getBalanceName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, card.getBalanceName());
                }
                if (card.getCardIcon() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, card.getCardIcon());
                }
                if (card.getImage() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, card.getImage());
                }
                if (card.getBrand() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, card.getBrand());
                }
                if (card.getPrimaryColor() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, card.getPrimaryColor());
                }
                if (card.getSecondaryColor() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, card.getSecondaryColor());
                }
                // This is the last parameter, and 22 matches the number of placeholders in
                // createQuery().
                statement.bindLong(22, card.isCardActive() ? 1L : 0L);
            }
        };
        this.__insertionAdapterOfVoucher = new EntityInsertionAdapter<Voucher>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Voucher` (`id`,`walletId`,`index`,`masterId`,`number`,`merchantMId`,`expiredAt`,`usedAt`,`status`,`name`,`imageUrl`,`minTransaction`,`merchantName`,`totalEgift`,`archived`,`isReachLimitDailyUsage`,`globalStatus`,`isVoucherActive`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Voucher voucher) {
                // Positions follow the Voucher column list, not the Card one. Here id and walletId
                // come first and index is bound third.
                if (voucher.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, voucher.getId());
                }
                if (voucher.getWalletId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, voucher.getWalletId());
                }
                statement.bindLong(3, voucher.getIndex());
                if (voucher.getMasterId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, voucher.getMasterId());
                }
                if (voucher.getNumber() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, voucher.getNumber());
                }
                if (voucher.getMerchantMId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, voucher.getMerchantMId());
                }
                if (voucher.getExpiredAt() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, voucher.getExpiredAt());
                }
                if (voucher.getUsedAt() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, voucher.getUsedAt());
                }
                if (voucher.getStatus() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, voucher.getStatus());
                }
                if (voucher.getName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, voucher.getName());
                }
                if (voucher.getImageUrl() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, voucher.getImageUrl());
                }
                if (voucher.getMinTransaction() == null) {
                    statement.bindNull(12);
                } else {
                    // A nullable Double is stored with bindDouble, and getArchivedVouchers reads
                    // it back with getDouble into a Double.
                    statement.bindDouble(12, voucher.getMinTransaction());
                }
                if (voucher.getMerchantName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, voucher.getMerchantName());
                }
                if (voucher.getTotalEgift() == null) {
                    statement.bindNull(14);
                } else {
                    // The Integer is unboxed and widened to a long for binding. For example, 5 is
                    // bound as 5L, and the read side restores it with getInt.
                    statement.bindLong(14, voucher.getTotalEgift().intValue());
                }
                statement.bindLong(15, voucher.getArchived() ? 1L : 0L);
                statement.bindLong(16, voucher.isReachLimitDailyUsage() ? 1L : 0L);
                if (voucher.getGlobalStatus() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, voucher.getGlobalStatus());
                }
                // This is the eighteenth and last parameter, matching the eighteen placeholders.
                statement.bindLong(18, voucher.isVoucherActive() ? 1L : 0L);
            }
        };
        // Deletes every voucher whose archived column equals the bound flag. Passing false
        // therefore removes the non-archived vouchers, not the archived ones.
        this.__preparedStmtOfDeleteArchivedVouchers = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Voucher WHERE archived = ?";
            }
        };
        // Works the same way for cards: every row whose archived value equals the bound flag is
        // deleted.
        this.__preparedStmtOfDeleteArchivedCards = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Card WHERE archived = ?";
            }
        };
    }

    /**
     * Returns an empty list. The currency converter this class uses is created in its own field
     * instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Delegates to the interface's default implementation.
    private Object setCardsArchivedDefault(List list, Continuation continuation) {
        // This instance is passed as the receiver, in the way Kotlin DefaultImpls methods take it,
        // together with the list and the continuation it was given.
        return CardStore.DefaultImpls.setCardsArchivedInTransaction(this, list, continuation);
    }

    // Delegates to the interface's default implementation.
    private Object setVouchersArchivedDefault(List list, boolean archived, Continuation continuation) {
        // Forwards the archived flag together with the list, with this instance as the receiver.
        return CardStore.DefaultImpls.setVouchersArchivedInTransaction(this, list, archived, continuation);
    }

    /**
     * This is a blocking call. It builds an UPDATE whose IN list has one placeholder per wallet id
     * and runs it in its own transaction.
     */
    @Override
    public void setCardsArchived(List<String> walletIds, boolean archived) {
        // Room's check runs before any SQL is built, so a call from a disallowed transaction
        // context fails before a statement is compiled.
        this.__db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE Card SET archived = ");
        builder.append("?");
        builder.append(" WHERE walletId IN (");
        // Adds one placeholder per entry. For example, two ids give "UPDATE Card SET archived = ?
        // WHERE walletId IN (?,?)".
        StringUtil.appendPlaceholders(builder, walletIds.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.__db.compileStatement(builder.toString());
        // The flag takes position 1, so wallet ids start at 2. For example, ["w1","w2"] with true
        // binds 1 to 1L, 2 to "w1" and 3 to "w2".
        statement.bindLong(1, archived ? 1L : 0L);
        int i = 2;
        for (String walletId : walletIds) {
            // A null entry is bound as NULL. In SQL, walletId IN (NULL) is never true, so that
            // entry matches no row.
            if (walletId == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, walletId);
            }
            i++;
        }
        // Everything from here on is ordered so that setTransactionSuccessful() runs only after executeUpdateDelete
        // returns without throwing. endTransaction() is in finally, so it runs on every path, including a
        // failed update.
        this.__db.beginTransaction();
        try {
            // The affected-row count that executeUpdateDelete returns is not used, and this method
            // returns nothing.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Suspending method: the returned Object is either the result or the coroutine suspension
     * marker, following the Kotlin convention for suspend functions called from Java.
     */
    @Override
    public Object setCardsArchivedInTransaction(final List<String> list, Continuation<? super Unit> continuation) {
        // The lambda receives its own continuation from RoomDatabaseKt.withTransaction and forwards that one, not the
        // outer continuation, to the default implementation.
        return RoomDatabaseKt.withTransaction(this.__db, innerContinuation -> setCardsArchivedDefault(list, innerContinuation), continuation);
    }

    @Override
    public DataSource.Factory<Integer, Voucher> getArchivedVouchers(final boolean archived) {
        // The archived flag is bound once, here, and every data source built by create() below shares
        // this same query object. Active vouchers come first, because DESC puts 1 before 0, then
        // ascending index.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Voucher WHERE archived = ? ORDER BY isVoucherActive DESC, `index` ASC", 1);
        query.bindLong(1, archived ? 1L : 0L);
        // Each create() call makes a fresh data source over the same bound query. Paging asks for
        // a new one after the previous source is invalidated.
        return new DataSource.Factory<Integer, Voucher>() {
            @Override
            public LimitOffsetDataSource<Voucher> create() {
                // false means pages are not loaded inside a transaction. "Voucher" names the table
                // that is watched, so writes to Voucher invalidate this source.
                return new LimitOffsetDataSource<Voucher>(WalletDaoImpl.this.__db, query, false, true, "Voucher") {
                    @Override
                    protected List<Voucher> convertRows(Cursor cursor) {
                        // Column positions are resolved by name once per page, so the order of
                        // columns that SELECT * returns does not matter. A missing column throws.
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int walletIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "walletId");
                        int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "index");
                        int masterIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "masterId");
                        int numberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                        int merchantMIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "merchantMId");
                        int expiredAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "expiredAt");
                        int usedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "usedAt");
                        int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                        int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int imageUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
                        int minTransactionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "minTransaction");
                        int merchantNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "merchantName");
                        int totalEgiftColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalEgift");
                        int archivedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
                        int isReachLimitDailyUsageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isReachLimitDailyUsage");
                        int globalStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "globalStatus");
                        int isVoucherActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isVoucherActive");
                        // The list is pre-sized to the number of rows in the page's cursor.
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String id = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                            String walletId = cursor.isNull(walletIdColumn) ? null : cursor.getString(walletIdColumn);
                            // index and the boolean columns are read without a null check. Only
                            // nullable properties go through isNull.
                            int index = cursor.getInt(indexColumn);
                            String masterId = cursor.isNull(masterIdColumn) ? null : cursor.getString(masterIdColumn);
                            String number = cursor.isNull(numberColumn) ? null : cursor.getString(numberColumn);
                            String merchantMId = cursor.isNull(merchantMIdColumn) ? null : cursor.getString(merchantMIdColumn);
                            String expiredAt = cursor.isNull(expiredAtColumn) ? null : cursor.getString(expiredAtColumn);
                            String usedAt = cursor.isNull(usedAtColumn) ? null : cursor.getString(usedAtColumn);
                            String status = cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn);
                            String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                            String imageUrl = cursor.isNull(imageUrlColumn) ? null : cursor.getString(imageUrlColumn);
                            Double minTransaction = cursor.isNull(minTransactionColumn) ? null : Double.valueOf(cursor.getDouble(minTransactionColumn));
                            String merchantName = cursor.isNull(merchantNameColumn) ? null : cursor.getString(merchantNameColumn);
                            Integer totalEgift = cursor.isNull(totalEgiftColumn) ? null : Integer.valueOf(cursor.getInt(totalEgiftColumn));
                            // It starts false and becomes true only when the column is non-zero,
                            // which gives the same result as the != 0 tests used for the other
                            // booleans.
                            boolean isVoucherActive = false;
                            boolean isArchived = cursor.getInt(archivedColumn) != 0;
                            boolean isReachLimitDailyUsage = cursor.getInt(isReachLimitDailyUsageColumn) != 0;
                            String globalStatus = cursor.isNull(globalStatusColumn) ? null : cursor.getString(globalStatusColumn);
                            if (cursor.getInt(isVoucherActiveColumn) != 0) {
                                isVoucherActive = true;
                            }
                            // The argument order follows the Voucher constructor, which lines up
                            // with the insert column list: id, walletId, index and onward.
                            arrayList.add(new Voucher(id, walletId, index, masterId, number, merchantMId, expiredAt, usedAt, status, name, imageUrl, minTransaction, merchantName, totalEgift, isArchived, isReachLimitDailyUsage, globalStatus, isVoucherActive));
                        }
                        return arrayList;
                    }
                };
            }
        };
    }

    /**
     * The suspending delete runs through CoroutinesRoom.execute. Passing true asks Room to run the
     * callable as a transaction and to resume the caller when it finishes.
     */
    @Override
    public Object deleteArchivedCards(final boolean archived, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire() hands back the shared compiled statement when it is free, or a new one
                // when it is in use. Either way it has to go back through release().
                SupportSQLiteStatement statement = WalletDaoImpl.this.__preparedStmtOfDeleteArchivedCards.acquire();
                // The flag is bound again on each call, because the statement object is reused
                // across calls.
                statement.bindLong(1, archived ? 1L : 0L);
                WalletDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    WalletDaoImpl.this.__db.setTransactionSuccessful();
                    // The return value is produced inside try, but the finally block still ends
                    // the transaction and releases the statement before the caller gets it.
                    return Unit.INSTANCE;
                } finally {
                    WalletDaoImpl.this.__db.endTransaction();
                    // release(statement) sits in finally so it pairs with the acquire() call above on every
                    // path, including when the delete or setTransactionSuccessful() throws.
                    WalletDaoImpl.this.__preparedStmtOfDeleteArchivedCards.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Works like setCardsArchived but against the Voucher table, with the same parameter layout
     * and the same transaction handling.
     */
    @Override
    public void setVouchersArchived(List<String> walletIds, boolean archived) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE Voucher SET archived = ");
        builder.append("?");
        builder.append(" WHERE walletId IN (");
        StringUtil.appendPlaceholders(builder, walletIds.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.__db.compileStatement(builder.toString());
        // The flag is at position 1 and the wallet ids run from 2. For example, three ids fill
        // positions 2 to 4.
        statement.bindLong(1, archived ? 1L : 0L);
        int i = 2;
        for (String walletId : walletIds) {
            if (walletId == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, walletId);
            }
            i++;
        }
        // setTransactionSuccessful() is reached only when the update completes, and endTransaction() runs on every path.
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes all cards whose walletId is in the list, using Room's coroutine execution in the
     * same way as deleteArchivedCards.
     */
    @Override
    public Object deleteCardsOfWallets(final List<String> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM Card WHERE walletId IN (");
                // There is no flag parameter here, so placeholders start at 1. For example, ["w1"]
                // gives "DELETE FROM Card WHERE walletId IN (?)".
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                // The statement is compiled on each call, unlike the shared delete statements,
                // because the number of placeholders depends on the list size.
                SupportSQLiteStatement statement = WalletDaoImpl.this.__db.compileStatement(builder.toString());
                int i = 1;
                for (String walletId : list) {
                    // A null entry is bound as NULL and matches no row, for the same reason as in
                    // setCardsArchived.
                    if (walletId == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindString(i, walletId);
                    }
                    i++;
                }
                WalletDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    WalletDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    WalletDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * This mirrors deleteCardsOfWallets for the Voucher table. The bind positions also start at 1.
     */
    @Override
    public Object deleteVouchersOfWallets(final List<String> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM Voucher WHERE walletId IN (");
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                // The statement is compiled per call, because its text varies with the list size.
                SupportSQLiteStatement statement = WalletDaoImpl.this.__db.compileStatement(builder.toString());
                int i = 1;
                for (String walletId : list) {
                    if (walletId == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindString(i, walletId);
                    }
                    i++;
                }
                WalletDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    WalletDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    WalletDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * A blocking bulk insert. All cards are written in one transaction through the INSERT OR
     * REPLACE adapter.
     */
    @Override
    public void insertCards(List<Card> cards) {
        this.__db.assertNotSuspendingTransaction();
        // The adapter call sits between beginTransaction() and setTransactionSuccessful(), so setTransactionSuccessful() runs only if every card in the list
        // was written without throwing. endTransaction() in finally runs either way.
        this.__db.beginTransaction();
        try {
            // Each card is bound and executed in turn. Because the SQL is INSERT OR REPLACE, a
            // later card in the list that clashes with an earlier one on a unique key replaces it.
            this.__insertionAdapterOfCard.insert(cards);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public DataSource.Factory<Integer, Card> getArchivedCards(final boolean archived) {
        // The flag is bound once and shared by every source create() creates. Active cards sort first,
        // then by ascending index.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Card WHERE archived = ? ORDER BY isCardActive DESC, `index` ASC", 1);
        // archived is bound as 1 or 0, matching how the insert adapter stores the flag.
        query.bindLong(1, archived ? 1L : 0L);
        return new DataSource.Factory<Integer, Card>() {
            @Override
            public LimitOffsetDataSource<Card> create() {
                // The arguments match those in getArchivedVouchers. Here the watched table is
                // "Card", so card writes invalidate the source.
                return new LimitOffsetDataSource<Card>(WalletDaoImpl.this.__db, query, false, true, "Card") {
                    @Override
                    protected List<Card> convertRows(Cursor cursor) {
                        // Declared once outside the loop and assigned for each row in the branch
                        // below.
                        boolean isBalanceHide;
                        int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "index");
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int walletIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "walletId");
                        int numberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                        int archivedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
                        int programTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "programType");
                        int isRegisterColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isRegister");
                        int isProgramActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isProgramActive");
                        int isMerchantActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isMerchantActive");
                        int expiredAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "expiredAt");
                        int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                        int hasExpiryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hasExpiry");
                        int programNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "programName");
                        int balanceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "balance");
                        int isBalanceHideColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isBalanceHide");
                        int balanceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "balanceName");
                        int cardIconColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cardIcon");
                        int imageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                        int brandColumn = CursorUtil.getColumnIndexOrThrow(cursor, "brand");
                        int primaryColorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "primaryColor");
                        int secondaryColorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryColor");
                        int isCardActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isCardActive");
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // index is read first, matching the first parameter of the Card
                            // constructor.
                            int index = cursor.getInt(indexColumn);
                            String id = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                            String walletId = cursor.isNull(walletIdColumn) ? null : cursor.getString(walletIdColumn);
                            String number = cursor.isNull(numberColumn) ? null : cursor.getString(numberColumn);
                            boolean isArchived = cursor.getInt(archivedColumn) != 0;
                            String programType = cursor.isNull(programTypeColumn) ? null : cursor.getString(programTypeColumn);
                            boolean isRegister = cursor.getInt(isRegisterColumn) != 0;
                            boolean isProgramActive = cursor.getInt(isProgramActiveColumn) != 0;
                            boolean isMerchantActive = cursor.getInt(isMerchantActiveColumn) != 0;
                            String expiredAt = cursor.isNull(expiredAtColumn) ? null : cursor.getString(expiredAtColumn);
                            String status = cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn);
                            boolean hasExpiry = cursor.getInt(hasExpiryColumn) != 0;
                            String programName = cursor.isNull(programNameColumn) ? null : cursor.getString(programNameColumn);
                            // A NULL balance column is passed to the converter as null. If the
                            // converter returns null for any row, the whole page fails.
                            TadaCurrency currency = WalletDaoImpl.this.__tadaCurrencyConverter.toTadaCurrency(cursor.isNull(balanceColumn) ? null : cursor.getString(balanceColumn));
                            if (currency == null) {
                                // Thrown from convertRows, so the failure surfaces in the page
                                // load rather than producing a Card without a currency.
                                throw new IllegalStateException("Expected non-null com.eldarel.wallet.model.TadaCurrency, but it was null.");
                            }
                            if (cursor.getInt(isBalanceHideColumn) != 0) {
                                isBalanceHide = true;
                            } else {
                                isBalanceHide = false;
                            }
                            // The remaining nullable strings are read inline. Java evaluates the
                            // arguments left to right, in the Card constructor's order, ending
                            // with isCardActive read as != 0.
                            arrayList.add(new Card(index, id, walletId, number, isArchived, programType, isRegister, isProgramActive, isMerchantActive, expiredAt, status, hasExpiry, programName, currency, isBalanceHide, cursor.isNull(balanceNameColumn) ? null : cursor.getString(balanceNameColumn), cursor.isNull(cardIconColumn) ? null : cursor.getString(cardIconColumn), cursor.isNull(imageColumn) ? null : cursor.getString(imageColumn), cursor.isNull(brandColumn) ? null : cursor.getString(brandColumn), cursor.isNull(primaryColorColumn) ? null : cursor.getString(primaryColorColumn), cursor.isNull(secondaryColorColumn) ? null : cursor.getString(secondaryColorColumn), cursor.getInt(isCardActiveColumn) != 0));
                        }
                        return arrayList;
                    }
                };
            }
        };
    }

    /**
     * A blocking bulk insert of vouchers through the INSERT OR REPLACE adapter. Vouchers in the
     * list that clash on a unique key resolve in list order.
     */
    @Override
    public void insertVouchers(List<Voucher> vouchers) {
        this.__db.assertNotSuspendingTransaction();
        // Same ordering as insertCards: setTransactionSuccessful() only after the whole voucher list is written, and endTransaction()
        // always.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfVoucher.insert(vouchers);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Suspending method. The archived flag is captured, along with the list, for use inside the
     * transaction block.
     */
    @Override
    public Object setVouchersArchivedInTransaction(final List<String> list, final boolean archived, Continuation<? super Unit> continuation) {
        // As with cards, the inner continuation handed in by RoomDatabaseKt.withTransaction is the one passed on,
        // together with the captured list and flag.
        return RoomDatabaseKt.withTransaction(this.__db, innerContinuation -> setVouchersArchivedDefault(list, archived, innerContinuation), continuation);
    }

    /**
     * Deletes every voucher whose archived column equals the flag. It follows the same transaction
     * and acquire/release pattern as deleteArchivedCards.
     */
    @Override
    public Object deleteArchivedVouchers(final boolean archived, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement comes from the shared voucher delete statement and has to be
                // handed back through release().
                SupportSQLiteStatement statement = WalletDaoImpl.this.__preparedStmtOfDeleteArchivedVouchers.acquire();
                statement.bindLong(1, archived ? 1L : 0L);
                WalletDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    WalletDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    WalletDaoImpl.this.__db.endTransaction();
                    // Runs on every path so it always pairs with the acquire() call above.
                    WalletDaoImpl.this.__preparedStmtOfDeleteArchivedVouchers.release(statement);
                }
            }
        }, continuation);
    }
}
