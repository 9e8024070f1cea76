/*
 * Turns raw backend strings for transactions, orders, payments and shipments into typed values and
 * Android resource ids, and keeps no mutable state of its own. Source and transaction type strings
 * are parsed by exact, case-sensitive matches that fall back to UNKNOWN, and a parsed
 * TransactionType then drives the icon, history-label and reward-group lookups. Order status
 * strings go through the status label lookups, and buildStatusData reuses getStatusLabelRes to
 * place the current status inside an ordered list of timeline steps with a color. The only outside
 * state read is the default Locale and the payment list from PaymentSubscriptionProvider, both
 * read again on every call. A lookup with no match gives back 0, null, UNKNOWN, a default icon or
 * the input text, so callers must check for these before treating the result as a resource.
 */
package app.util

import remoteconfig.PaymentSubscriptionProvider
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.ReferralHistoryResponse
import app.history.mapper.Distributor
import app.history.mapper.SourceType
import app.history.mapper.TransactionType
import java.util.Locale

/**
 * Object untuk transaction mapping, label resolution, dan icon mapping.
 */
object TransactionMapper {
    
    // === SOURCE TYPE PARSERS ===

    /**
     * Parse SourceType dari string.
     */
    fun parseSourceType(sourceType: String): SourceType = when (sourceType) {
        "Internal" -> SourceType.INTERNAL
        "Integration" -> SourceType.INTEGRATION
        "External" -> SourceType.EXTERNAL
        else -> SourceType.UNKNOWN
    }
    // === LOCALE MAPPING ===

    /**
     * Map system locale ke backend language code (e.g. "en" / "id"), null if unsupported.
     */
    fun localeToAppLanguage(): String? {
        // The map is rebuilt on every call. Older Java runtimes report Indonesian through
        // Locale.getLanguage() as the legacy code "in" rather than "id", so both keys lead to "id"
        // and the device language is recognised either way.
        val mapping = mapOf(
            "en" to "en",
            "id" to "id",
            "in" to "id" // deprecated code Indonesia
        )
        // Only the language part is used, so the region and variant are ignored: a device locale
        // of en_GB or en_US both give "en".
        val current = Locale.getDefault().language
        // A language outside the map, such as "fr" or "ja", gives null rather than a default, so
        // the caller decides the fallback language.
        return mapping[current]
    }

    // === LOGIN TYPE MAPPING ===

    object LoginTypeResolver {
        /**
         * Only the exact, case-sensitive string "email" is kept. Null, an empty string, "Email" or
         * any other value all come back as "phone", so the result is always one of these two
         * strings.
         */
        fun resolveLoginType(value: String?): String {
            return when (value) {
                "email" -> "email"
                else -> "phone"
            }
        }
    }

    // === REFERRAL MAPPING ===

    /**
     * Pilih nilai referral berdasarkan loginBy:
     * - Jika `name` tidak kosong, pakai `name`.
     * - Kalau tidak, pakai `email` untuk loginBy = "email", selain itu `phone`.
     */
    fun pickReferralValue(referral: ReferralHistoryResponse, loginBy: String): String? {
        // Branch order sets the priority: a name that is not null and not blank wins no matter
        // what loginBy says, and only after that does loginBy choose between email and phone. A
        // name made only of spaces counts as missing.
        return when {
            !referral.name.isNullOrBlank() -> referral.name
            // The comparison is exact and case-sensitive. A loginBy produced by
            // LoginTypeResolver.resolveLoginType can only be "email" or "phone", so both of its
            // outputs are handled. There is no fallback between the two contacts: with loginBy
            // "email" the phone is never read.
            loginBy == "email" -> referral.email
            else -> referral.phone
        }
    }

    // === PAYMENT TYPE MAPPING ===

    /**
     * Resolve payment type label berdasarkan PaymentSubscriptionProvider.
     */
    fun resolvePaymentType(type: String): String {
        // The raw type is the default result. It is returned unchanged when the subscription
        // config is null, its payments list is null, or no entry has a matching type together with
        // a non-blank name.
        var result = type
        // The loop does not stop at the first match, so when several payments share a type, the
        // last one with a non-blank name wins. Example: entries (gopay, "GoPay") and then (gopay,
        // "GoPay Later") give "GoPay Later" for type "gopay".
        PaymentSubscriptionProvider.getPaymentSubscription()?.payments?.forEach { payment ->
            if (payment.type == type && !payment.name.isNullOrBlank()) {
                result = payment.name!!
            }
        }
        // The match on type is exact and case-sensitive, so "GOPAY" does not pick up the name
        // configured for "gopay".
        return result
    }

    
    // === DISTRIBUTOR LOGIC ===
    
