package cachedao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * ReceiptDao as Room 2.4.2 generates it: the interface declares no members, so this only holds the
 * database.
 */
public final class ReceiptDao_Impl implements ReceiptDao {

    private final RoomDatabase __db;

    public ReceiptDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
