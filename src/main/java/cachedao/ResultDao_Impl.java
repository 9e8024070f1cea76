package cachedao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * ResultDao as Room 2.4.2 generates it: the interface declares no members, so this only holds the
 * database.
 */
public final class ResultDao_Impl implements ResultDao {

    private final RoomDatabase __db;

    public ResultDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
