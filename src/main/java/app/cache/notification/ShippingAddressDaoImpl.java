/*
 * Stores shipping addresses in the SQLite table ShippingAddress through Room and reads them back.
 * Each address's nested Country, Province, City, District and SubDistrict objects are flattened
 * into 73 prefixed columns. Writes go through insertAll, which binds every field of each address
 * into one INSERT OR REPLACE statement inside a transaction, and through deleteById, which reuses
 * one shared DELETE statement. Reads come from getCount, a one-shot suspending count, and from
 * getAll, a Flow that runs SELECT * again whenever the table changes and rebuilds the nested
 * objects from each flat row. The column order in the insert query, the bind indexes in bind and
 * the column names read in getAll must stay in step with one another, and every method works
 * through the RoomDatabase passed to the constructor.
 */
package app.cache.notification;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldarel.wallet.datasource.db.cache.entity.City;
import com.eldarel.wallet.datasource.db.cache.entity.Country;
import com.eldarel.wallet.datasource.db.cache.entity.District;
import com.eldarel.wallet.datasource.db.cache.entity.Province;
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress;
import com.eldarel.wallet.datasource.db.cache.entity.SubDistrict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements ShippingAddressDao by converting between ShippingAddress objects and flat table rows
 * by hand. No reflection is used: every column is named, bound and read explicitly below, so
 * adding a field to any of the entity classes means editing the insert query, bind and the read
 * path in getAll together.
 */
