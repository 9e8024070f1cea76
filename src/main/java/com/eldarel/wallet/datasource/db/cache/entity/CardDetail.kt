/*
 * Defines the cached card detail as one Room row, together with the nested types it is built from.
 * Types given an embedded prefix become flat columns named prefix plus field. The lists, Program
 * and Merchant are single values that the converter classes here, or the DAO, turn into JSON text.
 * All of them share the lenient Json declared at the end. Menu.Key links menus to feature
 * eligibility: getFeatureEligibility parses each stored eligibility name with Key.of and compares
 * the result with the key asked for. featureEligibilityList is a var, so it can be replaced on a
 * loaded detail.
 */
package com.eldarel.wallet.datasource.db.cache.entity

import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.history.mapper.MerchantCurrency
import app.util.isExpired
import com.eldarel.common.model.app.Referral
import com.eldarel.wallet.datasource.model.BalanceModel
import com.eldarel.wallet.datasource.model.Loyalty
import com.eldarel.wallet.ui.home.detail.targetAchievement.model.Cycle
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The cached detail of one card, one row of the CardDetail table keyed by the card number. Nested
 * objects with an embedded prefix are stored flat, one column per field; lists and richer objects
 * are stored as JSON text (see CardDetailDaoImpl). The constructor order is the one the DAO
 * implementations call.
 */
