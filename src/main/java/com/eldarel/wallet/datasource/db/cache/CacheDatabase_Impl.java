/*
 * Implements CacheDatabase on top of RoomOpenHelper at schema version 73: createOpenHelper
 * supplies the SQL that creates and drops thirteen tables, covering card details, shipping and
 * cached addresses, cards, vouchers, perks, search, input and phone history, missions and
 * notifications, plus a check that reads seven of them back after migration.
 * createInvalidationTracker watches all thirteen, and clearAllTables empties them in one
 * transaction. Seventeen DAO getters each build their implementation on first call and keep it in
 * a volatile field, locking on this database, so every caller of one instance shares one DAO per
 * interface.
 */
package com.eldarel.wallet.datasource.db.cache;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.cache.notification.AddressDao;
import app.cache.notification.AddressDao_Impl;
import app.cache.notification.CardDetailDao;
import app.cache.notification.CardDetailDao2;
import app.cache.notification.CardDetailDaoImpl;
import app.cache.notification.CardDetailDaoImpl2;
import app.cache.notification.CardStore;
import app.cache.notification.ExpiredSubscriptionDao;
import app.cache.notification.ExpiredSubscriptionDaoImpl;
import app.cache.notification.InAppNotificationDao;
import app.cache.notification.InAppNotificationDaoImpl;
import app.cache.notification.InputHistoryDao;
import app.cache.notification.InputHistoryDao_Impl;
import app.cache.notification.MissionActivityDao;
import app.cache.notification.MissionActivityDao_Impl;
import app.cache.notification.NotificationDao;
import app.cache.notification.NotificationDao_Impl;
import app.cache.notification.RecentSearchDao;
import app.cache.notification.RecentSearchDao_Impl;
import app.cache.notification.ShippingAddressDao;
import app.cache.notification.ShippingAddressDaoImpl;
import app.cache.notification.WalletDaoImpl;
import app.datasource.user.CardListFlowSource;
import app.datasource.user.CardListFlowSource_Impl;
import cachedao.FormHost;
import cachedao.FormHost_Impl;
import cachedao.ReceiptDao;
import cachedao.ReceiptDao_Impl;
import cachedao.RedeemState;
import cachedao.RedeemState_Impl;
import cachedao.ResultDao;
import cachedao.ResultDao_Impl;
import perk.PerkDao;
import perk.PerkDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * CacheDatabase as Room 2.4.2 generates it, at version 73: the CardDetail, ShippingAddress,
 * ExpiredSubscription, Card, Voucher, Perk, MissionActivity and InAppNotification tables with the columns the DAO implementations read and
 * write, handing out those implementations.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDatabase_Impl extends CacheDatabase {
  // Each of the seventeen volatile fields here starts null and is set once by its getter under
  // synchronized(this); volatile lets the unlocked fast path see a fully built object. This one
  // caches CardListFlowSource_Impl.
  private volatile CardListFlowSource _cardListFlowSource;

  // Holds PerkDao_Impl once getPerkDao has run.
  private volatile PerkDao _perkDao;

  private volatile RecentSearchDao _recentSearchDao;

  // Filled by addressDao() with AddressDao_Impl.
  private volatile AddressDao _addressDao;

  // Holds ShippingAddressDaoImpl, built by getShippingAddressDao.
  private volatile ShippingAddressDao _shippingAddressDao;

  // Typed as CardStore but filled with a WalletDaoImpl by getCardStore; the converter map also
  // takes WalletDaoImpl's list for the CardStore entry.
  private volatile CardStore _cardStore;

  // Holds CardDetailDaoImpl2; it and the field below are separate objects with separate getters,
  // both bound to this database.
  private volatile CardDetailDao2 _cardDetailDao2;

  // Holds CardDetailDaoImpl, distinct from the CardDetailDaoImpl2 cached above.
  private volatile CardDetailDao _cardDetailDao;

  // Holds ExpiredSubscriptionDaoImpl from getExpiredSubscriptionDao.
  private volatile ExpiredSubscriptionDao _expiredSubscriptionDao;

  private volatile ReceiptDao _receiptDao;

  private volatile InputHistoryDao _inputHistoryDao;

  // FormHost and RedeemState below are DAO interfaces like the rest, each backed by an _Impl class
  // built with this database.
  private volatile FormHost _formHost;

  private volatile RedeemState _redeemState;

  private volatile ResultDao _resultDao;

  private volatile MissionActivityDao _missionActivityDao;

  private volatile NotificationDao _notificationDao;

  // Holds InAppNotificationDaoImpl, typed as InAppNotificationDao.
  private volatile InAppNotificationDao _inAppNotificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 73 is the schema version handed to RoomOpenHelper; when the file's stored version is lower,
    // Room runs migrations registered on the builder and then calls onValidateSchema below. The
    // identity hash given to RoomOpenHelper after this delegate has to equal the one
    // createAllTables writes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(73) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // CardDetail is keyed by number, its only NOT NULL column; id, walletId and every other
        // column accept NULL. Columns after featureEligibilityList come in prefixed groups, from
        // user_ and card_ through conditions_, cardSubscription_, referral_ and buyback_ to
        // taxConfig_, and onValidateSchema below lists the same 93 names with the same types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CardDetail` (`id` TEXT, `walletId` TEXT, `number` TEXT NOT NULL, `displayNumber` TEXT, `image` TEXT, `expiredAt` TEXT, `iconUrl` TEXT, `balances` TEXT, `loyalty` TEXT, `ambassador` TEXT, `programId` TEXT, `program` TEXT, `merchant` TEXT, `banner` TEXT, `stores` TEXT, `missionCycle` TEXT, `leadGeneration` TEXT, `menus` TEXT, `orderHistoryUrl` TEXT, `hasQrisExchange` INTEGER, `featureEligibilityList` TEXT, `user_name` TEXT, `user_phone` TEXT, `user_email` TEXT, `card_no` TEXT, `card_maskedId` TEXT, `card_distributionId` TEXT, `card_group` TEXT, `card_pin` TEXT, `card_hasExpiry` INTEGER, `conditions_isSuspended` INTEGER, `conditions_isDeactivated` INTEGER, `conditions_isChatAllowed` INTEGER, `conditions_isActive` INTEGER, `conditions_isRedeemAllowed` INTEGER, `conditions_isTransactionAllowed` INTEGER, `conditions_isPayAllowed` INTEGER, `conditions_isScanToEarnAllowed` INTEGER, `conditions_isAvailableForOnlineRedemption` INTEGER, `conditions_isPointProgram` INTEGER, `conditions_isStamps` INTEGER, `conditions_isShopAllowed` INTEGER, `conditions_isFixedAddress` INTEGER, `conditions_isExtTransactionAllowed` INTEGER, `conditions_allowMixPayment` INTEGER, `conditions_enableChannelIncentive` INTEGER, `conditions_showActivityMission` INTEGER, `conditions_showScanQris` INTEGER, `cardSubscription_subscriptionNo` TEXT, `cardSubscription_startAt` TEXT, `cardSubscription_endAt` TEXT, `cardSubscription_status` TEXT, `cardSubscription_source` TEXT, `cardSubscription_isDailyReward` INTEGER, `cardSubscription_payment` TEXT, `cardSubscription_subscriptionProgram` TEXT, `cardSubscription_dailyRewards` TEXT, `referral_userPerkId` TEXT, `referral_sms` TEXT, `referral_link` TEXT, `referral_expiredDate` TEXT, `referral_referralLink` TEXT, `referral_referralCaption` TEXT, `referral_brand` TEXT, `referral_description` TEXT, `referral_image` TEXT, `referral_surveyQuestion` TEXT, `referral_perkType` TEXT, `referral_programName` TEXT, `referral_rewardName` TEXT, `buyback_buybackAbsorbBy` TEXT, `buyback_chargeRate` REAL, `buyback_feePct` REAL, `buyback_categoryName` TEXT, `buyback_configs` TEXT, `delivery_isActive` INTEGER, `delivery_deliveryCode` TEXT, `delivery_deliveryUrl` TEXT, `foodOrder_isActive` INTEGER, `foodOrder_url` TEXT, `customField_isActive` INTEGER, `customField_field` TEXT, `shippingRule_absorber` TEXT, `shippingRule_unit` TEXT, `shippingRule_value` REAL, `paidMembershipInfo_isPaidMembership` INTEGER, `paidMembershipInfo_name` TEXT, `paidMembershipInfo_expiredAt` TEXT, `paidMembershipInfo_color` TEXT, `paidMembershipInfo_expiryPopupShowed` INTEGER, `taxConfig_isActive` INTEGER, `taxConfig_absorbBy` TEXT, `taxConfig_percentage` REAL, PRIMARY KEY(`number`))");
        // ShippingAddress is keyed by a NOT NULL id. Location data is stored flat at several
        // depths: the country fields appear alone and again under province_, city_, district_ and
        // subDistrict_ paths, e.g. subDistrict_district_city_province_country_code, so one row
        // carries eight copies of the country id, name, code and isActive columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShippingAddress` (`id` TEXT NOT NULL, `address` TEXT, `addressType` TEXT, `city` TEXT, `cityId` TEXT, `areaId` TEXT, `suburbId` TEXT, `provinceId` TEXT, `countryId` INTEGER, `defaultAddress` INTEGER, `isSelected` INTEGER, `phone` TEXT, `recipientName` TEXT, `zipcode` TEXT, `email` TEXT, `latitude` REAL, `longitude` REAL, `country_id` TEXT, `country_name` TEXT, `country_code` TEXT, `country_isActive` INTEGER, `province_id` TEXT, `province_name` TEXT, `province_country_id` TEXT, `province_country_name` TEXT, `province_country_code` TEXT, `province_country_isActive` INTEGER, `city_id` TEXT, `city_name` TEXT, `city_province_id` TEXT, `city_province_name` TEXT, `city_province_country_id` TEXT, `city_province_country_name` TEXT, `city_province_country_code` TEXT, `city_province_country_isActive` INTEGER, `city_country_id` TEXT, `city_country_name` TEXT, `city_country_code` TEXT, `city_country_isActive` INTEGER, `district_id` TEXT, `district_name` TEXT, `district_isActive` INTEGER, `district_city_id` TEXT, `district_city_name` TEXT, `district_city_province_id` TEXT, `district_city_province_name` TEXT, `district_city_province_country_id` TEXT, `district_city_province_country_name` TEXT, `district_city_province_country_code` TEXT, `district_city_province_country_isActive` INTEGER, `district_city_country_id` TEXT, `district_city_country_name` TEXT, `district_city_country_code` TEXT, `district_city_country_isActive` INTEGER, `subDistrict_id` TEXT, `subDistrict_name` TEXT, `subDistrict_isActive` INTEGER, `subDistrict_postCode` TEXT, `subDistrict_district_id` TEXT, `subDistrict_district_name` TEXT, `subDistrict_district_isActive` INTEGER, `subDistrict_district_city_id` TEXT, `subDistrict_district_city_name` TEXT, `subDistrict_district_city_province_id` TEXT, `subDistrict_district_city_province_name` TEXT, `subDistrict_district_city_province_country_id` TEXT, `subDistrict_district_city_province_country_name` TEXT, `subDistrict_district_city_province_country_code` TEXT, `subDistrict_district_city_province_country_isActive` INTEGER, `subDistrict_district_city_country_id` TEXT, `subDistrict_district_city_country_name` TEXT, `subDistrict_district_city_country_code` TEXT, `subDistrict_district_city_country_isActive` INTEGER, PRIMARY KEY(`id`))");
        // A single NOT NULL column that is also the key, so each number is held at most once;
        // validation names the entity class CardKey.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExpiredSubscription` (`number` TEXT NOT NULL, PRIMARY KEY(`number`))");
        // Card is keyed by id. `index`, like `key` in Perk, is an SQL keyword that works as a
        // column name only because it is quoted with backticks; hand-written queries need the same
        // quoting. balance is NOT NULL TEXT, not a numeric column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Card` (`index` INTEGER NOT NULL, `id` TEXT NOT NULL, `walletId` TEXT, `number` TEXT, `archived` INTEGER NOT NULL, `programType` TEXT, `isRegister` INTEGER NOT NULL, `isProgramActive` INTEGER NOT NULL, `isMerchantActive` INTEGER NOT NULL, `expiredAt` TEXT, `status` TEXT, `hasExpiry` INTEGER NOT NULL, `programName` TEXT, `balance` TEXT NOT NULL, `isBalanceHide` INTEGER NOT NULL, `balanceName` TEXT, `cardIcon` TEXT, `image` TEXT, `brand` TEXT, `primaryColor` TEXT, `secondaryColor` TEXT, `isCardActive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Voucher has id as key, a NOT NULL `index`, NOT NULL archived, isReachLimitDailyUsage and
        // isVoucherActive columns, and nullable descriptive fields; minTransaction is its only
        // REAL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Voucher` (`id` TEXT NOT NULL, `walletId` TEXT, `index` INTEGER NOT NULL, `masterId` TEXT, `number` TEXT, `merchantMId` TEXT, `expiredAt` TEXT, `usedAt` TEXT, `status` TEXT, `name` TEXT, `imageUrl` TEXT, `minTransaction` REAL, `merchantName` TEXT, `totalEgift` INTEGER, `archived` INTEGER NOT NULL, `isReachLimitDailyUsage` INTEGER NOT NULL, `globalStatus` TEXT, `isVoucherActive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Perk rows are identified by (cardId, categoryId, id); page is NOT NULL but outside the
        // key, so perk p1 in category c1 of card A is one row whatever page it came from, while p1
        // under card B is a separate row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Perk` (`cardId` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `page` INTEGER NOT NULL, `id` TEXT NOT NULL, `title` TEXT, `type` TEXT, `code` TEXT, `key` TEXT, `priority` INTEGER, `imageUrl` TEXT, `expiryDate` TEXT, PRIMARY KEY(`cardId`, `categoryId`, `id`))");
        // A one-column table where each id is both the row and the key, so storing an id twice can
        // never produce two rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearch` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // CacheAddress requires id and type; timestamp is a nullable INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CacheAddress` (`id` TEXT NOT NULL, `name` TEXT, `address` TEXT, `timestamp` INTEGER, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // inputValue is both the only column and the key, so the table holds each distinct input
        // string once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InputHistory` (`inputValue` TEXT NOT NULL, PRIMARY KEY(`inputValue`))");
        // The key is nationalNumber alone; dialCode is nullable and outside it, so nationalNumber
        // 123 stored with dialCode 1 and again with dialCode 2 targets the same row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PhoneHistory` (`dialCode` INTEGER, `nationalNumber` INTEGER NOT NULL, PRIMARY KEY(`nationalNumber`))");
        // Composite key (id, cardNumber), both NOT NULL: id m1 can appear once for card X and once
        // for card Y, but never twice for the same card.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MissionActivity` (`id` TEXT NOT NULL, `cardNumber` TEXT NOT NULL, PRIMARY KEY(`id`, `cardNumber`))");
        // Notification requires id, isRead, isHidden and page; every display field, from title to
        // deepLink, may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`id` TEXT NOT NULL, `title` TEXT, `message` TEXT, `subtitle` TEXT, `imageUrl` TEXT, `ctaUrl` TEXT, `deepLink` TEXT, `type` TEXT, `isRead` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `page` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // InAppNotification is keyed by id; its display and show-count fields are nullable, and
        // the metadata_ prefix groups two nullable TEXT columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InAppNotification` (`id` TEXT NOT NULL, `displayTime` INTEGER, `displayType` TEXT, `displayUnit` TEXT, `imageUrl` TEXT, `merchantId` TEXT, `redirect` TEXT, `cardId` TEXT, `position` INTEGER, `showCount` INTEGER, `firstShowTime` INTEGER, `showSessionId` TEXT, `dismissSessionId` TEXT, `metadata_externalLink` TEXT, `metadata_privilegeId` TEXT, PRIMARY KEY(`id`))");
        // The identity row written next is created in the same pass as the thirteen tables, so a
        // new file already carries the hash RoomOpenHelper checks on later opens; INSERT OR
        // REPLACE keeps that table to one row.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9466f92da2b758226bfcb7eda6c9be27')");
      }

      // Used on Room's destructive path: all thirteen tables are dropped, then each callback is
      // told. None of the CREATE statements declares a foreign key, so the drop order, which
      // differs from the create order, has no effect.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CardDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `ShippingAddress`");
        _db.execSQL("DROP TABLE IF EXISTS `ExpiredSubscription`");
        _db.execSQL("DROP TABLE IF EXISTS `Card`");
        _db.execSQL("DROP TABLE IF EXISTS `Voucher`");
        _db.execSQL("DROP TABLE IF EXISTS `Perk`");
        _db.execSQL("DROP TABLE IF EXISTS `MissionActivity`");
        _db.execSQL("DROP TABLE IF EXISTS `Notification`");
        _db.execSQL("DROP TABLE IF EXISTS `InAppNotification`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentSearch`");
        _db.execSQL("DROP TABLE IF EXISTS `CacheAddress`");
        _db.execSQL("DROP TABLE IF EXISTS `InputHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `PhoneHistory`");
        // Each callback hears of the destructive step after the tables are gone and before Room
        // recreates them through createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once, right after the file is first created, forwarding to callbacks from the builder
      // when there are any.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened connection on the database object and starts the invalidation tracker
        // on it before user callbacks run, so a callback that queries or observes finds a working
        // tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before the registered migrations and drops FTS content-sync triggers present in the
        // file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // After migrations run, each checked table is read back with TableInfo.read and compared
      // with the expected columns, foreign keys and indices; the first mismatch returns false with
      // an Expected/Found message naming the entity class, and RoomOpenHelper throws with that
      // message so the open fails.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 93 equals the number of columns put below. Each Column gives name, SQL type,
        // NOT NULL flag, primary-key position (0 when outside the key), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsCardDetail = new HashMap<String, TableInfo.Column>(93);
        _columnsCardDetail.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("walletId", new TableInfo.Column("walletId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // number is NOT NULL at key position 1, while id just above is nullable at position 0, so
        // rows are identified by number, not id.
        _columnsCardDetail.put("number", new TableInfo.Column("number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("displayNumber", new TableInfo.Column("displayNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("expiredAt", new TableInfo.Column("expiredAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("balances", new TableInfo.Column("balances", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("loyalty", new TableInfo.Column("loyalty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("ambassador", new TableInfo.Column("ambassador", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("programId", new TableInfo.Column("programId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("program", new TableInfo.Column("program", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("merchant", new TableInfo.Column("merchant", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("banner", new TableInfo.Column("banner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("stores", new TableInfo.Column("stores", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("missionCycle", new TableInfo.Column("missionCycle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("leadGeneration", new TableInfo.Column("leadGeneration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("menus", new TableInfo.Column("menus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("orderHistoryUrl", new TableInfo.Column("orderHistoryUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("hasQrisExchange", new TableInfo.Column("hasQrisExchange", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("featureEligibilityList", new TableInfo.Column("featureEligibilityList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("user_phone", new TableInfo.Column("user_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("user_email", new TableInfo.Column("user_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("card_no", new TableInfo.Column("card_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("card_maskedId", new TableInfo.Column("card_maskedId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("card_distributionId", new TableInfo.Column("card_distributionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("card_group", new TableInfo.Column("card_group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("card_pin", new TableInfo.Column("card_pin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("card_hasExpiry", new TableInfo.Column("card_hasExpiry", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The eighteen conditions_ columns are all nullable INTEGERs; an entity change to the type
        // or NOT NULL flag of any of them makes this table's comparison fail until a migration
        // alters the column.
        _columnsCardDetail.put("conditions_isSuspended", new TableInfo.Column("conditions_isSuspended", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_isDeactivated", new TableInfo.Column("conditions_isDeactivated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_isChatAllowed", new TableInfo.Column("conditions_isChatAllowed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_isActive", new TableInfo.Column("conditions_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_isRedeemAllowed", new TableInfo.Column("conditions_isRedeemAllowed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_isTransactionAllowed", new TableInfo.Column("conditions_isTransactionAllowed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_isPayAllowed", new TableInfo.Column("conditions_isPayAllowed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_isScanToEarnAllowed", new TableInfo.Column("conditions_isScanToEarnAllowed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_isAvailableForOnlineRedemption", new TableInfo.Column("conditions_isAvailableForOnlineRedemption", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_isPointProgram", new TableInfo.Column("conditions_isPointProgram", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_isStamps", new TableInfo.Column("conditions_isStamps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_isShopAllowed", new TableInfo.Column("conditions_isShopAllowed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_isFixedAddress", new TableInfo.Column("conditions_isFixedAddress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_isExtTransactionAllowed", new TableInfo.Column("conditions_isExtTransactionAllowed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_allowMixPayment", new TableInfo.Column("conditions_allowMixPayment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_enableChannelIncentive", new TableInfo.Column("conditions_enableChannelIncentive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_showActivityMission", new TableInfo.Column("conditions_showActivityMission", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("conditions_showScanQris", new TableInfo.Column("conditions_showScanQris", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("cardSubscription_subscriptionNo", new TableInfo.Column("cardSubscription_subscriptionNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("cardSubscription_startAt", new TableInfo.Column("cardSubscription_startAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("cardSubscription_endAt", new TableInfo.Column("cardSubscription_endAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("cardSubscription_status", new TableInfo.Column("cardSubscription_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("cardSubscription_source", new TableInfo.Column("cardSubscription_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("cardSubscription_isDailyReward", new TableInfo.Column("cardSubscription_isDailyReward", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("cardSubscription_payment", new TableInfo.Column("cardSubscription_payment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("cardSubscription_subscriptionProgram", new TableInfo.Column("cardSubscription_subscriptionProgram", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("cardSubscription_dailyRewards", new TableInfo.Column("cardSubscription_dailyRewards", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("referral_userPerkId", new TableInfo.Column("referral_userPerkId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("referral_sms", new TableInfo.Column("referral_sms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("referral_link", new TableInfo.Column("referral_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("referral_expiredDate", new TableInfo.Column("referral_expiredDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("referral_referralLink", new TableInfo.Column("referral_referralLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("referral_referralCaption", new TableInfo.Column("referral_referralCaption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("referral_brand", new TableInfo.Column("referral_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("referral_description", new TableInfo.Column("referral_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("referral_image", new TableInfo.Column("referral_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("referral_surveyQuestion", new TableInfo.Column("referral_surveyQuestion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("referral_perkType", new TableInfo.Column("referral_perkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("referral_programName", new TableInfo.Column("referral_programName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("referral_rewardName", new TableInfo.Column("referral_rewardName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("buyback_buybackAbsorbBy", new TableInfo.Column("buyback_buybackAbsorbBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // buyback_chargeRate, buyback_feePct, shippingRule_value and taxConfig_percentage are this
        // table's four REAL columns.
        _columnsCardDetail.put("buyback_chargeRate", new TableInfo.Column("buyback_chargeRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("buyback_feePct", new TableInfo.Column("buyback_feePct", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("buyback_categoryName", new TableInfo.Column("buyback_categoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("buyback_configs", new TableInfo.Column("buyback_configs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("delivery_isActive", new TableInfo.Column("delivery_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("delivery_deliveryCode", new TableInfo.Column("delivery_deliveryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("delivery_deliveryUrl", new TableInfo.Column("delivery_deliveryUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("foodOrder_isActive", new TableInfo.Column("foodOrder_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("foodOrder_url", new TableInfo.Column("foodOrder_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("customField_isActive", new TableInfo.Column("customField_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("customField_field", new TableInfo.Column("customField_field", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("shippingRule_absorber", new TableInfo.Column("shippingRule_absorber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("shippingRule_unit", new TableInfo.Column("shippingRule_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("shippingRule_value", new TableInfo.Column("shippingRule_value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("paidMembershipInfo_isPaidMembership", new TableInfo.Column("paidMembershipInfo_isPaidMembership", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("paidMembershipInfo_name", new TableInfo.Column("paidMembershipInfo_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("paidMembershipInfo_expiredAt", new TableInfo.Column("paidMembershipInfo_expiredAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("paidMembershipInfo_color", new TableInfo.Column("paidMembershipInfo_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("paidMembershipInfo_expiryPopupShowed", new TableInfo.Column("paidMembershipInfo_expiryPopupShowed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("taxConfig_isActive", new TableInfo.Column("taxConfig_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("taxConfig_absorbBy", new TableInfo.Column("taxConfig_absorbBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardDetail.put("taxConfig_percentage", new TableInfo.Column("taxConfig_percentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardDetail = new TableInfo("CardDetail", _columnsCardDetail, _foreignKeysCardDetail, _indicesCardDetail);
        final TableInfo _existingCardDetail = TableInfo.read(_db, "CardDetail");
        // On mismatch the message shows the expected TableInfo and the one found in the file,
        // naming the CardDetail entity class with its package.
        if (! _infoCardDetail.equals(_existingCardDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "CardDetail(com.eldarel.wallet.datasource.db.cache.entity.CardDetail).\n"
                  + " Expected:\n" + _infoCardDetail + "\n"
                  + " Found:\n" + _existingCardDetail);
        }
        // 73 ShippingAddress columns; only id is NOT NULL, and it is the whole key.
        final HashMap<String, TableInfo.Column> _columnsShippingAddress = new HashMap<String, TableInfo.Column>(73);
        _columnsShippingAddress.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("addressType", new TableInfo.Column("addressType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("cityId", new TableInfo.Column("cityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("areaId", new TableInfo.Column("areaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("suburbId", new TableInfo.Column("suburbId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("provinceId", new TableInfo.Column("provinceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // countryId here is an INTEGER column, separate from the TEXT country_id a few entries
        // below; the two names differ only by case and an underscore.
        _columnsShippingAddress.put("countryId", new TableInfo.Column("countryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("defaultAddress", new TableInfo.Column("defaultAddress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("recipientName", new TableInfo.Column("recipientName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("zipcode", new TableInfo.Column("zipcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The country_ group and each of its copies under the province_, city_, district_ and
        // subDistrict_ paths expect id, name and code as TEXT and isActive as INTEGER.
        _columnsShippingAddress.put("country_id", new TableInfo.Column("country_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("country_isActive", new TableInfo.Column("country_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("province_id", new TableInfo.Column("province_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("province_name", new TableInfo.Column("province_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("province_country_id", new TableInfo.Column("province_country_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("province_country_name", new TableInfo.Column("province_country_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("province_country_code", new TableInfo.Column("province_country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("province_country_isActive", new TableInfo.Column("province_country_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("city_id", new TableInfo.Column("city_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("city_province_id", new TableInfo.Column("city_province_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("city_province_name", new TableInfo.Column("city_province_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("city_province_country_id", new TableInfo.Column("city_province_country_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("city_province_country_name", new TableInfo.Column("city_province_country_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("city_province_country_code", new TableInfo.Column("city_province_country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("city_province_country_isActive", new TableInfo.Column("city_province_country_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("city_country_id", new TableInfo.Column("city_country_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("city_country_name", new TableInfo.Column("city_country_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("city_country_code", new TableInfo.Column("city_country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("city_country_isActive", new TableInfo.Column("city_country_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_id", new TableInfo.Column("district_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_name", new TableInfo.Column("district_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_isActive", new TableInfo.Column("district_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_city_id", new TableInfo.Column("district_city_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_city_name", new TableInfo.Column("district_city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_city_province_id", new TableInfo.Column("district_city_province_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_city_province_name", new TableInfo.Column("district_city_province_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_city_province_country_id", new TableInfo.Column("district_city_province_country_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_city_province_country_name", new TableInfo.Column("district_city_province_country_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_city_province_country_code", new TableInfo.Column("district_city_province_country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_city_province_country_isActive", new TableInfo.Column("district_city_province_country_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_city_country_id", new TableInfo.Column("district_city_country_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_city_country_name", new TableInfo.Column("district_city_country_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_city_country_code", new TableInfo.Column("district_city_country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("district_city_country_isActive", new TableInfo.Column("district_city_country_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // subDistrict_ is the deepest group and the only one with a postCode column, separate from
        // the top-level zipcode.
        _columnsShippingAddress.put("subDistrict_id", new TableInfo.Column("subDistrict_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_name", new TableInfo.Column("subDistrict_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_isActive", new TableInfo.Column("subDistrict_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_postCode", new TableInfo.Column("subDistrict_postCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_id", new TableInfo.Column("subDistrict_district_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_name", new TableInfo.Column("subDistrict_district_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_isActive", new TableInfo.Column("subDistrict_district_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_city_id", new TableInfo.Column("subDistrict_district_city_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_city_name", new TableInfo.Column("subDistrict_district_city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_city_province_id", new TableInfo.Column("subDistrict_district_city_province_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_city_province_name", new TableInfo.Column("subDistrict_district_city_province_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_city_province_country_id", new TableInfo.Column("subDistrict_district_city_province_country_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_city_province_country_name", new TableInfo.Column("subDistrict_district_city_province_country_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_city_province_country_code", new TableInfo.Column("subDistrict_district_city_province_country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_city_province_country_isActive", new TableInfo.Column("subDistrict_district_city_province_country_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_city_country_id", new TableInfo.Column("subDistrict_district_city_country_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_city_country_name", new TableInfo.Column("subDistrict_district_city_country_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_city_country_code", new TableInfo.Column("subDistrict_district_city_country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShippingAddress.put("subDistrict_district_city_country_isActive", new TableInfo.Column("subDistrict_district_city_country_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShippingAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShippingAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShippingAddress = new TableInfo("ShippingAddress", _columnsShippingAddress, _foreignKeysShippingAddress, _indicesShippingAddress);
        final TableInfo _existingShippingAddress = TableInfo.read(_db, "ShippingAddress");
        if (! _infoShippingAddress.equals(_existingShippingAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "ShippingAddress(com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress).\n"
                  + " Expected:\n" + _infoShippingAddress + "\n"
                  + " Found:\n" + _existingShippingAddress);
        }
        // One-column table whose entity class is CardKey, as the message below shows; number is
        // NOT NULL and the key.
        final HashMap<String, TableInfo.Column> _columnsExpiredSubscription = new HashMap<String, TableInfo.Column>(1);
        _columnsExpiredSubscription.put("number", new TableInfo.Column("number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpiredSubscription = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpiredSubscription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpiredSubscription = new TableInfo("ExpiredSubscription", _columnsExpiredSubscription, _foreignKeysExpiredSubscription, _indicesExpiredSubscription);
        final TableInfo _existingExpiredSubscription = TableInfo.read(_db, "ExpiredSubscription");
        if (! _infoExpiredSubscription.equals(_existingExpiredSubscription)) {
          return new RoomOpenHelper.ValidationResult(false, "ExpiredSubscription(com.eldarel.wallet.datasource.db.cache.entity.CardKey).\n"
                  + " Expected:\n" + _infoExpiredSubscription + "\n"
                  + " Found:\n" + _existingExpiredSubscription);
        }
        // 22 Card columns, ten of them NOT NULL, counting id and `index`.
        final HashMap<String, TableInfo.Column> _columnsCard = new HashMap<String, TableInfo.Column>(22);
        // index is NOT NULL but at key position 0, so it is outside the key and two cards may
        // share an index value; id alone is the key.
        _columnsCard.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("walletId", new TableInfo.Column("walletId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("programType", new TableInfo.Column("programType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("isRegister", new TableInfo.Column("isRegister", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("isProgramActive", new TableInfo.Column("isProgramActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("isMerchantActive", new TableInfo.Column("isMerchantActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("expiredAt", new TableInfo.Column("expiredAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("hasExpiry", new TableInfo.Column("hasExpiry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("programName", new TableInfo.Column("programName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // balance is expected as NOT NULL TEXT; a numeric type in the file fails this comparison.
        _columnsCard.put("balance", new TableInfo.Column("balance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("isBalanceHide", new TableInfo.Column("isBalanceHide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("balanceName", new TableInfo.Column("balanceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("cardIcon", new TableInfo.Column("cardIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("primaryColor", new TableInfo.Column("primaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("secondaryColor", new TableInfo.Column("secondaryColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("isCardActive", new TableInfo.Column("isCardActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCard = new TableInfo("Card", _columnsCard, _foreignKeysCard, _indicesCard);
        final TableInfo _existingCard = TableInfo.read(_db, "Card");
        if (! _infoCard.equals(_existingCard)) {
          return new RoomOpenHelper.ValidationResult(false, "Card(com.eldarel.wallet.datasource.db.cache.entity.wallet.Card).\n"
                  + " Expected:\n" + _infoCard + "\n"
                  + " Found:\n" + _existingCard);
        }
        // 18 Voucher columns with id as key; five are NOT NULL: id, index, archived,
        // isReachLimitDailyUsage and isVoucherActive.
        final HashMap<String, TableInfo.Column> _columnsVoucher = new HashMap<String, TableInfo.Column>(18);
        _columnsVoucher.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("walletId", new TableInfo.Column("walletId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("masterId", new TableInfo.Column("masterId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("merchantMId", new TableInfo.Column("merchantMId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("expiredAt", new TableInfo.Column("expiredAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("usedAt", new TableInfo.Column("usedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("minTransaction", new TableInfo.Column("minTransaction", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("merchantName", new TableInfo.Column("merchantName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("totalEgift", new TableInfo.Column("totalEgift", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("isReachLimitDailyUsage", new TableInfo.Column("isReachLimitDailyUsage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("globalStatus", new TableInfo.Column("globalStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("isVoucherActive", new TableInfo.Column("isVoucherActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoucher = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoucher = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoucher = new TableInfo("Voucher", _columnsVoucher, _foreignKeysVoucher, _indicesVoucher);
        final TableInfo _existingVoucher = TableInfo.read(_db, "Voucher");
        if (! _infoVoucher.equals(_existingVoucher)) {
          return new RoomOpenHelper.ValidationResult(false, "Voucher(com.eldarel.wallet.datasource.db.cache.entity.wallet.Voucher).\n"
                  + " Expected:\n" + _infoVoucher + "\n"
                  + " Found:\n" + _existingVoucher);
        }
        // 11 Perk columns; four are NOT NULL, the three key columns plus page.
        final HashMap<String, TableInfo.Column> _columnsPerk = new HashMap<String, TableInfo.Column>(11);
        // Key positions 1, 2 and 3 on cardId, categoryId and id follow the order of PRIMARY
        // KEY(`cardId`, `categoryId`, `id`) in the CREATE statement; page, though NOT NULL, stays
        // at 0.
        _columnsPerk.put("cardId", new TableInfo.Column("cardId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerk.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerk.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerk.put("id", new TableInfo.Column("id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerk.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerk.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerk.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerk.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerk.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerk.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerk.put("expiryDate", new TableInfo.Column("expiryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPerk = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPerk = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPerk = new TableInfo("Perk", _columnsPerk, _foreignKeysPerk, _indicesPerk);
        final TableInfo _existingPerk = TableInfo.read(_db, "Perk");
        if (! _infoPerk.equals(_existingPerk)) {
          return new RoomOpenHelper.ValidationResult(false, "Perk(com.eldarel.wallet.datasource.db.cache.entity.Perk).\n"
                  + " Expected:\n" + _infoPerk + "\n"
                  + " Found:\n" + _existingPerk);
        }
        // Both MissionActivity columns are NOT NULL key parts, id at position 1 and cardNumber at
        // 2; the entity class named in the message is MissionActivityEntity.
        final HashMap<String, TableInfo.Column> _columnsMissionActivity = new HashMap<String, TableInfo.Column>(2);
        _columnsMissionActivity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionActivity.put("cardNumber", new TableInfo.Column("cardNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMissionActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMissionActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMissionActivity = new TableInfo("MissionActivity", _columnsMissionActivity, _foreignKeysMissionActivity, _indicesMissionActivity);
        final TableInfo _existingMissionActivity = TableInfo.read(_db, "MissionActivity");
        if (! _infoMissionActivity.equals(_existingMissionActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "MissionActivity(com.eldarel.wallet.datasource.db.cache.entity.MissionActivityEntity).\n"
                  + " Expected:\n" + _infoMissionActivity + "\n"
                  + " Found:\n" + _existingMissionActivity);
        }
        // Reached when CardDetail, ShippingAddress, ExpiredSubscription, Card, Voucher, Perk and
        // MissionActivity all match; these seven are the tables this method reads back.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9466f92da2b758226bfcb7eda6c9be27", "9466f92da2b758226bfcb7eda6c9be27");
    // Opens the file named in the builder's configuration; the name is not fixed in this class.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The builder's helper factory opens the file, with the RoomOpenHelper above as its callback
    // for create, upgrade and open.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so all thirteen names are real tables, and only writes to a
    // listed table notify this tracker's observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CardDetail","ShippingAddress","ExpiredSubscription","Card","Voucher","Perk","RecentSearch","CacheAddress","InputHistory","PhoneHistory","MissionActivity","Notification","InAppNotification");
  }

  // Deletes every row from all thirteen tables while keeping their definitions and the identity
  // row, then checkpoints and compacts the file.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction around the thirteen DELETEs: if any throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CardDetail`");
      _db.execSQL("DELETE FROM `ShippingAddress`");
      _db.execSQL("DELETE FROM `ExpiredSubscription`");
      _db.execSQL("DELETE FROM `Card`");
      _db.execSQL("DELETE FROM `Voucher`");
      _db.execSQL("DELETE FROM `Perk`");
      _db.execSQL("DELETE FROM `RecentSearch`");
      _db.execSQL("DELETE FROM `CacheAddress`");
      _db.execSQL("DELETE FROM `InputHistory`");
      _db.execSQL("DELETE FROM `PhoneHistory`");
      _db.execSQL("DELETE FROM `MissionActivity`");
      _db.execSQL("DELETE FROM `Notification`");
      _db.execSQL("DELETE FROM `InAppNotification`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction closes; the cursor is closed at once because only the full
      // checkpoint's side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is not allowed inside a transaction, so a call made within an outer transaction
      // leaves the rows deleted but skips compaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // One entry per DAO interface with the converter classes its implementation reports; Room
    // checks these against converters supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CardListFlowSource.class, CardListFlowSource_Impl.getRequiredConverters());
    _typeConvertersMap.put(PerkDao.class, PerkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecentSearchDao.class, RecentSearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShippingAddressDao.class, ShippingAddressDaoImpl.getRequiredConverters());
    // The CardStore entry takes its list from WalletDaoImpl, the class getCardStore builds.
    _typeConvertersMap.put(CardStore.class, WalletDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CardDetailDao2.class, CardDetailDaoImpl2.getRequiredConverters());
    _typeConvertersMap.put(CardDetailDao.class, CardDetailDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ExpiredSubscriptionDao.class, ExpiredSubscriptionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReceiptDao.class, ReceiptDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InputHistoryDao.class, InputHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormHost.class, FormHost_Impl.getRequiredConverters());
    _typeConvertersMap.put(RedeemState.class, RedeemState_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResultDao.class, ResultDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MissionActivityDao.class, MissionActivityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InAppNotificationDao.class, InAppNotificationDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs, and getAutoMigrations returns an empty list, so the file reaches
  // version 73 only through Migration objects registered on the builder or a destructive fallback.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Unlocked read first; if null, the check repeats under this database's monitor so only one
  // CardListFlowSource_Impl is built even when threads race on the first call.
  @Override
  public CardListFlowSource getCardListFlowSource() {
    if (_cardListFlowSource != null) {
      return _cardListFlowSource;
    } else {
      synchronized(this) {
        if(_cardListFlowSource == null) {
          _cardListFlowSource = new CardListFlowSource_Impl(this);
        }
        return _cardListFlowSource;
      }
    }
  }

  // PerkDao_Impl is built with this database on the first call and the same object is returned by
  // every later getPerkDao.
  @Override
  public PerkDao getPerkDao() {
    if (_perkDao != null) {
      return _perkDao;
    } else {
      synchronized(this) {
        if(_perkDao == null) {
          _perkDao = new PerkDao_Impl(this);
        }
        return _perkDao;
      }
    }
  }

  // Shares one monitor with every other getter here, so a first call briefly waits while another
  // DAO is being built.
  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  // Builds InAppNotificationDaoImpl, exposed only as InAppNotificationDao.
  @Override
  public InAppNotificationDao getInAppNotificationDao() {
    if (_inAppNotificationDao != null) {
      return _inAppNotificationDao;
    } else {
      synchronized(this) {
        if(_inAppNotificationDao == null) {
          _inAppNotificationDao = new InAppNotificationDaoImpl(this);
        }
        return _inAppNotificationDao;
      }
    }
  }

  // Returns AddressDao_Impl, built at most once per database instance.
  @Override
  public AddressDao addressDao() {
    if (_addressDao != null) {
      return _addressDao;
    } else {
      synchronized(this) {
        if(_addressDao == null) {
          _addressDao = new AddressDao_Impl(this);
        }
        return _addressDao;
      }
    }
  }

  @Override
  public RecentSearchDao getRecentSearchDao() {
    if (_recentSearchDao != null) {
      return _recentSearchDao;
    } else {
      synchronized(this) {
        if(_recentSearchDao == null) {
          _recentSearchDao = new RecentSearchDao_Impl(this);
        }
        return _recentSearchDao;
      }
    }
  }

  // Exposes a ShippingAddressDaoImpl through the ShippingAddressDao interface.
  @Override
  public ShippingAddressDao getShippingAddressDao() {
    if (_shippingAddressDao != null) {
      return _shippingAddressDao;
    } else {
      synchronized(this) {
        if(_shippingAddressDao == null) {
          _shippingAddressDao = new ShippingAddressDaoImpl(this);
        }
        return _shippingAddressDao;
      }
    }
  }

  // Returns a WalletDaoImpl typed as CardStore, so callers reach it only through the CardStore
  // interface.
  @Override
  public CardStore getCardStore() {
    if (_cardStore != null) {
      return _cardStore;
    } else {
      synchronized(this) {
        if(_cardStore == null) {
          _cardStore = new WalletDaoImpl(this);
        }
        return _cardStore;
      }
    }
  }

  // CardDetailDao2 is backed by CardDetailDaoImpl2; it does not share an object with
  // getCardDetailDao below.
  @Override
  public CardDetailDao2 getCardDetailDao2() {
    if (_cardDetailDao2 != null) {
      return _cardDetailDao2;
    } else {
      synchronized(this) {
        if(_cardDetailDao2 == null) {
          _cardDetailDao2 = new CardDetailDaoImpl2(this);
        }
        return _cardDetailDao2;
      }
    }
  }

  // Builds CardDetailDaoImpl on first call, independent of the CardDetailDaoImpl2 held by
  // getCardDetailDao2.
  @Override
  public CardDetailDao getCardDetailDao() {
    if (_cardDetailDao != null) {
      return _cardDetailDao;
    } else {
      synchronized(this) {
        if(_cardDetailDao == null) {
          _cardDetailDao = new CardDetailDaoImpl(this);
        }
        return _cardDetailDao;
      }
    }
  }

  // ExpiredSubscriptionDao is backed by ExpiredSubscriptionDaoImpl, kept for the life of this
  // database.
  @Override
  public ExpiredSubscriptionDao getExpiredSubscriptionDao() {
    if (_expiredSubscriptionDao != null) {
      return _expiredSubscriptionDao;
    } else {
      synchronized(this) {
        if(_expiredSubscriptionDao == null) {
          _expiredSubscriptionDao = new ExpiredSubscriptionDaoImpl(this);
        }
        return _expiredSubscriptionDao;
      }
    }
  }

  @Override
  public ReceiptDao getReceiptDao() {
    if (_receiptDao != null) {
      return _receiptDao;
    } else {
      synchronized(this) {
        if(_receiptDao == null) {
          _receiptDao = new ReceiptDao_Impl(this);
        }
        return _receiptDao;
      }
    }
  }

  @Override
  public InputHistoryDao getInputHistoryDao() {
    if (_inputHistoryDao != null) {
      return _inputHistoryDao;
    } else {
      synchronized(this) {
        if(_inputHistoryDao == null) {
          _inputHistoryDao = new InputHistoryDao_Impl(this);
        }
        return _inputHistoryDao;
      }
    }
  }

  // FormHost_Impl is built with this database, and its converter list sits under FormHost in
  // getRequiredTypeConverters.
  @Override
  public FormHost getFormHost() {
    if (_formHost != null) {
      return _formHost;
    } else {
      synchronized(this) {
        if(_formHost == null) {
          _formHost = new FormHost_Impl(this);
        }
        return _formHost;
      }
    }
  }

  // RedeemState_Impl is created once under the shared lock and returned on every later call.
  @Override
  public RedeemState getRedeemState() {
    if (_redeemState != null) {
      return _redeemState;
    } else {
      synchronized(this) {
        if(_redeemState == null) {
          _redeemState = new RedeemState_Impl(this);
        }
        return _redeemState;
      }
    }
  }

  @Override
  public ResultDao getResultDao() {
    if (_resultDao != null) {
      return _resultDao;
    } else {
      synchronized(this) {
        if(_resultDao == null) {
          _resultDao = new ResultDao_Impl(this);
        }
        return _resultDao;
      }
    }
  }

  // Like the other getters, returns the field from inside the synchronized block, so every racing
  // first caller gets the single MissionActivityDao_Impl that was stored.
  @Override
  public MissionActivityDao getMissionActivityDao() {
    if (_missionActivityDao != null) {
      return _missionActivityDao;
    } else {
      synchronized(this) {
        if(_missionActivityDao == null) {
          _missionActivityDao = new MissionActivityDao_Impl(this);
        }
        return _missionActivityDao;
      }
    }
  }
}