    fun isKnownBrand(brand: String?): Boolean {
        // A null, empty or whitespace-only brand is treated as not known. createIfAbsent then goes
        // on to the id check for such entries instead of dropping them.
        if (brand.isNullOrBlank()) return false
        val known = listOf(
            "TADA.id", "TADA", "holdr", "Giftcard Indonesia", "TADAapp", "Web"
        )
        // The match covers the whole string and ignores case, but nothing is trimmed: "tada" and
        // "web" match, while "TADA Store" and " TADA" do not.
        return known.any { brand.equals(it, ignoreCase = true) }
    }

    /**
     * Decides whether a new Distributor should be created for this id. It returns null for a known
     * brand or for an id that is already present, and otherwise returns a new object. The existing
     * list is only read and never added to, so the caller has to append the result itself for
     * later calls to see it as a duplicate.
     */
    fun createIfAbsent(
        id: String?,
        address: String?,
        brand: String?,
        existing: List<Distributor>
    ): Distributor? {
        // The brand check runs before the id check, so a known brand is rejected even when its id
        // is new.
        if (isKnownBrand(brand)) return null
        // Ids are compared with ==, which compares string contents. A null id therefore matches an
        // existing distributor whose id is also null, and a second null-id entry is treated as a
        // duplicate.
        val already = existing.any { id == it.id }
        return if (already) null else Distributor(id, brand, address)
    }
    // === TRANSACTION MAPPINGS CLASS ===
    
    object TransactionMappings {
        
        // === SIGN MAPPING ===
        
        fun parseSignValue(sign: String): Int = when (sign) {
            "+" -> 1
            "-" -> -1
            else -> 0
        }
        
        // === ICON MAPPING ===
        
        fun getIconResByOrdinal(type: TransactionType): Int {
            // Pilih icon berdasarkan kelompok jenis transaksi yang memiliki visual serupa
            return when (type.ordinal) {
                // Matches on the enum's position rather than on the constant. Inserting or
                // reordering constants in TransactionType changes which icon each type gets.
                // Positions not listed here, for example 2, 21, 22, 24, 27 to 29, 32, 34 and
                // anything from 36 up, fall to the default merchant icon.
                0 -> R.drawable.ic_transaction_default_purchase
                3 -> R.drawable.ic_transaction_adjustment
                4 -> R.drawable.ic_transaction_redemption
                // Each position appears in only one branch, so the order of the branches does not
                // change the result.
                5 -> R.drawable.ic_transaction_topup
                // Rewards & komisi/penghargaan
                in 6..20 -> R.drawable.ic_transaction_rewards
                // The range branch covers 6 through 20 inclusive, which is 15 positions sharing
                // the rewards icon. Position 23, just past it, has its own drawable.
                23 -> R.drawable.ic_transaction_void
                25 -> R.drawable.ic_transaction_generated
                26 -> R.drawable.ic_transaction_expired
                // Level change
                30, 31, 33 -> R.drawable.ic_transaction_level
                // Position 1 is placed after the higher numbers, but since no number repeats
                // across branches it still matches only here.
                1 -> R.drawable.ic_transaction_qr
                35 -> R.drawable.ic_transaction_paid_membership
                else -> R.drawable.ic_transaction_default_merchant
            }
        }
        
