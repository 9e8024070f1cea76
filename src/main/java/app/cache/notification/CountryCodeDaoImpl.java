package app.cache.notification;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldarel.wallet.datasource.db.cache.entity.CountryCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.i_2;

import b4.a_2;
import b4.b_2;

import y3.a0_2;
import y3.f_2;
import y3.g0_2;
import y3.k_2;
import y3.w_2;

/**
 * Stores the merchant flag as 1 or 0 and reads any nonzero value back as true.
 */
public final class CountryCodeDaoImpl implements CountryCodeDao {

    private final w_2 database;

    private final k_2<CountryCode> insertionAdapter;

    private final g0_2 deleteMerchantCountriesStatement;

    public class CountryCodeInsertionAdapter extends k_2<CountryCode> {
        public CountryCodeInsertionAdapter(w_2 database) {
            super(database);
        }

        @Override
        public final String e() {
            // INSERT OR REPLACE overwrites a conflicting row instead of failing the insert.
            return "INSERT OR REPLACE INTO `CountryCode` (`code`,`name`,`dial_code`,`isMerchantCountry`) VALUES (?,?,?,?)";
        }

        @Override
        public final void i(SupportSQLiteStatement statement, CountryCode countryCode) {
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
            statement.bindLong(4, countryCode.isMerchantCountry() ? 1L : 0L);
        }
    }

    public class DeleteMerchantCountriesStatement extends g0_2 {
        public DeleteMerchantCountriesStatement(w_2 database) {
            super(database);
        }

        @Override
        public final String e() {
            return "DELETE FROM CountryCode WHERE isMerchantCountry=1";
        }
    }

    /**
     * Unlike the one-shot queries, call() does not release the query, so the same query can run
     * again. It is released only in finalize.
     */
    public class CountryCodeListCallable implements Callable<List<CountryCode>> {

        private final a0_2 query;

        public CountryCodeListCallable(a0_2 query) {
            this.query = query;
        }

        @Override
        public final List<CountryCode> call() throws Exception {
            String name;
            Cursor cursor = b_2.c(database, this.query, false, null);
            try {
                // Columns are looked up by name on every run, so the column order of SELECT * does
                // not matter.
                int codeIndex = a_2.e(cursor, "code");
                int nameIndex = a_2.e(cursor, "name");
                int dialCodeIndex = a_2.e(cursor, "dial_code");
                int merchantIndex = a_2.e(cursor, "isMerchantCountry");
                // Sized to the row count so the list does not grow while rows are added.
                List<CountryCode> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                    if (cursor.isNull(nameIndex)) {
                        name = null;
                    } else {
                        name = cursor.getString(nameIndex);
                    }
                    list.add(new CountryCode(code, name, cursor.isNull(dialCodeIndex) ? null : cursor.getString(dialCodeIndex), cursor.getInt(merchantIndex) != 0));
                }
                return list;
            } finally {
                cursor.close();
            }
        }

        @Override
        protected void finalize() {
            this.query.k();
        }
    }

    public CountryCodeDaoImpl(w_2 database) {
        this.database = database;
        this.insertionAdapter = new CountryCodeInsertionAdapter(database);
        this.deleteMerchantCountriesStatement = new DeleteMerchantCountriesStatement(database);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public final void deleteMerchantCountries() {
        // Order matters. d() runs before the statement is taken and before e(). E() is reached
        // only after a successful update. The finally block still runs j() and hands the statement
        // back through h() when the update throws.
        this.database.d();
        SupportSQLiteStatement statement = this.deleteMerchantCountriesStatement.b();
        this.database.e();
        try {
            statement.executeUpdateDelete();
            this.database.E();
        } finally {
            this.database.j();
            this.deleteMerchantCountriesStatement.h(statement);
        }
    }

    @Override
    public final List<CountryCode> getByMerchant(boolean isMerchant) {
        // The boolean is bound as 1 or 0 to match how the flag is stored. The second argument is
        // the placeholder count.
        a0_2 query = a0_2.g("SELECT * FROM CountryCode c WHERE c.isMerchantCountry=?", 1);
        query.bindLong(1, isMerchant ? 1L : 0L);
        this.database.d();
        Cursor cursor = b_2.c(this.database, query, false, null);
        try {
            int codeIndex = a_2.e(cursor, "code");
            int nameIndex = a_2.e(cursor, "name");
            int dialCodeIndex = a_2.e(cursor, "dial_code");
            int merchantIndex = a_2.e(cursor, "isMerchantCountry");
            List<CountryCode> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new CountryCode(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(dialCodeIndex) ? null : cursor.getString(dialCodeIndex), cursor.getInt(merchantIndex) != 0));
            }
            return list;
        } finally {
            cursor.close();
            query.k();
        }
    }

    @Override
    public final void insertAll(List<CountryCode> countryCodes) {
        // The whole list is written between e() and j(). E() runs only if every row was written
        // without throwing.
        this.database.d();
        this.database.e();
        try {
            this.insertionAdapter.j(countryCodes);
            this.database.E();
        } finally {
            this.database.j();
        }
    }

    @Override
    public final int countByMerchant(boolean isMerchant) {
        a0_2 query = a0_2.g("SELECT COUNT(*) FROM CountryCode c WHERE c.isMerchantCountry=?", 1);
        query.bindLong(1, isMerchant ? 1L : 0L);
        this.database.d();
        Cursor cursor = b_2.c(this.database, query, false, null);
        try {
            // COUNT(*) yields one row. The 0 fallback covers a cursor with no rows.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            cursor.close();
            query.k();
        }
    }

    @Override
    public final i_2<List<CountryCode>> observeByMerchant(boolean isMerchant) {
        a0_2 query = a0_2.g("SELECT * FROM CountryCode c WHERE c.isMerchantCountry=?", 1);
        query.bindLong(1, isMerchant ? 1L : 0L);
        // The flow is tied to the CountryCode table name and reuses the same bound query on each
        // run.
        return f_2.a(this.database, false, new String[]{"CountryCode"}, new CountryCodeListCallable(query));
    }

    @Override
    public final int count() {
        // No placeholders, so the argument count is 0.
        a0_2 query = a0_2.g("SELECT COUNT(*) FROM CountryCode", 0);
        this.database.d();
        Cursor cursor = b_2.c(this.database, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            cursor.close();
            query.k();
        }
    }
}
