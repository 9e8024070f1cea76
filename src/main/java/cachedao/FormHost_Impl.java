package cachedao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * FormHost as Room 2.4.2 generates it: the interface declares no members, so this only holds the
 * database.
 */
public final class FormHost_Impl implements FormHost {

    private final RoomDatabase __db;

    public FormHost_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