public final class ShippingAddressDaoImpl implements ShippingAddressDao {
    /**
     * Database that every statement, transaction and Flow in this class runs against. It is set
     * once in the constructor and never replaced, so all three operations share its transaction
     * state and its table invalidation tracking.
     */
    private final RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE query and the bind logic that insertAll uses for each address in
     * a list. It is created once per DAO instance, not per call.
     */
    private final EntityInsertionAdapter<ShippingAddress> __insertionAdapterOfShippingAddress;
    /**
     * Wraps the single-parameter DELETE query so that deleteById can borrow one prepared statement
     * with acquire and hand it back with release, instead of preparing a new statement on each
     * call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    /**
     * Only builds the two statement helpers; no SQL runs here. The anonymous subclasses capture
     * __db, so the helpers and the methods below all operate on the same database.
     */
    public ShippingAddressDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfShippingAddress = new EntityInsertionAdapter<ShippingAddress>(__db) {
            @Override
            public String createQuery() {
                // The first 17 columns are plain fields. The embedded groups follow: country takes
                // columns 18-21, province 22-27, the city object 28-39, district 40-54 and
                // subDistrict 55-73, giving 73 columns for the 73 placeholders. OR REPLACE means
                // that a row conflicting with an existing one on a uniqueness constraint deletes
                // the old row and inserts this one in its place, rather than failing.
                return "INSERT OR REPLACE INTO `ShippingAddress` (`id`,`address`,`addressType`,`city`,`cityId`,`areaId`,`suburbId`,`provinceId`,`countryId`,`defaultAddress`,`isSelected`,`phone`,`recipientName`,`zipcode`,`email`,`latitude`,`longitude`,`country_id`,`country_name`,`country_code`,`country_isActive`,`province_id`,`province_name`,`province_country_id`,`province_country_name`,`province_country_code`,`province_country_isActive`,`city_id`,`city_name`,`city_province_id`,`city_province_name`,`city_province_country_id`,`city_province_country_name`,`city_province_country_code`,`city_province_country_isActive`,`city_country_id`,`city_country_name`,`city_country_code`,`city_country_isActive`,`district_id`,`district_name`,`district_isActive`,`district_city_id`,`district_city_name`,`district_city_province_id`,`district_city_province_name`,`district_city_province_country_id`,`district_city_province_country_name`,`district_city_province_country_code`,`district_city_province_country_isActive`,`district_city_country_id`,`district_city_country_name`,`district_city_country_code`,`district_city_country_isActive`,`subDistrict_id`,`subDistrict_name`,`subDistrict_isActive`,`subDistrict_postCode`,`subDistrict_district_id`,`subDistrict_district_name`,`subDistrict_district_isActive`,`subDistrict_district_city_id`,`subDistrict_district_city_name`,`subDistrict_district_city_province_id`,`subDistrict_district_city_province_name`,`subDistrict_district_city_province_country_id`,`subDistrict_district_city_province_country_name`,`subDistrict_district_city_province_country_code`,`subDistrict_district_city_province_country_isActive`,`subDistrict_district_city_country_id`,`subDistrict_district_city_country_name`,`subDistrict_district_city_country_code`,`subDistrict_district_city_country_isActive`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final ShippingAddress value) {
                // A null getter result becomes SQL NULL rather than an empty string; getAll maps
                // NULL back to null, so the distinction survives a round trip.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAddress());
                }
                if (value.getAddressType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAddressType());
                }
                // Column 4 holds the plain city string. The City object further down is a separate
                // value from getCityObject and goes into columns 28-39.
                if (value.getCity() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCity());
                }
                if (value.getCityId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCityId());
                }
                if (value.getAreaId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAreaId());
                }
                if (value.getSuburbId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSuburbId());
                }
                if (value.getProvinceId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getProvinceId());
                }
                // countryId is numeric and bound with bindLong. getAll reads it back with getInt
                // into an Integer.
                if (value.getCountryId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getCountryId());
                }
                // Converts the nullable Boolean in two steps so that three states survive: null
                // becomes NULL, true becomes 1 and false becomes 0. For example, Boolean.FALSE
                // binds 0, which getAll turns back into false because 0 != 0 is false.
                final Integer _tmp;
                if (value.getDefaultAddress() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getDefaultAddress() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp);
                }
                // The same three-state conversion for the selected flag, written to the column
                // named isSelected at index 11 although the getter is getSelected.
                final Integer _tmp_1;
                if (value.getSelected() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getSelected() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_1);
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getPhone());
                }
                if (value.getRecipientName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getRecipientName());
                }
                if (value.getZipcode() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getZipcode());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getEmail());
                }
                // Latitude and longitude are nullable Doubles bound as SQL REAL; a missing
                // coordinate is stored as NULL, not as 0.0.
                if (value.getLatitude() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindDouble(16, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindDouble(17, value.getLongitude());
                }
                // The top-level Country fills columns 18-21 in the order id, name, code, isActive.
                // When the address has no Country, all four are bound NULL so that getAll rebuilds
                // null instead of an empty Country.
                final Country _tmpCountry = value.getCountry();
                if (_tmpCountry != null) {
                    if (_tmpCountry.getId() == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, _tmpCountry.getId());
                    }
                    if (_tmpCountry.getName() == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, _tmpCountry.getName());
                    }
                    if (_tmpCountry.getCode() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, _tmpCountry.getCode());
                    }
                    // isActive is a primitive boolean, so when a Country is present column 21 is
                    // always 0 or 1 and never NULL. Because of this, getAll always sees at least
                    // one non-null column for a stored Country and rebuilds an object even if its
                    // id, name and code were all null.
                    final int _tmp_2 = _tmpCountry.isActive() ? 1 : 0;
                    stmt.bindLong(21, _tmp_2);
                } else {
                    // No Country: all four columns of the group get NULL, which is the exact
                    // pattern that getAll treats as an absent Country.
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                }
                // Province fills columns 22-27: its own id and name in 22-23, then its nested
                // Country in 24-27.
                final Province _tmpProvince = value.getProvince();
                if (_tmpProvince != null) {
                    if (_tmpProvince.getId() == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, _tmpProvince.getId());
                    }
                    if (_tmpProvince.getName() == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindString(23, _tmpProvince.getName());
                    }
                    // The Province's own Country is bound independently of the top-level Country
                    // in 18-21, so the two can differ or be absent separately.
                    final Country _tmpProvince_country = _tmpProvince.getCountry();
                    if (_tmpProvince_country != null) {
                        if (_tmpProvince_country.getId() == null) {
                            stmt.bindNull(24);
                        } else {
                            stmt.bindString(24, _tmpProvince_country.getId());
                        }
                        if (_tmpProvince_country.getName() == null) {
                            stmt.bindNull(25);
                        } else {
                            stmt.bindString(25, _tmpProvince_country.getName());
                        }
                        if (_tmpProvince_country.getCode() == null) {
                            stmt.bindNull(26);
                        } else {
                            stmt.bindString(26, _tmpProvince_country.getCode());
                        }
                        // As with the top-level Country, a present nested Country always writes 0
                        // or 1 to column 27, which lets getAll rebuild it even when its strings
                        // are null.
                        final int _tmp_3 = _tmpProvince_country.isActive() ? 1 : 0;
                        stmt.bindLong(27, _tmp_3);
                    } else {
                        stmt.bindNull(24);
                        stmt.bindNull(25);
                        stmt.bindNull(26);
                        stmt.bindNull(27);
                    }
                } else {
                    // With no Province, all six columns are NULL, covering both the province's own
                    // fields and its nested Country's four.
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                }
                // The City object comes from getCityObject and spans columns 28-39: id and name in
                // 28-29, its Province in 30-35 (whose Country is 32-35), and its own Country in
                // 36-39.
                final City _tmpCity = value.getCityObject();
                if (_tmpCity != null) {
                    if (_tmpCity.getId() == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpCity.getId());
                    }
                    if (_tmpCity.getName() == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmpCity.getName());
                    }
                    // The City's Province is laid out like the top-level Province, shifted to
                    // indexes 30-35.
                    final Province _tmpCity_province = _tmpCity.getProvince();
                    if (_tmpCity_province != null) {
                        if (_tmpCity_province.getId() == null) {
                            stmt.bindNull(30);
                        } else {
                            stmt.bindString(30, _tmpCity_province.getId());
                        }
                        if (_tmpCity_province.getName() == null) {
                            stmt.bindNull(31);
                        } else {
                            stmt.bindString(31, _tmpCity_province.getName());
                        }
                        // Country nested two levels deep, under City and then Province, in columns
                        // 32-35.
                        final Country _tmpCity_province_country = _tmpCity_province.getCountry();
                        if (_tmpCity_province_country != null) {
                            if (_tmpCity_province_country.getId() == null) {
                                stmt.bindNull(32);
                            } else {
                                stmt.bindString(32, _tmpCity_province_country.getId());
                            }
                            if (_tmpCity_province_country.getName() == null) {
                                stmt.bindNull(33);
                            } else {
                                stmt.bindString(33, _tmpCity_province_country.getName());
                            }
                            if (_tmpCity_province_country.getCode() == null) {
                                stmt.bindNull(34);
                            } else {
                                stmt.bindString(34, _tmpCity_province_country.getCode());
                            }
                            final int _tmp_4 = _tmpCity_province_country.isActive() ? 1 : 0;
                            stmt.bindLong(35, _tmp_4);
                        } else {
                            stmt.bindNull(32);
                            stmt.bindNull(33);
                            stmt.bindNull(34);
                            stmt.bindNull(35);
                        }
                    } else {
                        // No Province on the City: indexes 30-35 are cleared, which includes the
                        // four columns of that Province's Country.
                        stmt.bindNull(30);
                        stmt.bindNull(31);
                        stmt.bindNull(32);
                        stmt.bindNull(33);
                        stmt.bindNull(34);
                        stmt.bindNull(35);
                    }
                    // A City carries a Country of its own besides the one inside its Province; it
                    // goes into columns 36-39.
                    final Country _tmpCity_country = _tmpCity.getCountry();
                    if (_tmpCity_country != null) {
                        if (_tmpCity_country.getId() == null) {
                            stmt.bindNull(36);
                        } else {
                            stmt.bindString(36, _tmpCity_country.getId());
                        }
                        if (_tmpCity_country.getName() == null) {
                            stmt.bindNull(37);
                        } else {
                            stmt.bindString(37, _tmpCity_country.getName());
                        }
                        if (_tmpCity_country.getCode() == null) {
                            stmt.bindNull(38);
                        } else {
                            stmt.bindString(38, _tmpCity_country.getCode());
                        }
                        final int _tmp_5 = _tmpCity_country.isActive() ? 1 : 0;
                        stmt.bindLong(39, _tmp_5);
                    } else {
                        stmt.bindNull(36);
                        stmt.bindNull(37);
                        stmt.bindNull(38);
                        stmt.bindNull(39);
                    }
                } else {
                    // No City at all: twelve NULLs for indexes 28-39, covering the City's own
                    // fields, its Province subtree and its Country.
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                    stmt.bindNull(39);
                }
                // District spans columns 40-54: id and name in 40-41, isActive in 42, then a full
                // City subtree in 43-54 with the same 12-column shape as the top-level City.
                final District _tmpDistrict = value.getDistrict();
                if (_tmpDistrict != null) {
                    if (_tmpDistrict.getId() == null) {
                        stmt.bindNull(40);
                    } else {
                        stmt.bindString(40, _tmpDistrict.getId());
                    }
                    if (_tmpDistrict.getName() == null) {
                        stmt.bindNull(41);
                    } else {
                        stmt.bindString(41, _tmpDistrict.getName());
                    }
                    // The District's isActive is a primitive, so column 42 is always 0 or 1 for a
                    // present District. This is enough for getAll to rebuild the District even
                    // when every other column in 40-54 is NULL.
                    final int _tmp_6 = _tmpDistrict.isActive() ? 1 : 0;
                    stmt.bindLong(42, _tmp_6);
                    // The District's City: id and name in 43-44, its Province in 45-50 and its
                    // Country in 51-54.
                    final City _tmpDistrict_city = _tmpDistrict.getCity();
                    if (_tmpDistrict_city != null) {
                        if (_tmpDistrict_city.getId() == null) {
                            stmt.bindNull(43);
                        } else {
                            stmt.bindString(43, _tmpDistrict_city.getId());
                        }
                        if (_tmpDistrict_city.getName() == null) {
                            stmt.bindNull(44);
                        } else {
                            stmt.bindString(44, _tmpDistrict_city.getName());
                        }
                        // Province of the District's City, with its own Country in 47-50.
                        final Province _tmpDistrict_city_province = _tmpDistrict_city.getProvince();
                        if (_tmpDistrict_city_province != null) {
                            if (_tmpDistrict_city_province.getId() == null) {
                                stmt.bindNull(45);
                            } else {
                                stmt.bindString(45, _tmpDistrict_city_province.getId());
                            }
                            if (_tmpDistrict_city_province.getName() == null) {
                                stmt.bindNull(46);
                            } else {
                                stmt.bindString(46, _tmpDistrict_city_province.getName());
                            }
                            final Country _tmpDistrict_city_province_country = _tmpDistrict_city_province.getCountry();
                            if (_tmpDistrict_city_province_country != null) {
                                if (_tmpDistrict_city_province_country.getId() == null) {
                                    stmt.bindNull(47);
                                } else {
                                    stmt.bindString(47, _tmpDistrict_city_province_country.getId());
                                }
                                if (_tmpDistrict_city_province_country.getName() == null) {
                                    stmt.bindNull(48);
                                } else {
                                    stmt.bindString(48, _tmpDistrict_city_province_country.getName());
                                }
                                if (_tmpDistrict_city_province_country.getCode() == null) {
                                    stmt.bindNull(49);
                                } else {
                                    stmt.bindString(49, _tmpDistrict_city_province_country.getCode());
                                }
                                final int _tmp_7 = _tmpDistrict_city_province_country.isActive() ? 1 : 0;
                                stmt.bindLong(50, _tmp_7);
                            } else {
                                stmt.bindNull(47);
                                stmt.bindNull(48);
                                stmt.bindNull(49);
                                stmt.bindNull(50);
                            }
                        } else {
                            stmt.bindNull(45);
                            stmt.bindNull(46);
                            stmt.bindNull(47);
                            stmt.bindNull(48);
                            stmt.bindNull(49);
                            stmt.bindNull(50);
                        }
                        // Country attached directly to the District's City, separate from the one
                        // under its Province.
                        final Country _tmpDistrict_city_country = _tmpDistrict_city.getCountry();
                        if (_tmpDistrict_city_country != null) {
                            if (_tmpDistrict_city_country.getId() == null) {
                                stmt.bindNull(51);
                            } else {
                                stmt.bindString(51, _tmpDistrict_city_country.getId());
                            }
                            if (_tmpDistrict_city_country.getName() == null) {
                                stmt.bindNull(52);
                            } else {
                                stmt.bindString(52, _tmpDistrict_city_country.getName());
                            }
                            if (_tmpDistrict_city_country.getCode() == null) {
                                stmt.bindNull(53);
                            } else {
                                stmt.bindString(53, _tmpDistrict_city_country.getCode());
                            }
                            final int _tmp_8 = _tmpDistrict_city_country.isActive() ? 1 : 0;
                            stmt.bindLong(54, _tmp_8);
                        } else {
                            stmt.bindNull(51);
                            stmt.bindNull(52);
                            stmt.bindNull(53);
                            stmt.bindNull(54);
                        }
                    } else {
                        // No City on the District: indexes 43-54 are cleared, while the District's
                        // own id, name and isActive stay bound above.
                        stmt.bindNull(43);
                        stmt.bindNull(44);
                        stmt.bindNull(45);
                        stmt.bindNull(46);
                        stmt.bindNull(47);
                        stmt.bindNull(48);
                        stmt.bindNull(49);
                        stmt.bindNull(50);
                        stmt.bindNull(51);
                        stmt.bindNull(52);
                        stmt.bindNull(53);
                        stmt.bindNull(54);
                    }
                } else {
                    // No District: all fifteen columns of the group, 40-54, are bound NULL.
                    stmt.bindNull(40);
                    stmt.bindNull(41);
                    stmt.bindNull(42);
                    stmt.bindNull(43);
                    stmt.bindNull(44);
                    stmt.bindNull(45);
                    stmt.bindNull(46);
                    stmt.bindNull(47);
                    stmt.bindNull(48);
                    stmt.bindNull(49);
                    stmt.bindNull(50);
                    stmt.bindNull(51);
                    stmt.bindNull(52);
                    stmt.bindNull(53);
                    stmt.bindNull(54);
                }
                // SubDistrict is the deepest group, columns 55-73: id and name in 55-56, isActive
                // in 57, postCode in 58, then a full District subtree in 59-73.
                final SubDistrict _tmpSubDistrict = value.getSubDistrict();
                if (_tmpSubDistrict != null) {
                    if (_tmpSubDistrict.getId() == null) {
                        stmt.bindNull(55);
                    } else {
                        stmt.bindString(55, _tmpSubDistrict.getId());
                    }
                    if (_tmpSubDistrict.getName() == null) {
                        stmt.bindNull(56);
                    } else {
                        stmt.bindString(56, _tmpSubDistrict.getName());
                    }
                    // A present SubDistrict always writes 0 or 1 to column 57, so getAll rebuilds
                    // it even if id, name and postCode are null.
                    final int _tmp_9 = _tmpSubDistrict.isActive() ? 1 : 0;
                    stmt.bindLong(57, _tmp_9);
                    // postCode belongs to the SubDistrict itself and is separate from the
                    // address's own zipcode in column 14.
                    if (_tmpSubDistrict.getPostCode() == null) {
                        stmt.bindNull(58);
                    } else {
                        stmt.bindString(58, _tmpSubDistrict.getPostCode());
                    }
                    // The SubDistrict's District reuses the 15-column District layout, shifted to
                    // 59-73, with its isActive at 61.
                    final District _tmpSubDistrict_district = _tmpSubDistrict.getDistrict();
                    if (_tmpSubDistrict_district != null) {
                        if (_tmpSubDistrict_district.getId() == null) {
                            stmt.bindNull(59);
                        } else {
                            stmt.bindString(59, _tmpSubDistrict_district.getId());
                        }
                        if (_tmpSubDistrict_district.getName() == null) {
                            stmt.bindNull(60);
                        } else {
                            stmt.bindString(60, _tmpSubDistrict_district.getName());
                        }
                        final int _tmp_10 = _tmpSubDistrict_district.isActive() ? 1 : 0;
                        stmt.bindLong(61, _tmp_10);
                        // The City under the SubDistrict's District: id and name in 62-63, its
                        // Province in 64-69 and its Country in 70-73.
                        final City _tmpSubDistrict_district_city = _tmpSubDistrict_district.getCity();
                        if (_tmpSubDistrict_district_city != null) {
                            if (_tmpSubDistrict_district_city.getId() == null) {
                                stmt.bindNull(62);
                            } else {
                                stmt.bindString(62, _tmpSubDistrict_district_city.getId());
                            }
                            if (_tmpSubDistrict_district_city.getName() == null) {
                                stmt.bindNull(63);
                            } else {
                                stmt.bindString(63, _tmpSubDistrict_district_city.getName());
                            }
                            // Province at the fourth nesting level, with its Country in 66-69.
                            final Province _tmpSubDistrict_district_city_province = _tmpSubDistrict_district_city.getProvince();
                            if (_tmpSubDistrict_district_city_province != null) {
                                if (_tmpSubDistrict_district_city_province.getId() == null) {
                                    stmt.bindNull(64);
                                } else {
                                    stmt.bindString(64, _tmpSubDistrict_district_city_province.getId());
                                }
                                if (_tmpSubDistrict_district_city_province.getName() == null) {
                                    stmt.bindNull(65);
                                } else {
                                    stmt.bindString(65, _tmpSubDistrict_district_city_province.getName());
                                }
                                // This is the deepest Country the binding reaches: address, then
                                // SubDistrict, District, City, Province and Country, in columns
                                // 66-69.
                                final Country _tmpSubDistrict_district_city_province_country = _tmpSubDistrict_district_city_province.getCountry();
                                if (_tmpSubDistrict_district_city_province_country != null) {
                                    if (_tmpSubDistrict_district_city_province_country.getId() == null) {
                                        stmt.bindNull(66);
                                    } else {
                                        stmt.bindString(66, _tmpSubDistrict_district_city_province_country.getId());
                                    }
                                    if (_tmpSubDistrict_district_city_province_country.getName() == null) {
                                        stmt.bindNull(67);
                                    } else {
                                        stmt.bindString(67, _tmpSubDistrict_district_city_province_country.getName());
                                    }
                                    if (_tmpSubDistrict_district_city_province_country.getCode() == null) {
                                        stmt.bindNull(68);
                                    } else {
                                        stmt.bindString(68, _tmpSubDistrict_district_city_province_country.getCode());
                                    }
                                    final int _tmp_11 = _tmpSubDistrict_district_city_province_country.isActive() ? 1 : 0;
                                    stmt.bindLong(69, _tmp_11);
                                } else {
                                    stmt.bindNull(66);
                                    stmt.bindNull(67);
                                    stmt.bindNull(68);
                                    stmt.bindNull(69);
                                }
                            } else {
                                stmt.bindNull(64);
                                stmt.bindNull(65);
                                stmt.bindNull(66);
                                stmt.bindNull(67);
                                stmt.bindNull(68);
                                stmt.bindNull(69);
                            }
                            // The Country hanging directly off the SubDistrict's District's City,
                            // in the last four columns, 70-73.
                            final Country _tmpSubDistrict_district_city_country = _tmpSubDistrict_district_city.getCountry();
                            if (_tmpSubDistrict_district_city_country != null) {
                                if (_tmpSubDistrict_district_city_country.getId() == null) {
                                    stmt.bindNull(70);
                                } else {
                                    stmt.bindString(70, _tmpSubDistrict_district_city_country.getId());
                                }
                                if (_tmpSubDistrict_district_city_country.getName() == null) {
                                    stmt.bindNull(71);
                                } else {
                                    stmt.bindString(71, _tmpSubDistrict_district_city_country.getName());
                                }
                                if (_tmpSubDistrict_district_city_country.getCode() == null) {
                                    stmt.bindNull(72);
                                } else {
                                    stmt.bindString(72, _tmpSubDistrict_district_city_country.getCode());
                                }
                                final int _tmp_12 = _tmpSubDistrict_district_city_country.isActive() ? 1 : 0;
                                stmt.bindLong(73, _tmp_12);
                            } else {
                                stmt.bindNull(70);
                                stmt.bindNull(71);
                                stmt.bindNull(72);
                                stmt.bindNull(73);
                            }
                        } else {
                            // No City under the SubDistrict's District: its twelve columns, 62-73,
                            // are cleared.
                            stmt.bindNull(62);
                            stmt.bindNull(63);
                            stmt.bindNull(64);
                            stmt.bindNull(65);
                            stmt.bindNull(66);
                            stmt.bindNull(67);
                            stmt.bindNull(68);
                            stmt.bindNull(69);
                            stmt.bindNull(70);
                            stmt.bindNull(71);
                            stmt.bindNull(72);
                            stmt.bindNull(73);
                        }
                    } else {
                        // No District under the SubDistrict: columns 59-73 are cleared, while the
                        // SubDistrict's own four columns stay as bound above.
                        stmt.bindNull(59);
                        stmt.bindNull(60);
                        stmt.bindNull(61);
                        stmt.bindNull(62);
                        stmt.bindNull(63);
                        stmt.bindNull(64);
                        stmt.bindNull(65);
                        stmt.bindNull(66);
                        stmt.bindNull(67);
                        stmt.bindNull(68);
                        stmt.bindNull(69);
                        stmt.bindNull(70);
                        stmt.bindNull(71);
                        stmt.bindNull(72);
                        stmt.bindNull(73);
                    }
                } else {
                    // No SubDistrict: all nineteen trailing columns are NULL, which ends the
                    // 73-index walk with every placeholder bound.
                    stmt.bindNull(55);
                    stmt.bindNull(56);
                    stmt.bindNull(57);
                    stmt.bindNull(58);
                    stmt.bindNull(59);
                    stmt.bindNull(60);
                    stmt.bindNull(61);
                    stmt.bindNull(62);
                    stmt.bindNull(63);
                    stmt.bindNull(64);
                    stmt.bindNull(65);
                    stmt.bindNull(66);
                    stmt.bindNull(67);
                    stmt.bindNull(68);
                    stmt.bindNull(69);
                    stmt.bindNull(70);
                    stmt.bindNull(71);
                    stmt.bindNull(72);
                    stmt.bindNull(73);
                }
            }
        };
        // Shared statement for deleteById. The ? is filled on each call and the statement is
        // returned with release afterwards, so concurrent callers do not overwrite each other's
        // bound id while one is in use.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ShippingAddress WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public Object deleteById(final String id, final Continuation<? super Integer> $completion) {
        // The true argument runs the callable as a transaction on Room's transaction executor, so
        // the delete does not run on the caller's thread.
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Borrows the prepared DELETE; the matching release in the finally block must run
                // on every path, or later calls cannot reuse this statement.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
                // The query has exactly one placeholder, so index 1 is the only one bound.
                int _argIndex = 1;
                // A null id is bound as SQL NULL; since NULL = NULL is never true in SQL, the
                // delete then matches no rows and returns 0.
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, id);
                }
                // Begins an explicit transaction around the single statement so that the delete
                // either commits completely or is rolled back.
                __db.beginTransaction();
                try {
                    // executeUpdateDelete returns the count of rows changed by the statement, and
                    // that count becomes the suspending result.
                    final Integer _result = _stmt.executeUpdateDelete();
                    // The transaction is marked successful before returning. If
                    // executeUpdateDelete throws, this line is skipped and endTransaction rolls
                    // the delete back.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    // endTransaction commits or rolls back depending on the flag above, and the
                    // statement is released afterwards even when the delete threw.
                    __db.endTransaction();
                    __preparedStmtOfDeleteById.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getCount(final Continuation<? super Integer> $completion) {
        // COUNT(id) counts only rows whose id is non-null and for which the WHERE clause evaluates
        // to true; a row where the clause evaluates to NULL is not counted.
        final String _sql = "SELECT COUNT(id) FROM ShippingAddress WHERE cityId != 0 OR cityId != null";
        // The query is acquired with zero bound arguments and used for exactly one execution, so
        // it is released in the finally block below, unlike the one in getAll.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets Room cancel the running query when the calling coroutine is cancelled, instead of
        // letting it run to completion unobserved.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false argument means no transaction is opened, since this is a single read.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // An aggregate COUNT always yields one row, so moveToFirst normally succeeds;
                    // the 0 in the else branch only covers an empty cursor.
                    if (_cursor.moveToFirst()) {
                        _result = _cursor.getInt(0);
                    } else {
                        _result = 0;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the statement released even if reading the count
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<ShippingAddress>> getAll() {
        final String _sql = "SELECT * FROM ShippingAddress";
        // Acquired once, outside the callable, and reused each time the Flow runs the query again;
        // that is why it is released in finalize and not after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array tells Room which invalidations trigger a new emission. Any insert,
        // replace or delete on ShippingAddress makes the callable run again and produce a fresh
        // list.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"ShippingAddress"}, new Callable<List<ShippingAddress>>() {
            @Override
            public List<ShippingAddress> call() throws Exception {
                // Each run opens its own cursor over the shared statement and closes it in the
                // finally block at the end.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are resolved by column name instead of position, so the SELECT *
                    // column order does not matter. A missing column throws
                    // IllegalArgumentException before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressType");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
                    final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "areaId");
                    final int _cursorIndexOfSuburbId = CursorUtil.getColumnIndexOrThrow(_cursor, "suburbId");
                    final int _cursorIndexOfProvinceId = CursorUtil.getColumnIndexOrThrow(_cursor, "provinceId");
                    final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
                    final int _cursorIndexOfDefaultAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAddress");
                    final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientName");
                    final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    // The numbered suffixes on these local names (_1, _2 and so on) only keep the
                    // repeated id, name, code and isActive columns of the different embedded
                    // groups apart; the quoted column name is what identifies each one.
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
                    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "country_isActive");
                    final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "province_id");
                    final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
                    final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "province_country_id");
                    final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "province_country_name");
                    final int _cursorIndexOfCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "province_country_code");
                    final int _cursorIndexOfIsActive_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "province_country_isActive");
                    final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
                    final int _cursorIndexOfName_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
                    final int _cursorIndexOfId_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_province_id");
                    final int _cursorIndexOfName_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_province_name");
                    final int _cursorIndexOfId_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_province_country_id");
                    final int _cursorIndexOfName_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_province_country_name");
                    final int _cursorIndexOfCode_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_province_country_code");
                    final int _cursorIndexOfIsActive_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_province_country_isActive");
                    final int _cursorIndexOfId_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_country_id");
                    final int _cursorIndexOfName_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_country_name");
                    final int _cursorIndexOfCode_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_country_code");
                    final int _cursorIndexOfIsActive_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "city_country_isActive");
                    final int _cursorIndexOfId_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_id");
                    final int _cursorIndexOfName_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_name");
                    final int _cursorIndexOfIsActive_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_isActive");
                    final int _cursorIndexOfId_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_city_id");
                    final int _cursorIndexOfName_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_city_name");
                    final int _cursorIndexOfId_10 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_city_province_id");
                    final int _cursorIndexOfName_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_city_province_name");
                    final int _cursorIndexOfId_11 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_city_province_country_id");
                    final int _cursorIndexOfName_10 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_city_province_country_name");
                    final int _cursorIndexOfCode_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_city_province_country_code");
                    final int _cursorIndexOfIsActive_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_city_province_country_isActive");
                    final int _cursorIndexOfId_12 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_city_country_id");
                    final int _cursorIndexOfName_11 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_city_country_name");
                    final int _cursorIndexOfCode_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_city_country_code");
                    final int _cursorIndexOfIsActive_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "district_city_country_isActive");
                    final int _cursorIndexOfId_13 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_id");
                    final int _cursorIndexOfName_12 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_name");
                    final int _cursorIndexOfIsActive_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_isActive");
                    final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_postCode");
                    final int _cursorIndexOfId_14 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_id");
                    final int _cursorIndexOfName_13 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_name");
                    final int _cursorIndexOfIsActive_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_isActive");
                    final int _cursorIndexOfId_15 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_city_id");
                    final int _cursorIndexOfName_14 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_city_name");
                    final int _cursorIndexOfId_16 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_city_province_id");
                    final int _cursorIndexOfName_15 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_city_province_name");
                    final int _cursorIndexOfId_17 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_city_province_country_id");
                    final int _cursorIndexOfName_16 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_city_province_country_name");
                    final int _cursorIndexOfCode_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_city_province_country_code");
                    final int _cursorIndexOfIsActive_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_city_province_country_isActive");
                    final int _cursorIndexOfId_18 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_city_country_id");
                    final int _cursorIndexOfName_17 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_city_country_name");
                    final int _cursorIndexOfCode_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_city_country_code");
                    final int _cursorIndexOfIsActive_10 = CursorUtil.getColumnIndexOrThrow(_cursor, "subDistrict_district_city_country_isActive");
                    // The list is presized to the row count. An empty table gives an empty list,
                    // not null, and with no ORDER BY the row order is whatever SQLite returns.
                    final List<ShippingAddress> _result = new ArrayList<ShippingAddress>(_cursor.getCount());
                    // Each pass builds one ShippingAddress from the current row, reading its plain
                    // columns first and then the embedded groups from outermost to innermost.
                    while (_cursor.moveToNext()) {
                        final ShippingAddress _item;
                        final String _tmpId;
                        // Every nullable column is checked with isNull before reading, so NULL
                        // becomes a Java null rather than the zero or empty value a getter might
                        // otherwise return.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpAddress;
                        if (_cursor.isNull(_cursorIndexOfAddress)) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        }
                        final String _tmpAddressType;
                        if (_cursor.isNull(_cursorIndexOfAddressType)) {
                            _tmpAddressType = null;
                        } else {
                            _tmpAddressType = _cursor.getString(_cursorIndexOfAddressType);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final String _tmpCityId;
                        if (_cursor.isNull(_cursorIndexOfCityId)) {
                            _tmpCityId = null;
                        } else {
                            _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
                        }
                        final String _tmpAreaId;
                        if (_cursor.isNull(_cursorIndexOfAreaId)) {
                            _tmpAreaId = null;
                        } else {
                            _tmpAreaId = _cursor.getString(_cursorIndexOfAreaId);
                        }
                        final String _tmpSuburbId;
                        if (_cursor.isNull(_cursorIndexOfSuburbId)) {
                            _tmpSuburbId = null;
                        } else {
                            _tmpSuburbId = _cursor.getString(_cursorIndexOfSuburbId);
                        }
                        final String _tmpProvinceId;
                        if (_cursor.isNull(_cursorIndexOfProvinceId)) {
                            _tmpProvinceId = null;
                        } else {
                            _tmpProvinceId = _cursor.getString(_cursorIndexOfProvinceId);
                        }
                        // countryId is read with getInt into an Integer, matching how it was
                        // written with bindLong in bind.
                        final Integer _tmpCountryId;
                        if (_cursor.isNull(_cursorIndexOfCountryId)) {
                            _tmpCountryId = null;
                        } else {
                            _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
                        }
                        // Restores the three-state Boolean: NULL gives null, 0 gives false, and
                        // any other integer gives true. For example, a stored 1 or 2 both read as
                        // true.
                        final Boolean _tmpDefaultAddress;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfDefaultAddress)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfDefaultAddress);
                        }
                        if (_tmp == null) {
                            _tmpDefaultAddress = null;
                        } else {
                            _tmpDefaultAddress = _tmp != 0;
                        }
                        // The same NULL, 0 or non-zero mapping for the isSelected column.
                        final Boolean _tmpSelected;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfSelected)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
                        }
                        if (_tmp_1 == null) {
                            _tmpSelected = null;
                        } else {
                            _tmpSelected = _tmp_1 != 0;
                        }
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        final String _tmpRecipientName;
                        if (_cursor.isNull(_cursorIndexOfRecipientName)) {
                            _tmpRecipientName = null;
                        } else {
                            _tmpRecipientName = _cursor.getString(_cursorIndexOfRecipientName);
                        }
                        final String _tmpZipcode;
                        if (_cursor.isNull(_cursorIndexOfZipcode)) {
                            _tmpZipcode = null;
                        } else {
                            _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final Double _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        // An embedded object is only built when at least one of its columns is not null.
                        final Country _tmpCountry;
                        // A Country is built if any of its four columns is non-null. For example,
                        // a row with only country_code set yields a Country whose id and name are
                        // null; a row with all four NULL yields null, mirroring the NULL case in
                        // bind.
                        if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfIsActive))) {
                            final String _tmpId_1;
                            if (_cursor.isNull(_cursorIndexOfId_1)) {
                                _tmpId_1 = null;
                            } else {
                                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final String _tmpCode;
                            if (_cursor.isNull(_cursorIndexOfCode)) {
                                _tmpCode = null;
                            } else {
                                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                            }
                            // isActive has no null branch because the Country takes a primitive
                            // boolean. bind always writes 0 or 1 for a present Country, and this
                            // reads non-zero as true.
                            final boolean _tmpIsActive;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive);
                            _tmpIsActive = _tmp_2 != 0;
                            _tmpCountry = new Country(_tmpId_1,_tmpName,_tmpCode,_tmpIsActive);
                        } else {
                            _tmpCountry = null;
                        }
                        final Province _tmpProvince;
                        // The Province check covers its own two columns plus its Country's four. A
                        // row where only province_country_code is set therefore still builds a
                        // Province, with null id and name, around that Country.
                        if (!(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfCode_1) && _cursor.isNull(_cursorIndexOfIsActive_1))) {
                            final String _tmpId_2;
                            if (_cursor.isNull(_cursorIndexOfId_2)) {
                                _tmpId_2 = null;
                            } else {
                                _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
                            }
                            final String _tmpName_1;
                            if (_cursor.isNull(_cursorIndexOfName_1)) {
                                _tmpName_1 = null;
                            } else {
                                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                            }
                            final Country _tmpCountry_1;
                            // The nested Country gets its own narrower check, so a Province with
                            // an id but no Country columns is built with a null Country.
                            if (!(_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfCode_1) && _cursor.isNull(_cursorIndexOfIsActive_1))) {
                                final String _tmpId_3;
                                if (_cursor.isNull(_cursorIndexOfId_3)) {
                                    _tmpId_3 = null;
                                } else {
                                    _tmpId_3 = _cursor.getString(_cursorIndexOfId_3);
                                }
                                final String _tmpName_2;
                                if (_cursor.isNull(_cursorIndexOfName_2)) {
                                    _tmpName_2 = null;
                                } else {
                                    _tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
                                }
                                final String _tmpCode_1;
                                if (_cursor.isNull(_cursorIndexOfCode_1)) {
                                    _tmpCode_1 = null;
                                } else {
                                    _tmpCode_1 = _cursor.getString(_cursorIndexOfCode_1);
                                }
                                final boolean _tmpIsActive_1;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive_1);
                                _tmpIsActive_1 = _tmp_3 != 0;
                                _tmpCountry_1 = new Country(_tmpId_3,_tmpName_2,_tmpCode_1,_tmpIsActive_1);
                            } else {
                                _tmpCountry_1 = null;
                            }
                            // The Province is assembled only after its nested Country is resolved,
                            // which is why the objects are built from the innermost level outward.
                            _tmpProvince = new Province(_tmpId_2,_tmpName_1,_tmpCountry_1);
                        } else {
                            _tmpProvince = null;
                        }
                        final City _tmpCity_1;
                        // The City check spans all twelve of its columns, including the whole
                        // Province subtree and its own Country, so any non-null value anywhere in
                        // 28-39 produces a City.
                        if (!(_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfName_3) && _cursor.isNull(_cursorIndexOfId_5) && _cursor.isNull(_cursorIndexOfName_4) && _cursor.isNull(_cursorIndexOfId_6) && _cursor.isNull(_cursorIndexOfName_5) && _cursor.isNull(_cursorIndexOfCode_2) && _cursor.isNull(_cursorIndexOfIsActive_2) && _cursor.isNull(_cursorIndexOfId_7) && _cursor.isNull(_cursorIndexOfName_6) && _cursor.isNull(_cursorIndexOfCode_3) && _cursor.isNull(_cursorIndexOfIsActive_3))) {
                            final String _tmpId_4;
                            if (_cursor.isNull(_cursorIndexOfId_4)) {
                                _tmpId_4 = null;
                            } else {
                                _tmpId_4 = _cursor.getString(_cursorIndexOfId_4);
                            }
                            final String _tmpName_3;
                            if (_cursor.isNull(_cursorIndexOfName_3)) {
                                _tmpName_3 = null;
                            } else {
                                _tmpName_3 = _cursor.getString(_cursorIndexOfName_3);
                            }
                            final Province _tmpCity_province;
                            // The City's Province is decided from its six columns alone,
                            // independently of the City's own id and name.
                            if (!(_cursor.isNull(_cursorIndexOfId_5) && _cursor.isNull(_cursorIndexOfName_4) && _cursor.isNull(_cursorIndexOfId_6) && _cursor.isNull(_cursorIndexOfName_5) && _cursor.isNull(_cursorIndexOfCode_2) && _cursor.isNull(_cursorIndexOfIsActive_2))) {
                                final String _tmpId_5;
                                if (_cursor.isNull(_cursorIndexOfId_5)) {
                                    _tmpId_5 = null;
                                } else {
                                    _tmpId_5 = _cursor.getString(_cursorIndexOfId_5);
                                }
                                final String _tmpName_4;
                                if (_cursor.isNull(_cursorIndexOfName_4)) {
                                    _tmpName_4 = null;
                                } else {
                                    _tmpName_4 = _cursor.getString(_cursorIndexOfName_4);
                                }
                                final Country _tmpCity_province_country;
                                // The innermost Country of the City branch is decided from its
                                // four columns alone.
                                if (!(_cursor.isNull(_cursorIndexOfId_6) && _cursor.isNull(_cursorIndexOfName_5) && _cursor.isNull(_cursorIndexOfCode_2) && _cursor.isNull(_cursorIndexOfIsActive_2))) {
                                    final String _tmpId_6;
                                    if (_cursor.isNull(_cursorIndexOfId_6)) {
                                        _tmpId_6 = null;
                                    } else {
                                        _tmpId_6 = _cursor.getString(_cursorIndexOfId_6);
                                    }
                                    final String _tmpName_5;
                                    if (_cursor.isNull(_cursorIndexOfName_5)) {
                                        _tmpName_5 = null;
                                    } else {
                                        _tmpName_5 = _cursor.getString(_cursorIndexOfName_5);
                                    }
                                    final String _tmpCode_2;
                                    if (_cursor.isNull(_cursorIndexOfCode_2)) {
                                        _tmpCode_2 = null;
                                    } else {
                                        _tmpCode_2 = _cursor.getString(_cursorIndexOfCode_2);
                                    }
                                    final boolean _tmpIsActive_2;
                                    final int _tmp_4;
                                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsActive_2);
                                    _tmpIsActive_2 = _tmp_4 != 0;
                                    _tmpCity_province_country = new Country(_tmpId_6,_tmpName_5,_tmpCode_2,_tmpIsActive_2);
                                } else {
                                    _tmpCity_province_country = null;
                                }
                                _tmpCity_province = new Province(_tmpId_5,_tmpName_4,_tmpCity_province_country);
                            } else {
                                _tmpCity_province = null;
                            }
                            final Country _tmpCity_country;
                            // The City's direct Country is checked on its own, so it can be
                            // present while the City's Province is null, or the other way round.
                            if (!(_cursor.isNull(_cursorIndexOfId_7) && _cursor.isNull(_cursorIndexOfName_6) && _cursor.isNull(_cursorIndexOfCode_3) && _cursor.isNull(_cursorIndexOfIsActive_3))) {
                                final String _tmpId_7;
                                if (_cursor.isNull(_cursorIndexOfId_7)) {
                                    _tmpId_7 = null;
                                } else {
                                    _tmpId_7 = _cursor.getString(_cursorIndexOfId_7);
                                }
                                final String _tmpName_6;
                                if (_cursor.isNull(_cursorIndexOfName_6)) {
                                    _tmpName_6 = null;
                                } else {
                                    _tmpName_6 = _cursor.getString(_cursorIndexOfName_6);
                                }
                                final String _tmpCode_3;
                                if (_cursor.isNull(_cursorIndexOfCode_3)) {
                                    _tmpCode_3 = null;
                                } else {
                                    _tmpCode_3 = _cursor.getString(_cursorIndexOfCode_3);
                                }
                                final boolean _tmpIsActive_3;
                                final int _tmp_5;
                                _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive_3);
                                _tmpIsActive_3 = _tmp_5 != 0;
                                _tmpCity_country = new Country(_tmpId_7,_tmpName_6,_tmpCode_3,_tmpIsActive_3);
                            } else {
                                _tmpCity_country = null;
                            }
                            // The City is built from its id and name plus whatever Province and
                            // Country were resolved above, each of which may be null.
                            _tmpCity_1 = new City(_tmpId_4,_tmpName_3,_tmpCity_province,_tmpCity_country);
                        } else {
                            _tmpCity_1 = null;
                        }
                        final District _tmpDistrict;
                        // The District check spans all fifteen columns. Since bind always writes 0
                        // or 1 to district_isActive for a present District, any District that was
                        // stored comes back as an object here.
                        if (!(_cursor.isNull(_cursorIndexOfId_8) && _cursor.isNull(_cursorIndexOfName_7) && _cursor.isNull(_cursorIndexOfIsActive_4) && _cursor.isNull(_cursorIndexOfId_9) && _cursor.isNull(_cursorIndexOfName_8) && _cursor.isNull(_cursorIndexOfId_10) && _cursor.isNull(_cursorIndexOfName_9) && _cursor.isNull(_cursorIndexOfId_11) && _cursor.isNull(_cursorIndexOfName_10) && _cursor.isNull(_cursorIndexOfCode_4) && _cursor.isNull(_cursorIndexOfIsActive_5) && _cursor.isNull(_cursorIndexOfId_12) && _cursor.isNull(_cursorIndexOfName_11) && _cursor.isNull(_cursorIndexOfCode_5) && _cursor.isNull(_cursorIndexOfIsActive_6))) {
                            final String _tmpId_8;
                            if (_cursor.isNull(_cursorIndexOfId_8)) {
                                _tmpId_8 = null;
                            } else {
                                _tmpId_8 = _cursor.getString(_cursorIndexOfId_8);
                            }
                            final String _tmpName_7;
                            if (_cursor.isNull(_cursorIndexOfName_7)) {
                                _tmpName_7 = null;
                            } else {
                                _tmpName_7 = _cursor.getString(_cursorIndexOfName_7);
                            }
                            final boolean _tmpIsActive_4;
                            final int _tmp_6;
                            // The District's isActive is primitive and read without a null branch,
                            // like Country's.
                            _tmp_6 = _cursor.getInt(_cursorIndexOfIsActive_4);
                            _tmpIsActive_4 = _tmp_6 != 0;
                            final City _tmpDistrict_city;
                            // The City under the District is checked over its twelve columns only,
                            // so a District can come back with a null City.
                            if (!(_cursor.isNull(_cursorIndexOfId_9) && _cursor.isNull(_cursorIndexOfName_8) && _cursor.isNull(_cursorIndexOfId_10) && _cursor.isNull(_cursorIndexOfName_9) && _cursor.isNull(_cursorIndexOfId_11) && _cursor.isNull(_cursorIndexOfName_10) && _cursor.isNull(_cursorIndexOfCode_4) && _cursor.isNull(_cursorIndexOfIsActive_5) && _cursor.isNull(_cursorIndexOfId_12) && _cursor.isNull(_cursorIndexOfName_11) && _cursor.isNull(_cursorIndexOfCode_5) && _cursor.isNull(_cursorIndexOfIsActive_6))) {
                                final String _tmpId_9;
                                if (_cursor.isNull(_cursorIndexOfId_9)) {
                                    _tmpId_9 = null;
                                } else {
                                    _tmpId_9 = _cursor.getString(_cursorIndexOfId_9);
                                }
                                final String _tmpName_8;
                                if (_cursor.isNull(_cursorIndexOfName_8)) {
                                    _tmpName_8 = null;
                                } else {
                                    _tmpName_8 = _cursor.getString(_cursorIndexOfName_8);
                                }
                                final Province _tmpDistrict_city_province;
                                // The Province of the District's City is checked over its six
                                // columns, the same shape as the other Province checks.
                                if (!(_cursor.isNull(_cursorIndexOfId_10) && _cursor.isNull(_cursorIndexOfName_9) && _cursor.isNull(_cursorIndexOfId_11) && _cursor.isNull(_cursorIndexOfName_10) && _cursor.isNull(_cursorIndexOfCode_4) && _cursor.isNull(_cursorIndexOfIsActive_5))) {
                                    final String _tmpId_10;
                                    if (_cursor.isNull(_cursorIndexOfId_10)) {
                                        _tmpId_10 = null;
                                    } else {
                                        _tmpId_10 = _cursor.getString(_cursorIndexOfId_10);
                                    }
                                    final String _tmpName_9;
                                    if (_cursor.isNull(_cursorIndexOfName_9)) {
                                        _tmpName_9 = null;
                                    } else {
                                        _tmpName_9 = _cursor.getString(_cursorIndexOfName_9);
                                    }
                                    final Country _tmpDistrict_city_province_country;
                                    // Country under the District's City's Province, decided from
                                    // its four columns.
                                    if (!(_cursor.isNull(_cursorIndexOfId_11) && _cursor.isNull(_cursorIndexOfName_10) && _cursor.isNull(_cursorIndexOfCode_4) && _cursor.isNull(_cursorIndexOfIsActive_5))) {
                                        final String _tmpId_11;
                                        if (_cursor.isNull(_cursorIndexOfId_11)) {
                                            _tmpId_11 = null;
                                        } else {
                                            _tmpId_11 = _cursor.getString(_cursorIndexOfId_11);
                                        }
                                        final String _tmpName_10;
                                        if (_cursor.isNull(_cursorIndexOfName_10)) {
                                            _tmpName_10 = null;
                                        } else {
                                            _tmpName_10 = _cursor.getString(_cursorIndexOfName_10);
                                        }
                                        final String _tmpCode_4;
                                        if (_cursor.isNull(_cursorIndexOfCode_4)) {
                                            _tmpCode_4 = null;
                                        } else {
                                            _tmpCode_4 = _cursor.getString(_cursorIndexOfCode_4);
                                        }
                                        final boolean _tmpIsActive_5;
                                        final int _tmp_7;
                                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsActive_5);
                                        _tmpIsActive_5 = _tmp_7 != 0;
                                        _tmpDistrict_city_province_country = new Country(_tmpId_11,_tmpName_10,_tmpCode_4,_tmpIsActive_5);
                                    } else {
                                        _tmpDistrict_city_province_country = null;
                                    }
                                    _tmpDistrict_city_province = new Province(_tmpId_10,_tmpName_9,_tmpDistrict_city_province_country);
                                } else {
                                    _tmpDistrict_city_province = null;
                                }
                                final Country _tmpDistrict_city_country;
                                // The Country attached directly to the District's City is checked
                                // separately from the one under its Province.
                                if (!(_cursor.isNull(_cursorIndexOfId_12) && _cursor.isNull(_cursorIndexOfName_11) && _cursor.isNull(_cursorIndexOfCode_5) && _cursor.isNull(_cursorIndexOfIsActive_6))) {
                                    final String _tmpId_12;
                                    if (_cursor.isNull(_cursorIndexOfId_12)) {
                                        _tmpId_12 = null;
                                    } else {
                                        _tmpId_12 = _cursor.getString(_cursorIndexOfId_12);
                                    }
                                    final String _tmpName_11;
                                    if (_cursor.isNull(_cursorIndexOfName_11)) {
                                        _tmpName_11 = null;
                                    } else {
                                        _tmpName_11 = _cursor.getString(_cursorIndexOfName_11);
                                    }
                                    final String _tmpCode_5;
                                    if (_cursor.isNull(_cursorIndexOfCode_5)) {
                                        _tmpCode_5 = null;
                                    } else {
                                        _tmpCode_5 = _cursor.getString(_cursorIndexOfCode_5);
                                    }
                                    final boolean _tmpIsActive_6;
                                    final int _tmp_8;
                                    _tmp_8 = _cursor.getInt(_cursorIndexOfIsActive_6);
                                    _tmpIsActive_6 = _tmp_8 != 0;
                                    _tmpDistrict_city_country = new Country(_tmpId_12,_tmpName_11,_tmpCode_5,_tmpIsActive_6);
                                } else {
                                    _tmpDistrict_city_country = null;
                                }
                                _tmpDistrict_city = new City(_tmpId_9,_tmpName_8,_tmpDistrict_city_province,_tmpDistrict_city_country);
                            } else {
                                _tmpDistrict_city = null;
                            }
                            // The District is assembled from id, name, isActive and its possibly
                            // null City.
                            _tmpDistrict = new District(_tmpId_8,_tmpName_7,_tmpIsActive_4,_tmpDistrict_city);
                        } else {
                            _tmpDistrict = null;
                        }
                        final SubDistrict _tmpSubDistrict;
                        // The SubDistrict check covers all nineteen trailing columns; as with
                        // District, its always-bound isActive makes a stored SubDistrict come back
                        // as an object.
                        if (!(_cursor.isNull(_cursorIndexOfId_13) && _cursor.isNull(_cursorIndexOfName_12) && _cursor.isNull(_cursorIndexOfIsActive_7) && _cursor.isNull(_cursorIndexOfPostCode) && _cursor.isNull(_cursorIndexOfId_14) && _cursor.isNull(_cursorIndexOfName_13) && _cursor.isNull(_cursorIndexOfIsActive_8) && _cursor.isNull(_cursorIndexOfId_15) && _cursor.isNull(_cursorIndexOfName_14) && _cursor.isNull(_cursorIndexOfId_16) && _cursor.isNull(_cursorIndexOfName_15) && _cursor.isNull(_cursorIndexOfId_17) && _cursor.isNull(_cursorIndexOfName_16) && _cursor.isNull(_cursorIndexOfCode_6) && _cursor.isNull(_cursorIndexOfIsActive_9) && _cursor.isNull(_cursorIndexOfId_18) && _cursor.isNull(_cursorIndexOfName_17) && _cursor.isNull(_cursorIndexOfCode_7) && _cursor.isNull(_cursorIndexOfIsActive_10))) {
                            final String _tmpId_13;
                            if (_cursor.isNull(_cursorIndexOfId_13)) {
                                _tmpId_13 = null;
                            } else {
                                _tmpId_13 = _cursor.getString(_cursorIndexOfId_13);
                            }
                            final String _tmpName_12;
                            if (_cursor.isNull(_cursorIndexOfName_12)) {
                                _tmpName_12 = null;
                            } else {
                                _tmpName_12 = _cursor.getString(_cursorIndexOfName_12);
                            }
                            final boolean _tmpIsActive_7;
                            final int _tmp_9;
                            // The SubDistrict's isActive is read as a primitive, with non-zero
                            // meaning true.
                            _tmp_9 = _cursor.getInt(_cursorIndexOfIsActive_7);
                            _tmpIsActive_7 = _tmp_9 != 0;
                            // postCode is nullable and checked, unlike isActive in the lines just
                            // above.
                            final String _tmpPostCode;
                            if (_cursor.isNull(_cursorIndexOfPostCode)) {
                                _tmpPostCode = null;
                            } else {
                                _tmpPostCode = _cursor.getString(_cursorIndexOfPostCode);
                            }
                            final District _tmpSubDistrict_district;
                            // The District under the SubDistrict is checked over its fifteen
                            // columns, 59-73 in bind's numbering.
                            if (!(_cursor.isNull(_cursorIndexOfId_14) && _cursor.isNull(_cursorIndexOfName_13) && _cursor.isNull(_cursorIndexOfIsActive_8) && _cursor.isNull(_cursorIndexOfId_15) && _cursor.isNull(_cursorIndexOfName_14) && _cursor.isNull(_cursorIndexOfId_16) && _cursor.isNull(_cursorIndexOfName_15) && _cursor.isNull(_cursorIndexOfId_17) && _cursor.isNull(_cursorIndexOfName_16) && _cursor.isNull(_cursorIndexOfCode_6) && _cursor.isNull(_cursorIndexOfIsActive_9) && _cursor.isNull(_cursorIndexOfId_18) && _cursor.isNull(_cursorIndexOfName_17) && _cursor.isNull(_cursorIndexOfCode_7) && _cursor.isNull(_cursorIndexOfIsActive_10))) {
                                final String _tmpId_14;
                                if (_cursor.isNull(_cursorIndexOfId_14)) {
                                    _tmpId_14 = null;
                                } else {
                                    _tmpId_14 = _cursor.getString(_cursorIndexOfId_14);
                                }
                                final String _tmpName_13;
                                if (_cursor.isNull(_cursorIndexOfName_13)) {
                                    _tmpName_13 = null;
                                } else {
                                    _tmpName_13 = _cursor.getString(_cursorIndexOfName_13);
                                }
                                final boolean _tmpIsActive_8;
                                final int _tmp_10;
                                _tmp_10 = _cursor.getInt(_cursorIndexOfIsActive_8);
                                _tmpIsActive_8 = _tmp_10 != 0;
                                final City _tmpSubDistrict_district_city;
                                // The City under that District is checked over its twelve columns.
                                if (!(_cursor.isNull(_cursorIndexOfId_15) && _cursor.isNull(_cursorIndexOfName_14) && _cursor.isNull(_cursorIndexOfId_16) && _cursor.isNull(_cursorIndexOfName_15) && _cursor.isNull(_cursorIndexOfId_17) && _cursor.isNull(_cursorIndexOfName_16) && _cursor.isNull(_cursorIndexOfCode_6) && _cursor.isNull(_cursorIndexOfIsActive_9) && _cursor.isNull(_cursorIndexOfId_18) && _cursor.isNull(_cursorIndexOfName_17) && _cursor.isNull(_cursorIndexOfCode_7) && _cursor.isNull(_cursorIndexOfIsActive_10))) {
                                    final String _tmpId_15;
                                    if (_cursor.isNull(_cursorIndexOfId_15)) {
                                        _tmpId_15 = null;
                                    } else {
                                        _tmpId_15 = _cursor.getString(_cursorIndexOfId_15);
                                    }
                                    final String _tmpName_14;
                                    if (_cursor.isNull(_cursorIndexOfName_14)) {
                                        _tmpName_14 = null;
                                    } else {
                                        _tmpName_14 = _cursor.getString(_cursorIndexOfName_14);
                                    }
                                    final Province _tmpSubDistrict_district_city_province;
                                    // The Province four levels down is checked over its six
                                    // columns.
                                    if (!(_cursor.isNull(_cursorIndexOfId_16) && _cursor.isNull(_cursorIndexOfName_15) && _cursor.isNull(_cursorIndexOfId_17) && _cursor.isNull(_cursorIndexOfName_16) && _cursor.isNull(_cursorIndexOfCode_6) && _cursor.isNull(_cursorIndexOfIsActive_9))) {
                                        final String _tmpId_16;
                                        if (_cursor.isNull(_cursorIndexOfId_16)) {
                                            _tmpId_16 = null;
                                        } else {
                                            _tmpId_16 = _cursor.getString(_cursorIndexOfId_16);
                                        }
                                        final String _tmpName_15;
                                        if (_cursor.isNull(_cursorIndexOfName_15)) {
                                            _tmpName_15 = null;
                                        } else {
                                            _tmpName_15 = _cursor.getString(_cursorIndexOfName_15);
                                        }
                                        final Country _tmpSubDistrict_district_city_province_country;
                                        // The deepest Country, under SubDistrict, District, City
                                        // and Province, is decided from its four columns.
                                        if (!(_cursor.isNull(_cursorIndexOfId_17) && _cursor.isNull(_cursorIndexOfName_16) && _cursor.isNull(_cursorIndexOfCode_6) && _cursor.isNull(_cursorIndexOfIsActive_9))) {
                                            final String _tmpId_17;
                                            if (_cursor.isNull(_cursorIndexOfId_17)) {
                                                _tmpId_17 = null;
                                            } else {
                                                _tmpId_17 = _cursor.getString(_cursorIndexOfId_17);
                                            }
                                            final String _tmpName_16;
                                            if (_cursor.isNull(_cursorIndexOfName_16)) {
                                                _tmpName_16 = null;
                                            } else {
                                                _tmpName_16 = _cursor.getString(_cursorIndexOfName_16);
                                            }
                                            final String _tmpCode_6;
                                            if (_cursor.isNull(_cursorIndexOfCode_6)) {
                                                _tmpCode_6 = null;
                                            } else {
                                                _tmpCode_6 = _cursor.getString(_cursorIndexOfCode_6);
                                            }
                                            final boolean _tmpIsActive_9;
                                            final int _tmp_11;
                                            _tmp_11 = _cursor.getInt(_cursorIndexOfIsActive_9);
                                            _tmpIsActive_9 = _tmp_11 != 0;
                                            _tmpSubDistrict_district_city_province_country = new Country(_tmpId_17,_tmpName_16,_tmpCode_6,_tmpIsActive_9);
                                        } else {
                                            _tmpSubDistrict_district_city_province_country = null;
                                        }
                                        _tmpSubDistrict_district_city_province = new Province(_tmpId_16,_tmpName_15,_tmpSubDistrict_district_city_province_country);
                                    } else {
                                        _tmpSubDistrict_district_city_province = null;
                                    }
                                    final Country _tmpSubDistrict_district_city_country;
                                    // The Country attached to the SubDistrict's District's City,
                                    // checked on its own four columns.
                                    if (!(_cursor.isNull(_cursorIndexOfId_18) && _cursor.isNull(_cursorIndexOfName_17) && _cursor.isNull(_cursorIndexOfCode_7) && _cursor.isNull(_cursorIndexOfIsActive_10))) {
                                        final String _tmpId_18;
                                        if (_cursor.isNull(_cursorIndexOfId_18)) {
                                            _tmpId_18 = null;
                                        } else {
                                            _tmpId_18 = _cursor.getString(_cursorIndexOfId_18);
                                        }
                                        final String _tmpName_17;
                                        if (_cursor.isNull(_cursorIndexOfName_17)) {
                                            _tmpName_17 = null;
                                        } else {
                                            _tmpName_17 = _cursor.getString(_cursorIndexOfName_17);
                                        }
                                        final String _tmpCode_7;
                                        if (_cursor.isNull(_cursorIndexOfCode_7)) {
                                            _tmpCode_7 = null;
                                        } else {
                                            _tmpCode_7 = _cursor.getString(_cursorIndexOfCode_7);
                                        }
                                        final boolean _tmpIsActive_10;
                                        final int _tmp_12;
                                        _tmp_12 = _cursor.getInt(_cursorIndexOfIsActive_10);
                                        _tmpIsActive_10 = _tmp_12 != 0;
                                        _tmpSubDistrict_district_city_country = new Country(_tmpId_18,_tmpName_17,_tmpCode_7,_tmpIsActive_10);
                                    } else {
                                        _tmpSubDistrict_district_city_country = null;
                                    }
                                    _tmpSubDistrict_district_city = new City(_tmpId_15,_tmpName_14,_tmpSubDistrict_district_city_province,_tmpSubDistrict_district_city_country);
                                } else {
                                    _tmpSubDistrict_district_city = null;
                                }
                                _tmpSubDistrict_district = new District(_tmpId_14,_tmpName_13,_tmpIsActive_8,_tmpSubDistrict_district_city);
                            } else {
                                _tmpSubDistrict_district = null;
                            }
                            // The SubDistrict is assembled last, after every level beneath it has
                            // been resolved from the innermost outward.
                            _tmpSubDistrict = new SubDistrict(_tmpId_13,_tmpName_12,_tmpIsActive_7,_tmpPostCode,_tmpSubDistrict_district);
                        } else {
                            _tmpSubDistrict = null;
                        }
                        // Constructor arguments do not follow column order: the Country object
                        // comes before countryId, the four location objects come next, and the
                        // flags and contact fields follow. A change to the ShippingAddress
                        // constructor must be matched here position by position.
                        _item = new ShippingAddress(_tmpId,_tmpAddress,_tmpAddressType,_tmpCity,_tmpCityId,_tmpAreaId,_tmpSuburbId,_tmpProvinceId,_tmpCountry,_tmpCountryId,_tmpProvince,_tmpCity_1,_tmpDistrict,_tmpSubDistrict,_tmpDefaultAddress,_tmpSelected,_tmpPhone,_tmpRecipientName,_tmpZipcode,_tmpEmail,_tmpLatitude,_tmpLongitude);
                        _result.add(_item);
                    }
                    // Each run returns a new list, which the Flow emits to its collectors.
                    return _result;
                } finally {
                    // Only the cursor is closed here; the shared statement stays open for the next
                    // invalidation-triggered run and is released in finalize.
                    _cursor.close();
                }
            }

            // The query is shared by every collection of the flow, so it is released only when the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object insertAll(final List<ShippingAddress> shippingAddress,
                            final Continuation<? super Unit> $completion) {
        // The true argument runs the insert as a transaction on Room's transaction executor, off
        // the caller's thread.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // One transaction around the whole list means other readers see either none of the
                // new rows or all of them.
                __db.beginTransaction();
                try {
                    // The adapter binds and runs its INSERT OR REPLACE once per address, in list
                    // order. If two addresses in the list conflict on a uniqueness constraint, the
                    // one later in the list is the one left stored. An empty list inserts nothing
                    // and the transaction commits with no change.
                    __insertionAdapterOfShippingAddress.insert(shippingAddress);
                    // Marking success is the last step, so an exception from any single insert
                    // skips it and the whole batch is rolled back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction commits or rolls back according to the flag above. A commit
                    // that changed rows is what makes getAll's Flow emit again.
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns an empty list because no TypeConverter classes are needed: every column maps
     * directly to text, integer or real values.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
