/*
 * Stand-in for net.sqlcipher.database.SupportFactory (net.zetetic:android-database-sqlcipher 4.5.0).
 * The real package ships only Android native libraries, which do not load under Robolectric on the
 * host, so this opens PLAIN, unencrypted SQLite through androidx.sqlite's framework helper. The
 * passphrase is kept but not used. Only the members the app calls.
 */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {

    private final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