@Entity(tableName = "CardDetail")
data class CardDetail(
    val id: String?,
    val walletId: String?,
    @PrimaryKey val number: String,
    val displayNumber: String?,
    val image: String?,
    val expiredAt: String?,
    val iconUrl: String?,
    @Embedded(prefix = "user_") val user: User?,
    @Embedded(prefix = "card_") val card: Card,
    val balances: List<BalanceModel>,
    val loyalty: Loyalty?,
    @Embedded(prefix = "conditions_") val conditions: Condition,
    val ambassador: List<Ambassador>,
    val programId: String?,
    val program: Program,
    @Embedded(prefix = "cardSubscription_") val cardSubscription: CardSubscription?,
    @Embedded(prefix = "referral_") val referral: Referral?,
    val merchant: Merchant?,
    @Embedded(prefix = "buyback_") val buyback: Buyback?,
    @Embedded(prefix = "delivery_") val deliveryOrder: DeliveryOrder,
    val banner: List<Banner>?,
    val stores: List<CardStore>?,
    @Embedded(prefix = "foodOrder_") val foodOrder: FoodOrder?,
    @Embedded(prefix = "customField_") val customCheckoutField: CustomCheckoutField?,
    val missionCycle: List<Cycle>?,
    val leadGeneration: List<LeadGeneration>?,
    val menus: List<Menu>?,
    val orderHistoryUrl: String?,
    val hasQrisExchange: Boolean?,
    @Embedded(prefix = "shippingRule_") val shippingRule: ShippingRule?,
    @Embedded(prefix = "paidMembershipInfo_") val paidMembershipInfo: PaidMembershipInfo?,
    @Embedded(prefix = "taxConfig_") val taxConfig: TaxConfig?,
    var featureEligibilityList: List<FeatureEligibility>?,
) {

    /** A card without a subscription counts as valid; one with an expired subscription does not. */
    fun isSubscriptionValid(): Boolean = cardSubscription?.isExpired != true

    /** The stored eligibility of the feature whose name is [key]'s text, or null. */
    fun getFeatureEligibility(key: Menu.Key): FeatureEligibility? =
        featureEligibilityList?.firstOrNull { Menu.Key.of(it.name) == key }

    // Stored with the user_ prefix, so the columns are user_name, user_phone and user_email.
    data class User(
        val name: String?,
        val phone: String?,
        val email: String?,
    )

    // Stored with the card_ prefix. cardId only has a getter and no backing field, so it takes no
    // column and always returns the current maskedId.
    data class Card(
        val no: String?,
        val maskedId: String?,
        val distributionId: String?,
        val group: String?,
        val pin: String?,
        val hasExpiry: Boolean?,
    ) {
        /** The masked id, under the name the card's screens read it by. */
        val cardId: String? get() = maskedId
    }

    // Flags for what the card may do, stored with the conditions_ prefix. @JvmOverloads gives Java
    // callers constructors that can stop after the eighteenth flag, showScanQris. The remaining
    // five parameters then keep their default of true.
    data class Condition @JvmOverloads constructor(
        val isSuspended: Boolean,
        val isDeactivated: Boolean,
        val isChatAllowed: Boolean,
        val isActive: Boolean,
        val isRedeemAllowed: Boolean,
        val isTransactionAllowed: Boolean,
        val isPayAllowed: Boolean,
        val isScanToEarnAllowed: Boolean,
        val isAvailableForOnlineRedemption: Boolean,
        val isPointProgram: Boolean,
        val isStamps: Boolean,
        val isShopAllowed: Boolean,
        val isFixedAddress: Boolean,
        val isExtTransactionAllowed: Boolean,
        val allowMixPayment: Boolean,
        val enableChannelIncentive: Boolean,
        val showActivityMission: Boolean,
        val showScanQris: Boolean,
        // Not among the cached columns, so a cached detail has these defaults.
        val isVoucherEnabled: Boolean = true,
        val showCatalog: Boolean = true,
        val hasCatalog: Boolean = true,
        val isLevelEnabled: Boolean = true,
        private val inAppNotification: Boolean = true,
    ) {
        /**
         * The flag is private, so other code reads it through this method.
         */
        fun isInAppNotification() = inAppNotification
    }

    // color has a default, so stored JSON without a color key still decodes. The other three keys
    // must be present, though each may be null.
    @Parcelize
    @Serializable
    data class Ambassador(
        val id: String?,
        val name: String?,
        val logoUrl: String?,
        val color: String? = null,
    ) : Parcelable

    // Kept in one column and serialized as a whole, including its profile, rules and distributor
    // lists. Fields without a default, such as isConvertToReward, pointProgramRate, the two
    // distributor lists and isBalanceHide, must be present in any JSON it is decoded from,
    // otherwise decoding throws.
    @Parcelize
    @Serializable
    data class Program(
        val id: String?,
        val name: String?,
        val programType: String?,
        val isConvertToReward: Boolean,
        val pointProgramRate: Double,
        val redirectUrl: String?,
        val programDescription: String?,
        val hasProgramDescription: Boolean,
        val cardProgramProfile: CardProgramProfile,
        val giftCardRules: GiftCardRule?,
        val distributors: List<Distributor>,
        val activateDistributors: List<Distributor>,
        val isBalanceHide: Boolean,
    ) : Parcelable {

        @Parcelize
        @Serializable
        data class CardProgramProfile(
            val imageUrl: String?,
            val iconUrl: String?,
        ) : Parcelable

        /**
         * giftCardRules may be null on the program, but a rule that is present must carry all six
         * lists; an empty list is allowed.
         */
        @Parcelize
        @Serializable
        data class GiftCardRule(
            val checkBalance: List<Distributor>,
            val activate: List<Distributor>,
            val redeem: List<Distributor>,
            val topUp: List<Distributor>,
            val walletRedemption: List<Distributor>,
            val walletTopUp: List<Distributor>,
        ) : Parcelable

        @Parcelize
        @Serializable
        data class Distributor(
            val id: String,
            val brand: String?,
            val address: String?,
        ) : Parcelable
    }

    // Stored with the cardSubscription_ prefix. Payment, SubscriptionProgram and DailyRewards are
    // serializable, but CardSubscription itself is not. Through @JvmOverloads, Java callers can
    // stop after dailyRewards, which leaves isVisibleWhenInactive false, membership null and
    // isEnabled false.
    @Parcelize
    data class CardSubscription @JvmOverloads constructor(
        val subscriptionNo: String?,
        val startAt: String?,
        val endAt: String?,
        val status: String?,
        val source: String?,
        val isDailyReward: Boolean,
        val payment: Payment?,
        val subscriptionProgram: SubscriptionProgram?,
        val dailyRewards: List<DailyRewards>?,
        // Not among the cached columns.
        val isVisibleWhenInactive: Boolean = false,
        val membership: String? = null,
        val isEnabled: Boolean = false,
    ) : Parcelable {

        /** True once endAt lies before now; a missing or unreadable endAt is not expired. */
        val isExpired: Boolean
            get() = endAt?.isExpired() == true

        /** True while the subscription runs again, i.e. is not expired. */
        val isRenewed: Boolean
            get() = !isExpired

        /**
         * recurring, type and label default to null, so payment JSON without those keys still
         * decodes.
         */
        @Parcelize
        @Serializable
        data class Payment(
            val expiry: String?,
            val currentRenewalPrice: Double?,
            val updatedRenewalPriceAt: String?,
            val recurring: Boolean? = null,
            val type: String? = null,
            val label: String? = null,
        ) : Parcelable

        /**
         * interval, priceValue and isFlexibleInterval have no default, so JSON missing any of them
         * fails to decode. The last six fields, from realPrice to colorHex, have defaults and may
         * be absent.
         */
        @Parcelize
        @Serializable
        data class SubscriptionProgram(
            val id: String?,
            val name: String?,
            val interval: Int,
            val price: String?,
            val priceValue: Double,
            val currencySymbol: String?,
            val currencyCode: String?,
            val claimValue: Double?,
            val type: String?,
            val withdrawalChannels: List<String>?,
            val isFlexibleInterval: Boolean,
            val isOutsideOpenTime: Boolean?,
            val realPrice: String? = null,
            val profit: String? = null,
            val image: String? = null,
            val description: String? = null,
            val disableRenew: Boolean = false,
            val colorHex: String? = null,
        ) : Parcelable

        /**
         * isClaimed and quantity are required. The two subscription ids default to null.
         */
        @Parcelize
        @Serializable
        data class DailyRewards(
            val title: String?,
            val startTime: String?,
            val endTime: String?,
            val rewardName: String?,
            val amount: Double?,
            val isClaimed: Boolean,
            val quantity: Int,
            val subscriptionId: String? = null,
            val subscriptionDirectRewardId: String? = null,
        ) : Parcelable
    }

    // Kept in one column instead of being embedded. info creates a new MerchantCurrency from
    // currencySymbol and decimalDigit on every read, so it always reflects this merchant's values.
    @Parcelize
    @Serializable
    data class Merchant(
        val id: String,
        val brand: String?,
        val zendeskAgentId: String?,
        val countryCode: String?,
        val countryName: String?,
        val currencyCode: String?,
        val currencySymbol: String?,
        val decimalDigit: Int,
        val mId: String?,
        val merchantType: String?,
        val hidePrograms: Boolean = false,
        val logo: String? = null,
    ) : Parcelable {
        /** The currency the merchant's amounts are shown in. */
        val info: MerchantCurrency get() = MerchantCurrency(currencySymbol, decimalDigit)
    }

    // Stored with the buyback_ prefix. chargeRate and feePct are non-null doubles, so every stored
    // buyback carries both. Only the nested Config is serializable.
    data class Buyback(
        val buybackAbsorbBy: String?,
        val chargeRate: Double,
        val feePct: Double,
        val categoryName: String?,
        val configs: List<Config>,
    ) {
        @Parcelize
        @Serializable
        data class Config(
            val type: String?,
            val id: String?,
        ) : Parcelable
    }

    // Stored with the delivery_ prefix and never null on a card. isActive and deliveryCode get
    // plain columns, while deliveryUrl goes through DeliveryOrderConverter.
    data class DeliveryOrder(
        val isActive: Boolean,
        val deliveryCode: String?,
        val deliveryUrl: UrlType?,
    ) {
        /**
         * kotlinx writes a sealed subclass with a type key naming its class, next to url. Decoding
         * reads that key back to choose External or Internal, so the two kinds stay distinct in
         * storage.
         */
        @Serializable
        sealed class UrlType {
            abstract val url: String

            @Serializable
            data class External(override val url: String) : UrlType()

            @Serializable
            data class Internal(override val url: String) : UrlType()
        }

        /** Stores the delivery URL as JSON text; a null value is a null column. */
        class DeliveryOrderConverter {
            /**
             * Uses the lenient Json, so extra keys in stored text are skipped. Text that is not
             * valid UrlType JSON, or that names an unknown subclass, makes decode throw instead of
             * returning null.
             */
            fun encode(value: UrlType?): String? = value?.let { converterJson.encodeToString(UrlType.serializer(), it) }

            fun decode(value: String?): UrlType? = value?.let { converterJson.decodeFromString(UrlType.serializer(), it) }
        }
    }

    // No Banner field has a default, so every banner in stored JSON must carry all five keys,
    // although each may be null.
    @Parcelize
    @Serializable
    data class Banner(
        val type: String?,
        val value: String?,
        val image: String?,
        val isClickable: Boolean?,
        val position: Int?,
    ) : Parcelable {

        /** Where a click on the banner leads: the link type its type names (ignoring case), else null. */
        val linkType: LinkType?
            get() = LinkType.values().firstOrNull { it.name.equals(type, true) }

        /**
         * linkType matches these constant names ignoring case. For example, type "website" gives
         * WEBSITE, "Perk" gives PERK, and null or "video" gives null. Renaming a constant changes
         * which banners match.
         */
        enum class LinkType { WEBSITE, PERK }
    }

    // The three distributor fields default to null, so store JSON without them still decodes. The
    // first ten keys must be present.
    @Parcelize
    @Serializable
    data class CardStore(
        val id: String?,
        val name: String?,
        val phone: String?,
        val address: String?,
        val addressNote: String?,
        val province: String?,
        val distance: Double?,
        val latitude: Double?,
        val longitude: Double?,
        val cityCode: String?,
        val distributorId: String? = null,
        val distributorName: String? = null,
        val distributorLogo: String? = null,
    ) : Parcelable

    data class FoodOrder(
        val isActive: Boolean,
        val url: String?,
    )

    // Stored with the customField_ prefix, not customCheckoutField_, so its columns are
    // customField_isActive and customField_field.
    data class CustomCheckoutField(
        val isActive: Boolean,
        val field: List<String>,
    )

    @Parcelize
    @Serializable
    data class LeadGeneration(
        val id: String,
        val name: String?,
        val iconUrl: String?,
    ) : Parcelable {
        /**
         * Encodes the whole list as one JSON array. A null list stays a null column, and an empty
         * list becomes an empty array, so absent and empty remain distinct.
         */
        class LeadGenerationConverter {
            fun toJson(value: List<LeadGeneration>?): String? = value?.let { converterJson.encodeToString(ListSerializer(serializer()), it) }

            fun fromJson(value: String?): List<LeadGeneration>? = value?.let { converterJson.decodeFromString(ListSerializer(serializer()), it) }

            companion object {
                @JvmField
                val instance = LeadGenerationConverter()
            }
        }
    }

    // One menu entry of the card, stored in the menus column through MenuConverter. Its type is a
    // sealed Type, so the JSON records which subclass each entry is.
    @Serializable
    data class Menu(
        val position: Int,
        val name: String?,
        val icon: String?,
        val show: Boolean,
        val type: Type?,
    ) {
        @Serializable
        sealed class Type {
            @Serializable
            data class InApp(val key: Key) : Type()

            @Serializable
            data class Privilege(val id: String?) : Type()

            @Serializable
            data class ExternalLink(val url: String?) : Type()

            // "type" names the subclass in the JSON of this sealed class, so the text is stored as typeString.
            @Serializable
            data class Undefined(@SerialName("typeString") val type: String?, val key: String?) : Type()

            /**
             * Matching is case-sensitive. from("IN_APP", "PAY") gives InApp(PAY), from("in_app",
             * "PAY") gives Undefined("in_app", "PAY"), and a null type gives Undefined(null, key).
             */
            companion object {
                /** IN_APP menus carry a Key; PRIVILEGE and EXTERNAL_LINK carry the key text as id or URL. */
                fun from(typeString: String?, keyString: String?): Type = when (typeString) {
                    "IN_APP" -> InApp(Key.of(keyString))
                    "PRIVILEGE" -> Privilege(keyString)
                    "EXTERNAL_LINK" -> ExternalLink(keyString)
                    else -> Undefined(typeString, keyString)
                }
            }
        }

        /**
         * Known keys are objects, so each one is a single instance and is written with a type key
         * naming it. Any other text becomes UNDEFINED, a data class that compares by value.
         */
        @Serializable
        sealed class Key {
            @Serializable object CLAIM_POINT : Key()
            @Serializable object CONTACT_US : Key()
            @Serializable object HISTORY : Key()
            @Serializable object MISSION_ACTIVITIES : Key()
            @Serializable object MY_VOUCHER : Key()
            @Serializable object OFFER : Key()
            @Serializable object ORDER : Key()
            @Serializable object PAY : Key()
            @Serializable object PRIVILEGE : Key()
            @Serializable object REDEEM : Key()
            @Serializable object REDEEM_MEAL : Key()
            @Serializable object REFERRAL : Key()
            @Serializable object SCAN_QRIS : Key()
            @Serializable object SCAN_TO_EARN : Key()
            @Serializable object SELL_ITEM : Key()
            @Serializable object SHOP : Key()
            @Serializable object SUBSCRIPTION_INFO : Key()

            /**
             * Keeps the text that did not match. An eligibility named "NEW_FEATURE" parses to
             * UNDEFINED("NEW_FEATURE"), which is equal to a key UNDEFINED("NEW_FEATURE"), so
             * getFeatureEligibility still finds it.
             */
            @Serializable
            data class UNDEFINED(val value: String?) : Key()

            /**
             * of is case-sensitive: "pay" gives UNDEFINED("pay") and null gives UNDEFINED(null). A
             * new key needs both an object above and a branch in of, otherwise its text reads as
             * UNDEFINED.
             */
            companion object {
                /** Matches the key text by its name; any other text is kept in UNDEFINED. */
                fun of(value: String?): Key = when (value) {
                    "CLAIM_POINT" -> CLAIM_POINT
                    "CONTACT_US" -> CONTACT_US
                    "HISTORY" -> HISTORY
                    "MISSION_ACTIVITIES" -> MISSION_ACTIVITIES
                    "MY_VOUCHER" -> MY_VOUCHER
                    "OFFER" -> OFFER
                    "ORDER" -> ORDER
                    "PAY" -> PAY
                    "PRIVILEGE" -> PRIVILEGE
                    "REDEEM" -> REDEEM
                    "REDEEM_MEAL" -> REDEEM_MEAL
                    "REFERRAL" -> REFERRAL
                    "SCAN_QRIS" -> SCAN_QRIS
                    "SCAN_TO_EARN" -> SCAN_TO_EARN
                    "SELL_ITEM" -> SELL_ITEM
                    "SHOP" -> SHOP
                    "SUBSCRIPTION_INFO" -> SUBSCRIPTION_INFO
                    else -> UNDEFINED(value)
                }
            }
        }

        /**
         * Works like the other list converters: the list becomes one JSON array through the
         * lenient Json, null stays null, and malformed text makes fromJson throw.
         */
        class MenuConverter {
            fun toJson(value: List<Menu>?): String? = value?.let { converterJson.encodeToString(ListSerializer(serializer()), it) }

            fun fromJson(value: String?): List<Menu>? = value?.let { converterJson.decodeFromString(ListSerializer(serializer()), it) }

            companion object {
                @JvmField
                val instance = MenuConverter()
            }
        }
    }

    // Stored with the shippingRule_ prefix. All three fields are nullable, so a rule may be
    // present with nothing set.
    data class ShippingRule(
        val absorber: String?,
        val unit: String?,
        val value: Double?,
    )

    // Stored with the paidMembership_ prefix. expiryPopupShowed is a var, so it can change on a
    // loaded detail; the change reaches the table only when the row is written again.
    // isPaidMembership is not read by isExpired or isAboutToExpire. With a null expiredAt, both of
    // those are false. With a date in the past, isExpired is true and isAboutToExpire is false.
    data class PaidMembershipInfo(
        val isPaidMembership: Boolean?,
        val name: String?,
        val expiredAt: String?,
        val color: String?,
        var expiryPopupShowed: Boolean?,
    ) {
        /** True once expiredAt lies before now; a missing or unreadable date is not expired. */
        val isExpired: Boolean
            get() = expiredAt?.isExpired() == true

        /** True while an expiry date is set and not yet reached. */
        val isAboutToExpire: Boolean
            get() = expiredAt != null && !isExpired
    }

    // Stored with the taxConfig_ prefix. Every field is nullable, so isActive may be null as well
    // as true or false.
    data class TaxConfig(
        val isActive: Boolean?,
        val absorbBy: String?,
        val percentage: Double?,
    )

    // getFeatureEligibility compares name only after passing it through Menu.Key.of, so "SHOP"
    // matches Key.SHOP but "shop" becomes UNDEFINED("shop").
    @Serializable
    data class FeatureEligibility(
        val name: String,
        val isActive: Boolean,
        val description: String?,
        val iconUrl: String?,
        // Neither the response nor the mapper carries these, so every stored eligibility has them.
        val isLocked: Boolean = false,
        val title: String? = null,
        val message: String? = null,
    ) {
        /**
         * Stores the whole eligibility list as one JSON array. Unknown keys in stored entries are
         * skipped, and missing name or isActive makes fromJson throw.
         */
        class FeatureEligibilityConverter {
            fun toJson(value: List<FeatureEligibility>?): String? = value?.let { converterJson.encodeToString(ListSerializer(serializer()), it) }

            fun fromJson(value: String?): List<FeatureEligibility>? = value?.let { converterJson.decodeFromString(ListSerializer(serializer()), it) }

            companion object {
                @JvmField
                val instance = FeatureEligibilityConverter()
            }
        }
    }
}

/** The JSON settings of the column converters above: unknown keys are skipped when reading. */
private val converterJson = Json { ignoreUnknownKeys = true }
