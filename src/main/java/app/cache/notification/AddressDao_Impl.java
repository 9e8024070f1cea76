/*
 * Reads and writes picked places in the CacheAddress table through raw SQL on the given
 * RoomDatabase. recent reads every row, newest timestamp first. insert writes one row, replacing
 * any row it conflicts with. The type enum is stored by its name and read back with valueOf, so
 * both methods depend on the enum's constant names staying the same.
 */
package app.cache.notification;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import com.eldarel.wallet.datasource.db.cache.entity.CacheAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * AddressDao over the CacheAddress table; a place picked again moves to the top.
 */
public final class AddressDao_Impl implements AddressDao {

    private final RoomDatabase __db;

    public AddressDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<CacheAddress> recent() {
        List<CacheAddress> list = new ArrayList<>();
        // The column order here fixes the cursor indexes used below: 0 id, 1 name, 2 address, 3
        // timestamp, 4 type. Rows with a null timestamp sort last under DESC. Try-with-resources
        // closes the cursor even if mapping a row throws.
        try (Cursor c = __db.query("SELECT `id`, `name`, `address`, `timestamp`, `type` FROM `CacheAddress` ORDER BY `timestamp` DESC", null)) {
            while (c.moveToNext()) {
                // A null timestamp stays null rather than becoming 0. A stored type name with no
                // matching constant makes valueOf throw, which aborts the whole read.
                list.add(new CacheAddress(c.getString(0), c.getString(1), c.getString(2),
                    c.isNull(3) ? null : c.getLong(3), null, null, CacheAddress.Type.valueOf(c.getString(4))));
            }
        }
        return list;
    }

    @Override
    public void insert(CacheAddress address) {
        // Runs at once on the calling thread, with no transaction of its own; the values bind to
        // the placeholders in column order.
        __db.getOpenHelper().getWritableDatabase().execSQL(
            "INSERT OR REPLACE INTO `CacheAddress` (`id`, `name`, `address`, `timestamp`, `type`) VALUES (?, ?, ?, ?, ?)",
            new Object[]{address.getId(), address.getName(), address.getAddress(), address.getTimestamp(), address.getType().name()});
    }
}
