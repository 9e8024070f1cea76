/*
 * Stand-in for net.sqlcipher.database.SQLiteDatabase (net.zetetic:android-database-sqlcipher 4.5.0).
 * The real package ships only Android native libraries, which do not load under Robolectric on the
 * host, so this opens PLAIN SQLite through android.database.sqlite: no encryption, and SQLCipher's
 * own SQL (ATTACH ... KEY, sqlcipher_export) is not understood. Only the members the app calls.
 */
package net.sqlcipher.database;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** The passphrase as UTF-8 bytes. */
    public static byte[] getBytes(char[] data) {
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(data));
        return Arrays.copyOf(buffer.array(), buffer.limit());
    }

    /** Opens or creates a plain database at path; the password is not used. */
    public static SQLiteDatabase openOrCreateDatabase(String path, String password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory));
    }

    public void rawExecSQL(String sql) {
        db.execSQL(sql);
    }

    public void close() {
        db.close();
    }
}
