/*
 * Backs the notification inbox with the Notification table, read as a paged data source. allData
 * creates data sources that load rows in page and insertion order, mapping each column by its
 * index in COLUMNS. insertAll, markRead and clear each pass their statements to write, which runs
 * them in one transaction on the RoomDatabase. The data source names the Notification table, so
 * those writes invalidate it and the pager reloads.
 */
package app.cache.notification;

import android.database.Cursor;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.eldarel.wallet.datasource.db.cache.entity.NotificationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * NotificationDao over the Notification table; writes run in a transaction of the database so
 * the paged list sees them.
 */
public final class NotificationDao_Impl implements NotificationDao {

    /**
     * Shared by the SELECT and the INSERT. The cursor indexes in convertRows and the argument
     * order in insertAll both follow this order, so adding a column means updating all three.
     */
    private static final String COLUMNS =
        "`id`,`title`,`message`,`subtitle`,`imageUrl`,`ctaUrl`,`deepLink`,`type`,`isRead`,`isHidden`,`page`";

    private final RoomDatabase __db;

    public NotificationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public DataSource.Factory<Integer, NotificationEntity> allData() {
        return new DataSource.Factory<Integer, NotificationEntity>() {
            @Override
            public DataSource<Integer, NotificationEntity> create() {
                // No arguments to bind. Ordering by page then rowid keeps each page's rows in
                // insertion order; for example, page 1 rows come before page 2 rows whatever their
                // ids.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT " + COLUMNS + " FROM `Notification` ORDER BY `page`, `rowid`", 0);
                // Each create call builds a fresh source over the same query, as paging needs
                // after an invalidation; false means loads are not wrapped in a transaction.
                return new LimitOffsetDataSource<NotificationEntity>(__db, query, false, "Notification") {
                    @Override
                    protected List<NotificationEntity> convertRows(Cursor c) {
                        List<NotificationEntity> list = new ArrayList<>();
                        while (c.moveToNext()) {
                            // isRead and isHidden are stored as integers, so any nonzero value
                            // reads as true.
                            list.add(new NotificationEntity(c.getString(0), c.getString(1), c.getString(2),
                                c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7),
                                c.getInt(8) != 0, c.getInt(9) != 0, c.getInt(10)));
                        }
                        return list;
                    }
                };
            }
        };
    }

    @Override
    public void insertAll(List<NotificationEntity> entities) {
        // All entities go into one transaction, so if one insert throws, none of the batch is
        // kept.
        write(db -> {
            for (NotificationEntity e : entities) {
                db.execSQL("INSERT OR REPLACE INTO `Notification` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{e.getId(), e.getTitle(), e.getMessage(), e.getSubtitle(), e.getImageUrl(), e.getCtaUrl(),
                        e.getDeepLink(), e.getType(), e.isRead() ? 1 : 0, e.isHidden() ? 1 : 0, e.getPage()});
            }
        });
    }

    @Override
    public void markRead(String id) {
        // Marking an unknown id updates no row and raises no error.
        write(db -> db.execSQL("UPDATE `Notification` SET `isRead` = 1 WHERE `id` = ?", new Object[]{id}));
    }

    @Override
    public void clear() {
        // Empties the table in one statement, inside its own transaction.
        write(db -> db.execSQL("DELETE FROM `Notification`"));
    }

    /**
     * Lets each write method pass its statements to write as a lambda.
     */
    private interface Write {
        void accept(SupportSQLiteDatabase db);
    }

    /**
     * Begins a transaction on the RoomDatabase, then runs body on the writable connection
     * underneath it.
     */
    private void write(Write body) {
        __db.beginTransaction();
        try {
            body.accept(__db.getOpenHelper().getWritableDatabase());
            // Success is marked only after body returns. If body throws, this line is skipped and
            // endTransaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            // Ends the transaction in every case, committing only if success was marked.
            __db.endTransaction();
        }
    }

    /**
     * No converters are needed: every column is a string, an integer, or a boolean stored as an
     * integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