        /**
         * Matches on the constants themselves, so reordering the enum has no effect here. A
         * constant with no branch, including UNKNOWN from parseTransactionType, gets the default
         * merchant icon from else.
         */
        fun getIconResByType(type: TransactionType): Int = when (type) {
            // Pilih icon berdasarkan kelompok jenis transaksi yang memiliki visual serupa
            TransactionType.PURCHASE -> R.drawable.ic_transaction_default_purchase
            // These eight types get the same drawable as the else branch. Naming them keeps their
            // icon fixed even if the fallback drawable is changed later.
            TransactionType.SELL_POINT, TransactionType.SUBSCRIPTION, TransactionType.CANCELLED,
            TransactionType.SUSPENDED, TransactionType.UNSUSPEND, TransactionType.ACTIVATION,
            TransactionType.DEACTIVATION, TransactionType.USED -> R.drawable.ic_transaction_default_merchant
            // Top-up, adjustment and redemption each have a drawable of their own, unlike the
            // grouped types around them.
            TransactionType.TOPUP -> R.drawable.ic_transaction_topup
            TransactionType.ADJUSTMENT -> R.drawable.ic_transaction_adjustment
            TransactionType.REDEMPTION -> R.drawable.ic_transaction_redemption
            // Rewards & signup rewards
            TransactionType.REWARDS, TransactionType.REFERRAL_REWARDS,
            TransactionType.PRIVILEGES_REWARDS, TransactionType.MISSION_ACTIVITY_REWARDS,
            TransactionType.SELLING_REWARDS, TransactionType.SHARING_OFFER_REWARDS,
            TransactionType.REVIEW_REWARDS, TransactionType.COMPLIMENTARY,
            TransactionType.REDEMPTION_REWARDS, TransactionType.TOPUP_REWARDS,
            TransactionType.SUBSCRIPTION_REWARDS, TransactionType.BIRTHDAY_REWARDS,
            TransactionType.SIGNUP_REWARDS, TransactionType.LEVEL_REWARDS,
            TransactionType.SHOP_REWARDS, TransactionType.SCAN_QR_EGIFT_REWARD,
            TransactionType.LEVEL_UP_REWARDS -> R.drawable.ic_transaction_rewards
            // Void & expired
            TransactionType.VOID -> R.drawable.ic_transaction_void
            // EXPIRED has its own drawable, separate from VOID above it.
            TransactionType.EXPIRED -> R.drawable.ic_transaction_expired
            // Level change
            TransactionType.LEVEL_UPGRADE, TransactionType.LEVEL_DOWNGRADE, TransactionType.LEVEL_STAY -> R.drawable.ic_transaction_level
            // QRIS is the only type that maps to the QR drawable here.
            TransactionType.QRIS -> R.drawable.ic_transaction_qr
            else -> R.drawable.ic_transaction_default_merchant
        }
        
        // === PAYMENT TAG MAPPING ===
        
        fun getPaymentLabelRes(paymentType: String): Int = when (paymentType) {
            "gopay" -> R.string.label_payment_gopay
            "bank_transfer" -> R.string.label_payment_bank_transfer
            "ovo" -> R.string.label_payment_ovo
            "dana" -> R.string.label_payment_dana
            "credit_card" -> R.string.label_payment_credit_card
            else -> 0 // No static mapping for this payment type
        }
        
        // === SHIPMENT METHOD LABEL ===
        
        fun getShipmentLabel(context: android.content.Context, method: String): String = when (method.lowercase(Locale.getDefault())) {
            "jne" -> context.getString(R.string.label_shipment_jne)
            "tiki" -> context.getString(R.string.label_shipment_tiki)
            "si_cepat" -> context.getString(R.string.label_shipment_si_cepat)
            "jnt" -> context.getString(R.string.label_shipment_jnt)
            "sap" -> context.getString(R.string.label_shipment_sap)
            "wahana" -> context.getString(R.string.label_shipment_wahana)
            "gosend_same_day" -> context.getString(R.string.label_shipment_gosend_same_day)
            "gosend_instant" -> context.getString(R.string.label_shipment_gosend_instant)
            "grab_instant" -> context.getString(R.string.label_shipment_grab_instant)
            else -> method.replace("_", " ").lowercase(Locale.getDefault())
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        }
        
        // === STATUS MAPPING ===
        
        fun getStatusLabelRes(
            status: String,
            isExternal: Boolean,
            paymentType: String? = null,
            isSellPoint: Boolean = false
        ): Int = when (status.lowercase(Locale.ROOT)) {
            "pending" -> {
                // Within "pending", isExternal is checked first. An external order shows waiting
                // payment even when isSellPoint is true. Example: isExternal=false with
                // isSellPoint=false gives R.string.pending, and isExternal=false with
                // isSellPoint=true gives the awaiting approval label. The status is lowercased
                // with Locale.ROOT, so "Pending" matches, and device locales such as Turkish
                // cannot change how the letter i is converted.
                when {
                    isExternal -> R.string.status_transaction_waiting_payment
                    !isSellPoint -> R.string.pending
                    else -> R.string.label_awaiting_for_approval
                }
            }
            "failed" -> R.string.status_order_failed
            "partially delivered", "on_delivery", "on courier", "on delivery" -> R.string.status_order_on_delivery

            "completed" -> R.string.status_order_completed
            "new" -> {
                // For "new", paymentType "manual_cod" is checked before isExternal, so an external
                // cash-on-delivery order shows order received. Only an external order with any
                // other payment type shows waiting payment. The first and last branches give the
                // same resource.
                when {
                    paymentType == "manual_cod" -> R.string.status_transaction_order_received
                    isExternal -> R.string.status_transaction_waiting_payment
                    else -> R.string.status_transaction_order_received
                }
            }
            "order ready", "on_process", "order taken" -> R.string.status_order_on_process
            "on process" -> R.string.status_order_on_process

            "expired" -> R.string.status_transaction_expired
            "canceled" -> R.string.status_order_cancelled
            "returned" -> R.string.status_order_returned

            "decline" -> R.string.status_transaction_decline
            "onprocessed" -> R.string.status_transaction_on_processed
            "payment success" -> R.string.status_order_payment_success

            "declined" -> R.string.status_transaction_declined
            "unpaid" -> R.string.status_transaction_waiting_payment
            "waiting for approval" -> R.string.label_awaiting_for_approval
            "accepted" -> R.string.status_transaction_accepted
            else -> 0
        }

