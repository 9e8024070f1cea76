/*
 * Caches card details in the CardDetail table and reads one back by card number, flattening each
 * CardDetail into 93 columns. On write, the insertion adapter's bind() spreads every embedded
 * object over its prefixed columns and turns lists and complex values into JSON text through
 * converters. getByNumber reverses this with the matching parse and fromJson calls and rebuilds
 * each embedded object from its column group. deleteByNumber reuses one shared DELETE statement.
 * All three operations run as suspending calls through CoroutinesRoom.execute, and the two writes
 * open their own transaction. The converter fields are shared by every call on an instance, so the
 * write and read sides must remain exact mirror images of each other.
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

import com.eldarel.common.model.app.Referral;
import com.eldarel.common.model.app.Referral.PerkType;
import com.eldarel.common.model.network.response.JalleTroResponse.SurveyQuestion;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Ambassador;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Banner;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Buyback;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Buyback.Config;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Card;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.CardStore;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.CardSubscription;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.CardSubscription.DailyRewards;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.CardSubscription.Payment;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.CardSubscription.SubscriptionProgram;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Condition;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.CustomCheckoutField;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.DeliveryOrder;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.DeliveryOrder.UrlType;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.FeatureEligibility;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.FoodOrder;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.LeadGeneration;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Merchant;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.PaidMembershipInfo;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Program;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.ShippingRule;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.TaxConfig;
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.User;
import com.eldarel.wallet.datasource.model.BalanceModel;
import com.eldarel.wallet.datasource.model.Loyalty;
import com.eldarel.wallet.ui.home.detail.targetAchievement.model.Cycle;

import converters.JsonConverter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Expects a RoomDatabase whose CardDetail table has every column named in createQuery. The read
 * side looks columns up by name, so a renamed or dropped column fails only when getByNumber runs,
 * not when this class is built.
 */
public final class CardDetailDaoImpl2 implements CardDetailDao2 {
  /**
   * The single database handle used by the insertion adapter, the shared delete statement and all
   * three operations. Every transaction begun here is also ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused for every insert. It holds the INSERT OR REPLACE
   * text and the bind() mapping from a CardDetail to the statement parameters.
   */
  private final EntityInsertionAdapter<CardDetail> __insertionAdapterOfCardDetail;

  /**
   * One JsonConverter per DAO instance serves both directions. The toJson methods used in bind() must
   * stay the inverse of the parse methods used in getByNumber.
   */
  private final JsonConverter converters = new JsonConverter();

  /**
   * Turns DeliveryOrder's delivery URL value into text for the delivery_deliveryUrl column and
   * back again in getByNumber. It is an instance field, unlike the list converters further down,
   * which are reached through static instances.
   */
  private final DeliveryOrder.DeliveryOrderConverter deliveryUrlTypeConverter = new DeliveryOrder.DeliveryOrderConverter();

