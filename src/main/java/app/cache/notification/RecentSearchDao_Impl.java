package app.cache.notification;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * RecentSearchDao as Room 2.4.2 generates it: the interface declares no members, so this only holds the
 * database.
 */
public final class RecentSearchDao_Impl implements RecentSearchDao {

    private final RoomDatabase __db;

    public RecentSearchDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