        /**
         * Handles the same status keys as getStatusLabelRes, but without the context flags.
         * "pending" always gives waiting payment and "new" always gives order received. An unknown
         * status gives 0, which is not a valid resource id, so the caller must check for 0 before
         * passing it to getString.
         */
        fun getStatusTextRes(status: String): Int = when (status.lowercase(Locale.ROOT)) {
            "pending" -> R.string.status_transaction_waiting_payment
            "failed" -> R.string.status_order_failed
            "partially delivered", "on_delivery", "on courier", "on delivery" -> R.string.status_order_on_delivery
            "completed" -> R.string.status_order_completed
            "new" -> R.string.status_transaction_order_received
            "order ready", "on_process", "order taken" -> R.string.status_order_on_process
            "on process" -> R.string.status_order_on_process
            "expired" -> R.string.status_transaction_expired
            "canceled" -> R.string.status_order_cancelled
            "returned" -> R.string.status_order_returned

            "decline" -> R.string.status_transaction_decline
            "onprocessed" -> R.string.status_transaction_on_processed
            "payment success" -> R.string.status_order_payment_success

            "declined" -> R.string.status_transaction_declined
            "unpaid" -> R.string.status_transaction_waiting_payment
            "waiting for approval" -> R.string.label_awaiting_for_approval
            "accepted" -> R.string.status_transaction_accepted
            else -> 0
        }

        /**
         * dataRes holds the string ids of the timeline steps in display order. colorRes is the
         * color for the current status. stringRes is the label from getStatusLabelRes, and
         * activeAt is where that label first appears in dataRes.
         */
        data class StatusData(
            val dataRes: List<Int>,
            val colorRes: Int,
            val activeAt: Int,
            val stringRes: Int
        )