  /**
   * The delete statement is built once here and reused across calls. Each use hands it back
   * through release() at 680.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByNumber;

  /**
   * Only stores the database and builds the two statement objects. No SQL runs here; the
   * statements are compiled only when they are first acquired during an operation.
   */
  public CardDetailDaoImpl2(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter reads converters and deliveryUrlTypeConverter from the enclosing
    // instance. Both are field initializers, so they are already set before this constructor body
    // runs and before bind() can be called.
    this.__insertionAdapterOfCardDetail = new EntityInsertionAdapter<CardDetail>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a key column is replaced as a whole, not
        // merged. Any nested object that is null in the new value sets all of its columns to NULL.
        // The position of each column in this list is the bind index used in bind(). For example,
        // user_name is the 22nd column, so it is bound at index 22. Adding, removing or reordering
        // a column means shifting every later index in bind() and keeping the count of ? equal to the
        // column count, which is 93.
        return "INSERT OR REPLACE INTO `CardDetail` (`id`,`walletId`,`number`,`displayNumber`,`image`,`expiredAt`,`iconUrl`,`balances`,`loyalty`,`ambassador`,`programId`,`program`,`merchant`,`banner`,`stores`,`missionCycle`,`leadGeneration`,`menus`,`orderHistoryUrl`,`hasQrisExchange`,`featureEligibilityList`,`user_name`,`user_phone`,`user_email`,`card_no`,`card_maskedId`,`card_distributionId`,`card_group`,`card_pin`,`card_hasExpiry`,`conditions_isSuspended`,`conditions_isDeactivated`,`conditions_isChatAllowed`,`conditions_isActive`,`conditions_isRedeemAllowed`,`conditions_isTransactionAllowed`,`conditions_isPayAllowed`,`conditions_isScanToEarnAllowed`,`conditions_isAvailableForOnlineRedemption`,`conditions_isPointProgram`,`conditions_isStamps`,`conditions_isShopAllowed`,`conditions_isFixedAddress`,`conditions_isExtTransactionAllowed`,`conditions_allowMixPayment`,`conditions_enableChannelIncentive`,`conditions_showActivityMission`,`conditions_showScanQris`,`cardSubscription_subscriptionNo`,`cardSubscription_startAt`,`cardSubscription_endAt`,`cardSubscription_status`,`cardSubscription_source`,`cardSubscription_isDailyReward`,`cardSubscription_payment`,`cardSubscription_subscriptionProgram`,`cardSubscription_dailyRewards`,`referral_userPerkId`,`referral_sms`,`referral_link`,`referral_expiredDate`,`referral_referralLink`,`referral_referralCaption`,`referral_brand`,`referral_description`,`referral_image`,`referral_surveyQuestion`,`referral_perkType`,`referral_programName`,`referral_rewardName`,`buyback_buybackAbsorbBy`,`buyback_chargeRate`,`buyback_feePct`,`buyback_categoryName`,`buyback_configs`,`delivery_isActive`,`delivery_deliveryCode`,`delivery_deliveryUrl`,`foodOrder_isActive`,`foodOrder_url`,`customField_isActive`,`customField_field`,`shippingRule_absorber`,`shippingRule_unit`,`shippingRule_value`,`paidMembershipInfo_isPaidMembership`,`paidMembershipInfo_name`,`paidMembershipInfo_expiredAt`,`paidMembershipInfo_color`,`paidMembershipInfo_expiryPopupShowed`,`taxConfig_isActive`,`taxConfig_absorbBy`,`taxConfig_percentage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 93 parameters for one entity, following the column order of createQuery. Every
      // index is bound on each call, either with a value or with NULL. A null nested object
      // therefore still writes NULL across its whole column range instead of leaving those
      // parameters unset.
      @Override
      public void bind(SupportSQLiteStatement stmt, CardDetail value) {
        // Plain String columns 1 to 7 share one pattern: a null getter result becomes SQL NULL,
        // and any other value is bound unchanged as text. The read side mirrors this with isNull
        // and getString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getWalletId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWalletId());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getDisplayNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayNumber());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getExpiredAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExpiredAt());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconUrl());
        }
        // Balances are turned into JSON before binding, and the converter's result alone decides
        // between text and NULL. On read, parseBalances must yield a non-null list or getByNumber
        // throws, so whatever toJsonBalances writes here, including NULL for a null input, has to
        // parse back into a list.
        final String _tmp = converters.toJsonBalances(value.getBalances());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        // Loyalty is stored as JSON. On read, parseLoyalty may return null and the entity accepts
        // it, so unlike balances a NULL here does not stop a read.
        final String _tmp_1 = converters.toJsonLoyalty(value.getLoyalty());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        // Ambassadors are stored as a JSON list. On read, parseAmbassadors must return a non-null
        // list or getByNumber throws IllegalStateException.
        final String _tmp_2 = converters.toJsonAmbassadors(value.getAmbassador());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProgramId());
        }
        // The program object is stored as JSON next to the separate plain programId text at index
        // 11. The read side requires parseProgram to return a non-null Program, so this column
        // must always hold something that parses.
        final String _tmp_3 = converters.toJsonProgram(value.getProgram());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        // Merchant, banners and stores are JSON columns whose parse results may be null on read.
        // Their converters only need to agree with their parse counterparts.
        final String _tmp_4 = converters.toJsonMerchant(value.getMerchant());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        final String _tmp_5 = converters.toJsonBanners(value.getBanner());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        final String _tmp_6 = converters.toJsonCardStores(value.getStores());
        if (_tmp_6 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_6);
        }
        // Mission cycles, lead generation, menus and feature eligibility go through converters
        // reached via static instances rather than the converters field. Each toJson here has a
        // fromJson counterpart in getByNumber that must read the same format.
        final String _tmp_7 = Cycle.CycleListConverter.INSTANCE.toJson(value.getMissionCycle());
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_7);
        }
        final String _tmp_8 = LeadGeneration.LeadGenerationConverter.instance.toJson(value.getLeadGeneration());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
        final String _tmp_9 = Menu.MenuConverter.instance.toJson(value.getMenus());
        if (_tmp_9 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_9);
        }
        if (value.getOrderHistoryUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOrderHistoryUrl());
        }
        // A nullable Boolean is stored as a three-state integer: true becomes 1, false becomes 0
        // and null becomes NULL. The read side keeps NULL as null and turns any nonzero value into
        // true. For example, a true written here reads back as true.
        final Integer _tmp_10;
        if (value.getHasQrisExchange() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getHasQrisExchange() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_10);
        }
        // Feature eligibility takes index 21, the last top-level column before the embedded groups
        // begin at 22 with the user's name.
        final String _tmp_11 = FeatureEligibility.FeatureEligibilityConverter.instance.toJson(value.getFeatureEligibilityList());
        if (_tmp_11 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_11);
        }
        // The embedded User fills indexes 22 to 24. A null User binds NULL to all three, which
        // getByNumber reads back as a null User. A User whose three fields are all null is stored
        // the same way, so it also reads back as null rather than as an empty User.
        final CardDetail.User _tmpUser = value.getUser();
        if (_tmpUser != null) {
          if (_tmpUser.getName() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpUser.getName());
          }
          if (_tmpUser.getPhone() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpUser.getPhone());
          }
          if (_tmpUser.getEmail() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpUser.getEmail());
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // The embedded Card fills indexes 25 to 30. A null Card binds six NULLs, but getByNumber
        // builds a Card without checking whether all its columns are null. Such a row therefore
        // comes back as a Card whose six fields are all null, not as null.
        final Card _tmpCard = value.getCard();
        if (_tmpCard != null) {
          if (_tmpCard.getNo() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpCard.getNo());
          }
          if (_tmpCard.getMaskedId() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpCard.getMaskedId());
          }
          if (_tmpCard.getDistributionId() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpCard.getDistributionId());
          }
          if (_tmpCard.getGroup() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpCard.getGroup());
          }
          if (_tmpCard.getPin() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpCard.getPin());
          }
          // hasExpiry is the only nullable Boolean inside Card. It uses the same 1, 0 or NULL
          // encoding as hasQrisExchange and the same nonzero-is-true reading.
          final Integer _tmp_12;
          if (_tmpCard.getHasExpiry() == null) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _tmpCard.getHasExpiry() ? 1 : 0;
          }
          if (_tmp_12 == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindLong(30, _tmp_12);
          }
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        // Every Condition flag is a primitive boolean, so a present Condition always writes 1 or 0
        // at indexes 31 to 48, never NULL. The last four flags are read through get-style
        // accessors but are encoded exactly like the is-style ones.
        final Condition _tmpCondition = value.getConditions();
        if (_tmpCondition != null) {
          final int _tmp_13 = _tmpCondition.isSuspended() ? 1 : 0;
          stmt.bindLong(31, _tmp_13);
          final int _tmp_14 = _tmpCondition.isDeactivated() ? 1 : 0;
          stmt.bindLong(32, _tmp_14);
          final int _tmp_15 = _tmpCondition.isChatAllowed() ? 1 : 0;
          stmt.bindLong(33, _tmp_15);
          final int _tmp_16 = _tmpCondition.isActive() ? 1 : 0;
          stmt.bindLong(34, _tmp_16);
          final int _tmp_17 = _tmpCondition.isRedeemAllowed() ? 1 : 0;
          stmt.bindLong(35, _tmp_17);
          final int _tmp_18 = _tmpCondition.isTransactionAllowed() ? 1 : 0;
          stmt.bindLong(36, _tmp_18);
          final int _tmp_19 = _tmpCondition.isPayAllowed() ? 1 : 0;
          stmt.bindLong(37, _tmp_19);
          final int _tmp_20 = _tmpCondition.isScanToEarnAllowed() ? 1 : 0;
          stmt.bindLong(38, _tmp_20);
          final int _tmp_21 = _tmpCondition.isAvailableForOnlineRedemption() ? 1 : 0;
          stmt.bindLong(39, _tmp_21);
          final int _tmp_22 = _tmpCondition.isPointProgram() ? 1 : 0;
          stmt.bindLong(40, _tmp_22);
          final int _tmp_23 = _tmpCondition.isStamps() ? 1 : 0;
          stmt.bindLong(41, _tmp_23);
          final int _tmp_24 = _tmpCondition.isShopAllowed() ? 1 : 0;
          stmt.bindLong(42, _tmp_24);
          final int _tmp_25 = _tmpCondition.isFixedAddress() ? 1 : 0;
          stmt.bindLong(43, _tmp_25);
          final int _tmp_26 = _tmpCondition.isExtTransactionAllowed() ? 1 : 0;
          stmt.bindLong(44, _tmp_26);
          final int _tmp_27 = _tmpCondition.getAllowMixPayment() ? 1 : 0;
          stmt.bindLong(45, _tmp_27);
          final int _tmp_28 = _tmpCondition.getEnableChannelIncentive() ? 1 : 0;
          stmt.bindLong(46, _tmp_28);
          final int _tmp_29 = _tmpCondition.getShowActivityMission() ? 1 : 0;
          stmt.bindLong(47, _tmp_29);
          final int _tmp_30 = _tmpCondition.getShowScanQris() ? 1 : 0;
          stmt.bindLong(48, _tmp_30);
        } else {
          // When Condition is null, all 18 flag columns get NULL. getByNumber reads these columns
          // with getInt and no null check and always builds a Condition, so a null Condition is
          // not carried back as null.
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
        // The embedded CardSubscription fills indexes 49 to 57. Its first five fields are nullable
        // text, the daily-reward flag is a primitive, and payment, program and daily rewards are
        // stored as JSON.
        final CardSubscription _tmpCardSubscription = value.getCardSubscription();
        if (_tmpCardSubscription != null) {
          if (_tmpCardSubscription.getSubscriptionNo() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmpCardSubscription.getSubscriptionNo());
          }
          if (_tmpCardSubscription.getStartAt() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmpCardSubscription.getStartAt());
          }
          if (_tmpCardSubscription.getEndAt() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmpCardSubscription.getEndAt());
          }
          if (_tmpCardSubscription.getStatus() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpCardSubscription.getStatus());
          }
          if (_tmpCardSubscription.getSource() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpCardSubscription.getSource());
          }
          // isDailyReward is a primitive, so any stored subscription writes 0 or 1 at index 54.
          // That column is then non-null, which means the all-null test on read passes only when
          // the whole subscription was null.
          final int _tmp_31 = _tmpCardSubscription.isDailyReward() ? 1 : 0;
          stmt.bindLong(54, _tmp_31);
          // Payment, subscription program and daily rewards are each stored as JSON. Their parse
          // counterparts on read may return null, and CardSubscription accepts null for all three.
          final String _tmp_32 = converters.toJsonPayment(_tmpCardSubscription.getPayment());
          if (_tmp_32 == null) {
            stmt.bindNull(55);
          } else {
            stmt.bindString(55, _tmp_32);
          }
          final String _tmp_33 = converters.toJsonSubscriptionProgram(_tmpCardSubscription.getSubscriptionProgram());
          if (_tmp_33 == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindString(56, _tmp_33);
          }
          final String _tmp_34 = converters.toJsonDailyRewards(_tmpCardSubscription.getDailyRewards());
          if (_tmp_34 == null) {
            stmt.bindNull(57);
          } else {
            stmt.bindString(57, _tmp_34);
          }
        } else {
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
        }
        // The embedded Referral fills indexes 58 to 70, the largest embedded group after
        // Condition. Its columns are all nullable, so a null Referral and a Referral with every
        // field null are stored identically.
        final Referral _tmpReferral = value.getReferral();
        if (_tmpReferral != null) {
          if (_tmpReferral.getUserPerkId() == null) {
            stmt.bindNull(58);
          } else {
            stmt.bindString(58, _tmpReferral.getUserPerkId());
          }
          // sms and link hold PerkType values and both go through toJsonPerkType. The perkType
          // field at index 68, by contrast, is a plain String bound directly as text, so the
          // perk-related columns use two different encodings.
          final String _tmp_35 = converters.toJsonPerkType(_tmpReferral.getSms());
          if (_tmp_35 == null) {
            stmt.bindNull(59);
          } else {
            stmt.bindString(59, _tmp_35);
          }
          final String _tmp_36 = converters.toJsonPerkType(_tmpReferral.getLink());
          if (_tmp_36 == null) {
            stmt.bindNull(60);
          } else {
            stmt.bindString(60, _tmp_36);
          }
          if (_tmpReferral.getExpiredDate() == null) {
            stmt.bindNull(61);
          } else {
            stmt.bindString(61, _tmpReferral.getExpiredDate());
          }
          if (_tmpReferral.getReferralLink() == null) {
            stmt.bindNull(62);
          } else {
            stmt.bindString(62, _tmpReferral.getReferralLink());
          }
          if (_tmpReferral.getReferralCaption() == null) {
            stmt.bindNull(63);
          } else {
            stmt.bindString(63, _tmpReferral.getReferralCaption());
          }
          if (_tmpReferral.getBrand() == null) {
            stmt.bindNull(64);
          } else {
            stmt.bindString(64, _tmpReferral.getBrand());
          }
          if (_tmpReferral.getDescription() == null) {
            stmt.bindNull(65);
          } else {
            stmt.bindString(65, _tmpReferral.getDescription());
          }
          if (_tmpReferral.getImage() == null) {
            stmt.bindNull(66);
          } else {
            stmt.bindString(66, _tmpReferral.getImage());
          }
          // Survey questions are stored as a JSON list, and on read parseSurveyQuestions may
          // return null.
          final String _tmp_37 = converters.toJsonSurveyQuestions(_tmpReferral.getSurveyQuestion());
          if (_tmp_37 == null) {
            stmt.bindNull(67);
          } else {
            stmt.bindString(67, _tmp_37);
          }
          if (_tmpReferral.getPerkType() == null) {
            stmt.bindNull(68);
          } else {
            stmt.bindString(68, _tmpReferral.getPerkType());
          }
          if (_tmpReferral.getProgramName() == null) {
            stmt.bindNull(69);
          } else {
            stmt.bindString(69, _tmpReferral.getProgramName());
          }
          if (_tmpReferral.getRewardName() == null) {
            stmt.bindNull(70);
          } else {
            stmt.bindString(70, _tmpReferral.getRewardName());
          }
        } else {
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
        }
        // The embedded Buyback fills indexes 71 to 75. chargeRate and feePct are primitive doubles
        // bound with bindDouble, so any stored Buyback has non-null values at 72 and 73. That
        // makes the all-null test on read fail, and a Buyback is rebuilt.
        final Buyback _tmpBuyback = value.getBuyback();
        if (_tmpBuyback != null) {
          if (_tmpBuyback.getBuybackAbsorbBy() == null) {
            stmt.bindNull(71);
          } else {
            stmt.bindString(71, _tmpBuyback.getBuybackAbsorbBy());
          }
          stmt.bindDouble(72, _tmpBuyback.getChargeRate());
          stmt.bindDouble(73, _tmpBuyback.getFeePct());
          if (_tmpBuyback.getCategoryName() == null) {
            stmt.bindNull(74);
          } else {
            stmt.bindString(74, _tmpBuyback.getCategoryName());
          }
          // On read, the configs list must parse to a non-null list or getByNumber throws. A
          // present Buyback therefore needs configs that toJsonBuybackConfigs turns into text
          // parseBuybackConfigs can read.
          final String _tmp_38 = converters.toJsonBuybackConfigs(_tmpBuyback.getConfigs());
          if (_tmp_38 == null) {
            stmt.bindNull(75);
          } else {
            stmt.bindString(75, _tmp_38);
          }
        } else {
          stmt.bindNull(71);
          stmt.bindNull(72);
          stmt.bindNull(73);
          stmt.bindNull(74);
          stmt.bindNull(75);
        }
        // The embedded DeliveryOrder fills indexes 76 to 78. Like Card and Condition, it is
        // rebuilt on read with no all-null check, so a null DeliveryOrder comes back as a
        // DeliveryOrder object.
        final DeliveryOrder _tmpDeliveryOrder = value.getDeliveryOrder();
        if (_tmpDeliveryOrder != null) {
          final int _tmp_39 = _tmpDeliveryOrder.isActive() ? 1 : 0;
          stmt.bindLong(76, _tmp_39);
          if (_tmpDeliveryOrder.getDeliveryCode() == null) {
            stmt.bindNull(77);
          } else {
            stmt.bindString(77, _tmpDeliveryOrder.getDeliveryCode());
          }
          // The delivery URL value goes through the instance converter's encode. Its NULL-or-text
          // result is decoded by the same object's decode in getByNumber.
          final String _tmp_40 = deliveryUrlTypeConverter.encode(_tmpDeliveryOrder.getDeliveryUrl());
          if (_tmp_40 == null) {
            stmt.bindNull(78);
          } else {
            stmt.bindString(78, _tmp_40);
          }
        } else {
          stmt.bindNull(76);
          stmt.bindNull(77);
          stmt.bindNull(78);
        }
        // FoodOrder fills indexes 79 and 80. isActive is a primitive flag, so any present
        // FoodOrder writes 0 or 1 there, and the read side then rebuilds it.
        final FoodOrder _tmpFoodOrder = value.getFoodOrder();
        if (_tmpFoodOrder != null) {
          final int _tmp_41 = _tmpFoodOrder.isActive() ? 1 : 0;
          stmt.bindLong(79, _tmp_41);
          if (_tmpFoodOrder.getUrl() == null) {
            stmt.bindNull(80);
          } else {
            stmt.bindString(80, _tmpFoodOrder.getUrl());
          }
        } else {
          stmt.bindNull(79);
          stmt.bindNull(80);
        }
        // CustomCheckoutField fills indexes 81 and 82, with the field list stored as JSON by
        // toJsonStrings. The read side uses parseStringList and throws if it returns null, so a
        // present object needs a list that serialises to parseable text.
        final CustomCheckoutField _tmpCustomCheckoutField = value.getCustomCheckoutField();
        if (_tmpCustomCheckoutField != null) {
          final int _tmp_42 = _tmpCustomCheckoutField.isActive() ? 1 : 0;
          stmt.bindLong(81, _tmp_42);
          final String _tmp_43 = converters.toJsonStrings(_tmpCustomCheckoutField.getField());
          if (_tmp_43 == null) {
            stmt.bindNull(82);
          } else {
            stmt.bindString(82, _tmp_43);
          }
        } else {
          stmt.bindNull(81);
          stmt.bindNull(82);
        }
        // ShippingRule fills indexes 83 to 85. The value is a nullable Double, so it gets NULL
        // when absent and bindDouble otherwise. The read side checks isNull before getDouble to
        // keep that distinction.
        final ShippingRule _tmpShippingRule = value.getShippingRule();
        if (_tmpShippingRule != null) {
          if (_tmpShippingRule.getAbsorber() == null) {
            stmt.bindNull(83);
          } else {
            stmt.bindString(83, _tmpShippingRule.getAbsorber());
          }
          if (_tmpShippingRule.getUnit() == null) {
            stmt.bindNull(84);
          } else {
            stmt.bindString(84, _tmpShippingRule.getUnit());
          }
          if (_tmpShippingRule.getValue() == null) {
            stmt.bindNull(85);
          } else {
            stmt.bindDouble(85, _tmpShippingRule.getValue());
          }
        } else {
          stmt.bindNull(83);
          stmt.bindNull(84);
          stmt.bindNull(85);
        }
        // PaidMembershipInfo fills indexes 86 to 90 and carries two nullable Booleans, each
        // encoded as 1, 0 or NULL. Only when every one of its five columns is NULL does it read
        // back as null.
        final PaidMembershipInfo _tmpPaidMembershipInfo = value.getPaidMembershipInfo();
        if (_tmpPaidMembershipInfo != null) {
          final Integer _tmp_44;
          if (_tmpPaidMembershipInfo.isPaidMembership() == null) {
            _tmp_44 = null;
          } else {
            _tmp_44 = _tmpPaidMembershipInfo.isPaidMembership() ? 1 : 0;
          }
          if (_tmp_44 == null) {
            stmt.bindNull(86);
          } else {
            stmt.bindLong(86, _tmp_44);
          }
          if (_tmpPaidMembershipInfo.getName() == null) {
            stmt.bindNull(87);
          } else {
            stmt.bindString(87, _tmpPaidMembershipInfo.getName());
          }
          if (_tmpPaidMembershipInfo.getExpiredAt() == null) {
            stmt.bindNull(88);
          } else {
            stmt.bindString(88, _tmpPaidMembershipInfo.getExpiredAt());
          }
          if (_tmpPaidMembershipInfo.getColor() == null) {
            stmt.bindNull(89);
          } else {
            stmt.bindString(89, _tmpPaidMembershipInfo.getColor());
          }
          final Integer _tmp_45;
          if (_tmpPaidMembershipInfo.getExpiryPopupShowed() == null) {
            _tmp_45 = null;
          } else {
            _tmp_45 = _tmpPaidMembershipInfo.getExpiryPopupShowed() ? 1 : 0;
          }
          if (_tmp_45 == null) {
            stmt.bindNull(90);
          } else {
            stmt.bindLong(90, _tmp_45);
          }
        } else {
          stmt.bindNull(86);
          stmt.bindNull(87);
          stmt.bindNull(88);
          stmt.bindNull(89);
          stmt.bindNull(90);
        }
        // TaxConfig fills the last three indexes, 91 to 93. Its nullable active flag uses the
        // three-state integer, and its nullable percentage is stored as a double or NULL.
        final TaxConfig _tmpTaxConfig = value.getTaxConfig();
        if (_tmpTaxConfig != null) {
          final Integer _tmp_46;
          if (_tmpTaxConfig.isActive() == null) {
            _tmp_46 = null;
          } else {
            _tmp_46 = _tmpTaxConfig.isActive() ? 1 : 0;
          }
          if (_tmp_46 == null) {
            stmt.bindNull(91);
          } else {
            stmt.bindLong(91, _tmp_46);
          }
          if (_tmpTaxConfig.getAbsorbBy() == null) {
            stmt.bindNull(92);
          } else {
            stmt.bindString(92, _tmpTaxConfig.getAbsorbBy());
          }
          if (_tmpTaxConfig.getPercentage() == null) {
            stmt.bindNull(93);
          } else {
            stmt.bindDouble(93, _tmpTaxConfig.getPercentage());
          }
        } else {
          stmt.bindNull(91);
          stmt.bindNull(92);
          stmt.bindNull(93);
        }
      }
    };
    // Built here with a single parameter for the number. deleteByNumber hands this shared
    // statement out with acquire() and must call release() after every acquire so the statement
    // can be handed out again.
    this.__preparedStmtOfDeleteByNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CardDetail WHERE number = ?";
        return _query;
      }
    };
  }

  /**
   * Writes one CardDetail through __insertionAdapterOfCardDetail. __db.endTransaction() sits in finally, so it
   * runs even when binding or a converter throws. __db.setTransactionSuccessful() is reached only after insert(cardDetail)
   * returns normally.
   */
  @Override
  public Object insert(final CardDetail cardDetail, final Continuation<? super Unit> $completion) {
    // The true flag tells CoroutinesRoom this is transactional write work when it chooses where to
    // run the Callable. The Callable still opens its own transaction around the insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is opened before the insert so that a failing bind, a converter
        // exception or a SQL error inside insert leaves nothing written. Without
        // setTransactionSuccessful, endTransaction rolls the work back.
        __db.beginTransaction();
        try {
          // The adapter's insert acquires its compiled statement, runs bind() on this entity and
          // executes the INSERT OR REPLACE. Any row id it produces is not passed on; the coroutine
          // completes with Unit.
          __insertionAdapterOfCardDetail.insert(cardDetail);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes the rows whose number equals the argument. The argument is bound before __db.beginTransaction() is
   * called. In finally, __db.endTransaction() runs first and the statement is then handed back to
   * __preparedStmtOfDeleteByNumber.h, whatever the outcome.
   */
  @Override
  public Object deleteByNumber(final String number, final Continuation<? super Unit> $completion) {
    // The whole body runs inside the Callable, so the statement is acquired, bound and executed on
    // the thread CoroutinesRoom picks, not on the caller's.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNumber.acquire();
        int _argIndex = 1;
        // A null number binds NULL. In SQL, number = NULL is never true, so the call then deletes
        // no rows at all instead of deleting rows whose number is NULL.
        if (number == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, number);
        }
        // Only the execute step sits inside the transaction; the statement is acquired and bound
        // before it begins.
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the count of deleted rows, but the count is discarded.
          // Callers cannot tell whether any row matched, and a delete that matches zero rows still
          // commits.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction runs before release, so the statement goes back only after the commit
          // or rollback has finished. Both steps run on the success path and on the exception path
          // alike.
          __db.endTransaction();
          __preparedStmtOfDeleteByNumber.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns the first CardDetail whose number equals the argument, or null when none matches. The
   * query is acquired and bound on the calling thread before the suspend work is scheduled, then
   * read, closed and released inside the Callable.
   */
  @Override
  public Object getByNumber(final String number, final Continuation<? super CardDetail> $completion) {
    final String _sql = "SELECT * FROM CardDetail WHERE number = ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It is returned
    // with release() in the finally block after the cursor closes, and must not be touched after
    // that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in deleteByNumber, a null number binds NULL, which matches no row. The cursor is then
    // empty and the coroutine resumes with null.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    // The cancellation signal is passed to CoroutinesRoom.execute, while DBUtil.query below
    // receives null as its own signal argument.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as non-transactional read work, and no beginTransaction is issued inside
    // the Callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CardDetail>() {
      @Override
      public CardDetail call() throws Exception {
        // Passing false for the copy flag means the cursor is read directly rather than copied
        // first. The cursor is closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, not by position, so the read side does not
          // depend on the column order in createQuery. A missing column name throws
          // IllegalArgumentException before any row is read, and the finally block still cleans
          // up.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "displayNumber");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfExpiredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredAt");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfBalances = CursorUtil.getColumnIndexOrThrow(_cursor, "balances");
          final int _cursorIndexOfLoyalty = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty");
          final int _cursorIndexOfAmbassador = CursorUtil.getColumnIndexOrThrow(_cursor, "ambassador");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "program");
          final int _cursorIndexOfMerchant = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfStores = CursorUtil.getColumnIndexOrThrow(_cursor, "stores");
          final int _cursorIndexOfMissionCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "missionCycle");
          final int _cursorIndexOfLeadGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "leadGeneration");
          final int _cursorIndexOfMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "menus");
          final int _cursorIndexOfOrderHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "orderHistoryUrl");
          final int _cursorIndexOfHasQrisExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "hasQrisExchange");
          final int _cursorIndexOfFeatureEligibilityList = CursorUtil.getColumnIndexOrThrow(_cursor, "featureEligibilityList");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone");
          final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
          final int _cursorIndexOfCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "card_no");
          final int _cursorIndexOfCardMaskedId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_maskedId");
          final int _cursorIndexOfCardDistributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_distributionId");
          final int _cursorIndexOfCardGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "card_group");
          final int _cursorIndexOfCardPin = CursorUtil.getColumnIndexOrThrow(_cursor, "card_pin");
          final int _cursorIndexOfCardHasExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "card_hasExpiry");
          final int _cursorIndexOfConditionsIsSuspended = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isSuspended");
          final int _cursorIndexOfConditionsIsDeactivated = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isDeactivated");
          final int _cursorIndexOfConditionsIsChatAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isChatAllowed");
          final int _cursorIndexOfConditionsIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isActive");
          final int _cursorIndexOfConditionsIsRedeemAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isRedeemAllowed");
          final int _cursorIndexOfConditionsIsTransactionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isTransactionAllowed");
          final int _cursorIndexOfConditionsIsPayAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isPayAllowed");
          final int _cursorIndexOfConditionsIsScanToEarnAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isScanToEarnAllowed");
          final int _cursorIndexOfConditionsIsAvailableForOnlineRedemption = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isAvailableForOnlineRedemption");
          final int _cursorIndexOfConditionsIsPointProgram = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isPointProgram");
          final int _cursorIndexOfConditionsIsStamps = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isStamps");
          final int _cursorIndexOfConditionsIsShopAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isShopAllowed");
          final int _cursorIndexOfConditionsIsFixedAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isFixedAddress");
          final int _cursorIndexOfConditionsIsExtTransactionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_isExtTransactionAllowed");
          final int _cursorIndexOfConditionsAllowMixPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_allowMixPayment");
          final int _cursorIndexOfConditionsEnableChannelIncentive = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_enableChannelIncentive");
          final int _cursorIndexOfConditionsShowActivityMission = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_showActivityMission");
          final int _cursorIndexOfConditionsShowScanQris = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions_showScanQris");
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
          final int _cursorIndexOfDeliveryIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_isActive");
          final int _cursorIndexOfDeliveryDeliveryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_deliveryCode");
          final int _cursorIndexOfDeliveryDeliveryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_deliveryUrl");
          final int _cursorIndexOfFoodOrderIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "foodOrder_isActive");
          final int _cursorIndexOfFoodOrderUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "foodOrder_url");
          final int _cursorIndexOfCustomFieldIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "customField_isActive");
          final int _cursorIndexOfCustomFieldField = CursorUtil.getColumnIndexOrThrow(_cursor, "customField_field");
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
          // Only the first row is read. If several rows share a number, the rest are ignored, and
          // an empty cursor leaves the result null.
          if(_cursor.moveToFirst()) {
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
            // Balances are parsed even when the column is NULL, with the converter receiving null.
            // If parseBalances returns null, the read throws IllegalStateException instead of
            // returning a CardDetail, and the finally block still closes the cursor and releases
            // the query.
            final List<BalanceModel> _tmpBalances;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBalances)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBalances);
            }
            final List<BalanceModel> _tmp_1 = converters.parseBalances(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<com.eldarel.wallet.datasource.model.BalanceModel>, but it was null.");
            } else {
              _tmpBalances = _tmp_1;
            }
            final Loyalty _tmpLoyalty;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLoyalty)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfLoyalty);
            }
            // Loyalty accepts a null parse result, so a NULL or unparsable-to-null column leaves
            // the loyalty field null without failing the read.
            _tmpLoyalty = converters.parseLoyalty(_tmp_2);
            final List<Ambassador> _tmpAmbassador;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAmbassador)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAmbassador);
            }
            // Ambassadors must parse to a non-null list. A null result aborts the whole read with
            // IllegalStateException, just as it does for balances.
            final List<Ambassador> _tmp_4 = converters.parseAmbassadors(_tmp_3);
            if (_tmp_4 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Ambassador>, but it was null.");
            } else {
              _tmpAmbassador = _tmp_4;
            }
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final Program _tmpProgram;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfProgram)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfProgram);
            }
            // Program is the only single object, rather than a list, that must be non-null. A null
            // parse result throws, so a row whose program column yields null can never be loaded.
            final Program _tmp_6 = converters.parseProgram(_tmp_5);
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected non-null com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Program, but it was null.");
            } else {
              _tmpProgram = _tmp_6;
            }
            final Merchant _tmpMerchant;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfMerchant)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfMerchant);
            }
            // Merchant, banners and stores accept null parse results and pass them straight into
            // the entity.
            _tmpMerchant = converters.parseMerchant(_tmp_7);
            final List<Banner> _tmpBanner;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfBanner);
            }
            _tmpBanner = converters.parseBanners(_tmp_8);
            final List<CardStore> _tmpStores;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfStores)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfStores);
            }
            _tmpStores = converters.parseCardStores(_tmp_9);
            final List<Cycle> _tmpMissionCycle;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfMissionCycle)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfMissionCycle);
            }
            // Mission cycles, lead generation, menus and feature eligibility are read through the
            // same static converters bind() used. Their results go to the entity with no null
            // check.
            _tmpMissionCycle = Cycle.CycleListConverter.INSTANCE.fromJson(_tmp_10);
            final List<LeadGeneration> _tmpLeadGeneration;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfLeadGeneration)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfLeadGeneration);
            }
            _tmpLeadGeneration = LeadGeneration.LeadGenerationConverter.instance.fromJson(_tmp_11);
            final List<Menu> _tmpMenus;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfMenus)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfMenus);
            }
            _tmpMenus = Menu.MenuConverter.instance.fromJson(_tmp_12);
            final String _tmpOrderHistoryUrl;
            if (_cursor.isNull(_cursorIndexOfOrderHistoryUrl)) {
              _tmpOrderHistoryUrl = null;
            } else {
              _tmpOrderHistoryUrl = _cursor.getString(_cursorIndexOfOrderHistoryUrl);
            }
            // The three-state read mirrors bind(): NULL stays null, 0 becomes false and any other
            // integer becomes true. For example, 1 written for true reads back as true.
            final Boolean _tmpHasQrisExchange;
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfHasQrisExchange)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfHasQrisExchange);
            }
            if (_tmp_13 == null) {
              _tmpHasQrisExchange = null;
            } else {
              _tmpHasQrisExchange = _tmp_13 != 0;
            }
            final List<FeatureEligibility> _tmpFeatureEligibilityList;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfFeatureEligibilityList)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfFeatureEligibilityList);
            }
            _tmpFeatureEligibilityList = FeatureEligibility.FeatureEligibilityConverter.instance.fromJson(_tmp_14);
            // An embedded object is left null only when all of its columns are null.
            final User _tmpUser;
            // For example, a non-null user_name with phone and email both NULL still fails this
            // test, so a User is built with phone and email set to null.
            if (_cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfUserPhone) && _cursor.isNull(_cursorIndexOfUserEmail)) {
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
              _tmpUser = new User(_tmpName,_tmpPhone,_tmpEmail);
            }
            // Card has no all-null test. Its six fields are read one by one and a Card is always
            // constructed, even when bind() wrote NULLs because the Card was null.
            final Card _tmpCard;
            final String _tmpNo;
            if (_cursor.isNull(_cursorIndexOfCardNo)) {
              _tmpNo = null;
            } else {
              _tmpNo = _cursor.getString(_cursorIndexOfCardNo);
            }
            final String _tmpMaskedId;
            if (_cursor.isNull(_cursorIndexOfCardMaskedId)) {
              _tmpMaskedId = null;
            } else {
              _tmpMaskedId = _cursor.getString(_cursorIndexOfCardMaskedId);
            }
            final String _tmpDistributionId;
            if (_cursor.isNull(_cursorIndexOfCardDistributionId)) {
              _tmpDistributionId = null;
            } else {
              _tmpDistributionId = _cursor.getString(_cursorIndexOfCardDistributionId);
            }
            final String _tmpGroup;
            if (_cursor.isNull(_cursorIndexOfCardGroup)) {
              _tmpGroup = null;
            } else {
              _tmpGroup = _cursor.getString(_cursorIndexOfCardGroup);
            }
            final String _tmpPin;
            if (_cursor.isNull(_cursorIndexOfCardPin)) {
              _tmpPin = null;
            } else {
              _tmpPin = _cursor.getString(_cursorIndexOfCardPin);
            }
            // hasExpiry follows the same three-state read as hasQrisExchange: NULL becomes null, 0
            // becomes false and any other value becomes true.
            final Boolean _tmpHasExpiry;
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfCardHasExpiry)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getInt(_cursorIndexOfCardHasExpiry);
            }
            if (_tmp_15 == null) {
              _tmpHasExpiry = null;
            } else {
              _tmpHasExpiry = _tmp_15 != 0;
            }
            _tmpCard = new Card(_tmpNo,_tmpMaskedId,_tmpDistributionId,_tmpGroup,_tmpPin,_tmpHasExpiry);
            // The 18 Condition flags are read with getInt and no isNull check, and a Condition is
            // always constructed. Each flag is true only for a nonzero value.
            final Condition _tmpConditions;
            final boolean _tmpIsSuspended;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfConditionsIsSuspended);
            _tmpIsSuspended = _tmp_16 != 0;
            final boolean _tmpIsDeactivated;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfConditionsIsDeactivated);
            _tmpIsDeactivated = _tmp_17 != 0;
            final boolean _tmpIsChatAllowed;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfConditionsIsChatAllowed);
            _tmpIsChatAllowed = _tmp_18 != 0;
            final boolean _tmpIsActive;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfConditionsIsActive);
            _tmpIsActive = _tmp_19 != 0;
            final boolean _tmpIsRedeemAllowed;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfConditionsIsRedeemAllowed);
            _tmpIsRedeemAllowed = _tmp_20 != 0;
            final boolean _tmpIsTransactionAllowed;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfConditionsIsTransactionAllowed);
            _tmpIsTransactionAllowed = _tmp_21 != 0;
            final boolean _tmpIsPayAllowed;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfConditionsIsPayAllowed);
            _tmpIsPayAllowed = _tmp_22 != 0;
            final boolean _tmpIsScanToEarnAllowed;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfConditionsIsScanToEarnAllowed);
            _tmpIsScanToEarnAllowed = _tmp_23 != 0;
            final boolean _tmpIsAvailableForOnlineRedemption;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfConditionsIsAvailableForOnlineRedemption);
            _tmpIsAvailableForOnlineRedemption = _tmp_24 != 0;
            final boolean _tmpIsPointProgram;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfConditionsIsPointProgram);
            _tmpIsPointProgram = _tmp_25 != 0;
            final boolean _tmpIsStamps;
            final int _tmp_26;
            _tmp_26 = _cursor.getInt(_cursorIndexOfConditionsIsStamps);
            _tmpIsStamps = _tmp_26 != 0;
            final boolean _tmpIsShopAllowed;
            final int _tmp_27;
            _tmp_27 = _cursor.getInt(_cursorIndexOfConditionsIsShopAllowed);
            _tmpIsShopAllowed = _tmp_27 != 0;
            final boolean _tmpIsFixedAddress;
            final int _tmp_28;
            _tmp_28 = _cursor.getInt(_cursorIndexOfConditionsIsFixedAddress);
            _tmpIsFixedAddress = _tmp_28 != 0;
            final boolean _tmpIsExtTransactionAllowed;
            final int _tmp_29;
            _tmp_29 = _cursor.getInt(_cursorIndexOfConditionsIsExtTransactionAllowed);
            _tmpIsExtTransactionAllowed = _tmp_29 != 0;
            final boolean _tmpAllowMixPayment;
            final int _tmp_30;
            _tmp_30 = _cursor.getInt(_cursorIndexOfConditionsAllowMixPayment);
            _tmpAllowMixPayment = _tmp_30 != 0;
            final boolean _tmpEnableChannelIncentive;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfConditionsEnableChannelIncentive);
            _tmpEnableChannelIncentive = _tmp_31 != 0;
            final boolean _tmpShowActivityMission;
            final int _tmp_32;
            _tmp_32 = _cursor.getInt(_cursorIndexOfConditionsShowActivityMission);
            _tmpShowActivityMission = _tmp_32 != 0;
            final boolean _tmpShowScanQris;
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfConditionsShowScanQris);
            _tmpShowScanQris = _tmp_33 != 0;
            // The constructor arguments follow Condition's own parameter order, which here matches
            // the column order. A new flag must be added in step to its column, its bind index and
            // this argument list.
            _tmpConditions = new Condition(_tmpIsSuspended,_tmpIsDeactivated,_tmpIsChatAllowed,_tmpIsActive,_tmpIsRedeemAllowed,_tmpIsTransactionAllowed,_tmpIsPayAllowed,_tmpIsScanToEarnAllowed,_tmpIsAvailableForOnlineRedemption,_tmpIsPointProgram,_tmpIsStamps,_tmpIsShopAllowed,_tmpIsFixedAddress,_tmpIsExtTransactionAllowed,_tmpAllowMixPayment,_tmpEnableChannelIncentive,_tmpShowActivityMission,_tmpShowScanQris);
            final CardSubscription _tmpCardSubscription;
            // The test covers all nine subscription columns, including isDailyReward. Because
            // bind() always writes 0 or 1 there for a present subscription, this branch is taken
            // only for rows written with a null CardSubscription.
            if (_cursor.isNull(_cursorIndexOfCardSubscriptionSubscriptionNo) && _cursor.isNull(_cursorIndexOfCardSubscriptionStartAt) && _cursor.isNull(_cursorIndexOfCardSubscriptionEndAt) && _cursor.isNull(_cursorIndexOfCardSubscriptionStatus) && _cursor.isNull(_cursorIndexOfCardSubscriptionSource) && _cursor.isNull(_cursorIndexOfCardSubscriptionIsDailyReward) && _cursor.isNull(_cursorIndexOfCardSubscriptionPayment) && _cursor.isNull(_cursorIndexOfCardSubscriptionSubscriptionProgram) && _cursor.isNull(_cursorIndexOfCardSubscriptionDailyRewards)) {
              _tmpCardSubscription = null;
            } else {
              final String _tmpSubscriptionNo;
              if (_cursor.isNull(_cursorIndexOfCardSubscriptionSubscriptionNo)) {
                _tmpSubscriptionNo = null;
              } else {
                _tmpSubscriptionNo = _cursor.getString(_cursorIndexOfCardSubscriptionSubscriptionNo);
              }
              final String _tmpStartAt;
              if (_cursor.isNull(_cursorIndexOfCardSubscriptionStartAt)) {
                _tmpStartAt = null;
              } else {
                _tmpStartAt = _cursor.getString(_cursorIndexOfCardSubscriptionStartAt);
              }
              final String _tmpEndAt;
              if (_cursor.isNull(_cursorIndexOfCardSubscriptionEndAt)) {
                _tmpEndAt = null;
              } else {
                _tmpEndAt = _cursor.getString(_cursorIndexOfCardSubscriptionEndAt);
              }
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfCardSubscriptionStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfCardSubscriptionStatus);
              }
              final String _tmpSource;
              if (_cursor.isNull(_cursorIndexOfCardSubscriptionSource)) {
                _tmpSource = null;
              } else {
                _tmpSource = _cursor.getString(_cursorIndexOfCardSubscriptionSource);
              }
              final boolean _tmpIsDailyReward;
              final int _tmp_34;
              // Inside the non-null branch, isDailyReward is read with getInt and no isNull check,
              // matching the primitive field it fills.
              _tmp_34 = _cursor.getInt(_cursorIndexOfCardSubscriptionIsDailyReward);
              _tmpIsDailyReward = _tmp_34 != 0;
              final Payment _tmpPayment;
              final String _tmp_35;
              if (_cursor.isNull(_cursorIndexOfCardSubscriptionPayment)) {
                _tmp_35 = null;
              } else {
                _tmp_35 = _cursor.getString(_cursorIndexOfCardSubscriptionPayment);
              }
              // Payment, subscription program and daily rewards take null parse results as they
              // come; none of them aborts the read.
              _tmpPayment = converters.parsePayment(_tmp_35);
              final SubscriptionProgram _tmpSubscriptionProgram;
              final String _tmp_36;
              if (_cursor.isNull(_cursorIndexOfCardSubscriptionSubscriptionProgram)) {
                _tmp_36 = null;
              } else {
                _tmp_36 = _cursor.getString(_cursorIndexOfCardSubscriptionSubscriptionProgram);
              }
              _tmpSubscriptionProgram = converters.parseSubscriptionProgram(_tmp_36);
              final List<DailyRewards> _tmpDailyRewards;
              final String _tmp_37;
              if (_cursor.isNull(_cursorIndexOfCardSubscriptionDailyRewards)) {
                _tmp_37 = null;
              } else {
                _tmp_37 = _cursor.getString(_cursorIndexOfCardSubscriptionDailyRewards);
              }
              _tmpDailyRewards = converters.parseDailyRewards(_tmp_37);
              _tmpCardSubscription = new CardSubscription(_tmpSubscriptionNo,_tmpStartAt,_tmpEndAt,_tmpStatus,_tmpSource,_tmpIsDailyReward,_tmpPayment,_tmpSubscriptionProgram,_tmpDailyRewards);
            }
            final Referral _tmpReferral;
            // A Referral is treated as absent only when all 13 of its columns are NULL. Any single
            // non-null column, such as a brand alone, produces a Referral with the other twelve
            // fields null.
            if (_cursor.isNull(_cursorIndexOfReferralUserPerkId) && _cursor.isNull(_cursorIndexOfReferralSms) && _cursor.isNull(_cursorIndexOfReferralLink) && _cursor.isNull(_cursorIndexOfReferralExpiredDate) && _cursor.isNull(_cursorIndexOfReferralReferralLink) && _cursor.isNull(_cursorIndexOfReferralReferralCaption) && _cursor.isNull(_cursorIndexOfReferralBrand) && _cursor.isNull(_cursorIndexOfReferralDescription) && _cursor.isNull(_cursorIndexOfReferralImage) && _cursor.isNull(_cursorIndexOfReferralSurveyQuestion) && _cursor.isNull(_cursorIndexOfReferralPerkType) && _cursor.isNull(_cursorIndexOfReferralProgramName) && _cursor.isNull(_cursorIndexOfReferralRewardName)) {
              _tmpReferral = null;
            } else {
              final String _tmpUserPerkId;
              if (_cursor.isNull(_cursorIndexOfReferralUserPerkId)) {
                _tmpUserPerkId = null;
              } else {
                _tmpUserPerkId = _cursor.getString(_cursorIndexOfReferralUserPerkId);
              }
              final PerkType _tmpSms;
              final String _tmp_38;
              if (_cursor.isNull(_cursorIndexOfReferralSms)) {
                _tmp_38 = null;
              } else {
                _tmp_38 = _cursor.getString(_cursorIndexOfReferralSms);
              }
              // sms and link are both decoded with parsePerkType, mirroring toJsonPerkType on
              // write. The perkType column further down is read as plain text.
              _tmpSms = converters.parsePerkType(_tmp_38);
              final PerkType _tmpLink;
              final String _tmp_39;
              if (_cursor.isNull(_cursorIndexOfReferralLink)) {
                _tmp_39 = null;
              } else {
                _tmp_39 = _cursor.getString(_cursorIndexOfReferralLink);
              }
              _tmpLink = converters.parsePerkType(_tmp_39);
              final String _tmpExpiredDate;
              if (_cursor.isNull(_cursorIndexOfReferralExpiredDate)) {
                _tmpExpiredDate = null;
              } else {
                _tmpExpiredDate = _cursor.getString(_cursorIndexOfReferralExpiredDate);
              }
              final String _tmpReferralLink;
              if (_cursor.isNull(_cursorIndexOfReferralReferralLink)) {
                _tmpReferralLink = null;
              } else {
                _tmpReferralLink = _cursor.getString(_cursorIndexOfReferralReferralLink);
              }
              final String _tmpReferralCaption;
              if (_cursor.isNull(_cursorIndexOfReferralReferralCaption)) {
                _tmpReferralCaption = null;
              } else {
                _tmpReferralCaption = _cursor.getString(_cursorIndexOfReferralReferralCaption);
              }
              final String _tmpBrand;
              if (_cursor.isNull(_cursorIndexOfReferralBrand)) {
                _tmpBrand = null;
              } else {
                _tmpBrand = _cursor.getString(_cursorIndexOfReferralBrand);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfReferralDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfReferralDescription);
              }
              // The suffix keeps this apart from the top-level image value read earlier; the two
              // come from different columns.
              final String _tmpImage_1;
              if (_cursor.isNull(_cursorIndexOfReferralImage)) {
                _tmpImage_1 = null;
              } else {
                _tmpImage_1 = _cursor.getString(_cursorIndexOfReferralImage);
              }
              final List<SurveyQuestion> _tmpSurveyQuestion;
              final String _tmp_40;
              if (_cursor.isNull(_cursorIndexOfReferralSurveyQuestion)) {
                _tmp_40 = null;
              } else {
                _tmp_40 = _cursor.getString(_cursorIndexOfReferralSurveyQuestion);
              }
              _tmpSurveyQuestion = converters.parseSurveyQuestions(_tmp_40);
              final String _tmpPerkType;
              if (_cursor.isNull(_cursorIndexOfReferralPerkType)) {
                _tmpPerkType = null;
              } else {
                _tmpPerkType = _cursor.getString(_cursorIndexOfReferralPerkType);
              }
              final String _tmpProgramName;
              if (_cursor.isNull(_cursorIndexOfReferralProgramName)) {
                _tmpProgramName = null;
              } else {
                _tmpProgramName = _cursor.getString(_cursorIndexOfReferralProgramName);
              }
              final String _tmpRewardName;
              if (_cursor.isNull(_cursorIndexOfReferralRewardName)) {
                _tmpRewardName = null;
              } else {
                _tmpRewardName = _cursor.getString(_cursorIndexOfReferralRewardName);
              }
              // Argument order follows Referral's constructor and matches the referral column
              // order, with sms and link as the second and third arguments.
              _tmpReferral = new Referral(_tmpUserPerkId,_tmpSms,_tmpLink,_tmpExpiredDate,_tmpReferralLink,_tmpReferralCaption,_tmpBrand,_tmpDescription,_tmpImage_1,_tmpSurveyQuestion,_tmpPerkType,_tmpProgramName,_tmpRewardName);
            }
            final Buyback _tmpBuyback;
            // The test includes chargeRate and feePct, which bind() always fills for a present
            // Buyback, so in practice a Buyback reads back as null only when it was null on write.
            if (_cursor.isNull(_cursorIndexOfBuybackBuybackAbsorbBy) && _cursor.isNull(_cursorIndexOfBuybackChargeRate) && _cursor.isNull(_cursorIndexOfBuybackFeePct) && _cursor.isNull(_cursorIndexOfBuybackCategoryName) && _cursor.isNull(_cursorIndexOfBuybackConfigs)) {
              _tmpBuyback = null;
            } else {
              final String _tmpBuybackAbsorbBy;
              if (_cursor.isNull(_cursorIndexOfBuybackBuybackAbsorbBy)) {
                _tmpBuybackAbsorbBy = null;
              } else {
                _tmpBuybackAbsorbBy = _cursor.getString(_cursorIndexOfBuybackBuybackAbsorbBy);
              }
              // chargeRate and feePct are read with getDouble and no isNull check, since the
              // entity holds them as primitive doubles.
              final double _tmpChargeRate;
              _tmpChargeRate = _cursor.getDouble(_cursorIndexOfBuybackChargeRate);
              final double _tmpFeePct;
              _tmpFeePct = _cursor.getDouble(_cursorIndexOfBuybackFeePct);
              final String _tmpCategoryName;
              if (_cursor.isNull(_cursorIndexOfBuybackCategoryName)) {
                _tmpCategoryName = null;
              } else {
                _tmpCategoryName = _cursor.getString(_cursorIndexOfBuybackCategoryName);
              }
              final List<Config> _tmpConfigs;
              final String _tmp_41;
              if (_cursor.isNull(_cursorIndexOfBuybackConfigs)) {
                _tmp_41 = null;
              } else {
                _tmp_41 = _cursor.getString(_cursorIndexOfBuybackConfigs);
              }
              // Buyback configs must parse to a non-null list. A null result throws
              // IllegalStateException, which rejects the whole CardDetail, not just the Buyback.
              final List<Config> _tmp_42 = converters.parseBuybackConfigs(_tmp_41);
              if (_tmp_42 == null) {
                throw new IllegalStateException("Expected non-null java.util.List<com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Buyback.Config>, but it was null.");
              } else {
                _tmpConfigs = _tmp_42;
              }
              _tmpBuyback = new Buyback(_tmpBuybackAbsorbBy,_tmpChargeRate,_tmpFeePct,_tmpCategoryName,_tmpConfigs);
            }
            // DeliveryOrder is always constructed. Its isActive flag is read with getInt and no
            // null check, and it is true only for a nonzero value.
            final DeliveryOrder _tmpDeliveryOrder;
            final boolean _tmpIsActive_1;
            final int _tmp_43;
            _tmp_43 = _cursor.getInt(_cursorIndexOfDeliveryIsActive);
            _tmpIsActive_1 = _tmp_43 != 0;
            final String _tmpDeliveryCode;
            if (_cursor.isNull(_cursorIndexOfDeliveryDeliveryCode)) {
              _tmpDeliveryCode = null;
            } else {
              _tmpDeliveryCode = _cursor.getString(_cursorIndexOfDeliveryDeliveryCode);
            }
            final UrlType _tmpDeliveryUrl;
            final String _tmp_44;
            if (_cursor.isNull(_cursorIndexOfDeliveryDeliveryUrl)) {
              _tmp_44 = null;
            } else {
              _tmp_44 = _cursor.getString(_cursorIndexOfDeliveryDeliveryUrl);
            }
            // Decoding uses the same converter instance that encoded the value in bind(), so both
            // ends share one format.
            _tmpDeliveryUrl = deliveryUrlTypeConverter.decode(_tmp_44);
            _tmpDeliveryOrder = new DeliveryOrder(_tmpIsActive_1,_tmpDeliveryCode,_tmpDeliveryUrl);
            final FoodOrder _tmpFoodOrder;
            // FoodOrder is rebuilt when either of its two columns is non-null. isActive is then
            // taken from getInt with no null check, so it is true only for a nonzero value.
            if (_cursor.isNull(_cursorIndexOfFoodOrderIsActive) && _cursor.isNull(_cursorIndexOfFoodOrderUrl)) {
              _tmpFoodOrder = null;
            } else {
              final boolean _tmpIsActive_2;
              final int _tmp_45;
              _tmp_45 = _cursor.getInt(_cursorIndexOfFoodOrderIsActive);
              _tmpIsActive_2 = _tmp_45 != 0;
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfFoodOrderUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfFoodOrderUrl);
              }
              _tmpFoodOrder = new FoodOrder(_tmpIsActive_2,_tmpUrl);
            }
            final CustomCheckoutField _tmpCustomCheckoutField;
            // CustomCheckoutField is rebuilt when either column is non-null, and its field list
            // must then parse to a non-null list.
            if (_cursor.isNull(_cursorIndexOfCustomFieldIsActive) && _cursor.isNull(_cursorIndexOfCustomFieldField)) {
              _tmpCustomCheckoutField = null;
            } else {
              final boolean _tmpIsActive_3;
              final int _tmp_46;
              _tmp_46 = _cursor.getInt(_cursorIndexOfCustomFieldIsActive);
              _tmpIsActive_3 = _tmp_46 != 0;
              final List<String> _tmpField;
              final String _tmp_47;
              if (_cursor.isNull(_cursorIndexOfCustomFieldField)) {
                _tmp_47 = null;
              } else {
                _tmp_47 = _cursor.getString(_cursorIndexOfCustomFieldField);
              }
              // Strings written by toJsonStrings are read back with parseStringList. A null result
              // throws IllegalStateException and aborts the read.
              final List<String> _tmp_48 = converters.parseStringList(_tmp_47);
              if (_tmp_48 == null) {
                throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
              } else {
                _tmpField = _tmp_48;
              }
              _tmpCustomCheckoutField = new CustomCheckoutField(_tmpIsActive_3,_tmpField);
            }
            final ShippingRule _tmpShippingRule;
            // ShippingRule reads back as null only when the absorber, unit and value columns are
            // all NULL.
            if (_cursor.isNull(_cursorIndexOfShippingRuleAbsorber) && _cursor.isNull(_cursorIndexOfShippingRuleUnit) && _cursor.isNull(_cursorIndexOfShippingRuleValue)) {
              _tmpShippingRule = null;
            } else {
              final String _tmpAbsorber;
              if (_cursor.isNull(_cursorIndexOfShippingRuleAbsorber)) {
                _tmpAbsorber = null;
              } else {
                _tmpAbsorber = _cursor.getString(_cursorIndexOfShippingRuleAbsorber);
              }
              final String _tmpUnit;
              if (_cursor.isNull(_cursorIndexOfShippingRuleUnit)) {
                _tmpUnit = null;
              } else {
                _tmpUnit = _cursor.getString(_cursorIndexOfShippingRuleUnit);
              }
              // The value is a nullable Double. isNull is checked first so that a NULL column
              // stays null instead of being read as a number.
              final Double _tmpValue;
              if (_cursor.isNull(_cursorIndexOfShippingRuleValue)) {
                _tmpValue = null;
              } else {
                _tmpValue = _cursor.getDouble(_cursorIndexOfShippingRuleValue);
              }
              _tmpShippingRule = new ShippingRule(_tmpAbsorber,_tmpUnit,_tmpValue);
            }
            final PaidMembershipInfo _tmpPaidMembershipInfo;
            // All five PaidMembershipInfo columns must be NULL for it to read back as null. A row
            // with only a color set still yields an object with its other fields null.
            if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoIsPaidMembership) && _cursor.isNull(_cursorIndexOfPaidMembershipInfoName) && _cursor.isNull(_cursorIndexOfPaidMembershipInfoExpiredAt) && _cursor.isNull(_cursorIndexOfPaidMembershipInfoColor) && _cursor.isNull(_cursorIndexOfPaidMembershipInfoExpiryPopupShowed)) {
              _tmpPaidMembershipInfo = null;
            } else {
              final Boolean _tmpIsPaidMembership;
              final Integer _tmp_49;
              if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoIsPaidMembership)) {
                _tmp_49 = null;
              } else {
                _tmp_49 = _cursor.getInt(_cursorIndexOfPaidMembershipInfoIsPaidMembership);
              }
              if (_tmp_49 == null) {
                _tmpIsPaidMembership = null;
              } else {
                _tmpIsPaidMembership = _tmp_49 != 0;
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoName)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfPaidMembershipInfoName);
              }
              final String _tmpExpiredAt_1;
              if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoExpiredAt)) {
                _tmpExpiredAt_1 = null;
              } else {
                _tmpExpiredAt_1 = _cursor.getString(_cursorIndexOfPaidMembershipInfoExpiredAt);
              }
              final String _tmpColor;
              if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoColor)) {
                _tmpColor = null;
              } else {
                _tmpColor = _cursor.getString(_cursorIndexOfPaidMembershipInfoColor);
              }
              // expiryPopupShowed uses the same three-state read: NULL becomes null and any
              // nonzero value becomes true.
              final Boolean _tmpExpiryPopupShowed;
              final Integer _tmp_50;
              if (_cursor.isNull(_cursorIndexOfPaidMembershipInfoExpiryPopupShowed)) {
                _tmp_50 = null;
              } else {
                _tmp_50 = _cursor.getInt(_cursorIndexOfPaidMembershipInfoExpiryPopupShowed);
              }
              if (_tmp_50 == null) {
                _tmpExpiryPopupShowed = null;
              } else {
                _tmpExpiryPopupShowed = _tmp_50 != 0;
              }
              _tmpPaidMembershipInfo = new PaidMembershipInfo(_tmpIsPaidMembership,_tmpName_1,_tmpExpiredAt_1,_tmpColor,_tmpExpiryPopupShowed);
            }
            final TaxConfig _tmpTaxConfig;
            // TaxConfig reads back as null only when its active flag, absorbBy and percentage
            // columns are all NULL.
            if (_cursor.isNull(_cursorIndexOfTaxConfigIsActive) && _cursor.isNull(_cursorIndexOfTaxConfigAbsorbBy) && _cursor.isNull(_cursorIndexOfTaxConfigPercentage)) {
              _tmpTaxConfig = null;
            } else {
              final Boolean _tmpIsActive_4;
              final Integer _tmp_51;
              if (_cursor.isNull(_cursorIndexOfTaxConfigIsActive)) {
                _tmp_51 = null;
              } else {
                _tmp_51 = _cursor.getInt(_cursorIndexOfTaxConfigIsActive);
              }
              if (_tmp_51 == null) {
                _tmpIsActive_4 = null;
              } else {
                _tmpIsActive_4 = _tmp_51 != 0;
              }
              final String _tmpAbsorbBy;
              if (_cursor.isNull(_cursorIndexOfTaxConfigAbsorbBy)) {
                _tmpAbsorbBy = null;
              } else {
                _tmpAbsorbBy = _cursor.getString(_cursorIndexOfTaxConfigAbsorbBy);
              }
              // The percentage stays null for a NULL column rather than being read as a number,
              // mirroring the bindNull on write.
              final Double _tmpPercentage;
              if (_cursor.isNull(_cursorIndexOfTaxConfigPercentage)) {
                _tmpPercentage = null;
              } else {
                _tmpPercentage = _cursor.getDouble(_cursorIndexOfTaxConfigPercentage);
              }
              _tmpTaxConfig = new TaxConfig(_tmpIsActive_4,_tmpAbsorbBy,_tmpPercentage);
            }
            // The CardDetail constructor takes its arguments in its own order, which differs from
            // the column order: user and card follow iconUrl, and featureEligibilityList comes
            // last. A new field must therefore be placed against the constructor's parameter list,
            // not against createQuery.
            _result = new CardDetail(_tmpId,_tmpWalletId,_tmpNumber,_tmpDisplayNumber,_tmpImage,_tmpExpiredAt,_tmpIconUrl,_tmpUser,_tmpCard,_tmpBalances,_tmpLoyalty,_tmpConditions,_tmpAmbassador,_tmpProgramId,_tmpProgram,_tmpCardSubscription,_tmpReferral,_tmpMerchant,_tmpBuyback,_tmpDeliveryOrder,_tmpBanner,_tmpStores,_tmpFoodOrder,_tmpCustomCheckoutField,_tmpMissionCycle,_tmpLeadGeneration,_tmpMenus,_tmpOrderHistoryUrl,_tmpHasQrisExchange,_tmpShippingRule,_tmpPaidMembershipInfo,_tmpTaxConfig,_tmpFeatureEligibilityList);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released. Both steps run whether the
          // read returned a row, returned null or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list, so no converter instances need to be supplied from outside. Every
   * converter this class uses is either created as a field here or reached through a static
   * instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
