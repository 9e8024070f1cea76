/*
 * Stores one wide CardDetail row per card in SQLite through Room and reads it back. Nested objects
 * are either flattened into prefixed columns or turned into JSON text. The insertion adapter built
 * in the constructor binds all 93 columns of an INSERT OR REPLACE in a fixed order, and a shared
 * statement is prepared to delete rows by number. Four lookups take a card number. Two observing
 * readers (LiveData and Flow) rerun the same SELECT * whenever the CardDetail table changes and
 * rebuild the first matching row. Two suspend readers each return one column once. The converters
 * held in fields serve both writing and reading, so every encoded column must round-trip through a
 * matching pair of calls.
 */
package app.cache.notification;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldarel.common.model.app.Referral;
import com.eldarel.common.model.network.response.JalleTroResponse;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail;
import com.eldarel.wallet.datasource.model.BalanceModel;
import com.eldarel.wallet.datasource.model.Loyalty;
import com.eldarel.wallet.ui.home.detail.targetAchievement.model.Cycle;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import converters.JsonConverter;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/**
 * Implements CardDetailDao against one RoomDatabase. Apart from the database reference, the class
 * holds only converters and statement holders. They are created once and reused by every call,
 * while each query method acquires its own RoomSQLiteQuery for its single number argument.
 */
public final class CardDetailDaoImpl implements CardDetailDao {

    /**
     * JSON bridge for columns that hold nested objects or lists. bind() calls its toJsonX methods
     * and the readers call the matching parseX methods. Balances written by toJsonBalances come
     * back through parseBalances, perk types go through toJsonPerkType and parsePerkType, and so
     * on. Changing the text format on one side without the other leaves stored rows unreadable.
     */
    private final JsonConverter converters = new JsonConverter();

    /**
     * Encodes the delivery URL value for the delivery_deliveryUrl column in bind() and decodes it
     * in both full-row readers. The cycle, lead generation, menu and feature eligibility
     * converters are not fields; they are reached through static instances on their own types.
     */
    private final CardDetail.DeliveryOrder.DeliveryOrderConverter deliveryOrderConverter = new CardDetail.DeliveryOrder.DeliveryOrderConverter();

    /**
     * Every query in this class starts here. Statements are acquired from it, cursors are opened
     * on it through DBUtil.query, and its invalidation tracker drives the LiveData reader.
     */
    private final RoomDatabase database;

    /**
     * Writer for whole CardDetail rows. As a SharedSQLiteStatement it compiles createQuery() once
     * and hands out that same prepared statement; bind() fills its 93 parameters for each entity
     * before execution.
     */
    private final EntityInsertionAdapter<CardDetail> insertionAdapterOfCardDetail;

    /**
     * Prepared delete of every row whose number column equals the one bound argument. Like the
     * insertion adapter it is compiled once and shared. A user must acquire it, bind index 1,
     * execute it, and release it before the next user can have the same statement.
     */
    private final SharedSQLiteStatement deleteByNumberStatement;

