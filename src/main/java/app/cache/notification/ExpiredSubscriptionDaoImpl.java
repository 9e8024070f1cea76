/*
 * Stores and looks up card numbers in the ExpiredSubscription table through suspending Room calls.
 * Each public method wraps its work in a Callable and passes it, with the caller's Continuation,
 * to CoroutinesRoom.execute, which produces the suspend result. Writes pass true so Room runs them
 * in a transaction context, and each write Callable also opens its own begin, commit and end
 * block. The lookup passes false and a cancellation signal, so cancelling the coroutine can stop
 * the query. Both adapters bind the single number column, with null bound as SQL NULL.
 */
package app.cache.notification;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldarel.wallet.datasource.db.cache.entity.CardKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class ExpiredSubscriptionDaoImpl implements ExpiredSubscriptionDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<CardKey> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<CardKey> deletionAdapter;

    public class ExpiredSubscriptionInsertionAdapter extends EntityInsertionAdapter<CardKey> {
        public ExpiredSubscriptionInsertionAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            // INSERT OR REPLACE makes inserting a number that is already stored overwrite that row
            // instead of failing, so repeated inserts of the same CardKey leave one row.
            return "INSERT OR REPLACE INTO `ExpiredSubscription` (`number`) VALUES (?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, CardKey cardKey) {
            if (cardKey.getNumber() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, cardKey.getNumber());
            }
        }
    }

    public class ExpiredSubscriptionDeletionAdapter extends EntityDeletionOrUpdateAdapter<CardKey> {
        public ExpiredSubscriptionDeletionAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            // Matches on number alone. A CardKey with a null number binds NULL, and in SQL `number
            // = NULL` matches no row, so nothing is deleted.
            return "DELETE FROM `ExpiredSubscription` WHERE `number` = ?";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, CardKey cardKey) {
            if (cardKey.getNumber() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, cardKey.getNumber());
            }
        }
    }

    /**
     * Performs the write for insert(): it captures the entity at construction and writes it once
     * per call().
     */
    public class InsertCallable implements Callable<Unit> {

        private final CardKey entity;

        public InsertCallable(CardKey entity) {
            this.entity = entity;
        }

        @Override
        public final Unit call() throws Exception {
            // setTransactionSuccessful() follows only a successful insert. endTransaction() in finally runs even when the insert
            // throws.
            database.beginTransaction();
            try {
                insertionAdapter.insert(this.entity);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * One-shot reader for findByNumber. It releases the query in finally, so the same instance
     * must not run a second time.
     */
    public class FindByNumberCallable implements Callable<CardKey> {

        private final RoomSQLiteQuery query;

        public FindByNumberCallable(RoomSQLiteQuery query) {
            this.query = query;
        }

        @Override
        public final CardKey call() throws Exception {
            CardKey cardKey;
            Cursor cursor = DBUtil.query(database, this.query, false, null);
            try {
                int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                // Only the first row is read; with no matching row the result is null.
                if (cursor.moveToFirst()) {
                    String number = null;
                    if (!cursor.isNull(numberIndex)) {
                        number = cursor.getString(numberIndex);
                    }
                    cardKey = new CardKey(number);
                } else {
                    cardKey = null;
                }
                return cardKey;
            } finally {
                cursor.close();
                this.query.release();
            }
        }
    }

    public class DeleteCallable implements Callable<Unit> {

        private final CardKey entity;

        public DeleteCallable(CardKey entity) {
            this.entity = entity;
        }

        @Override
        public final Unit call() throws Exception {
            // Same order as the insert: setTransactionSuccessful() only after the delete succeeds, and endTransaction() always in
            // finally.
            database.beginTransaction();
            try {
                deletionAdapter.handle(this.entity);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }
    }

    public ExpiredSubscriptionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new ExpiredSubscriptionInsertionAdapter(database);
        this.deletionAdapter = new ExpiredSubscriptionDeletionAdapter(database);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public final Object findByNumber(String number, Continuation<? super CardKey> continuation) {
        // A null number binds NULL, which `number = ?` never matches, so the call resolves to
        // null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ExpiredSubscription WHERE number = ?", 1);
        if (number == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, number);
        }
        // false keeps the read outside a transaction, and the cancellation signal lets coroutine
        // cancellation abort the running query.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new FindByNumberCallable(query), continuation);
    }

    @Override
    public final Object delete(CardKey cardKey, Continuation<? super Unit> continuation) {
        // A CardKey whose number is not stored leaves the table unchanged, and the call still
        // completes normally with Unit.
        return CoroutinesRoom.execute(this.database, true, new DeleteCallable(cardKey), continuation);
    }

    @Override
    public final Object insert(CardKey cardKey, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertCallable(cardKey), continuation);
    }
}
