/*
 * Records the ids of cards opened from search and returns them newest first. insert uses INSERT OR
 * REPLACE and getRecents orders by rowid descending, so each id ranks by its latest insert. Both
 * methods run directly on the calling thread, without a transaction.
 */
package app.cache.notification;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import com.eldarel.wallet.datasource.db.cache.entity.RecentSearchEntity;

import java.util.ArrayList;

import java.util.Collections;
import java.util.List;

/**
 * RecentSearchDao over the RecentSearch table (id); a card opened again moves to the top.
 */
public final class RecentSearchDao_Impl implements RecentSearchDao {

    private final RoomDatabase __db;

    public RecentSearchDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<RecentSearchEntity> getRecents() {
        List<RecentSearchEntity> list = new ArrayList<>();
        // rowid increases with each insert, so DESC returns the most recently opened card first.
        try (Cursor c = __db.query("SELECT `id` FROM `RecentSearch` ORDER BY `rowid` DESC", null)) {
            while (c.moveToNext()) {
                list.add(new RecentSearchEntity(c.getString(0)));
            }
        }
        return list;
    }

    @Override
    public void insert(RecentSearchEntity entity) {
        // On a conflict, SQLite deletes the old row and inserts a new one with a higher rowid, so
        // the id ranks as newest.
        __db.getOpenHelper().getWritableDatabase().execSQL(
            "INSERT OR REPLACE INTO `RecentSearch` (`id`) VALUES (?)", new Object[]{entity.getId()});
    }

    /**
     * No converters are needed for the single string column.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