        /**
         * Builds the steps in a fixed order: one or two opening steps chosen by payment and
         * origin, an extra approval step, on process, a courier step for delivery statuses, and
         * then failed or completed as the last step. A failed order therefore never shows a
         * completed step. The list holds at least 3 steps and at most 6: an external order with
         * "waiting for approval" and a delivery status would get 2 + 1 + 1 + 1 + 1.
         */
        fun buildStatusData(
            status: String,
            isExternal: Boolean,
            paymentType: String? = null,
            isSellPoint: Boolean = false
        ): StatusData? {
            /**
             * The status is compared exactly as given, with no lowercasing, unlike
             * getStatusLabelRes. "Completed" with a capital letter gives null. "expired",
             * "canceled", "returned", "decline" and "declined" also give null even though they
             * have labels.
             */
            if (status !in listOf("unpaid","waiting for approval","accepted","on process","new","pending","on_delivery","partially delivered","on delivery","order ready","order taken","on_process","onprocessed","on courier","completed","failed","payment success")) return null

            /**
             * The order in which steps are added is the order shown in the timeline, and activeAt
             * depends on it.
             */
            val list = mutableListOf<Int>()
            /**
             * These four delivery statuses are the only ones that add the courier step, so every
             * other status shows no delivery stage.
             */
            val addCourier = status in listOf("on_delivery","partially delivered","on courier","on delivery")

            // First status
            when {
                // paymentType takes priority over both isExternal and isSellPoint, so a manual
                // bank transfer gets one opening step even for an external or sell-point order.
                paymentType == "manual_bank_transfer" -> list.add(R.string.status_transaction_waiting_payment)
                paymentType == "manual_cod" -> list.add(R.string.status_transaction_order_received)
                // Only external orders get two opening steps. Example: status "on_delivery",
                // isExternal=true, no paymentType gives [waiting payment, payment success, on
                // process, on delivery, completed]. Its label resolves to the on-delivery string,
                // so activeAt is 3.
                isExternal -> list.addAll(listOf(R.string.status_transaction_waiting_payment, R.string.status_order_payment_success))
                // Example: status "waiting for approval" with isSellPoint=true, not external, no
                // paymentType gives [awaiting approval, awaiting approval, on process, completed].
                // The label is the awaiting approval string, and indexOf returns the first match,
                // so activeAt is 0.
                isSellPoint -> list.add(R.string.label_awaiting_for_approval)
                else -> list.add(R.string.status_transaction_order_received)
            }

            // Extra approval if provided
            if (status == "waiting for approval") list.add(R.string.label_awaiting_for_approval)

            // Order processed
            list.add(R.string.status_order_on_process)

            // Delivery if required
            if (addCourier) list.add(R.string.status_order_on_delivery)

            // Final status
            if (status == "failed") list.add(R.string.status_order_failed) else list.add(R.string.status_order_completed)

            /**
             * The color is chosen from the raw status. The four delivery statuses have no branch
             * of their own and reach the else branch, which gives app_colorPrimary.
             */
            val color = when (status) {
                "accepted" -> R.color.button_blue
                "on process", "order ready", "order taken", "on_process", "onprocessed" -> R.color.blue_store_dark
                "payment success" -> R.color.blue_cerulean
                "completed" -> R.color.green_order_dark
                "failed" -> R.color.text_error
                "unpaid", "waiting for approval" -> R.color.blue_store_dark
                "new", "pending" -> R.color.button_blue
                else -> R.color.app_colorPrimary
            }

            /**
             * isSellPoint is passed through as the caller gave it, so the label follows the
             * matching branch of getStatusLabelRes.
             */
            val stringRes = getStatusLabelRes(status, isExternal, paymentType, isSellPoint)
            /**
             * indexOf returns -1 when the resolved label is not among the steps. Example: status
             * "pending" with isExternal and isSellPoint false resolves to R.string.pending, which no step ever
             * holds, so activeAt is -1. With isExternal true it resolves to waiting payment, which
             * sits at index 0.
             */
            val activeAt = list.indexOf(stringRes)
            /**
             * The mutable list built above is returned as dataRes, exposed through the read-only
             * List type.
             */
            return StatusData(list, color, activeAt, stringRes)
        }
        
        // === HISTORY LABEL MAPPING ===
        