    /**
     * Only stores the database and builds the two statement holders. No SQL is compiled until a
     * statement is first acquired, so constructing this object does not touch the database file.
     */
    public CardDetailDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapterOfCardDetail = new EntityInsertionAdapter<CardDetail>(database) {
            @Override
            public String createQuery() {
                // The column order fixes the parameter indexes in bind(). id is 1, walletId 2,
                // hasQrisExchange 20, featureEligibilityList 21, then the prefixed ranges: user_
                // 22-24, card_ 25-30, conditions_ 31-48, cardSubscription_ 49-57, referral_ 58-70,
                // buyback_ 71-75, delivery_ 76-78, foodOrder_ 79-80, customField_ 81-82,
                // shippingRule_ 83-85, paidMembershipInfo_ 86-90, taxConfig_ 91-93. A new column
                // needs a name, a '?', and a shift of every later index. OR REPLACE makes a row
                // that collides on a unique key replace the old one instead of failing.
                return "INSERT OR REPLACE INTO `CardDetail` (`id`,`walletId`,`number`,`displayNumber`,`image`,`expiredAt`,`iconUrl`,`balances`,`loyalty`,`ambassador`,`programId`,`program`,`merchant`,`banner`,`stores`,`missionCycle`,`leadGeneration`,`menus`,`orderHistoryUrl`,`hasQrisExchange`,`featureEligibilityList`,`user_name`,`user_phone`,`user_email`,`card_no`,`card_maskedId`,`card_distributionId`,`card_group`,`card_pin`,`card_hasExpiry`,`conditions_isSuspended`,`conditions_isDeactivated`,`conditions_isChatAllowed`,`conditions_isActive`,`conditions_isRedeemAllowed`,`conditions_isTransactionAllowed`,`conditions_isPayAllowed`,`conditions_isScanToEarnAllowed`,`conditions_isAvailableForOnlineRedemption`,`conditions_isPointProgram`,`conditions_isStamps`,`conditions_isShopAllowed`,`conditions_isFixedAddress`,`conditions_isExtTransactionAllowed`,`conditions_allowMixPayment`,`conditions_enableChannelIncentive`,`conditions_showActivityMission`,`conditions_showScanQris`,`cardSubscription_subscriptionNo`,`cardSubscription_startAt`,`cardSubscription_endAt`,`cardSubscription_status`,`cardSubscription_source`,`cardSubscription_isDailyReward`,`cardSubscription_payment`,`cardSubscription_subscriptionProgram`,`cardSubscription_dailyRewards`,`referral_userPerkId`,`referral_sms`,`referral_link`,`referral_expiredDate`,`referral_referralLink`,`referral_referralCaption`,`referral_brand`,`referral_description`,`referral_image`,`referral_surveyQuestion`,`referral_perkType`,`referral_programName`,`referral_rewardName`,`buyback_buybackAbsorbBy`,`buyback_chargeRate`,`buyback_feePct`,`buyback_categoryName`,`buyback_configs`,`delivery_isActive`,`delivery_deliveryCode`,`delivery_deliveryUrl`,`foodOrder_isActive`,`foodOrder_url`,`customField_isActive`,`customField_field`,`shippingRule_absorber`,`shippingRule_unit`,`shippingRule_value`,`paidMembershipInfo_isPaidMembership`,`paidMembershipInfo_name`,`paidMembershipInfo_expiredAt`,`paidMembershipInfo_color`,`paidMembershipInfo_expiryPopupShowed`,`taxConfig_isActive`,`taxConfig_absorbBy`,`taxConfig_percentage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CardDetail value) {
                // Plain string columns 1 to 7 follow one rule: a null getter value becomes SQL
                // NULL, and anything else is bound as text. The readers reverse this with isNull
                // and getString, so an empty string and null stay distinct in storage.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getWalletId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getWalletId());
                }
                if (value.getNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getNumber());
                }
                if (value.getDisplayNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDisplayNumber());
                }
                if (value.getImage() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getImage());
                }
                if (value.getExpiredAt() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getExpiredAt());
                }
                if (value.getIconUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getIconUrl());
                }
                // Balances are stored as JSON text from toJsonBalances, and a null result is
                // stored as NULL. Both readers require parseBalances to return a non-null list.
                // Whether a row with a NULL balances column can be read back therefore depends on
                // what parseBalances returns for null.
                final String _tmp = converters.toJsonBalances(value.getBalances());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp);
                }
                // Loyalty has no non-null check on the read side, and neither do merchant, banners
                // and stores. Whatever parseLoyalty returns for this column, including null, is
                // passed to the CardDetail constructor as is.
                final String _tmp_1 = converters.toJsonLoyalty(value.getLoyalty());
                if (_tmp_1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_1);
                }
                // Stored under the column name 'ambassador', although the getter returns the whole
                // ambassador list. Both readers look up that same name and throw
                // IllegalStateException if parseAmbassadors returns null.
                final String _tmp_2 = converters.toJsonAmbassadors(value.getAmbassador());
                if (_tmp_2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_2);
                }
                if (value.getProgramId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getProgramId());
                }
                // Program JSON goes to index 12. On read, parseProgram must produce a non-null
                // value, or building the whole row fails with IllegalStateException before any
                // later column is read.
                final String _tmp_3 = converters.toJsonProgram(value.getProgram());
                if (_tmp_3 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_3);
                }
                // Merchant at 13, banners at 14 and stores at 15 are JSON through the shared
                // converter. On read, their parsed values may be null without an error.
                final String _tmp_4 = converters.toJsonMerchant(value.getMerchant());
                if (_tmp_4 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_4);
                }
                final String _tmp_5 = converters.toJsonBanners(value.getBanner());
                if (_tmp_5 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_5);
                }
                final String _tmp_6 = converters.toJsonCardStores(value.getStores());
                if (_tmp_6 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_6);
                }
                // Mission cycles use the static CycleListConverter.INSTANCE rather than the field
                // converter. The readers call that same instance's fromJson, so the pair stays
                // symmetric if either side changes.
                final String _tmp_7 = Cycle.CycleListConverter.INSTANCE.toJson(value.getMissionCycle());
                if (_tmp_7 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_7);
                }
                // Lead generation here and menus just below each use their nested converter's
                // static instance for toJson. The readers call that instance's fromJson for
                // indexes 17 and 18.
                final String _tmp_8 = CardDetail.LeadGeneration.LeadGenerationConverter.instance.toJson(value.getLeadGeneration());
                if (_tmp_8 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp_8);
                }
                final String _tmp_9 = CardDetail.Menu.MenuConverter.instance.toJson(value.getMenus());
                if (_tmp_9 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_9);
                }
                // orderHistoryUrl is stored at index 19 as plain text, with null stored as NULL.
                // It is the last plain string before the boolean and JSON columns that close the
                // top-level block.
                if (value.getOrderHistoryUrl() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getOrderHistoryUrl());
                }
                // A nullable Boolean becomes a three-state integer: true binds 1, false binds 0,
                // and null binds NULL. The readers map NULL back to null and any nonzero value to
                // true, so all three states survive a round trip. A stored 2 would also read as
                // true.
                final Integer _tmp_10;
                if (value.getHasQrisExchange() == null) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = value.getHasQrisExchange() ? 1 : 0;
                }
                if (_tmp_10 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, _tmp_10);
                }
                // Feature eligibility JSON is the last top-level column, at 21. The readers pass
                // it as the final CardDetail constructor argument even though it sits in the
                // middle of the column order.
                final String _tmp_11 = CardDetail.FeatureEligibility.FeatureEligibilityConverter.instance.toJson(value.getFeatureEligibilityList());
                if (_tmp_11 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_11);
                }
                // The embedded user occupies 22 to 24. A null user writes three NULLs, and the
                // readers turn three NULLs back into a null user. As a result, a User whose name,
                // phone and email are all null is also read back as null, not as an empty User.
                final CardDetail.User _tmpUser = value.getUser();
                if (_tmpUser != null) {
                    if (_tmpUser.getName() == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, _tmpUser.getName());
                    }
                    if (_tmpUser.getPhone() == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, _tmpUser.getPhone());
                    }
                    if (_tmpUser.getEmail() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpUser.getEmail());
                    }
                } else {
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                }
                // The embedded card occupies 25 to 30, and a null card writes six NULLs. The
                // readers always construct a Card whatever these columns hold. A card written as
                // null therefore comes back as a Card whose six fields are all null.
                final CardDetail.Card _tmpCard = value.getCard();
                if (_tmpCard != null) {
                    if (_tmpCard.getNo() == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, _tmpCard.getNo());
                    }
                    if (_tmpCard.getMaskedId() == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, _tmpCard.getMaskedId());
                    }
                    if (_tmpCard.getDistributionId() == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, _tmpCard.getDistributionId());
                    }
                    if (_tmpCard.getGroup() == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, _tmpCard.getGroup());
                    }
                    if (_tmpCard.getPin() == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindString(29, _tmpCard.getPin());
                    }
                    // hasExpiry uses the same three-state mapping as hasQrisExchange, stored at
                    // 30: true is 1, false is 0, and null is NULL.
                    final Integer _tmp_12;
                    if (_tmpCard.getHasExpiry() == null) {
                        _tmp_12 = null;
                    } else {
                        _tmp_12 = _tmpCard.getHasExpiry() ? 1 : 0;
                    }
                    if (_tmp_12 == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindLong(30, _tmp_12);
                    }
                } else {
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                }
                // All eighteen condition flags are primitive booleans, so a present Condition
                // always binds 0 or 1 at 31 to 48. For example, isSuspended true binds 1 at 31,
                // and isDeactivated false binds 0 at 32.
                final CardDetail.Condition _tmpConditions = value.getConditions();
                if (_tmpConditions != null) {
                    final int _tmp_13 = _tmpConditions.isSuspended() ? 1 : 0;
                    statement.bindLong(31, _tmp_13);
                    final int _tmp_14 = _tmpConditions.isDeactivated() ? 1 : 0;
                    statement.bindLong(32, _tmp_14);
                    final int _tmp_15 = _tmpConditions.isChatAllowed() ? 1 : 0;
                    statement.bindLong(33, _tmp_15);
                    final int _tmp_16 = _tmpConditions.isActive() ? 1 : 0;
                    statement.bindLong(34, _tmp_16);
                    final int _tmp_17 = _tmpConditions.isRedeemAllowed() ? 1 : 0;
                    statement.bindLong(35, _tmp_17);
                    final int _tmp_18 = _tmpConditions.isTransactionAllowed() ? 1 : 0;
                    statement.bindLong(36, _tmp_18);
                    final int _tmp_19 = _tmpConditions.isPayAllowed() ? 1 : 0;
                    statement.bindLong(37, _tmp_19);
                    final int _tmp_20 = _tmpConditions.isScanToEarnAllowed() ? 1 : 0;
                    statement.bindLong(38, _tmp_20);
                    final int _tmp_21 = _tmpConditions.isAvailableForOnlineRedemption() ? 1 : 0;
                    statement.bindLong(39, _tmp_21);
                    final int _tmp_22 = _tmpConditions.isPointProgram() ? 1 : 0;
                    statement.bindLong(40, _tmp_22);
                    final int _tmp_23 = _tmpConditions.isStamps() ? 1 : 0;
                    statement.bindLong(41, _tmp_23);
                    final int _tmp_24 = _tmpConditions.isShopAllowed() ? 1 : 0;
                    statement.bindLong(42, _tmp_24);
                    final int _tmp_25 = _tmpConditions.isFixedAddress() ? 1 : 0;
                    statement.bindLong(43, _tmp_25);
                    final int _tmp_26 = _tmpConditions.isExtTransactionAllowed() ? 1 : 0;
                    statement.bindLong(44, _tmp_26);
                    // The last four flags are read through getX() accessors rather than isX().
                    // They are bound exactly like the others, as 0 or 1 at 45 to 48.
                    final int _tmp_27 = _tmpConditions.getAllowMixPayment() ? 1 : 0;
                    statement.bindLong(45, _tmp_27);
                    final int _tmp_28 = _tmpConditions.getEnableChannelIncentive() ? 1 : 0;
                    statement.bindLong(46, _tmp_28);
                    final int _tmp_29 = _tmpConditions.getShowActivityMission() ? 1 : 0;
                    statement.bindLong(47, _tmp_29);
                    final int _tmp_30 = _tmpConditions.getShowScanQris() ? 1 : 0;
                    statement.bindLong(48, _tmp_30);
                } else {
                    // With no conditions object, the eighteen columns become NULL. The readers
                    // never test these columns for NULL and always build a Condition from
                    // getInt(...) != 0 on each column.
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                    statement.bindNull(38);
                    statement.bindNull(39);
                    statement.bindNull(40);
                    statement.bindNull(41);
                    statement.bindNull(42);
                    statement.bindNull(43);
                    statement.bindNull(44);
                    statement.bindNull(45);
                    statement.bindNull(46);
                    statement.bindNull(47);
                    statement.bindNull(48);
                }
                // The subscription occupies 49 to 57. Five text fields come first, then the
                // isDailyReward flag, then three JSON values from the shared converter.
                final CardDetail.CardSubscription _tmpCardSubscription = value.getCardSubscription();
                if (_tmpCardSubscription != null) {
                    if (_tmpCardSubscription.getSubscriptionNo() == null) {
                        statement.bindNull(49);
                    } else {
                        statement.bindString(49, _tmpCardSubscription.getSubscriptionNo());
                    }
                    if (_tmpCardSubscription.getStartAt() == null) {
                        statement.bindNull(50);
                    } else {
                        statement.bindString(50, _tmpCardSubscription.getStartAt());
                    }
                    if (_tmpCardSubscription.getEndAt() == null) {
                        statement.bindNull(51);
                    } else {
                        statement.bindString(51, _tmpCardSubscription.getEndAt());
                    }
                    if (_tmpCardSubscription.getStatus() == null) {
                        statement.bindNull(52);
                    } else {
                        statement.bindString(52, _tmpCardSubscription.getStatus());
                    }
                    if (_tmpCardSubscription.getSource() == null) {
                        statement.bindNull(53);
                    } else {
                        statement.bindString(53, _tmpCardSubscription.getSource());
                    }
                    // isDailyReward is primitive, so a present subscription always stores 0 or 1
                    // here. This makes the column non-NULL, and the readers therefore never
                    // collapse such a subscription to null, even if every other field is null.
                    final int _tmp_31 = _tmpCardSubscription.isDailyReward() ? 1 : 0;
                    statement.bindLong(54, _tmp_31);
                    // Payment at 55, subscription program at 56 and daily rewards at 57 are JSON.
                    // On read they go through parsePayment, parseSubscriptionProgram and
                    // parseDailyRewards without non-null checks.
                    final String _tmp_32 = converters.toJsonPayment(_tmpCardSubscription.getPayment());
                    if (_tmp_32 == null) {
                        statement.bindNull(55);
                    } else {
                        statement.bindString(55, _tmp_32);
                    }
                    final String _tmp_33 = converters.toJsonSubscriptionProgram(_tmpCardSubscription.getSubscriptionProgram());
                    if (_tmp_33 == null) {
                        statement.bindNull(56);
                    } else {
                        statement.bindString(56, _tmp_33);
                    }
                    final String _tmp_34 = converters.toJsonDailyRewards(_tmpCardSubscription.getDailyRewards());
                    if (_tmp_34 == null) {
                        statement.bindNull(57);
                    } else {
                        statement.bindString(57, _tmp_34);
                    }
                } else {
                    // A null subscription writes NULL to all nine columns, including
                    // isDailyReward. This is what lets the readers' nine-way null test return a
                    // null subscription.
                    statement.bindNull(49);
                    statement.bindNull(50);
                    statement.bindNull(51);
                    statement.bindNull(52);
                    statement.bindNull(53);
                    statement.bindNull(54);
                    statement.bindNull(55);
                    statement.bindNull(56);
                    statement.bindNull(57);
                }
                // The referral occupies 58 to 70. Most fields are plain text; sms, link and
                // surveyQuestion are converted to JSON first.
                final Referral _tmpReferral = value.getReferral();
                if (_tmpReferral != null) {
                    if (_tmpReferral.getUserPerkId() == null) {
                        statement.bindNull(58);
                    } else {
                        statement.bindString(58, _tmpReferral.getUserPerkId());
                    }
                    // sms here and link below both go through toJsonPerkType, and the readers
                    // decode both with parsePerkType. The two columns share one format.
                    final String _tmp_35 = converters.toJsonPerkType(_tmpReferral.getSms());
                    if (_tmp_35 == null) {
                        statement.bindNull(59);
                    } else {
                        statement.bindString(59, _tmp_35);
                    }
                    final String _tmp_36 = converters.toJsonPerkType(_tmpReferral.getLink());
                    if (_tmp_36 == null) {
                        statement.bindNull(60);
                    } else {
                        statement.bindString(60, _tmp_36);
                    }
                    if (_tmpReferral.getExpiredDate() == null) {
                        statement.bindNull(61);
                    } else {
                        statement.bindString(61, _tmpReferral.getExpiredDate());
                    }
                    if (_tmpReferral.getReferralLink() == null) {
                        statement.bindNull(62);
                    } else {
                        statement.bindString(62, _tmpReferral.getReferralLink());
                    }
                    if (_tmpReferral.getReferralCaption() == null) {
                        statement.bindNull(63);
                    } else {
                        statement.bindString(63, _tmpReferral.getReferralCaption());
                    }
                    if (_tmpReferral.getBrand() == null) {
                        statement.bindNull(64);
                    } else {
                        statement.bindString(64, _tmpReferral.getBrand());
                    }
                    if (_tmpReferral.getDescription() == null) {
                        statement.bindNull(65);
                    } else {
                        statement.bindString(65, _tmpReferral.getDescription());
                    }
                    if (_tmpReferral.getImage() == null) {
                        statement.bindNull(66);
                    } else {
                        statement.bindString(66, _tmpReferral.getImage());
                    }
                    // Survey questions become JSON at 67 and are read back through
                    // parseSurveyQuestions.
                    final String _tmp_37 = converters.toJsonSurveyQuestions(_tmpReferral.getSurveyQuestion());
                    if (_tmp_37 == null) {
                        statement.bindNull(67);
                    } else {
                        statement.bindString(67, _tmp_37);
                    }
                    if (_tmpReferral.getPerkType() == null) {
                        statement.bindNull(68);
                    } else {
                        statement.bindString(68, _tmpReferral.getPerkType());
                    }
                    if (_tmpReferral.getProgramName() == null) {
                        statement.bindNull(69);
                    } else {
                        statement.bindString(69, _tmpReferral.getProgramName());
                    }
                    if (_tmpReferral.getRewardName() == null) {
                        statement.bindNull(70);
                    } else {
                        statement.bindString(70, _tmpReferral.getRewardName());
                    }
                } else {
                    // A null referral writes thirteen NULLs. The readers rebuild a Referral only
                    // when at least one of those thirteen columns holds a value.
                    statement.bindNull(58);
                    statement.bindNull(59);
                    statement.bindNull(60);
                    statement.bindNull(61);
                    statement.bindNull(62);
                    statement.bindNull(63);
                    statement.bindNull(64);
                    statement.bindNull(65);
                    statement.bindNull(66);
                    statement.bindNull(67);
                    statement.bindNull(68);
                    statement.bindNull(69);
                    statement.bindNull(70);
                }
                // Buyback occupies 71 to 75. absorbBy and categoryName are nullable text,
                // chargeRate and feePct are primitive doubles, and configs is JSON.
                final CardDetail.Buyback _tmpBuyback = value.getBuyback();
                if (_tmpBuyback != null) {
                    if (_tmpBuyback.getBuybackAbsorbBy() == null) {
                        statement.bindNull(71);
                    } else {
                        statement.bindString(71, _tmpBuyback.getBuybackAbsorbBy());
                    }
                    // chargeRate and feePct are primitive, so a present buyback always binds real
                    // numbers; a charge rate of 2.5 stores 2.5. Because of this, a written buyback
                    // never has all five columns NULL and always reads back as non-null.
                    statement.bindDouble(72, _tmpBuyback.getChargeRate());
                    statement.bindDouble(73, _tmpBuyback.getFeePct());
                    if (_tmpBuyback.getCategoryName() == null) {
                        statement.bindNull(74);
                    } else {
                        statement.bindString(74, _tmpBuyback.getCategoryName());
                    }
                    // Buyback configs JSON goes to 75. On read, parseBuybackConfigs must return
                    // non-null whenever the buyback group is present, or the read throws
                    // IllegalStateException.
                    final String _tmp_38 = converters.toJsonBuybackConfigs(_tmpBuyback.getConfigs());
                    if (_tmp_38 == null) {
                        statement.bindNull(75);
                    } else {
                        statement.bindString(75, _tmp_38);
                    }
                } else {
                    // No buyback means five NULLs, which the readers' five-way null test turns
                    // back into a null buyback.
                    statement.bindNull(71);
                    statement.bindNull(72);
                    statement.bindNull(73);
                    statement.bindNull(74);
                    statement.bindNull(75);
                }
                // The delivery order occupies 76 to 78. isActive is bound as 0 or 1, the code as
                // text, and the URL value after encoding by deliveryOrderConverter.
                final CardDetail.DeliveryOrder _tmpDeliveryOrder = value.getDeliveryOrder();
                if (_tmpDeliveryOrder != null) {
                    final int _tmp_39 = _tmpDeliveryOrder.isActive() ? 1 : 0;
                    statement.bindLong(76, _tmp_39);
                    if (_tmpDeliveryOrder.getDeliveryCode() == null) {
                        statement.bindNull(77);
                    } else {
                        statement.bindString(77, _tmpDeliveryOrder.getDeliveryCode());
                    }
                    final String _tmp_40 = deliveryOrderConverter.encode(_tmpDeliveryOrder.getDeliveryUrl());
                    if (_tmp_40 == null) {
                        statement.bindNull(78);
                    } else {
                        statement.bindString(78, _tmp_40);
                    }
                } else {
                    // With no delivery order the three columns become NULL. The readers always
                    // build a DeliveryOrder from these columns, so such a row comes back with a
                    // DeliveryOrder object rather than null.
                    statement.bindNull(76);
                    statement.bindNull(77);
                    statement.bindNull(78);
                }
                // The food order occupies 79 and 80. FoodOrder(false, null) writes 0 and NULL.
                // Because 0 is not NULL, the readers rebuild it as FoodOrder(false, null) instead
                // of returning null.
                final CardDetail.FoodOrder _tmpFoodOrder = value.getFoodOrder();
                if (_tmpFoodOrder != null) {
                    final int _tmp_41 = _tmpFoodOrder.isActive() ? 1 : 0;
                    statement.bindLong(79, _tmp_41);
                    if (_tmpFoodOrder.getUrl() == null) {
                        statement.bindNull(80);
                    } else {
                        statement.bindString(80, _tmpFoodOrder.getUrl());
                    }
                } else {
                    statement.bindNull(79);
                    statement.bindNull(80);
                }
                // The custom checkout field list is written with toJsonStrings and read with
                // parseStringList. The readers require that second call to return non-null
                // whenever the group is present.
                final CardDetail.CustomCheckoutField _tmpCustomCheckoutField = value.getCustomCheckoutField();
                if (_tmpCustomCheckoutField != null) {
                    final int _tmp_42 = _tmpCustomCheckoutField.isActive() ? 1 : 0;
                    statement.bindLong(81, _tmp_42);
                    final String _tmp_43 = converters.toJsonStrings(_tmpCustomCheckoutField.getField());
                    if (_tmp_43 == null) {
                        statement.bindNull(82);
                    } else {
                        statement.bindString(82, _tmp_43);
                    }
                } else {
                    statement.bindNull(81);
                    statement.bindNull(82);
                }
                // The shipping rule occupies 83 to 85, and every field is nullable.
                // ShippingRule(null, null, null) writes three NULLs and therefore reads back as a
                // null shipping rule.
                final CardDetail.ShippingRule _tmpShippingRule = value.getShippingRule();
                if (_tmpShippingRule != null) {
                    if (_tmpShippingRule.getAbsorber() == null) {
                        statement.bindNull(83);
                    } else {
                        statement.bindString(83, _tmpShippingRule.getAbsorber());
                    }
                    if (_tmpShippingRule.getUnit() == null) {
                        statement.bindNull(84);
                    } else {
                        statement.bindString(84, _tmpShippingRule.getUnit());
                    }
                    // value is a nullable Double: null binds NULL, and 5.0 binds 5.0. The readers
                    // restore NULL as null rather than 0.
                    if (_tmpShippingRule.getValue() == null) {
                        statement.bindNull(85);
                    } else {
                        statement.bindDouble(85, _tmpShippingRule.getValue());
                    }
                } else {
                    statement.bindNull(83);
                    statement.bindNull(84);
                    statement.bindNull(85);
                }
                // Paid membership info occupies 86 to 90. isPaidMembership and expiryPopupShowed
                // use the three-state 1/0/NULL mapping, and name, expiredAt and color are text.
                // With all five null, the object reads back as null.
                final CardDetail.PaidMembershipInfo _tmpPaidMembershipInfo = value.getPaidMembershipInfo();
                if (_tmpPaidMembershipInfo != null) {
                    final Integer _tmp_44;
                    if (_tmpPaidMembershipInfo.isPaidMembership() == null) {
                        _tmp_44 = null;
                    } else {
                        _tmp_44 = _tmpPaidMembershipInfo.isPaidMembership() ? 1 : 0;
                    }
                    if (_tmp_44 == null) {
                        statement.bindNull(86);
                    } else {
                        statement.bindLong(86, _tmp_44);
                    }
                    if (_tmpPaidMembershipInfo.getName() == null) {
                        statement.bindNull(87);
                    } else {
                        statement.bindString(87, _tmpPaidMembershipInfo.getName());
                    }
                    if (_tmpPaidMembershipInfo.getExpiredAt() == null) {
                        statement.bindNull(88);
                    } else {
                        statement.bindString(88, _tmpPaidMembershipInfo.getExpiredAt());
                    }
                    if (_tmpPaidMembershipInfo.getColor() == null) {
                        statement.bindNull(89);
                    } else {
                        statement.bindString(89, _tmpPaidMembershipInfo.getColor());
                    }
                    final Integer _tmp_45;
                    if (_tmpPaidMembershipInfo.getExpiryPopupShowed() == null) {
                        _tmp_45 = null;
                    } else {
                        _tmp_45 = _tmpPaidMembershipInfo.getExpiryPopupShowed() ? 1 : 0;
                    }
                    if (_tmp_45 == null) {
                        statement.bindNull(90);
                    } else {
                        statement.bindLong(90, _tmp_45);
                    }
                } else {
                    statement.bindNull(86);
                    statement.bindNull(87);
                    statement.bindNull(88);
                    statement.bindNull(89);
                    statement.bindNull(90);
                }
                // The tax config occupies 91 to 93: a three-state active flag, absorbBy text, and
                // a nullable Double percentage. When all three are null, the readers return a null
                // TaxConfig.
                final CardDetail.TaxConfig _tmpTaxConfig = value.getTaxConfig();
                if (_tmpTaxConfig != null) {
                    final Integer _tmp_46;
                    if (_tmpTaxConfig.isActive() == null) {
                        _tmp_46 = null;
                    } else {
                        _tmp_46 = _tmpTaxConfig.isActive() ? 1 : 0;
                    }
                    if (_tmp_46 == null) {
                        statement.bindNull(91);
                    } else {
                        statement.bindLong(91, _tmp_46);
                    }
                    if (_tmpTaxConfig.getAbsorbBy() == null) {
                        statement.bindNull(92);
                    } else {
                        statement.bindString(92, _tmpTaxConfig.getAbsorbBy());
                    }
                    // The percentage is stored as a double only when present. For example, 11.0
                    // binds 11.0, while null leaves the final parameter, 93, as NULL.
                    if (_tmpTaxConfig.getPercentage() == null) {
                        statement.bindNull(93);
                    } else {
                        statement.bindDouble(93, _tmpTaxConfig.getPercentage());
                    }
                } else {
                    statement.bindNull(91);
                    statement.bindNull(92);
                    statement.bindNull(93);
                }
            }
        };
        // The single placeholder takes the card number. Binding null deletes nothing, because in
        // SQL NULL = NULL is never true.
        deleteByNumberStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM CardDetail WHERE number = ?";
            }
        };
    }

    /**
     * Returns an empty list, so the database has no converter instances to supply to this class.
     * Every converter used here is either a field created above or a static instance reached
     * directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns a LiveData that holds the CardDetail whose number matches, or null when no row
     * matches. The same bound query reruns each time the CardDetail table is invalidated while the
     * LiveData is active.
     */
    @Override
    public LiveData<CardDetail> getCardDetailByNumber(String number) {
        // SELECT * makes the column order depend on the table. This is why the reader below finds
        // each column by name rather than by position.
        final String _sql = "SELECT * FROM CardDetail WHERE number = ?";
        // Acquires a query sized for one argument. The query is not released in this method,
        // because the LiveData reruns it for as long as its callable lives.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null number is bound as NULL. Such a query never matches, because number = NULL is
        // never true, so the LiveData holds null.
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        // The tracker watches only the CardDetail table. Any write to it, for any card, reruns
        // call() on a background executor, and the result is posted to observers. false means the
        // read is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"CardDetail"}, false, new Callable<CardDetail>() {
            @Override
            public CardDetail call() throws Exception {
                // false asks for the cursor without copying it into memory first, and null passes
                // no cancellation signal for this read.
                final Cursor _cursor = DBUtil.query(CardDetailDaoImpl.this.database, _statement, false, null);
                try {
                    // Each column index is looked up by name and throws if the column is absent.
                    // All 93 lookups happen before moveToFirst, so a table missing any column
                    // fails even when no row matches.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNumber");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfExpiredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredAt");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
                    final int _cursorIndexOfBalances = CursorUtil.getColumnIndexOrThrow(_cursor, "balances");
                    final int _cursorIndexOfLoyalty = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty");
                    // The column is 'ambassador', as written by the insert statement, while the
                    // local name says Ambassadors. Both refer to parameter 10 of the insert.
                    final int _cursorIndexOfAmbassadors = CursorUtil.getColumnIndexOrThrow(_cursor, "ambassador");
                    final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
                    final int _cursorIndexOfProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "program");
                    final int _cursorIndexOfMerchants = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant");
                    final int _cursorIndexOfBanners = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
                    final int _cursorIndexOfCardStores = CursorUtil.getColumnIndexOrThrow(_cursor, "stores");
                    final int _cursorIndexOfMissionCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "missionCycle");
                    final int _cursorIndexOfLeadGenerations = CursorUtil.getColumnIndexOrThrow(_cursor, "leadGeneration");
                    final int _cursorIndexOfMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "menus");
                    final int _cursorIndexOfOrderHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "orderHistoryUrl");
                    final int _cursorIndexOfHasQrisExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "hasQrisExchange");
                    final int _cursorIndexOfFeatureEligibility = CursorUtil.getColumnIndexOrThrow(_cursor, "featureEligibilityList");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone");
                    final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
                    final int _cursorIndexOfCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "card_no");
                    final int _cursorIndexOfCardMaskedId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_maskedId");
                    final int _cursorIndexOfCardDistributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_distributionId");
                    final int _cursorIndexOfCardGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "card_group");
                    final int _cursorIndexOfCardPin = CursorUtil.getColumnIndexOrThrow(_cursor, "card_pin");
                    final int _cursorIndexOfCardHasExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "card_hasExpiry");
                    final int _cursorIndexOfConditionIsSuspended = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isSuspended");
                    final int _cursorIndexOfConditionIsDeactivated = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isDeactivated");
                    final int _cursorIndexOfConditionIsChatAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isChatAllowed");
                    final int _cursorIndexOfConditionIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isActive");
                    final int _cursorIndexOfConditionIsRedeemAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isRedeemAllowed");
                    final int _cursorIndexOfConditionIsTransactionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isTransactionAllowed");
                    final int _cursorIndexOfConditionIsPayAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isPayAllowed");
                    final int _cursorIndexOfConditionIsScanToEarnAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isScanToEarnAllowed");
                    final int _cursorIndexOfConditionIsAvailableForOnlineRedemption = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isAvailableForOnlineRedemption");
                    final int _cursorIndexOfConditionIsPointProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isPointProgram");
                    final int _cursorIndexOfConditionIsStamps = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isStamps");
                    final int _cursorIndexOfConditionIsShopAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isShopAllowed");
                    final int _cursorIndexOfConditionIsFixedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isFixedAddress");
                    final int _cursorIndexOfConditionIsExtTransactionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isExtTransactionAllowed");
                    final int _cursorIndexOfConditionAllowMixPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_allowMixPayment");
                    final int _cursorIndexOfConditionEnableChannelIncentive = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_enableChannelIncentive");
                    final int _cursorIndexOfConditionShowActivityMission = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_showActivityMission");
                    final int _cursorIndexOfConditionShowScanQris = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_showScanQris");
                    final int _cursorIndexOfCardSubscriptionSubscriptionNo = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_subscriptionNo");
                    final int _cursorIndexOfCardSubscriptionStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_startAt");
                    final int _cursorIndexOfCardSubscriptionEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_endAt");
                    final int _cursorIndexOfCardSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_status");
                    final int _cursorIndexOfCardSubscriptionSource = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_source");
                    final int _cursorIndexOfCardSubscriptionIsDailyReward = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_isDailyReward");
                    final int _cursorIndexOfCardSubscriptionPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_payment");
                    final int _cursorIndexOfCardSubscriptionSubscriptionProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_subscriptionProgram");
                    final int _cursorIndexOfCardSubscriptionDailyRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_dailyRewards");
                    final int _cursorIndexOfReferralUserPerkId = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_userPerkId");
                    final int _cursorIndexOfReferralSms = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_sms");
                    final int _cursorIndexOfReferralLink = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_link");
                    final int _cursorIndexOfReferralExpiredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_expiredDate");
                    final int _cursorIndexOfReferralReferralLink = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_referralLink");
                    final int _cursorIndexOfReferralReferralCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_referralCaption");
                    final int _cursorIndexOfReferralBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_brand");
                    final int _cursorIndexOfReferralDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_description");
                    final int _cursorIndexOfReferralImage = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_image");
                    final int _cursorIndexOfReferralSurveyQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_surveyQuestion");
                    final int _cursorIndexOfReferralPerkType = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_perkType");
                    final int _cursorIndexOfReferralProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_programName");
                    final int _cursorIndexOfReferralRewardName = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_rewardName");
                    final int _cursorIndexOfBuybackBuybackAbsorbBy = CursorUtil.getColumnIndexOrThrow(_cursor, "buyback_buybackAbsorbBy");
                    final int _cursorIndexOfBuybackChargeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "buyback_chargeRate");
                    final int _cursorIndexOfBuybackFeePct = CursorUtil.getColumnIndexOrThrow(_cursor, "buyback_feePct");
                    final int _cursorIndexOfBuybackCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "buyback_categoryName");
                    final int _cursorIndexOfBuybackConfigs = CursorUtil.getColumnIndexOrThrow(_cursor, "buyback_configs");
                    final int _cursorIndexOfDeliveryOrderIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_isActive");
                    final int _cursorIndexOfDeliveryOrderDeliveryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_deliveryCode");
                    final int _cursorIndexOfDeliveryOrderDeliveryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_deliveryUrl");
                    final int _cursorIndexOfFoodOrderIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "foodOrder_isActive");
                    final int _cursorIndexOfFoodOrderUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "foodOrder_url");
                    final int _cursorIndexOfCustomCheckoutFieldIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "customField_isActive");
                    final int _cursorIndexOfCustomCheckoutFieldField = CursorUtil.getColumnIndexOrThrow(_cursor, "customField_field");
                    final int _cursorIndexOfShippingRuleAbsorber = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingRule_absorber");
                    final int _cursorIndexOfShippingRuleUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingRule_unit");
                    final int _cursorIndexOfShippingRuleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingRule_value");
                    final int _cursorIndexOfPaidMembershipInfoIsPaidMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "paidMembershipInfo_isPaidMembership");
                    final int _cursorIndexOfPaidMembershipInfoName = CursorUtil.getColumnIndexOrThrow(_cursor, "paidMembershipInfo_name");
                    final int _cursorIndexOfPaidMembershipInfoExpiredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "paidMembershipInfo_expiredAt");
                    final int _cursorIndexOfPaidMembershipInfoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "paidMembershipInfo_color");
                    final int _cursorIndexOfPaidMembershipInfoExpiryPopupShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "paidMembershipInfo_expiryPopupShowed");
                    final int _cursorIndexOfTaxConfigIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "taxConfig_isActive");
                    final int _cursorIndexOfTaxConfigAbsorbBy = CursorUtil.getColumnIndexOrThrow(_cursor, "taxConfig_absorbBy");
                    final int _cursorIndexOfTaxConfigPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "taxConfig_percentage");
                    final CardDetail _result;
                    // Only the first row is used. If no row has this number, the result is null;
                    // if several rows share the number, later ones are ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        // Each nullable text column is checked with isNull before getString, so
                        // NULL is mapped to null rather than whatever getString returns for NULL.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpWalletId;
                        if (_cursor.isNull(_cursorIndexOfWalletId)) {
                            _tmpWalletId = null;
                        } else {
                            _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
                        }
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpDisplayNumber;
                        if (_cursor.isNull(_cursorIndexOfDisplayNumber)) {
                            _tmpDisplayNumber = null;
                        } else {
                            _tmpDisplayNumber = _cursor.getString(_cursorIndexOfDisplayNumber);
                        }
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        final String _tmpExpiredAt;
                        if (_cursor.isNull(_cursorIndexOfExpiredAt)) {
                            _tmpExpiredAt = null;
                        } else {
                            _tmpExpiredAt = _cursor.getString(_cursorIndexOfExpiredAt);
                        }
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        // The raw JSON text is read first, with NULL kept as null, and then passed
                        // to the converter. The converter alone decides what a NULL column
                        // becomes.
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfBalances)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfBalances);
                        }
                        // Balances must parse to a non-null list. Otherwise call() throws
                        // IllegalStateException, the finally block still closes the cursor, and no
                        // CardDetail is produced.
                        final List<BalanceModel> _tmpBalances = converters.parseBalances(_tmp);
                        if (_tmpBalances == null) {
                            throw new IllegalStateException("Expected non-null java.util.List<com.eldarel.wallet.datasource.model.BalanceModel>, but it was null.");
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfLoyalty)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfLoyalty);
                        }
                        // A null Loyalty is accepted and passed through as is.
                        final Loyalty _tmpLoyalty = converters.parseLoyalty(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAmbassadors)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAmbassadors);
                        }
                        // Ambassadors are required like balances. A null result from
                        // parseAmbassadors aborts the read before program is touched.
                        final List<CardDetail.Ambassador> _tmpAmbassadors = converters.parseAmbassadors(_tmp_2);
                        if (_tmpAmbassadors == null) {
                            throw new IllegalStateException("Expected non-null java.util.List<com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Ambassador>, but it was null.");
                        }
                        final String _tmpProgramId;
                        if (_cursor.isNull(_cursorIndexOfProgramId)) {
                            _tmpProgramId = null;
                        } else {
                            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfProgram)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfProgram);
                        }
                        // Program is the third required value. With it non-null, every top-level
                        // JSON field that the CardDetail constructor cannot take as null has been
                        // checked.
                        final CardDetail.Program _tmpProgram = converters.parseProgram(_tmp_3);
                        if (_tmpProgram == null) {
                            throw new IllegalStateException("Expected non-null com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Program, but it was null.");
                        }
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfMerchants)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfMerchants);
                        }
                        // Merchant, banners and stores below are passed to the constructor even
                        // when their parsers return null.
                        final CardDetail.Merchant _tmpMerchants = converters.parseMerchant(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfBanners)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfBanners);
                        }
                        final List<CardDetail.Banner> _tmpBanners = converters.parseBanners(_tmp_5);
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfCardStores)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfCardStores);
                        }
                        final List<CardDetail.CardStore> _tmpCardStores = converters.parseCardStores(_tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfMissionCycles)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfMissionCycles);
                        }
                        // The four list converters here and below use the same static instances as
                        // bind(), so the text they read is the text they wrote.
                        final List<Cycle> _tmpMissionCycles = Cycle.CycleListConverter.INSTANCE.fromJson(_tmp_7);
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfLeadGenerations)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfLeadGenerations);
                        }
                        final List<CardDetail.LeadGeneration> _tmpLeadGenerations = CardDetail.LeadGeneration.LeadGenerationConverter.instance.fromJson(_tmp_8);
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfMenus)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfMenus);
                        }
                        final List<CardDetail.Menu> _tmpMenus = CardDetail.Menu.MenuConverter.instance.fromJson(_tmp_9);
                        final String _tmpOrderHistoryUrl;
                        if (_cursor.isNull(_cursorIndexOfOrderHistoryUrl)) {
                            _tmpOrderHistoryUrl = null;
                        } else {
                            _tmpOrderHistoryUrl = _cursor.getString(_cursorIndexOfOrderHistoryUrl);
                        }
                        // Restores the three-state flag. NULL becomes null, 0 becomes false, and 1
                        // or any other nonzero integer becomes true.
                        final Integer _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfHasQrisExchange)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getInt(_cursorIndexOfHasQrisExchange);
                        }
                        final Boolean _tmpHasQrisExchange;
                        if (_tmp_10 == null) {
                            _tmpHasQrisExchange = null;
                        } else {
                            _tmpHasQrisExchange = _tmp_10 != 0;
                        }
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfFeatureEligibility)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfFeatureEligibility);
                        }
                        final List<CardDetail.FeatureEligibility> _tmpFeatureEligibilityList = CardDetail.FeatureEligibility.FeatureEligibilityConverter.instance.fromJson(_tmp_11);
                        // The user is null only when name, phone and email are all NULL. One
                        // non-NULL column, for example phone alone, yields a User with that phone
                        // and null name and email.
                        final CardDetail.User _tmpUser;
                        if ((_cursor.isNull(_cursorIndexOfUserName)) && (_cursor.isNull(_cursorIndexOfUserPhone)) && (_cursor.isNull(_cursorIndexOfUserEmail))) {
                            _tmpUser = null;
                        } else {
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfUserName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfUserName);
                            }
                            final String _tmpPhone;
                            if (_cursor.isNull(_cursorIndexOfUserPhone)) {
                                _tmpPhone = null;
                            } else {
                                _tmpPhone = _cursor.getString(_cursorIndexOfUserPhone);
                            }
                            final String _tmpEmail;
                            if (_cursor.isNull(_cursorIndexOfUserEmail)) {
                                _tmpEmail = null;
                            } else {
                                _tmpEmail = _cursor.getString(_cursorIndexOfUserEmail);
                            }
                            _tmpUser = new CardDetail.User(_tmpName, _tmpPhone, _tmpEmail);
                        }
                        // The locals for the remaining groups are declared first and assigned
                        // inside the branches that build each group. Java's definite-assignment
                        // rules reject any read on a path where a final was not set, and this
                        // holds the branches to their own values.
                        final CardDetail.Card _tmpCard;
                        final String _tmpNo;
                        final String _tmpMaskedId;
                        final String _tmpDistributionId;
                        final String _tmpGroup;
                        final String _tmpPin;
                        final Integer _tmp_12;
                        final CardDetail.Condition _tmpConditions;
                        final CardDetail.CardSubscription _tmpCardSubscription;
                        final String _tmpSubscriptionNo;
                        final String _tmpStartAt;
                        final String _tmpEndAt;
                        final String _tmpStatus;
                        final String _tmpSource;
                        final boolean _tmpIsDailyReward;
                        final String _tmp_13;
                        final CardDetail.CardSubscription.Payment _tmpPayment;
                        final String _tmp_14;
                        final CardDetail.CardSubscription.SubscriptionProgram _tmpSubscriptionProgram;
                        final String _tmp_15;
                        final List<CardDetail.CardSubscription.DailyRewards> _tmpDailyRewards;
                        final Referral _tmpReferral;
                        final String _tmpUserPerkId;
                        final String _tmp_16;
                        final Referral.PerkType _tmpSms;
                        final String _tmp_17;
                        final Referral.PerkType _tmpLink;
                        final String _tmpExpiredDate;
                        final String _tmpReferralLink;
                        final String _tmpReferralCaption;
                        final String _tmpBrand;
                        final String _tmpDescription;
                        final String _tmpImage_1;
                        final String _tmp_18;
                        final List<JalleTroResponse.SurveyQuestion> _tmpSurveyQuestions;
                        final String _tmpPerkType;
                        final String _tmpProgramName;
                        final String _tmpRewardName;
                        final CardDetail.Buyback _tmpBuyback;
                        final String _tmpBuybackAbsorbBy;
                        final double _tmpChargeRate;
                        final double _tmpFeePct;
                        final String _tmpCategoryName;
                        final String _tmp_19;
                        final List<CardDetail.Buyback.Config> _tmpConfigs;
                        final CardDetail.DeliveryOrder.UrlType _tmpDeliveryUrl;
                        final CardDetail.FoodOrder _tmpFoodOrder;
                        final String _tmpUrl;
                        final CardDetail.CustomCheckoutField _tmpCustomCheckoutField;
                        final CardDetail.ShippingRule _tmpShippingRule;
                        final CardDetail.PaidMembershipInfo _tmpPaidMembershipInfo;
                        final Boolean _tmpIsPaidMembership;
                        final Integer _tmp_23_1;
                        final CardDetail.TaxConfig _tmpTaxConfig;
                        final Integer _tmp_24_1;
                        final Boolean _tmpIsTaxActive;
                        final String _tmpAbsorbBy;
                        final Double _tmpPercentage;
                        // The card's six columns are read without a group null test, so a Card is
                        // built even when all six are NULL.
                        if (_cursor.isNull(_cursorIndexOfCardNo)) {
                            _tmpNo = null;
                        } else {
                            _tmpNo = _cursor.getString(_cursorIndexOfCardNo);
                        }
                        if (_cursor.isNull(_cursorIndexOfCardMaskedId)) {
                            _tmpMaskedId = null;
                        } else {
                            _tmpMaskedId = _cursor.getString(_cursorIndexOfCardMaskedId);
                        }
                        if (_cursor.isNull(_cursorIndexOfCardDistributionId)) {
                            _tmpDistributionId = null;
                        } else {
                            _tmpDistributionId = _cursor.getString(_cursorIndexOfCardDistributionId);
                        }
                        if (_cursor.isNull(_cursorIndexOfCardGroup)) {
                            _tmpGroup = null;
                        } else {
                            _tmpGroup = _cursor.getString(_cursorIndexOfCardGroup);
                        }
                        if (_cursor.isNull(_cursorIndexOfCardPin)) {
                            _tmpPin = null;
                        } else {
                            _tmpPin = _cursor.getString(_cursorIndexOfCardPin);
                        }
                        if (_cursor.isNull(_cursorIndexOfCardHasExpiry)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getInt(_cursorIndexOfCardHasExpiry);
                        }
                        final Boolean _tmpHasExpiry;
                        if (_tmp_12 == null) {
                            _tmpHasExpiry = null;
                        } else {
                            _tmpHasExpiry = _tmp_12 != 0;
                        }
                        // The card is built unconditionally. A row whose card columns are all NULL
                        // still gives a Card, never null.
                        _tmpCard = new CardDetail.Card(_tmpNo, _tmpMaskedId, _tmpDistributionId, _tmpGroup, _tmpPin, _tmpHasExpiry);
                        // Condition flags are read with getInt(...) != 0 and no isNull check. 1
                        // reads as true, 0 as false, and a Condition is always built.
                        final boolean _tmp_25;
                        _tmp_25 = _cursor.getInt(_cursorIndexOfConditionIsSuspended) != 0;
                        final boolean _tmp_26;
                        _tmp_26 = _cursor.getInt(_cursorIndexOfConditionIsDeactivated) != 0;
                        final boolean _tmp_27;
                        _tmp_27 = _cursor.getInt(_cursorIndexOfConditionIsChatAllowed) != 0;
                        final boolean _tmp_28;
                        _tmp_28 = _cursor.getInt(_cursorIndexOfConditionIsActive) != 0;
                        final boolean _tmp_29;
                        _tmp_29 = _cursor.getInt(_cursorIndexOfConditionIsRedeemAllowed) != 0;
                        final boolean _tmp_30;
                        _tmp_30 = _cursor.getInt(_cursorIndexOfConditionIsTransactionAllowed) != 0;
                        final boolean _tmp_31;
                        _tmp_31 = _cursor.getInt(_cursorIndexOfConditionIsPayAllowed) != 0;
                        final boolean _tmp_32;
                        _tmp_32 = _cursor.getInt(_cursorIndexOfConditionIsScanToEarnAllowed) != 0;
                        final boolean _tmp_33;
                        _tmp_33 = _cursor.getInt(_cursorIndexOfConditionIsAvailableForOnlineRedemption) != 0;
                        final boolean _tmp_34;
                        _tmp_34 = _cursor.getInt(_cursorIndexOfConditionIsPointProgram) != 0;
                        final boolean _tmp_35;
                        _tmp_35 = _cursor.getInt(_cursorIndexOfConditionIsStamps) != 0;
                        final boolean _tmp_36;
                        _tmp_36 = _cursor.getInt(_cursorIndexOfConditionIsShopAllowed) != 0;
                        final boolean _tmp_37;
                        _tmp_37 = _cursor.getInt(_cursorIndexOfConditionIsFixedAddress) != 0;
                        final boolean _tmp_38;
                        _tmp_38 = _cursor.getInt(_cursorIndexOfConditionIsExtTransactionAllowed) != 0;
                        final boolean _tmp_39;
                        _tmp_39 = _cursor.getInt(_cursorIndexOfConditionAllowMixPayment) != 0;
                        final boolean _tmp_40;
                        _tmp_40 = _cursor.getInt(_cursorIndexOfConditionEnableChannelIncentive) != 0;
                        final boolean _tmp_41;
                        _tmp_41 = _cursor.getInt(_cursorIndexOfConditionShowActivityMission) != 0;
                        final boolean _tmp_42;
                        _tmp_42 = _cursor.getInt(_cursorIndexOfConditionShowScanQris) != 0;
                        // The eighteen flags are passed in column order, 31 to 48, which must
                        // match the order of Condition's constructor parameters.
                        _tmpConditions = new CardDetail.Condition(_tmp_25, _tmp_26, _tmp_27, _tmp_28, _tmp_29, _tmp_30, _tmp_31, _tmp_32, _tmp_33, _tmp_34, _tmp_35, _tmp_36, _tmp_37, _tmp_38, _tmp_39, _tmp_40, _tmp_41, _tmp_42);
                        // The subscription is null only when all nine of its columns are NULL. A
                        // written subscription always stores isDailyReward as 0 or 1, so one
                        // written non-null comes back non-null.
                        if ((_cursor.isNull(_cursorIndexOfCardSubscriptionSubscriptionNo)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionStartAt)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionEndAt)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionStatus)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionSource)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionIsDailyReward)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionPayment)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionSubscriptionProgram)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionDailyRewards))) {
                            _tmpCardSubscription = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionSubscriptionNo)) {
                                _tmpSubscriptionNo = null;
                            } else {
                                _tmpSubscriptionNo = _cursor.getString(_cursorIndexOfCardSubscriptionSubscriptionNo);
                            }
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionStartAt)) {
                                _tmpStartAt = null;
                            } else {
                                _tmpStartAt = _cursor.getString(_cursorIndexOfCardSubscriptionStartAt);
                            }
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionEndAt)) {
                                _tmpEndAt = null;
                            } else {
                                _tmpEndAt = _cursor.getString(_cursorIndexOfCardSubscriptionEndAt);
                            }
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionStatus)) {
                                _tmpStatus = null;
                            } else {
                                _tmpStatus = _cursor.getString(_cursorIndexOfCardSubscriptionStatus);
                            }
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionSource)) {
                                _tmpSource = null;
                            } else {
                                _tmpSource = _cursor.getString(_cursorIndexOfCardSubscriptionSource);
                            }
                            // Inside the group branch, isDailyReward is read as an integer flag
                            // without an isNull check, and 0 reads as false.
                            _tmpIsDailyReward = _cursor.getInt(_cursorIndexOfCardSubscriptionIsDailyReward) != 0;
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionPayment)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = _cursor.getString(_cursorIndexOfCardSubscriptionPayment);
                            }
                            // Payment, subscription program and daily rewards are parsed with no
                            // non-null requirement. Their results may be null inside a present
                            // subscription.
                            _tmpPayment = converters.parsePayment(_tmp_13);
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionSubscriptionProgram)) {
                                _tmp_14 = null;
                            } else {
                                _tmp_14 = _cursor.getString(_cursorIndexOfCardSubscriptionSubscriptionProgram);
                            }
                            _tmpSubscriptionProgram = converters.parseSubscriptionProgram(_tmp_14);
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionDailyRewards)) {
                                _tmp_15 = null;
                            } else {
                                _tmp_15 = _cursor.getString(_cursorIndexOfCardSubscriptionDailyRewards);
                            }
                            _tmpDailyRewards = converters.parseDailyRewards(_tmp_15);
                            // Constructor arguments follow the insert order of the subscription
                            // columns, 49 to 57.
                            _tmpCardSubscription = new CardDetail.CardSubscription(_tmpSubscriptionNo, _tmpStartAt, _tmpEndAt, _tmpStatus, _tmpSource, _tmpIsDailyReward, _tmpPayment, _tmpSubscriptionProgram, _tmpDailyRewards);
                        }
                        // The referral is built only if at least one of its thirteen columns holds
                        // a value. Otherwise it stays null, mirroring the thirteen NULLs that
                        // bind() writes for a null referral.
                        if ((_cursor.isNull(_cursorIndexOfReferralUserPerkId)) && (_cursor.isNull(_cursorIndexOfReferralSms)) && (_cursor.isNull(_cursorIndexOfReferralLink)) && (_cursor.isNull(_cursorIndexOfReferralExpiredDate)) && (_cursor.isNull(_cursorIndexOfReferralReferralLink)) && (_cursor.isNull(_cursorIndexOfReferralReferralCaption)) && (_cursor.isNull(_cursorIndexOfReferralBrand)) && (_cursor.isNull(_cursorIndexOfReferralDescription)) && (_cursor.isNull(_cursorIndexOfReferralImage)) && (_cursor.isNull(_cursorIndexOfReferralSurveyQuestion)) && (_cursor.isNull(_cursorIndexOfReferralPerkType)) && (_cursor.isNull(_cursorIndexOfReferralProgramName)) && (_cursor.isNull(_cursorIndexOfReferralRewardName))) {
                            _tmpReferral = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfReferralUserPerkId)) {
                                _tmpUserPerkId = null;
                            } else {
                                _tmpUserPerkId = _cursor.getString(_cursorIndexOfReferralUserPerkId);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralSms)) {
                                _tmp_16 = null;
                            } else {
                                _tmp_16 = _cursor.getString(_cursorIndexOfReferralSms);
                            }
                            // sms here and link below both decode with parsePerkType, matching
                            // toJsonPerkType on the write side.
                            _tmpSms = converters.parsePerkType(_tmp_16);
                            if (_cursor.isNull(_cursorIndexOfReferralLink)) {
                                _tmp_17 = null;
                            } else {
                                _tmp_17 = _cursor.getString(_cursorIndexOfReferralLink);
                            }
                            _tmpLink = converters.parsePerkType(_tmp_17);
                            if (_cursor.isNull(_cursorIndexOfReferralExpiredDate)) {
                                _tmpExpiredDate = null;
                            } else {
                                _tmpExpiredDate = _cursor.getString(_cursorIndexOfReferralExpiredDate);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralReferralLink)) {
                                _tmpReferralLink = null;
                            } else {
                                _tmpReferralLink = _cursor.getString(_cursorIndexOfReferralReferralLink);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralReferralCaption)) {
                                _tmpReferralCaption = null;
                            } else {
                                _tmpReferralCaption = _cursor.getString(_cursorIndexOfReferralReferralCaption);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralBrand)) {
                                _tmpBrand = null;
                            } else {
                                _tmpBrand = _cursor.getString(_cursorIndexOfReferralBrand);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfReferralDescription);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralImage)) {
                                _tmpImage_1 = null;
                            } else {
                                _tmpImage_1 = _cursor.getString(_cursorIndexOfReferralImage);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralSurveyQuestion)) {
                                _tmp_18 = null;
                            } else {
                                _tmp_18 = _cursor.getString(_cursorIndexOfReferralSurveyQuestion);
                            }
                            // Survey questions are decoded from JSON and may be null.
                            _tmpSurveyQuestions = converters.parseSurveyQuestions(_tmp_18);
                            if (_cursor.isNull(_cursorIndexOfReferralPerkType)) {
                                _tmpPerkType = null;
                            } else {
                                _tmpPerkType = _cursor.getString(_cursorIndexOfReferralPerkType);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralProgramName)) {
                                _tmpProgramName = null;
                            } else {
                                _tmpProgramName = _cursor.getString(_cursorIndexOfReferralProgramName);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralRewardName)) {
                                _tmpRewardName = null;
                            } else {
                                _tmpRewardName = _cursor.getString(_cursorIndexOfReferralRewardName);
                            }
                            // The referral image is held in _tmpImage_1 so that it does not clash
                            // with the card's own image in _tmpImage. The thirteen arguments
                            // follow the order of columns 58 to 70.
                            _tmpReferral = new Referral(_tmpUserPerkId, _tmpSms, _tmpLink, _tmpExpiredDate, _tmpReferralLink, _tmpReferralCaption, _tmpBrand, _tmpDescription, _tmpImage_1, _tmpSurveyQuestions, _tmpPerkType, _tmpProgramName, _tmpRewardName);
                        }
                        // Buyback is null only when all five columns are NULL. A written buyback
                        // always stores chargeRate and feePct, so it never meets this test.
                        if ((_cursor.isNull(_cursorIndexOfBuybackBuybackAbsorbBy)) && (_cursor.isNull(_cursorIndexOfBuybackChargeRate)) && (_cursor.isNull(_cursorIndexOfBuybackFeePct)) && (_cursor.isNull(_cursorIndexOfBuybackCategoryName)) && (_cursor.isNull(_cursorIndexOfBuybackConfigs))) {
                            _tmpBuyback = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfBuybackBuybackAbsorbBy)) {
                                _tmpBuybackAbsorbBy = null;
                            } else {
                                _tmpBuybackAbsorbBy = _cursor.getString(_cursorIndexOfBuybackBuybackAbsorbBy);
                            }
                            // The two rates are read as primitive doubles straight from the
                            // cursor, matching the bindDouble calls in bind().
                            _tmpChargeRate = _cursor.getDouble(_cursorIndexOfBuybackChargeRate);
                            _tmpFeePct = _cursor.getDouble(_cursorIndexOfBuybackFeePct);
                            if (_cursor.isNull(_cursorIndexOfBuybackCategoryName)) {
                                _tmpCategoryName = null;
                            } else {
                                _tmpCategoryName = _cursor.getString(_cursorIndexOfBuybackCategoryName);
                            }
                            if (_cursor.isNull(_cursorIndexOfBuybackConfigs)) {
                                _tmp_19 = null;
                            } else {
                                _tmp_19 = _cursor.getString(_cursorIndexOfBuybackConfigs);
                            }
                            // Configs must parse to a non-null list inside a present buyback, or
                            // the read throws IllegalStateException. The check is skipped entirely
                            // when the buyback is null.
                            _tmpConfigs = converters.parseBuybackConfigs(_tmp_19);
                            if (_tmpConfigs == null) {
                                throw new IllegalStateException("Expected non-null java.util.List<com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Buyback.Config>, but it was null.");
                            }
                            _tmpBuyback = new CardDetail.Buyback(_tmpBuybackAbsorbBy, _tmpChargeRate, _tmpFeePct, _tmpCategoryName, _tmpConfigs);
                        }
                        // A second batch of declarations for the groups from the delivery order
                        // onward, each assigned once in its own branch.
                        final boolean _tmpIsActive_1;
                        final String _tmpDeliveryCode_1;
                        final String _tmp_20_1;
                        final boolean _tmpIsActive_2;
                        final boolean _tmpIsActive_3;
                        final String _tmp_21_1;
                        final List<String> _tmpFields_1;
                        final String _tmpAbsorber_1;
                        final String _tmpUnit_1;
                        final Double _tmpValue_1;
                        final String _tmpName_2;
                        final String _tmpExpiredAt_2;
                        final String _tmpColor_1;
                        final Integer _tmp_22_1;
                        final Boolean _tmpExpiryPopupShowed_1;
                        // The delivery order has no group null test. isActive, the code and the
                        // decoded URL are always read, and a DeliveryOrder is always built.
                        _tmpIsActive_1 = _cursor.getInt(_cursorIndexOfDeliveryOrderIsActive) != 0;
                        if (_cursor.isNull(_cursorIndexOfDeliveryOrderDeliveryCode)) {
                            _tmpDeliveryCode_1 = null;
                        } else {
                            _tmpDeliveryCode_1 = _cursor.getString(_cursorIndexOfDeliveryOrderDeliveryCode);
                        }
                        if (_cursor.isNull(_cursorIndexOfDeliveryOrderDeliveryUrl)) {
                            _tmp_20_1 = null;
                        } else {
                            _tmp_20_1 = _cursor.getString(_cursorIndexOfDeliveryOrderDeliveryUrl);
                        }
                        // The stored URL text, or null, is handed to
                        // deliveryOrderConverter.decode, the counterpart of encode in bind().
                        _tmpDeliveryUrl = deliveryOrderConverter.decode(_tmp_20_1);
                        final CardDetail.DeliveryOrder _tmpDeliveryOrder = new CardDetail.DeliveryOrder(_tmpIsActive_1, _tmpDeliveryCode_1, _tmpDeliveryUrl);
                        // The food order is null only when both columns are NULL. Because bind()
                        // writes isActive as 0 or 1 for any present food order, such an order
                        // always comes back.
                        if ((_cursor.isNull(_cursorIndexOfFoodOrderIsActive)) && (_cursor.isNull(_cursorIndexOfFoodOrderUrl))) {
                            _tmpFoodOrder = null;
                        } else {
                            _tmpIsActive_2 = _cursor.getInt(_cursorIndexOfFoodOrderIsActive) != 0;
                            if (_cursor.isNull(_cursorIndexOfFoodOrderUrl)) {
                                _tmpUrl = null;
                            } else {
                                _tmpUrl = _cursor.getString(_cursorIndexOfFoodOrderUrl);
                            }
                            _tmpFoodOrder = new CardDetail.FoodOrder(_tmpIsActive_2, _tmpUrl);
                        }
                        // The custom checkout field follows the same two-column rule. If present,
                        // its list must parse to non-null or the read throws.
                        if ((_cursor.isNull(_cursorIndexOfCustomCheckoutFieldIsActive)) && (_cursor.isNull(_cursorIndexOfCustomCheckoutFieldField))) {
                            _tmpCustomCheckoutField = null;
                        } else {
                            _tmpIsActive_3 = _cursor.getInt(_cursorIndexOfCustomCheckoutFieldIsActive) != 0;
                            if (_cursor.isNull(_cursorIndexOfCustomCheckoutFieldField)) {
                                _tmp_21_1 = null;
                            } else {
                                _tmp_21_1 = _cursor.getString(_cursorIndexOfCustomCheckoutFieldField);
                            }
                            // parseStringList is the reading counterpart of toJsonStrings in
                            // bind(). The two must agree on the list format.
                            _tmpFields_1 = converters.parseStringList(_tmp_21_1);
                            if (_tmpFields_1 == null) {
                                throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
                            }
                            _tmpCustomCheckoutField = new CardDetail.CustomCheckoutField(_tmpIsActive_3, _tmpFields_1);
                        }
                        // The shipping rule is null only when absorber, unit and value are all
                        // NULL. Any single non-NULL value yields a ShippingRule with the others
                        // null.
                        if ((_cursor.isNull(_cursorIndexOfShippingRuleAbsorber)) && (_cursor.isNull(_cursorIndexOfShippingRuleUnit)) && (_cursor.isNull(_cursorIndexOfShippingRuleValue))) {
                            _tmpShippingRule = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfShippingRuleAbsorber)) {
                                _tmpAbsorber_1 = null;
                            } else {
                                _tmpAbsorber_1 = _cursor.getString(_cursorIndexOfShippingRuleAbsorber);
                            }
                            if (_cursor.isNull(_cursorIndexOfShippingRuleUnit)) {
                                _tmpUnit_1 = null;
                            } else {
                                _tmpUnit_1 = _cursor.getString(_cursorIndexOfShippingRuleUnit);
                            }
                            if (_cursor.isNull(_cursorIndexOfShippingRuleValue)) {
                                _tmpValue_1 = null;
                            } else {
                                // The shipping value is read as a double only when not NULL, so a
                                // stored NULL stays null instead of becoming 0.
                                _tmpValue_1 = _cursor.getDouble(_cursorIndexOfShippingRuleValue);
                            }
                            _tmpShippingRule = new CardDetail.ShippingRule(_tmpAbsorber_1, _tmpUnit_1, _tmpValue_1);
                        }
                        // Paid membership info collapses to null when all five columns are NULL.
                        // Its two flags are nullable, so an object written with every field null
                        // is also read back as null.
                        if ((_cursor.isNull(_cursorIndexOfPaidMembershipInfoIsPaidMembership)) && (_cursor.isNull(_cursorIndexOfPaidMembershipInfoName)) && (_cursor.isNull(_cursorIndexOfPaidMembershipInfoExpiredAt)) && (_cursor.isNull(_cursorIndexOfPaidMembershipInfoColor)) && (_cursor.isNull(_cursorIndexOfPaidMembershipInfoExpiryPopupShowed))) {
                            _tmpPaidMembershipInfo = null;
                        } else {
                            // isPaidMembership and expiryPopupShowed below each go integer →
                            // Boolean, keeping NULL as null and treating nonzero as true.
                            if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoIsPaidMembership)) {
                                _tmp_22_1 = null;
                            } else {
                                _tmp_22_1 = _cursor.getInt(_cursorIndexOfPaidMembershipInfoIsPaidMembership);
                            }
                            if (_tmp_22_1 == null) {
                                _tmpIsPaidMembership = null;
                            } else {
                                _tmpIsPaidMembership = _tmp_22_1 != 0;
                            }
                            if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoName)) {
                                _tmpName_2 = null;
                            } else {
                                _tmpName_2 = _cursor.getString(_cursorIndexOfPaidMembershipInfoName);
                            }
                            if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoExpiredAt)) {
                                _tmpExpiredAt_2 = null;
                            } else {
                                _tmpExpiredAt_2 = _cursor.getString(_cursorIndexOfPaidMembershipInfoExpiredAt);
                            }
                            if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoColor)) {
                                _tmpColor_1 = null;
                            } else {
                                _tmpColor_1 = _cursor.getString(_cursorIndexOfPaidMembershipInfoColor);
                            }
                            if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoExpiryPopupShowed)) {
                                _tmp_23_1 = null;
                            } else {
                                _tmp_23_1 = _cursor.getInt(_cursorIndexOfPaidMembershipInfoExpiryPopupShowed);
                            }
                            if (_tmp_23_1 == null) {
                                _tmpExpiryPopupShowed_1 = null;
                            } else {
                                _tmpExpiryPopupShowed_1 = _tmp_23_1 != 0;
                            }
                            _tmpPaidMembershipInfo = new CardDetail.PaidMembershipInfo(_tmpIsPaidMembership, _tmpName_2, _tmpExpiredAt_2, _tmpColor_1, _tmpExpiryPopupShowed_1);
                        }
                        // The tax config collapses to null under the same all-NULL rule. The
                        // percentage keeps NULL as null rather than 0.
                        if ((_cursor.isNull(_cursorIndexOfTaxConfigIsActive)) && (_cursor.isNull(_cursorIndexOfTaxConfigAbsorbBy)) && (_cursor.isNull(_cursorIndexOfTaxConfigPercentage))) {
                            _tmpTaxConfig = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfTaxConfigIsActive)) {
                                _tmp_24_1 = null;
                            } else {
                                _tmp_24_1 = _cursor.getInt(_cursorIndexOfTaxConfigIsActive);
                            }
                            if (_tmp_24_1 == null) {
                                _tmpIsTaxActive = null;
                            } else {
                                _tmpIsTaxActive = _tmp_24_1 != 0;
                            }
                            if (_cursor.isNull(_cursorIndexOfTaxConfigAbsorbBy)) {
                                _tmpAbsorbBy = null;
                            } else {
                                _tmpAbsorbBy = _cursor.getString(_cursorIndexOfTaxConfigAbsorbBy);
                            }
                            if (_cursor.isNull(_cursorIndexOfTaxConfigPercentage)) {
                                _tmpPercentage = null;
                            } else {
                                _tmpPercentage = _cursor.getDouble(_cursorIndexOfTaxConfigPercentage);
                            }
                            _tmpTaxConfig = new CardDetail.TaxConfig(_tmpIsTaxActive, _tmpAbsorbBy, _tmpPercentage);
                        }
                        // Arguments follow the CardDetail constructor, not the column order. For
                        // example, user and card come right after iconUrl, conditions after
                        // loyalty, and featureEligibilityList last. A new field must be placed
                        // where the constructor expects it.
                        _result = new CardDetail(_tmpId, _tmpWalletId, _tmpNumber, _tmpDisplayNumber, _tmpImage, _tmpExpiredAt, _tmpIconUrl, _tmpUser, _tmpCard, _tmpBalances, _tmpLoyalty, _tmpConditions, _tmpAmbassadors, _tmpProgramId, _tmpProgram, _tmpCardSubscription, _tmpReferral, _tmpMerchants, _tmpBuyback, _tmpDeliveryOrder, _tmpBanners, _tmpCardStores, _tmpFoodOrder, _tmpCustomCheckoutField, _tmpMissionCycles, _tmpLeadGenerations, _tmpMenus, _tmpOrderHistoryUrl, _tmpHasQrisExchange, _tmpShippingRule, _tmpPaidMembershipInfo, _tmpTaxConfig, _tmpFeatureEligibilityList);
                    } else {
                        // No matching row leaves the LiveData holding null rather than throwing.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including a thrown
                    // IllegalStateException. The bound statement stays open for the next rerun.
                    _cursor.close();
                }
            }

            // Inside call(), _statement is never handed to release(). That happens only here, when this
            // Callable is collected, so the same bound statement is available for every run of
            // call().
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Suspends until the program id of the card with this number has been read once. It returns
     * null when no row matches or when the programId column is NULL, and callers cannot tell these
     * two cases apart.
     */
    @Override
    public Object getProgramIdByNumber(String number, Continuation<? super String> continuation) {
        // Selects one column, so the reader finds programId at cursor index 0 without a name
        // lookup.
        final String _sql = "SELECT programId FROM CardDetail WHERE number = ?";
        // Acquired for this single lookup and released in call()'s finally block, not kept for
        // reruns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null number binds NULL, which matches no row, so the lookup returns null.
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        // A new signal is created for each call and passed with this query to CoroutinesRoom.execute. It is not
        // shared between lookups.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs call() on Room's executor outside a transaction. The Object returned is either the
        // String or the coroutine-suspended marker, with the value then delivered through the
        // continuation, as a Kotlin suspend function does when called from Java.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Each lookup opens a fresh cursor for its one run, since the statement is
                // released after this run.
                final Cursor _cursor = DBUtil.query(CardDetailDaoImpl.this.database, _statement, false, null);
                try {
                    final String _result;
                    // Only the first matching row is read; an empty result gives null.
                    if (_cursor.moveToFirst()) {
                        final String _tmp;
                        // A NULL programId is returned as null, the same value as for a missing
                        // row.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed first and then _statement.release() is called. Both run even
                    // if reading throws. Unlike the observing queries, release() is reached as soon as
                    // the single run finishes.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the wallet id of the card with this number has been read once. It works step
     * for step like getProgramIdByNumber, but reads the walletId column.
     */
    @Override
    public Object getWalletIdByNumber(String number, Continuation<? super String> continuation) {
        // SQL keywords are case-insensitive, so 'From' parses the same as 'FROM'. The single
        // selected column is found at index 0.
        final String _sql = "SELECT walletId From CardDetail WHERE number = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As with the other lookups, a null number matches nothing and yields null.
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        // Created for this call only and handed to CoroutinesRoom.execute together with the query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Cursor _cursor = DBUtil.query(CardDetailDaoImpl.this.database, _statement, false, null);
                try {
                    final String _result;
                    // Returns null for no match and null for a NULL walletId, otherwise the stored
                    // text.
                    if (_cursor.moveToFirst()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Same order as in getProgramIdByNumber: cursor closed, then _statement.release(),
                    // on every path.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns a Flow that emits the CardDetail whose number matches, or null, and emits again each
     * time the CardDetail table is invalidated while it is collected. Row mapping is the same as
     * in getCardDetailByNumber, including which groups collapse to null and which values must be
     * non-null.
     */
    @Override
    public Flow<CardDetail> observeCardDetailByNumber(String number) {
        // The same SELECT * as the LiveData reader, so the by-name column lookups below are what
        // protect it from changes in column order.
        final String _sql = "SELECT * FROM CardDetail WHERE number = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null number is bound as NULL, so every emission is null.
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        // createFlow observes only the CardDetail table and runs call() outside a transaction. A
        // write to any card's row triggers a new query and emission, even if this card's row did
        // not change.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"CardDetail"}, new Callable<CardDetail>() {
            @Override
            public CardDetail call() throws Exception {
                // A fresh cursor for every emission, opened on the shared bound statement without
                // copying and with no cancellation signal.
                final Cursor _cursor = DBUtil.query(CardDetailDaoImpl.this.database, _statement, false, null);
                try {
                    // All 93 names are looked up before checking for a row, so a missing column
                    // throws on every emission, even when the table is empty.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNumber");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfExpiredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredAt");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
                    final int _cursorIndexOfBalances = CursorUtil.getColumnIndexOrThrow(_cursor, "balances");
                    final int _cursorIndexOfLoyalty = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty");
                    final int _cursorIndexOfAmbassadors = CursorUtil.getColumnIndexOrThrow(_cursor, "ambassador");
                    final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
                    final int _cursorIndexOfProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "program");
                    final int _cursorIndexOfMerchants = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant");
                    final int _cursorIndexOfBanners = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
                    final int _cursorIndexOfCardStores = CursorUtil.getColumnIndexOrThrow(_cursor, "stores");
                    final int _cursorIndexOfMissionCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "missionCycle");
                    final int _cursorIndexOfLeadGenerations = CursorUtil.getColumnIndexOrThrow(_cursor, "leadGeneration");
                    final int _cursorIndexOfMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "menus");
                    final int _cursorIndexOfOrderHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "orderHistoryUrl");
                    final int _cursorIndexOfHasQrisExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "hasQrisExchange");
                    final int _cursorIndexOfFeatureEligibility = CursorUtil.getColumnIndexOrThrow(_cursor, "featureEligibilityList");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone");
                    final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
                    final int _cursorIndexOfCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "card_no");
                    final int _cursorIndexOfCardMaskedId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_maskedId");
                    final int _cursorIndexOfCardDistributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_distributionId");
                    final int _cursorIndexOfCardGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "card_group");
                    final int _cursorIndexOfCardPin = CursorUtil.getColumnIndexOrThrow(_cursor, "card_pin");
                    final int _cursorIndexOfCardHasExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "card_hasExpiry");
                    final int _cursorIndexOfConditionIsSuspended = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isSuspended");
                    final int _cursorIndexOfConditionIsDeactivated = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isDeactivated");
                    final int _cursorIndexOfConditionIsChatAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isChatAllowed");
                    final int _cursorIndexOfConditionIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isActive");
                    final int _cursorIndexOfConditionIsRedeemAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isRedeemAllowed");
                    final int _cursorIndexOfConditionIsTransactionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isTransactionAllowed");
                    final int _cursorIndexOfConditionIsPayAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isPayAllowed");
                    final int _cursorIndexOfConditionIsScanToEarnAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isScanToEarnAllowed");
                    final int _cursorIndexOfConditionIsAvailableForOnlineRedemption = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isAvailableForOnlineRedemption");
                    final int _cursorIndexOfConditionIsPointProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isPointProgram");
                    final int _cursorIndexOfConditionIsStamps = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isStamps");
                    final int _cursorIndexOfConditionIsShopAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isShopAllowed");
                    final int _cursorIndexOfConditionIsFixedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isFixedAddress");
                    final int _cursorIndexOfConditionIsExtTransactionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isExtTransactionAllowed");
                    final int _cursorIndexOfConditionAllowMixPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_allowMixPayment");
                    final int _cursorIndexOfConditionEnableChannelIncentive = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_enableChannelIncentive");
                    final int _cursorIndexOfConditionShowActivityMission = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_showActivityMission");
                    final int _cursorIndexOfConditionShowScanQris = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_showScanQris");
                    final int _cursorIndexOfCardSubscriptionSubscriptionNo = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_subscriptionNo");
                    final int _cursorIndexOfCardSubscriptionStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_startAt");
                    final int _cursorIndexOfCardSubscriptionEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_endAt");
                    final int _cursorIndexOfCardSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_status");
                    final int _cursorIndexOfCardSubscriptionSource = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_source");
                    final int _cursorIndexOfCardSubscriptionIsDailyReward = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_isDailyReward");
                    final int _cursorIndexOfCardSubscriptionPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_payment");
                    final int _cursorIndexOfCardSubscriptionSubscriptionProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_subscriptionProgram");
                    final int _cursorIndexOfCardSubscriptionDailyRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSubscription_dailyRewards");
                    final int _cursorIndexOfReferralUserPerkId = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_userPerkId");
                    final int _cursorIndexOfReferralSms = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_sms");
                    final int _cursorIndexOfReferralLink = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_link");
                    final int _cursorIndexOfReferralExpiredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_expiredDate");
                    final int _cursorIndexOfReferralReferralLink = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_referralLink");
                    final int _cursorIndexOfReferralReferralCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_referralCaption");
                    final int _cursorIndexOfReferralBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_brand");
                    final int _cursorIndexOfReferralDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_description");
                    final int _cursorIndexOfReferralImage = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_image");
                    final int _cursorIndexOfReferralSurveyQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_surveyQuestion");
                    final int _cursorIndexOfReferralPerkType = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_perkType");
                    final int _cursorIndexOfReferralProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_programName");
                    final int _cursorIndexOfReferralRewardName = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_rewardName");
                    final int _cursorIndexOfBuybackBuybackAbsorbBy = CursorUtil.getColumnIndexOrThrow(_cursor, "buyback_buybackAbsorbBy");
                    final int _cursorIndexOfBuybackChargeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "buyback_chargeRate");
                    final int _cursorIndexOfBuybackFeePct = CursorUtil.getColumnIndexOrThrow(_cursor, "buyback_feePct");
                    final int _cursorIndexOfBuybackCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "buyback_categoryName");
                    final int _cursorIndexOfBuybackConfigs = CursorUtil.getColumnIndexOrThrow(_cursor, "buyback_configs");
                    final int _cursorIndexOfDeliveryOrderIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_isActive");
                    final int _cursorIndexOfDeliveryOrderDeliveryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_deliveryCode");
                    final int _cursorIndexOfDeliveryOrderDeliveryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_deliveryUrl");
                    final int _cursorIndexOfFoodOrderIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "foodOrder_isActive");
                    final int _cursorIndexOfFoodOrderUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "foodOrder_url");
                    final int _cursorIndexOfCustomCheckoutFieldIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "customField_isActive");
                    final int _cursorIndexOfCustomCheckoutFieldField = CursorUtil.getColumnIndexOrThrow(_cursor, "customField_field");
                    final int _cursorIndexOfShippingRuleAbsorber = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingRule_absorber");
                    final int _cursorIndexOfShippingRuleUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingRule_unit");
                    final int _cursorIndexOfShippingRuleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingRule_value");
                    final int _cursorIndexOfPaidMembershipInfoIsPaidMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "paidMembershipInfo_isPaidMembership");
                    final int _cursorIndexOfPaidMembershipInfoName = CursorUtil.getColumnIndexOrThrow(_cursor, "paidMembershipInfo_name");
                    final int _cursorIndexOfPaidMembershipInfoExpiredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "paidMembershipInfo_expiredAt");
                    final int _cursorIndexOfPaidMembershipInfoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "paidMembershipInfo_color");
                    final int _cursorIndexOfPaidMembershipInfoExpiryPopupShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "paidMembershipInfo_expiryPopupShowed");
                    final int _cursorIndexOfTaxConfigIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "taxConfig_isActive");
                    final int _cursorIndexOfTaxConfigAbsorbBy = CursorUtil.getColumnIndexOrThrow(_cursor, "taxConfig_absorbBy");
                    final int _cursorIndexOfTaxConfigPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "taxConfig_percentage");
                    final CardDetail _result;
                    // The first matching row is mapped; without one, null is emitted.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpWalletId;
                        if (_cursor.isNull(_cursorIndexOfWalletId)) {
                            _tmpWalletId = null;
                        } else {
                            _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
                        }
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpDisplayNumber;
                        if (_cursor.isNull(_cursorIndexOfDisplayNumber)) {
                            _tmpDisplayNumber = null;
                        } else {
                            _tmpDisplayNumber = _cursor.getString(_cursorIndexOfDisplayNumber);
                        }
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        final String _tmpExpiredAt;
                        if (_cursor.isNull(_cursorIndexOfExpiredAt)) {
                            _tmpExpiredAt = null;
                        } else {
                            _tmpExpiredAt = _cursor.getString(_cursorIndexOfExpiredAt);
                        }
                        final String _tmpIconUrl;
                        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                            _tmpIconUrl = null;
                        } else {
                            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfBalances)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfBalances);
                        }
                        // Balances must parse to a non-null list or the emission fails with
                        // IllegalStateException. The exception reaches the collector after the
                        // cursor is closed.
                        final List<BalanceModel> _tmpBalances = converters.parseBalances(_tmp);
                        if (_tmpBalances == null) {
                            throw new IllegalStateException("Expected non-null java.util.List<com.eldarel.wallet.datasource.model.BalanceModel>, but it was null.");
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfLoyalty)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfLoyalty);
                        }
                        final Loyalty _tmpLoyalty = converters.parseLoyalty(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAmbassadors)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAmbassadors);
                        }
                        final List<CardDetail.Ambassador> _tmpAmbassadors = converters.parseAmbassadors(_tmp_2);
                        if (_tmpAmbassadors == null) {
                            throw new IllegalStateException("Expected non-null java.util.List<com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Ambassador>, but it was null.");
                        }
                        final String _tmpProgramId;
                        if (_cursor.isNull(_cursorIndexOfProgramId)) {
                            _tmpProgramId = null;
                        } else {
                            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfProgram)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfProgram);
                        }
                        // The program is required here as in the LiveData reader. The merchant,
                        // banners, stores and list fields that follow may be null.
                        final CardDetail.Program _tmpProgram = converters.parseProgram(_tmp_3);
                        if (_tmpProgram == null) {
                            throw new IllegalStateException("Expected non-null com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Program, but it was null.");
                        }
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfMerchants)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfMerchants);
                        }
                        final CardDetail.Merchant _tmpMerchants = converters.parseMerchant(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfBanners)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfBanners);
                        }
                        final List<CardDetail.Banner> _tmpBanners = converters.parseBanners(_tmp_5);
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfCardStores)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfCardStores);
                        }
                        final List<CardDetail.CardStore> _tmpCardStores = converters.parseCardStores(_tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfMissionCycles)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfMissionCycles);
                        }
                        final List<Cycle> _tmpMissionCycles = Cycle.CycleListConverter.INSTANCE.fromJson(_tmp_7);
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfLeadGenerations)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfLeadGenerations);
                        }
                        final List<CardDetail.LeadGeneration> _tmpLeadGenerations = CardDetail.LeadGeneration.LeadGenerationConverter.instance.fromJson(_tmp_8);
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfMenus)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfMenus);
                        }
                        final List<CardDetail.Menu> _tmpMenus = CardDetail.Menu.MenuConverter.instance.fromJson(_tmp_9);
                        final String _tmpOrderHistoryUrl;
                        if (_cursor.isNull(_cursorIndexOfOrderHistoryUrl)) {
                            _tmpOrderHistoryUrl = null;
                        } else {
                            _tmpOrderHistoryUrl = _cursor.getString(_cursorIndexOfOrderHistoryUrl);
                        }
                        final Integer _tmp_10;
                        // The hasQrisExchange flag keeps three states: NULL gives null, 0 gives
                        // false, and nonzero gives true.
                        if (_cursor.isNull(_cursorIndexOfHasQrisExchange)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getInt(_cursorIndexOfHasQrisExchange);
                        }
                        final Boolean _tmpHasQrisExchange;
                        if (_tmp_10 == null) {
                            _tmpHasQrisExchange = null;
                        } else {
                            _tmpHasQrisExchange = _tmp_10 != 0;
                        }
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfFeatureEligibility)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfFeatureEligibility);
                        }
                        final List<CardDetail.FeatureEligibility> _tmpFeatureEligibilityList = CardDetail.FeatureEligibility.FeatureEligibilityConverter.instance.fromJson(_tmp_11);
                        final CardDetail.User _tmpUser;
                        // The user is null only if all three user columns are NULL, so a User
                        // written with only null fields is emitted as null.
                        if ((_cursor.isNull(_cursorIndexOfUserName)) && (_cursor.isNull(_cursorIndexOfUserPhone)) && (_cursor.isNull(_cursorIndexOfUserEmail))) {
                            _tmpUser = null;
                        } else {
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfUserName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfUserName);
                            }
                            final String _tmpPhone;
                            if (_cursor.isNull(_cursorIndexOfUserPhone)) {
                                _tmpPhone = null;
                            } else {
                                _tmpPhone = _cursor.getString(_cursorIndexOfUserPhone);
                            }
                            final String _tmpEmail;
                            if (_cursor.isNull(_cursorIndexOfUserEmail)) {
                                _tmpEmail = null;
                            } else {
                                _tmpEmail = _cursor.getString(_cursorIndexOfUserEmail);
                            }
                            _tmpUser = new CardDetail.User(_tmpName, _tmpPhone, _tmpEmail);
                        }
                        final CardDetail.Card _tmpCard;
                        final String _tmpNo;
                        final String _tmpMaskedId;
                        final String _tmpDistributionId;
                        final String _tmpGroup;
                        final String _tmpPin;
                        final Integer _tmp_12;
                        final CardDetail.Condition _tmpConditions;
                        final CardDetail.CardSubscription _tmpCardSubscription;
                        final String _tmpSubscriptionNo;
                        final String _tmpStartAt;
                        final String _tmpEndAt;
                        final String _tmpStatus;
                        final String _tmpSource;
                        final boolean _tmpIsDailyReward;
                        final String _tmp_13;
                        final CardDetail.CardSubscription.Payment _tmpPayment;
                        final String _tmp_14;
                        final CardDetail.CardSubscription.SubscriptionProgram _tmpSubscriptionProgram;
                        final String _tmp_15;
                        final List<CardDetail.CardSubscription.DailyRewards> _tmpDailyRewards;
                        final Referral _tmpReferral;
                        final String _tmpUserPerkId;
                        final String _tmp_16;
                        final Referral.PerkType _tmpSms;
                        final String _tmp_17;
                        final Referral.PerkType _tmpLink;
                        final String _tmpExpiredDate;
                        final String _tmpReferralLink;
                        final String _tmpReferralCaption;
                        final String _tmpBrand;
                        final String _tmpDescription;
                        final String _tmpImage_1;
                        final String _tmp_18;
                        final List<JalleTroResponse.SurveyQuestion> _tmpSurveyQuestions;
                        final String _tmpPerkType;
                        final String _tmpProgramName;
                        final String _tmpRewardName;
                        final CardDetail.Buyback _tmpBuyback;
                        final String _tmpBuybackAbsorbBy;
                        final double _tmpChargeRate;
                        final double _tmpFeePct;
                        final String _tmpCategoryName;
                        final String _tmp_19;
                        final List<CardDetail.Buyback.Config> _tmpConfigs;
                        final CardDetail.DeliveryOrder.UrlType _tmpDeliveryUrl;
                        final CardDetail.FoodOrder _tmpFoodOrder;
                        final String _tmpUrl;
                        final CardDetail.CustomCheckoutField _tmpCustomCheckoutField;
                        final CardDetail.ShippingRule _tmpShippingRule;
                        final CardDetail.PaidMembershipInfo _tmpPaidMembershipInfo;
                        final Boolean _tmpIsPaidMembership;
                        final Integer _tmp_23_1;
                        final CardDetail.TaxConfig _tmpTaxConfig;
                        final Integer _tmp_24_1;
                        final Boolean _tmpIsTaxActive;
                        final String _tmpAbsorbBy;
                        final Double _tmpPercentage;
                        if (_cursor.isNull(_cursorIndexOfCardNo)) {
                            _tmpNo = null;
                        } else {
                            _tmpNo = _cursor.getString(_cursorIndexOfCardNo);
                        }
                        if (_cursor.isNull(_cursorIndexOfCardMaskedId)) {
                            _tmpMaskedId = null;
                        } else {
                            _tmpMaskedId = _cursor.getString(_cursorIndexOfCardMaskedId);
                        }
                        if (_cursor.isNull(_cursorIndexOfCardDistributionId)) {
                            _tmpDistributionId = null;
                        } else {
                            _tmpDistributionId = _cursor.getString(_cursorIndexOfCardDistributionId);
                        }
                        if (_cursor.isNull(_cursorIndexOfCardGroup)) {
                            _tmpGroup = null;
                        } else {
                            _tmpGroup = _cursor.getString(_cursorIndexOfCardGroup);
                        }
                        if (_cursor.isNull(_cursorIndexOfCardPin)) {
                            _tmpPin = null;
                        } else {
                            _tmpPin = _cursor.getString(_cursorIndexOfCardPin);
                        }
                        if (_cursor.isNull(_cursorIndexOfCardHasExpiry)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getInt(_cursorIndexOfCardHasExpiry);
                        }
                        final Boolean _tmpHasExpiry;
                        if (_tmp_12 == null) {
                            _tmpHasExpiry = null;
                        } else {
                            _tmpHasExpiry = _tmp_12 != 0;
                        }
                        // The card is built unconditionally, even from six NULL columns.
                        _tmpCard = new CardDetail.Card(_tmpNo, _tmpMaskedId, _tmpDistributionId, _tmpGroup, _tmpPin, _tmpHasExpiry);
                        final boolean _tmp_25;
                        // Condition flags are read as integers compared with 0, with no NULL test,
                        // and a Condition is always emitted.
                        _tmp_25 = _cursor.getInt(_cursorIndexOfConditionIsSuspended) != 0;
                        final boolean _tmp_26;
                        _tmp_26 = _cursor.getInt(_cursorIndexOfConditionIsDeactivated) != 0;
                        final boolean _tmp_27;
                        _tmp_27 = _cursor.getInt(_cursorIndexOfConditionIsChatAllowed) != 0;
                        final boolean _tmp_28;
                        _tmp_28 = _cursor.getInt(_cursorIndexOfConditionIsActive) != 0;
                        final boolean _tmp_29;
                        _tmp_29 = _cursor.getInt(_cursorIndexOfConditionIsRedeemAllowed) != 0;
                        final boolean _tmp_30;
                        _tmp_30 = _cursor.getInt(_cursorIndexOfConditionIsTransactionAllowed) != 0;
                        final boolean _tmp_31;
                        _tmp_31 = _cursor.getInt(_cursorIndexOfConditionIsPayAllowed) != 0;
                        final boolean _tmp_32;
                        _tmp_32 = _cursor.getInt(_cursorIndexOfConditionIsScanToEarnAllowed) != 0;
                        final boolean _tmp_33;
                        _tmp_33 = _cursor.getInt(_cursorIndexOfConditionIsAvailableForOnlineRedemption) != 0;
                        final boolean _tmp_34;
                        _tmp_34 = _cursor.getInt(_cursorIndexOfConditionIsPointProgram) != 0;
                        final boolean _tmp_35;
                        _tmp_35 = _cursor.getInt(_cursorIndexOfConditionIsStamps) != 0;
                        final boolean _tmp_36;
                        _tmp_36 = _cursor.getInt(_cursorIndexOfConditionIsShopAllowed) != 0;
                        final boolean _tmp_37;
                        _tmp_37 = _cursor.getInt(_cursorIndexOfConditionIsFixedAddress) != 0;
                        final boolean _tmp_38;
                        _tmp_38 = _cursor.getInt(_cursorIndexOfConditionIsExtTransactionAllowed) != 0;
                        final boolean _tmp_39;
                        _tmp_39 = _cursor.getInt(_cursorIndexOfConditionAllowMixPayment) != 0;
                        final boolean _tmp_40;
                        _tmp_40 = _cursor.getInt(_cursorIndexOfConditionEnableChannelIncentive) != 0;
                        final boolean _tmp_41;
                        _tmp_41 = _cursor.getInt(_cursorIndexOfConditionShowActivityMission) != 0;
                        final boolean _tmp_42;
                        _tmp_42 = _cursor.getInt(_cursorIndexOfConditionShowScanQris) != 0;
                        _tmpConditions = new CardDetail.Condition(_tmp_25, _tmp_26, _tmp_27, _tmp_28, _tmp_29, _tmp_30, _tmp_31, _tmp_32, _tmp_33, _tmp_34, _tmp_35, _tmp_36, _tmp_37, _tmp_38, _tmp_39, _tmp_40, _tmp_41, _tmp_42);
                        // The subscription collapses to null only with all nine columns NULL. A
                        // written subscription always has isDailyReward set.
                        if ((_cursor.isNull(_cursorIndexOfCardSubscriptionSubscriptionNo)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionStartAt)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionEndAt)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionStatus)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionSource)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionIsDailyReward)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionPayment)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionSubscriptionProgram)) && (_cursor.isNull(_cursorIndexOfCardSubscriptionDailyRewards))) {
                            _tmpCardSubscription = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionSubscriptionNo)) {
                                _tmpSubscriptionNo = null;
                            } else {
                                _tmpSubscriptionNo = _cursor.getString(_cursorIndexOfCardSubscriptionSubscriptionNo);
                            }
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionStartAt)) {
                                _tmpStartAt = null;
                            } else {
                                _tmpStartAt = _cursor.getString(_cursorIndexOfCardSubscriptionStartAt);
                            }
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionEndAt)) {
                                _tmpEndAt = null;
                            } else {
                                _tmpEndAt = _cursor.getString(_cursorIndexOfCardSubscriptionEndAt);
                            }
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionStatus)) {
                                _tmpStatus = null;
                            } else {
                                _tmpStatus = _cursor.getString(_cursorIndexOfCardSubscriptionStatus);
                            }
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionSource)) {
                                _tmpSource = null;
                            } else {
                                _tmpSource = _cursor.getString(_cursorIndexOfCardSubscriptionSource);
                            }
                            // isDailyReward is read as 0 or 1 inside a present subscription.
                            _tmpIsDailyReward = _cursor.getInt(_cursorIndexOfCardSubscriptionIsDailyReward) != 0;
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionPayment)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = _cursor.getString(_cursorIndexOfCardSubscriptionPayment);
                            }
                            _tmpPayment = converters.parsePayment(_tmp_13);
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionSubscriptionProgram)) {
                                _tmp_14 = null;
                            } else {
                                _tmp_14 = _cursor.getString(_cursorIndexOfCardSubscriptionSubscriptionProgram);
                            }
                            _tmpSubscriptionProgram = converters.parseSubscriptionProgram(_tmp_14);
                            if (_cursor.isNull(_cursorIndexOfCardSubscriptionDailyRewards)) {
                                _tmp_15 = null;
                            } else {
                                _tmp_15 = _cursor.getString(_cursorIndexOfCardSubscriptionDailyRewards);
                            }
                            _tmpDailyRewards = converters.parseDailyRewards(_tmp_15);
                            _tmpCardSubscription = new CardDetail.CardSubscription(_tmpSubscriptionNo, _tmpStartAt, _tmpEndAt, _tmpStatus, _tmpSource, _tmpIsDailyReward, _tmpPayment, _tmpSubscriptionProgram, _tmpDailyRewards);
                        }
                        // The referral is rebuilt only if any of its thirteen columns is non-NULL.
                        if ((_cursor.isNull(_cursorIndexOfReferralUserPerkId)) && (_cursor.isNull(_cursorIndexOfReferralSms)) && (_cursor.isNull(_cursorIndexOfReferralLink)) && (_cursor.isNull(_cursorIndexOfReferralExpiredDate)) && (_cursor.isNull(_cursorIndexOfReferralReferralLink)) && (_cursor.isNull(_cursorIndexOfReferralReferralCaption)) && (_cursor.isNull(_cursorIndexOfReferralBrand)) && (_cursor.isNull(_cursorIndexOfReferralDescription)) && (_cursor.isNull(_cursorIndexOfReferralImage)) && (_cursor.isNull(_cursorIndexOfReferralSurveyQuestion)) && (_cursor.isNull(_cursorIndexOfReferralPerkType)) && (_cursor.isNull(_cursorIndexOfReferralProgramName)) && (_cursor.isNull(_cursorIndexOfReferralRewardName))) {
                            _tmpReferral = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfReferralUserPerkId)) {
                                _tmpUserPerkId = null;
                            } else {
                                _tmpUserPerkId = _cursor.getString(_cursorIndexOfReferralUserPerkId);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralSms)) {
                                _tmp_16 = null;
                            } else {
                                _tmp_16 = _cursor.getString(_cursorIndexOfReferralSms);
                            }
                            _tmpSms = converters.parsePerkType(_tmp_16);
                            if (_cursor.isNull(_cursorIndexOfReferralLink)) {
                                _tmp_17 = null;
                            } else {
                                _tmp_17 = _cursor.getString(_cursorIndexOfReferralLink);
                            }
                            _tmpLink = converters.parsePerkType(_tmp_17);
                            if (_cursor.isNull(_cursorIndexOfReferralExpiredDate)) {
                                _tmpExpiredDate = null;
                            } else {
                                _tmpExpiredDate = _cursor.getString(_cursorIndexOfReferralExpiredDate);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralReferralLink)) {
                                _tmpReferralLink = null;
                            } else {
                                _tmpReferralLink = _cursor.getString(_cursorIndexOfReferralReferralLink);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralReferralCaption)) {
                                _tmpReferralCaption = null;
                            } else {
                                _tmpReferralCaption = _cursor.getString(_cursorIndexOfReferralReferralCaption);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralBrand)) {
                                _tmpBrand = null;
                            } else {
                                _tmpBrand = _cursor.getString(_cursorIndexOfReferralBrand);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfReferralDescription);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralImage)) {
                                _tmpImage_1 = null;
                            } else {
                                _tmpImage_1 = _cursor.getString(_cursorIndexOfReferralImage);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralSurveyQuestion)) {
                                _tmp_18 = null;
                            } else {
                                _tmp_18 = _cursor.getString(_cursorIndexOfReferralSurveyQuestion);
                            }
                            _tmpSurveyQuestions = converters.parseSurveyQuestions(_tmp_18);
                            if (_cursor.isNull(_cursorIndexOfReferralPerkType)) {
                                _tmpPerkType = null;
                            } else {
                                _tmpPerkType = _cursor.getString(_cursorIndexOfReferralPerkType);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralProgramName)) {
                                _tmpProgramName = null;
                            } else {
                                _tmpProgramName = _cursor.getString(_cursorIndexOfReferralProgramName);
                            }
                            if (_cursor.isNull(_cursorIndexOfReferralRewardName)) {
                                _tmpRewardName = null;
                            } else {
                                _tmpRewardName = _cursor.getString(_cursorIndexOfReferralRewardName);
                            }
                            _tmpReferral = new Referral(_tmpUserPerkId, _tmpSms, _tmpLink, _tmpExpiredDate, _tmpReferralLink, _tmpReferralCaption, _tmpBrand, _tmpDescription, _tmpImage_1, _tmpSurveyQuestions, _tmpPerkType, _tmpProgramName, _tmpRewardName);
                        }
                        // Buyback is null only with all five columns NULL. When present, its
                        // configs must parse to non-null.
                        if ((_cursor.isNull(_cursorIndexOfBuybackBuybackAbsorbBy)) && (_cursor.isNull(_cursorIndexOfBuybackChargeRate)) && (_cursor.isNull(_cursorIndexOfBuybackFeePct)) && (_cursor.isNull(_cursorIndexOfBuybackCategoryName)) && (_cursor.isNull(_cursorIndexOfBuybackConfigs))) {
                            _tmpBuyback = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfBuybackBuybackAbsorbBy)) {
                                _tmpBuybackAbsorbBy = null;
                            } else {
                                _tmpBuybackAbsorbBy = _cursor.getString(_cursorIndexOfBuybackBuybackAbsorbBy);
                            }
                            // The two rates are read as primitive doubles, matching the bindDouble
                            // calls that stored them.
                            _tmpChargeRate = _cursor.getDouble(_cursorIndexOfBuybackChargeRate);
                            _tmpFeePct = _cursor.getDouble(_cursorIndexOfBuybackFeePct);
                            if (_cursor.isNull(_cursorIndexOfBuybackCategoryName)) {
                                _tmpCategoryName = null;
                            } else {
                                _tmpCategoryName = _cursor.getString(_cursorIndexOfBuybackCategoryName);
                            }
                            if (_cursor.isNull(_cursorIndexOfBuybackConfigs)) {
                                _tmp_19 = null;
                            } else {
                                _tmp_19 = _cursor.getString(_cursorIndexOfBuybackConfigs);
                            }
                            _tmpConfigs = converters.parseBuybackConfigs(_tmp_19);
                            if (_tmpConfigs == null) {
                                throw new IllegalStateException("Expected non-null java.util.List<com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Buyback.Config>, but it was null.");
                            }
                            _tmpBuyback = new CardDetail.Buyback(_tmpBuybackAbsorbBy, _tmpChargeRate, _tmpFeePct, _tmpCategoryName, _tmpConfigs);
                        }
                        final boolean _tmpIsActive_1;
                        final String _tmpDeliveryCode_1;
                        final String _tmp_20_1;
                        final boolean _tmpIsActive_2;
                        final boolean _tmpIsActive_3;
                        final String _tmp_21_1;
                        final List<String> _tmpFields_1;
                        final String _tmpAbsorber_1;
                        final String _tmpUnit_1;
                        final Double _tmpValue_1;
                        final String _tmpName_2;
                        final String _tmpExpiredAt_2;
                        final String _tmpColor_1;
                        final Integer _tmp_22_1;
                        final Boolean _tmpExpiryPopupShowed_1;
                        // The delivery order is always rebuilt, so a row written without one still
                        // emits a DeliveryOrder.
                        _tmpIsActive_1 = _cursor.getInt(_cursorIndexOfDeliveryOrderIsActive) != 0;
                        if (_cursor.isNull(_cursorIndexOfDeliveryOrderDeliveryCode)) {
                            _tmpDeliveryCode_1 = null;
                        } else {
                            _tmpDeliveryCode_1 = _cursor.getString(_cursorIndexOfDeliveryOrderDeliveryCode);
                        }
                        if (_cursor.isNull(_cursorIndexOfDeliveryOrderDeliveryUrl)) {
                            _tmp_20_1 = null;
                        } else {
                            _tmp_20_1 = _cursor.getString(_cursorIndexOfDeliveryOrderDeliveryUrl);
                        }
                        _tmpDeliveryUrl = deliveryOrderConverter.decode(_tmp_20_1);
                        final CardDetail.DeliveryOrder _tmpDeliveryOrder = new CardDetail.DeliveryOrder(_tmpIsActive_1, _tmpDeliveryCode_1, _tmpDeliveryUrl);
                        // The food order collapses to null only if both of its columns are NULL.
                        if ((_cursor.isNull(_cursorIndexOfFoodOrderIsActive)) && (_cursor.isNull(_cursorIndexOfFoodOrderUrl))) {
                            _tmpFoodOrder = null;
                        } else {
                            _tmpIsActive_2 = _cursor.getInt(_cursorIndexOfFoodOrderIsActive) != 0;
                            if (_cursor.isNull(_cursorIndexOfFoodOrderUrl)) {
                                _tmpUrl = null;
                            } else {
                                _tmpUrl = _cursor.getString(_cursorIndexOfFoodOrderUrl);
                            }
                            _tmpFoodOrder = new CardDetail.FoodOrder(_tmpIsActive_2, _tmpUrl);
                        }
                        // The custom checkout field collapses to null only if both columns are
                        // NULL. Otherwise parseStringList must return non-null.
                        if ((_cursor.isNull(_cursorIndexOfCustomCheckoutFieldIsActive)) && (_cursor.isNull(_cursorIndexOfCustomCheckoutFieldField))) {
                            _tmpCustomCheckoutField = null;
                        } else {
                            _tmpIsActive_3 = _cursor.getInt(_cursorIndexOfCustomCheckoutFieldIsActive) != 0;
                            if (_cursor.isNull(_cursorIndexOfCustomCheckoutFieldField)) {
                                _tmp_21_1 = null;
                            } else {
                                _tmp_21_1 = _cursor.getString(_cursorIndexOfCustomCheckoutFieldField);
                            }
                            _tmpFields_1 = converters.parseStringList(_tmp_21_1);
                            if (_tmpFields_1 == null) {
                                throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
                            }
                            _tmpCustomCheckoutField = new CardDetail.CustomCheckoutField(_tmpIsActive_3, _tmpFields_1);
                        }
                        // The shipping rule collapses to null only if all three columns are NULL,
                        // and its value keeps NULL as null.
                        if ((_cursor.isNull(_cursorIndexOfShippingRuleAbsorber)) && (_cursor.isNull(_cursorIndexOfShippingRuleUnit)) && (_cursor.isNull(_cursorIndexOfShippingRuleValue))) {
                            _tmpShippingRule = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfShippingRuleAbsorber)) {
                                _tmpAbsorber_1 = null;
                            } else {
                                _tmpAbsorber_1 = _cursor.getString(_cursorIndexOfShippingRuleAbsorber);
                            }
                            if (_cursor.isNull(_cursorIndexOfShippingRuleUnit)) {
                                _tmpUnit_1 = null;
                            } else {
                                _tmpUnit_1 = _cursor.getString(_cursorIndexOfShippingRuleUnit);
                            }
                            if (_cursor.isNull(_cursorIndexOfShippingRuleValue)) {
                                _tmpValue_1 = null;
                            } else {
                                _tmpValue_1 = _cursor.getDouble(_cursorIndexOfShippingRuleValue);
                            }
                            _tmpShippingRule = new CardDetail.ShippingRule(_tmpAbsorber_1, _tmpUnit_1, _tmpValue_1);
                        }
                        // Paid membership info collapses to null only if all five columns are
                        // NULL. Its two flags keep the three-state mapping.
                        if ((_cursor.isNull(_cursorIndexOfPaidMembershipInfoIsPaidMembership)) && (_cursor.isNull(_cursorIndexOfPaidMembershipInfoName)) && (_cursor.isNull(_cursorIndexOfPaidMembershipInfoExpiredAt)) && (_cursor.isNull(_cursorIndexOfPaidMembershipInfoColor)) && (_cursor.isNull(_cursorIndexOfPaidMembershipInfoExpiryPopupShowed))) {
                            _tmpPaidMembershipInfo = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoIsPaidMembership)) {
                                _tmp_22_1 = null;
                            } else {
                                _tmp_22_1 = _cursor.getInt(_cursorIndexOfPaidMembershipInfoIsPaidMembership);
                            }
                            if (_tmp_22_1 == null) {
                                _tmpIsPaidMembership = null;
                            } else {
                                _tmpIsPaidMembership = _tmp_22_1 != 0;
                            }
                            if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoName)) {
                                _tmpName_2 = null;
                            } else {
                                _tmpName_2 = _cursor.getString(_cursorIndexOfPaidMembershipInfoName);
                            }
                            if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoExpiredAt)) {
                                _tmpExpiredAt_2 = null;
                            } else {
                                _tmpExpiredAt_2 = _cursor.getString(_cursorIndexOfPaidMembershipInfoExpiredAt);
                            }
                            if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoColor)) {
                                _tmpColor_1 = null;
                            } else {
                                _tmpColor_1 = _cursor.getString(_cursorIndexOfPaidMembershipInfoColor);
                            }
                            if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoExpiryPopupShowed)) {
                                _tmp_23_1 = null;
                            } else {
                                _tmp_23_1 = _cursor.getInt(_cursorIndexOfPaidMembershipInfoExpiryPopupShowed);
                            }
                            if (_tmp_23_1 == null) {
                                _tmpExpiryPopupShowed_1 = null;
                            } else {
                                _tmpExpiryPopupShowed_1 = _tmp_23_1 != 0;
                            }
                            _tmpPaidMembershipInfo = new CardDetail.PaidMembershipInfo(_tmpIsPaidMembership, _tmpName_2, _tmpExpiredAt_2, _tmpColor_1, _tmpExpiryPopupShowed_1);
                        }
                        // The tax config collapses to null only if all three columns are NULL. Its
                        // percentage keeps NULL as null.
                        if ((_cursor.isNull(_cursorIndexOfTaxConfigIsActive)) && (_cursor.isNull(_cursorIndexOfTaxConfigAbsorbBy)) && (_cursor.isNull(_cursorIndexOfTaxConfigPercentage))) {
                            _tmpTaxConfig = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfTaxConfigIsActive)) {
                                _tmp_24_1 = null;
                            } else {
                                _tmp_24_1 = _cursor.getInt(_cursorIndexOfTaxConfigIsActive);
                            }
                            if (_tmp_24_1 == null) {
                                _tmpIsTaxActive = null;
                            } else {
                                _tmpIsTaxActive = _tmp_24_1 != 0;
                            }
                            if (_cursor.isNull(_cursorIndexOfTaxConfigAbsorbBy)) {
                                _tmpAbsorbBy = null;
                            } else {
                                _tmpAbsorbBy = _cursor.getString(_cursorIndexOfTaxConfigAbsorbBy);
                            }
                            if (_cursor.isNull(_cursorIndexOfTaxConfigPercentage)) {
                                _tmpPercentage = null;
                            } else {
                                _tmpPercentage = _cursor.getDouble(_cursorIndexOfTaxConfigPercentage);
                            }
                            _tmpTaxConfig = new CardDetail.TaxConfig(_tmpIsTaxActive, _tmpAbsorbBy, _tmpPercentage);
                        }
                        // Arguments follow the CardDetail constructor order used by the LiveData
                        // reader, not the insert column order.
                        _result = new CardDetail(_tmpId, _tmpWalletId, _tmpNumber, _tmpDisplayNumber, _tmpImage, _tmpExpiredAt, _tmpIconUrl, _tmpUser, _tmpCard, _tmpBalances, _tmpLoyalty, _tmpConditions, _tmpAmbassadors, _tmpProgramId, _tmpProgram, _tmpCardSubscription, _tmpReferral, _tmpMerchants, _tmpBuyback, _tmpDeliveryOrder, _tmpBanners, _tmpCardStores, _tmpFoodOrder, _tmpCustomCheckoutField, _tmpMissionCycles, _tmpLeadGenerations, _tmpMenus, _tmpOrderHistoryUrl, _tmpHasQrisExchange, _tmpShippingRule, _tmpPaidMembershipInfo, _tmpTaxConfig, _tmpFeatureEligibilityList);
                    } else {
                        // With no matching row the Flow emits null for this run.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, while the bound statement is kept for
                    // the next emission.
                    _cursor.close();
                }
            }

            // As in getCardDetailByNumber, _statement.release() is left to this point, so every run of
            // call() uses the same bound statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
