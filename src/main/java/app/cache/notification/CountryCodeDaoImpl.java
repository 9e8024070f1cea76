/*
 * Reads and writes CountryCode rows in a Room database, each row holding a code, name, dial code
 * and a merchant flag stored as 1 or 0. The constructor builds one insertion adapter and one
 * shared delete statement, and later calls reuse both. The blocking methods run a bound
 * RoomSQLiteQuery through DBUtil.query, map the cursor by column name, then close the cursor and
 * release the query in finally. observeByMerchant instead hands its bound query to a Callable that
 * Room re-runs whenever the CountryCode table changes. Writes run inside a database transaction.
 */
package app.cache.notification;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldarel.wallet.datasource.db.cache.entity.CountryCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class CountryCodeDaoImpl implements CountryCodeDao {

    private final RoomDatabase database;

    /**
     * Created once in the constructor and reused by every insertAll call.
     */
    private final EntityInsertionAdapter<CountryCode> insertionAdapter;

    /**
     * Shared statement for the fixed merchant delete; acquire() and release() in
     * deleteMerchantCountries bracket each use of it.
     */
    private final SharedSQLiteStatement deleteMerchantCountriesStatement;

    public class CountryCodeInsertionAdapter extends EntityInsertionAdapter<CountryCode> {
        public CountryCodeInsertionAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            // INSERT OR REPLACE makes a row that conflicts with an existing one on a unique or
            // primary key overwrite it instead of failing, so reinserting the same codes refreshes
            // them. bind() fills the four placeholders in this column order.
            return "INSERT OR REPLACE INTO `CountryCode` (`code`,`name`,`dial_code`,`isMerchantCountry`) VALUES (?,?,?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, CountryCode countryCode) {
            // Each nullable string is bound as SQL NULL instead of going through bindString, and
            // positions 1 to 3 stay aligned with the column list.
            if (countryCode.getCode() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, countryCode.getCode());
            }
            if (countryCode.getName() == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, countryCode.getName());
            }
            if (countryCode.getDialCode() == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, countryCode.getDialCode());
            }
            // The boolean is stored as an integer, true as 1 and false as 0. The readers turn it
            // back with getInt != 0, and the merchant queries match on it.
            statement.bindLong(4, countryCode.isMerchantCountry() ? 1L : 0L);
        }
    }

    public class DeleteMerchantCountriesStatement extends SharedSQLiteStatement {
        public DeleteMerchantCountriesStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            // Removes only rows stored with the merchant flag set to 1; non-merchant rows stay.
            return "DELETE FROM CountryCode WHERE isMerchantCountry=1";
        }
    }

    /**
     * Result mapper for observeByMerchant. call() leaves the query unreleased, so each re-run
     * triggered by a table change executes the same bound query again; the query goes back to Room
     * only in finalize().
     */
    public class CountryCodeListCallable implements Callable<List<CountryCode>> {

        private final RoomSQLiteQuery query;

        public CountryCodeListCallable(RoomSQLiteQuery query) {
            this.query = query;
        }

        @Override
        public final List<CountryCode> call() throws Exception {
            String name;
            Cursor cursor = DBUtil.query(database, this.query, false, null);
            try {
                // Columns are found by name, so the order of the SELECT * columns does not matter;
                // a missing column throws IllegalArgumentException.
                int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int dialCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dial_code");
                int merchantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMerchantCountry");
                // Pre-sized to the row count; no matching rows yields an empty list, never null.
                List<CountryCode> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                    if (cursor.isNull(nameIndex)) {
                        name = null;
                    } else {
                        name = cursor.getString(nameIndex);
                    }
                    // The dial code may be null, and the merchant flag reads as true for any
                    // nonzero stored value.
                    list.add(new CountryCode(code, name, cursor.isNull(dialCodeIndex) ? null : cursor.getString(dialCodeIndex), cursor.getInt(merchantIndex) != 0));
                }
                return list;
            } finally {
                cursor.close();
            }
        }

        @Override
        protected void finalize() {
            this.query.release();
        }
    }

    public CountryCodeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new CountryCodeInsertionAdapter(database);
        this.deleteMerchantCountriesStatement = new DeleteMerchantCountriesStatement(database);
    }

    /**
     * Returns an empty list because every column binds as a String or an integer, so no type
     * converters are required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public final void deleteMerchantCountries() {
        // Order matters. assertNotSuspendingTransaction() runs before the statement is taken and before beginTransaction(). setTransactionSuccessful() is reached
        // only after a successful update. The finally block still runs endTransaction() and hands the statement
        // back through release() when the update throws.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteMerchantCountriesStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteMerchantCountriesStatement.release(statement);
        }
    }

    @Override
    public final List<CountryCode> getByMerchant(boolean isMerchant) {
        // Blocking counterpart of observeByMerchant. For example, getByMerchant(true) binds 1 and
        // returns only rows stored with isMerchantCountry=1, mapped the same way as in
        // CountryCodeListCallable.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CountryCode c WHERE c.isMerchantCountry=?", 1);
        query.bindLong(1, isMerchant ? 1L : 0L);
        // Checked before querying, so a call made from inside a suspending Room transaction fails
        // fast.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int dialCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dial_code");
            int merchantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMerchantCountry");
            List<CountryCode> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new CountryCode(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(dialCodeIndex) ? null : cursor.getString(dialCodeIndex), cursor.getInt(merchantIndex) != 0));
            }
            return list;
        } finally {
            cursor.close();
            // Unlike the flow path, this one-shot query goes back to Room right after use.
            query.release();
        }
    }

    @Override
    public final void insertAll(List<CountryCode> countryCodes) {
        // The whole list is written between beginTransaction() and endTransaction(). setTransactionSuccessful() runs only if every row was written
        // without throwing.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Every row goes through INSERT OR REPLACE, so a key that is duplicated in the list or
            // already in the table ends up as one row holding the last values written. An empty
            // list writes nothing and still commits.
            this.insertionAdapter.insert(countryCodes);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int countByMerchant(boolean isMerchant) {
        // COUNT(*) yields a single row; the moveToFirst check returns 0 if no row arrives.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM CountryCode c WHERE c.isMerchantCountry=?", 1);
        query.bindLong(1, isMerchant ? 1L : 0L);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final Flow<List<CountryCode>> observeByMerchant(boolean isMerchant) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CountryCode c WHERE c.isMerchantCountry=?", 1);
        query.bindLong(1, isMerchant ? 1L : 0L);
        // false runs the query outside a transaction. Room watches the tables named in the array,
        // so any write to CountryCode triggers a fresh emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"CountryCode"}, new CountryCodeListCallable(query));
    }

    @Override
    public final int count() {
        // Counts all rows whatever their merchant flag; for example, 3 merchant and 5 other rows
        // give 8.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM CountryCode", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
