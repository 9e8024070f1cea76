/*
 * Keeps two recent-input lists: typed values in InputHistory and phone numbers in PhoneHistory.
 * Each list is read newest first by rowid and written with INSERT OR REPLACE. A replaced row is
 * deleted and inserted again with a fresh, higher rowid, which is how a reused value rises to the
 * top. The suspend methods do their work directly and return the result as a plain value, so they
 * finish without suspending, on the calling thread.
 */
package app.cache.notification;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.eldarel.wallet.datasource.db.cache.entity.InputHistoryEntity;
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity;
import com.eldarel.wallet.model.PhoneNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * InputHistoryDao over the InputHistory (inputValue) and PhoneHistory (dialCode, nationalNumber) tables; a value used
 * again moves to the top.
 */
public final class InputHistoryDao_Impl implements InputHistoryDao {

    /**
     * Every read and write goes through this database; no statement is kept between calls.
     */
    private final RoomDatabase __db;

    public InputHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * The continuation is not used; returning the list itself serves as the suspend function's
     * result.
     */
    @Override
    public Object getAll(Continuation<? super List<InputHistoryEntity>> continuation) {
        List<InputHistoryEntity> list = new ArrayList<>();
        // rowid grows with each insert, so DESC lists the newest entry first. For example,
        // inserting A, then B, then A again lists A before B.
        try (Cursor c = __db.query("SELECT `inputValue` FROM `InputHistory` ORDER BY `rowid` DESC", null)) {
            while (c.moveToNext()) {
                list.add(new InputHistoryEntity(c.getString(0)));
            }
        }
        return list;
    }

    @Override
    public Object insert(InputHistoryEntity history, Continuation<? super Unit> continuation) {
        // The value is bound as a parameter rather than placed in the SQL text.
        __db.getOpenHelper().getWritableDatabase().execSQL(
            "INSERT OR REPLACE INTO `InputHistory` (`inputValue`) VALUES (?)", new Object[]{history.getInputValue()});
        // Unit is the result of the completed suspend call, which has no value to return.
        return Unit.INSTANCE;
    }

    @Override
    public Object getPhoneHistory(Continuation<? super List<PhoneHistoryEntity>> continuation) {
        List<PhoneHistoryEntity> list = new ArrayList<>();
        try (Cursor c = __db.query("SELECT `dialCode`, `nationalNumber` FROM `PhoneHistory` ORDER BY `rowid` DESC", null)) {
            while (c.moveToNext()) {
                // A null dialCode becomes a null Integer rather than 0; nationalNumber is read as
                // a long.
                list.add(new PhoneHistoryEntity(new PhoneNumber(c.isNull(0) ? null : c.getInt(0), c.getLong(1))));
            }
        }
        return list;
    }

    @Override
    public Object insert(PhoneHistoryEntity history, Continuation<? super Unit> continuation) {
        // dialCode may be null and is then stored as NULL.
        __db.getOpenHelper().getWritableDatabase().execSQL(
            "INSERT OR REPLACE INTO `PhoneHistory` (`dialCode`, `nationalNumber`) VALUES (?, ?)",
            new Object[]{history.getPhoneNumber().getDialCode(), history.getPhoneNumber().getNationalNumber()});
        return Unit.INSTANCE;
    }

    /**
     * No type converters are needed, since every column maps to a plain string or number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