        fun getHistoryLabelRes(type: TransactionType): Int = when (type) {
            // A constant with no branch below, including UNKNOWN from parseTransactionType, gives
            // 0. The caller has to check for 0 before resolving the id as a string.
            TransactionType.PURCHASE -> R.string.transaction_history_purchase
            TransactionType.SELL_POINT -> R.string.transaction_history_sell_point
            TransactionType.TOPUP -> R.string.transaction_history_topup
            TransactionType.ADJUSTMENT -> R.string.transaction_history_adjustment
            TransactionType.REDEMPTION -> R.string.transaction_history_redemption

            // detail untuk REWARDS
            TransactionType.REWARDS -> R.string.transaction_history_rewards
            // Each reward subtype has its own history label, while the icon lookups group all of
            // them under one drawable.
            TransactionType.REFERRAL_REWARDS -> R.string.transaction_history_referral_rewards
            TransactionType.PRIVILEGES_REWARDS -> R.string.transaction_history_perks_reward_balance
            TransactionType.MISSION_ACTIVITY_REWARDS -> R.string.transaction_history_mission_and_activity_rewards
            TransactionType.SELLING_REWARDS -> R.string.transaction_history_selling_rewards
            TransactionType.SHARING_OFFER_REWARDS -> R.string.transaction_history_sharing_offer_rewards
            TransactionType.REVIEW_REWARDS -> R.string.transaction_history_review_rewards
            TransactionType.COMPLIMENTARY -> R.string.transaction_history_complimentary_reward
            TransactionType.REDEMPTION_REWARDS -> R.string.transaction_history_redemption_rewards
            TransactionType.TOPUP_REWARDS -> R.string.transaction_history_topup_rewards
            TransactionType.SUBSCRIPTION_REWARDS -> R.string.transaction_history_subscription_rewards
            TransactionType.BIRTHDAY_REWARDS -> R.string.transaction_history_reward_topup
            TransactionType.SIGNUP_REWARDS -> R.string.transaction_history_sign_up_rewards
            TransactionType.LEVEL_REWARDS -> R.string.transaction_history_level_rewards
            TransactionType.SHOP_REWARDS -> R.string.transaction_history_shop_rewards
            TransactionType.LEVEL_UP_REWARDS -> R.string.label_level_up_rewards

            // lain
            TransactionType.SUBSCRIPTION -> R.string.transaction_history_subscription
            // CANCELLED, VOID, GENERATED and EXPIRED each map to their own label.
            TransactionType.CANCELLED -> R.string.transaction_history_cancelled
            TransactionType.VOID -> R.string.transaction_history_void
            TransactionType.GENERATED -> R.string.transaction_history_generated
            TransactionType.EXPIRED -> R.string.transaction_history_expired

            // status akun
            TransactionType.SUSPENDED -> R.string.transaction_history_suspended
            // Account-status types map one-to-one onto their labels, and UNSUSPEND is handled
            // further down.
            TransactionType.DEACTIVATION -> R.string.transaction_history_deactivation
            TransactionType.ACTIVATION -> R.string.transaction_history_activation

            // Level change
            TransactionType.LEVEL_STAY -> R.string.transaction_history_level_stay
            TransactionType.LEVEL_UPGRADE -> R.string.transaction_history_level_upgrade2
            TransactionType.LEVEL_DOWNGRADE -> R.string.transaction_history_level_downgrade

            // Each of the five remaining types has its own branch. Types not covered by any branch
            // reach the else branch below.
            TransactionType.QRIS -> R.string.transaction_history_qris
            TransactionType.USED -> R.string.transaction_history_used
            TransactionType.UNSUSPEND -> R.string.transaction_history_unsuspend
            TransactionType.SCAN_QR_EGIFT_REWARD -> R.string.status_order_scan_qr_egift_reward
            TransactionType.PAID_MEMBERSHIP -> R.string.label_paid_membership
            else -> 0
        }
        
        // === TRANSACTION TYPE MAPPING ===
        
