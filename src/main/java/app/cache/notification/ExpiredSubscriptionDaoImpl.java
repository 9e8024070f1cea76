package app.cache.notification;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldarel.wallet.datasource.db.cache.entity.CardKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import r20.h0_2;

import v20.d_2;

import b4.a_2;
import b4.b_2;

import y3.a0_2;
import y3.f_2;
import y3.j_2;
import y3.k_2;
import y3.w_2;

/**
 * Card numbers in ExpiredSubscription. The lookup, insert and delete methods take a continuation
 * and return Object.
 */
public final class ExpiredSubscriptionDaoImpl implements ExpiredSubscriptionDao {

    private final w_2 database;

    private final k_2<CardKey> insertionAdapter;

    private final j_2<CardKey> deletionAdapter;

    public class ExpiredSubscriptionInsertionAdapter extends k_2<CardKey> {
        public ExpiredSubscriptionInsertionAdapter(w_2 database) {
            super(database);
        }

        @Override
        public final String e() {
            // Replace on conflict lets the same number be inserted again without failing.
            return "INSERT OR REPLACE INTO `ExpiredSubscription` (`number`) VALUES (?)";
        }

        @Override
        public final void i(SupportSQLiteStatement statement, CardKey cardKey) {
            if (cardKey.getNumber() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, cardKey.getNumber());
            }
        }
    }

    public class ExpiredSubscriptionDeletionAdapter extends j_2<CardKey> {
        public ExpiredSubscriptionDeletionAdapter(w_2 database) {
            super(database);
        }

        @Override
        public final String e() {
            return "DELETE FROM `ExpiredSubscription` WHERE `number` = ?";
        }

        @Override
        public final void i(SupportSQLiteStatement statement, CardKey cardKey) {
            if (cardKey.getNumber() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, cardKey.getNumber());
            }
        }
    }

    public class InsertCallable implements Callable<h0_2> {

        private final CardKey entity;

        public InsertCallable(CardKey entity) {
            this.entity = entity;
        }

        @Override
        public final h0_2 call() throws Exception {
            // E() follows only a successful insert. j() in finally runs even when the insert
            // throws.
            database.e();
            try {
                insertionAdapter.k(this.entity);
                database.E();
                return h0_2.a;
            } finally {
                database.j();
            }
        }
    }

    public class FindByNumberCallable implements Callable<CardKey> {

        private final a0_2 query;

        public FindByNumberCallable(a0_2 query) {
            this.query = query;
        }

        @Override
        public final CardKey call() throws Exception {
            CardKey cardKey;
            Cursor cursor = b_2.c(database, this.query, false, null);
            try {
                int numberIndex = a_2.e(cursor, "number");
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
                this.query.k();
            }
        }
    }

    public class DeleteCallable implements Callable<h0_2> {

        private final CardKey entity;

        public DeleteCallable(CardKey entity) {
            this.entity = entity;
        }

        @Override
        public final h0_2 call() throws Exception {
            // Same order as the insert: E() only after the delete succeeds, and j() always in
            // finally.
            database.e();
            try {
                deletionAdapter.j(this.entity);
                database.E();
                return h0_2.a;
            } finally {
                database.j();
            }
        }
    }

    public ExpiredSubscriptionDaoImpl(w_2 database) {
        this.database = database;
        this.insertionAdapter = new ExpiredSubscriptionInsertionAdapter(database);
        this.deletionAdapter = new ExpiredSubscriptionDeletionAdapter(database);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public final Object findByNumber(String number, d_2<? super CardKey> continuation) {
        a0_2 query = a0_2.g("SELECT * FROM ExpiredSubscription WHERE number = ?", 1);
        // A null number is bound as NULL. Equality never matches NULL, so the lookup then yields
        // null.
        if (number == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, number);
        }
        return f_2.b(this.database, false, b_2.a(), new FindByNumberCallable(query), continuation);
    }

    @Override
    public final Object delete(CardKey cardKey, d_2<? super h0_2> continuation) {
        return f_2.c(this.database, true, new DeleteCallable(cardKey), continuation);
    }

    @Override
    public final Object insert(CardKey cardKey, d_2<? super h0_2> continuation) {
        return f_2.c(this.database, true, new InsertCallable(cardKey), continuation);
    }
}