        fun parseTransactionType(type: String?): TransactionType = when (type) {
            "bankTransfer" -> TransactionType.PURCHASE
            "topup" -> TransactionType.TOPUP
            "adjustment" -> TransactionType.ADJUSTMENT
            "adjustmentWalletTopup" -> TransactionType.ADJUSTMENT
            "amendmentTopup" -> TransactionType.ADJUSTMENT
            "adjustmentWalletRedeem" -> TransactionType.ADJUSTMENT
            "amendmentRedeem" -> TransactionType.ADJUSTMENT
            "adjusmentBalanceTopup" -> TransactionType.ADJUSTMENT
            "adjustmentBalanceRedeem" -> TransactionType.ADJUSTMENT
            "pointRedemption" -> TransactionType.REDEMPTION
            "cashRewardRedemption" -> TransactionType.REDEMPTION
            "fullBalanceRedeem" -> TransactionType.REDEMPTION
            "walletRedemption" -> TransactionType.REDEMPTION
            "walletPointRewardsRedemption" -> TransactionType.REDEMPTION_REWARDS
            "walletCashRewardsRedemption" -> TransactionType.REDEMPTION_REWARDS
            "rewardsTopup" -> TransactionType.TOPUP_REWARDS
            "topupRewards" -> TransactionType.TOPUP_REWARDS
            "referralRewards" -> TransactionType.REFERRAL_REWARDS
            // Perks
            "privilegesRewards" -> TransactionType.PRIVILEGES_REWARDS
            "perksRewardWallet" -> TransactionType.PRIVILEGES_REWARDS
            "perksRewardBalance" -> TransactionType.PRIVILEGES_REWARDS
            "perksRewardEgift" -> TransactionType.PRIVILEGES_REWARDS
            // Mission activty
            "missionActivityRewards" -> TransactionType.MISSION_ACTIVITY_REWARDS
            "commissionMissionActivityWallet" -> TransactionType.MISSION_ACTIVITY_REWARDS
            "commissionMissionActivityBalance" -> TransactionType.MISSION_ACTIVITY_REWARDS
            "commissionMissionActivityEgift" -> TransactionType.MISSION_ACTIVITY_REWARDS
            // Sharing offer
            "sharingOfferRewards" -> TransactionType.SHARING_OFFER_REWARDS
            "commissionLeadGenerationWallet" -> TransactionType.SHARING_OFFER_REWARDS
            "commissionLeadGenerationBalance" -> TransactionType.SHARING_OFFER_REWARDS
            "commissionLeadGenerationEgift" -> TransactionType.SHARING_OFFER_REWARDS
            // Selling
            "sellingRewards" -> TransactionType.SELLING_REWARDS
            "commissionSelling" -> TransactionType.SELLING_REWARDS
            "commissionAmbasadorWallet" -> TransactionType.SELLING_REWARDS
            "commissionAmbasadorBalance" -> TransactionType.SELLING_REWARDS
            "commissionAmbasadorEgift" -> TransactionType.SELLING_REWARDS

            "subscriptionRewards" -> TransactionType.SUBSCRIPTION_REWARDS
            "sellPoint" -> TransactionType.SELL_POINT
            "rewardsAdvocateEgift" -> TransactionType.REWARDS
            "reward" -> TransactionType.REWARDS
            "subscription" -> TransactionType.SUBSCRIPTION
            "migration" -> TransactionType.ADJUSTMENT
            "walletMigration" -> TransactionType.ADJUSTMENT
            "renewalAdjustment" -> TransactionType.ADJUSTMENT
            "voucher" -> TransactionType.GENERATED
            "activated" -> TransactionType.ACTIVATION
            "subscriptionNew" -> TransactionType.SUBSCRIPTION
            "deactivation" -> TransactionType.DEACTIVATION
            "reverse" -> TransactionType.VOID
            "redemption" -> TransactionType.REDEMPTION
            "redemptionRewards" -> TransactionType.REDEMPTION_REWARDS
            "amendmentSubscriptionNew" -> TransactionType.ADJUSTMENT
            "pointRewardRedemption" -> TransactionType.REDEMPTION
            "boost" -> TransactionType.ADJUSTMENT
            "reviewRewardsWallet" -> TransactionType.REVIEW_REWARDS
            "reviewRewardsBalance" -> TransactionType.REVIEW_REWARDS
            "return" -> TransactionType.VOID
            "rollbackBalance" -> TransactionType.VOID
            "used" -> TransactionType.USED
            "qrisExchange" -> TransactionType.QRIS
            "qrisPayment" -> TransactionType.QRIS
            "complimentaryTopupWallet" -> TransactionType.COMPLIMENTARY
            "complimentaryTopupBalance" -> TransactionType.COMPLIMENTARY
            "void" -> TransactionType.VOID
            "complimentary" -> TransactionType.COMPLIMENTARY
            "subscriptionCancel" -> TransactionType.CANCELLED
            "rewardVoid" -> TransactionType.REWARDS
            "manualBankTransfer" -> TransactionType.PURCHASE
            "manualCod" -> TransactionType.PURCHASE
            "levelUpgrade" -> TransactionType.LEVEL_UPGRADE
            "walletTopup" -> TransactionType.TOPUP
            "receiveBalance" -> TransactionType.REWARDS
            "transferBalance" -> TransactionType.REWARDS
            "e-voucherGenerated" -> TransactionType.GENERATED
            "integrationAdjustmentWallet" -> TransactionType.ADJUSTMENT
            "integrationAdjustmentBalance" -> TransactionType.ADJUSTMENT
            "creditCard" -> TransactionType.PURCHASE
            "dynamicRewardEgift" -> TransactionType.REWARDS
            "commissionEgift" -> TransactionType.REWARDS
            "expired" -> TransactionType.EXPIRED
            "ovo" -> TransactionType.PURCHASE
            "egiftSubscription" -> TransactionType.SUBSCRIPTION_REWARDS
            "generated" -> TransactionType.GENERATED
            "paidMembership" -> TransactionType.PAID_MEMBERSHIP
            // Level changes
            "levelStay" -> TransactionType.LEVEL_STAY
            "levelDowngrade" -> TransactionType.LEVEL_DOWNGRADE
            "levelUpRewards" -> TransactionType.LEVEL_UP_REWARDS
            "levelRewards" -> TransactionType.LEVEL_REWARDS
            "gopay" -> TransactionType.PURCHASE
            "amendmentSubscriptionRenewal" -> TransactionType.ADJUSTMENT
            "commissionSubscription" -> TransactionType.SUBSCRIPTION_REWARDS
            "unsuspend" -> TransactionType.UNSUSPEND
            "suspended" -> TransactionType.SUSPENDED
            "activation" -> TransactionType.ACTIVATION
            "holdBalance" -> TransactionType.SUSPENDED
            "rewards" -> TransactionType.REWARDS
            "dana" -> TransactionType.PURCHASE
            "subscriptionRenewal" -> TransactionType.SUBSCRIPTION
            "blastPoint" -> TransactionType.REWARDS
            "cashierIncentive" -> TransactionType.REWARDS
            "egiftRedemption" -> TransactionType.REDEMPTION
            "alfamart" -> TransactionType.PURCHASE
            "qris" -> TransactionType.PURCHASE
            "commissionReferral" -> TransactionType.REFERRAL_REWARDS
            "commissionReferralEgift" -> TransactionType.REFERRAL_REWARDS
            "commissionWallet" -> TransactionType.REFERRAL_REWARDS
            "rsCommissionWallet" -> TransactionType.REFERRAL_REWARDS
            "commissionReferralBalance" -> TransactionType.REFERRAL_REWARDS
            "commissionBalance" -> TransactionType.REFERRAL_REWARDS
            "egiftGeneration" -> TransactionType.GENERATED
            "egiftPackageGeneration" -> TransactionType.GENERATED
            "expiredEgift" -> TransactionType.EXPIRED
            "signupRewards" -> TransactionType.SIGNUP_REWARDS
            "signUpRewards" -> TransactionType.SIGNUP_REWARDS
            "subtractPoint" -> TransactionType.ADJUSTMENT
            "adjustmentExperience" -> TransactionType.ADJUSTMENT
            "birthdayRewards" -> TransactionType.BIRTHDAY_REWARDS
            "birthdayReward" -> TransactionType.BIRTHDAY_REWARDS
            "topupPoint" -> TransactionType.TOPUP
            "merchantFreeRewards" -> TransactionType.REWARDS
            "purchase" -> TransactionType.PURCHASE
            "earlyBirthday" -> TransactionType.BIRTHDAY_REWARDS
            "linkaja" -> TransactionType.PURCHASE
            "rsCommissionEgift" -> TransactionType.REFERRAL_REWARDS
            "adjustmentChangeLevel" -> TransactionType.ADJUSTMENT
            "rsCommissionSubscription" -> TransactionType.REFERRAL_REWARDS
            "rsCommissionBalance" -> TransactionType.REFERRAL_REWARDS
            "scanQrEgiftRewards" -> TransactionType.SCAN_QR_EGIFT_REWARD
            "shopRewards" -> TransactionType.SHOP_REWARDS
            "BuyBack" -> TransactionType.SELL_POINT
            "commissionReferralSubscription" -> TransactionType.REFERRAL_REWARDS
            "egroupDashboardGeneration",
            "egiftDashboardGeneration" -> TransactionType.GENERATED
            "suspend" -> TransactionType.SUSPENDED
            // details REWARDS
            "commissionReferralWallet" -> TransactionType.REFERRAL_REWARDS
            "subscriptionReward" -> TransactionType.SUBSCRIPTION_REWARDS
            else -> TransactionType.UNKNOWN
        }
        
        // === BALANCE TYPE CHECK ===

        fun isBalanceType(type: String): Boolean {
            // Works on the raw backend string, not on a parsed TransactionType, and compares
            // exactly. The listed account, level and subscription-cancel strings give false. Any
            // other value, including an unknown string or an empty one, gives true. Example:
            // "topup" gives true, while "levelStay" and "expiredEgift" give false.
            return when (type) {
                "suspend", "suspended", "levelStay", "unsuspended", "levelUpdate", "level", "deactivation",
                "activated", "activation", "levelUpgrade", "levelDowngrade", "subscriptionCancel",
                "expiredEgift" -> false
                else -> true
            }
        }

        // === SUB-GROUP HELPERS ===

        fun isRewardType(type: TransactionType): Boolean = when (type.ordinal) {
            // Semua jenis yang masuk dalam kelompok REWARDS
            6, 7, 8, 9, 10, 11, 12,
            14, 15, 16, 17, 18, 19, 20, 32 -> true
            else -> false
        }

        /**
         * This is the exact complement of isRewardType, which matches enum positions 6 to 12, 14
         * to 20 and 32. Any type at another position, such as 13 or UNKNOWN's position, counts as
         * non-reward here. Reordering TransactionType shifts both results together.
         */
        fun isNonRewardType(type: TransactionType): Boolean = !isRewardType(type)
    }
}
