/*
 * Holds everything needed to show one transaction's detail in one TransactionDetailV2 object. One
 * required header is surrounded by optional sections, and each section is a nested data class that
 * stays null when it does not apply. The few pieces of logic here only read fields already set on
 * this object: OrderTransactionSummary classifies its itemType string, Reason decides whether its
 * text counts as a failure reason, and Egift derives isExpired from its trxType when it is built.
 */
package app.history.mapper

import app.util.TransactionMapper
import com.eldarel.wallet.common.catalog.model.Item

/**
 * Only id and trxHeaderDetail must be given; every other section is nullable or has a default.
 * source, trxMap, orderMap and dranoToMap default to UNKNOWN or OTHERS rather than null, so a when
 * over them needs no null branch. orderDetails defaults to an empty HashMap exposed as a read-only
 * Map.
 */
data class TransactionDetailV2(
    val id: String,
    var trxHeaderDetail: TrxHeaderDetail,
    val programName: String? = null,
    var brandLocation: BrandLocation? = null,
    var amountInfo: AmountInfo? = null,
    var redeemInfo: RedeemInfo? = null,
    var rating: StoreRating? = null,
    var levelUpdateDetails: LevelUpdateDetails? = null,
    var reward: List<Rewards>? = null,
    var status: String? = null,
    var statusOrder: StatusOrder? = null,
    var items: List<OrderItem>? = null,
    var paymentMethod: List<PaymentMethod>? = null,
    var orderDetails: Map<String, String> = HashMap(),
    var orderTransactionSummaries: OrderTransactionSummary? = null,
    var reason: Reason? = null,
    var shippingAddress: ShippingAddress? = null,
    var missionActivity: MissionActivity? = null,
    var detailInfo: DetailInfo? = null,
    var transactionReference: TransactionReference? = null,
    var voidAmount: VoidAmount? = null,
    var subscriptionInfo: SubscriptionInfo? = null,
    var subscriptionDetails: SubscriptionDetails? = null,
    var pointExchangeInfo: PointExchangeInfo? = null,
    var dranoToInfo : ArrayList< DranoToInfo? >? = null,
    var commissions: List<Commission>? = null,
    var buyBackRecipient: BuyBackRecipient? = null,
    var trxSign: String? = null,
    var source      : TransactionSource = TransactionSource.UNKNOWN,
    var trxMap      : TrxMap = TrxMap.UNKNOWN,
    val orderMap    : OrderMap = OrderMap.OTHERS,
    val isNeedToShowProgramName: Boolean = false,
    var egift: Egift? = null,
    var isMultipleItemTracking: Boolean = false,
    var adjustmentInfo: AdjustmentInfo? = null,
    var programInfo: ProgramInfo? = null,
    var trxItemOrder: TrxItemOrder? = null,
    var qrisPayment: QrisPayment? = null,
    var paidMembership: PaidMembership? = null,
    val dranoToMap: DranoToMap = DranoToMap.UNKNOWN,
    val notes: String? = null
) {
    // trxNo, date and rawTrxType have no defaults. trxType falls back to UNKNOWN, and rawTrxType
    // keeps the source string next to the typed value.
    data class TrxHeaderDetail(val status: String? = null, val trxType: TransactionType = TransactionType.UNKNOWN, val trxNo: String, val date: String, val rawTrxType:String)

    data class BuyBackRecipient(
        val bank: String? = null,
        val accountNumber: String? = null,
        val accountHolderName: String? = null,
    )

    data class Commission(
        val name: String,
        val level: String
    )

    data class BrandLocation(
        val brandName: String,
        val location: String? = null,
        val phoneNumber: String? = null
    )

    // rewards is typed List<Any>, so anything read from it must be cast by the reader.
    data class AmountInfo(
        var amount: Amount?,
        var pointEarned: PointEarned?,
        var rewards: List<Any>?
    )

    // The isPoint and isStamps flags say how amount is to be read. Unlike Amount, the value here
    // may be null.
    data class PointEarned(
        var amount: Double?,
        var isPoint: Boolean,
        var isStamps: Boolean
    )

    data class Amount(
        var amount: Double,
        var isPoint: Boolean,
        var isStamps: Boolean
    )

    // balance and the two flags are required, while name and cashbackRewards may be null.
    data class RedeemInfo(
        val name: String?,
        val balance: Double,
        val cashbackRewards: Double?,
        val isPoint: Boolean,
        val isStamps: Boolean
    )

    // sign is a required string kept apart from amount, and nothing here applies it to the number.
    data class VoidAmount(
        val amount: Amount?,
        val name: String?,
        val sign: String
    )

    data class SubscriptionDetails(
        val period: String? = null,
        val nextPaymentOn: String? = null
    )

    data class SubscriptionInfo(
        val brandName: String?,
        val price: Double
    )

    data class StoreRating(
        val rate: Int,
        val reviewLink: String?,
        val description: String? = null
    )

    data class TransactionReference(
        val transactionNumber: String? = null,
        val referenceId: String? = null
    )

    data class DetailInfo(
        val referralFriend: String? = null,
        val orderNo: String? = null,
        val billNumber: String? = null,
        val referralId: String? = null
    )

    data class ShippingAddress(
        val recipient: String? = null,
        val phoneNumber: String? = null,
        val address: String? = null
    )

    // conversionRate, both flags and isExternal are required. amount, prefix and decimal may be
    // null.
    data class PaymentMethod(
        val method: String,
        val amount: Double?,
        val conversionRate: Double,
        val isPoint: Boolean,
        val isStamps: Boolean,
        val prefix: String?,
        val decimal: Int?,
        val isExternal: Boolean
    )

    // status is the StatusData type from TransactionMapper.TransactionMappings, not a plain string
    // like the other status fields in this file.
    data class StatusOrder(
        val status: TransactionMapper.TransactionMappings.StatusData? = null,
        val isExternal: Boolean,
        val isSellPoint: Boolean = false,
        val paymentType: String?= null,
        val transferInstruction : String?= null,
        val invoiceUrl: String?= null
    )

    // Inside OrderItem, the unqualified Item resolves to the nested OrderItem.Item below, not to
    // the imported catalog Item.
    data class OrderItem(
        val item: Item? = null,
        val shippingInfo: ShippingInfo? = null
    ) {
        data class ShippingInfo(
            val method: String? = null,
            val driver: String? = null,
            val driverPhoneNumber: String? = null,
            val vehicleType: String? = null,
            val vehicleNo: String? = null,
            val trackingNo: String? = null,
            val shipperId: String? = null,
            val trackUrl: String? = null,
            val isTrackable: Boolean? = null
        )

        // brand is the only field without a default, so every item needs a brand even when all
        // else is null. price and priceInString are separate fields, and nothing here keeps them
        // in agreement.
        data class Item(
            val imageUrl: String? = null,
            val name: String? = null,
            val quantity: Int? = null,
            val price: Double? = null,
            val priceInString: String? = null,
            val type: String? = null,
            val variantName: String? = null,
            val weight: String? = null,
            val category: String? = null,
            val brand: String
        )
    }

    // isPoint and isStamps have no defaults, so they must be given every time, unlike the nullable
    // totals and fees.
    data class OrderTransactionSummary(
        var totalBill: Double? = null,
        var totalAmount: Double? = null,
        var fees: List<Fee>? = null,
        var discount: Discount? = null,
        var itemType: String? = null,
        var currency: String? = null,
        var decimal: Int? = null,
        var isPoint: Boolean,
        var isStamps: Boolean,
    ) {
        data class Discount(
            val type: String?,
            val name: String?,
            val code: String?,
            val amount: Double?,
            val isPoint: Boolean
        )

        data class Fee(
            val name: String,
            val value: Double,
            val isPoint: Boolean?,
            val isStamps: Boolean?,
            var currency: String?
        )

        /**
         * The match is exact and case-sensitive: "buyback" gives false, and a null itemType also
         * gives false.
         */
        fun isBuyBack() = itemType == "BuyBack"

        /**
         * Like isBuyBack, this is a plain equality check, so a null or differently cased itemType
         * returns false.
         */
        fun isQrisPayment() = itemType == "qrisPayment"
        /**
         * Only these four codes count as postpaid. For example, "pln-postpaid" returns true, while
         * "pln-prepaid" and a null itemType fall to else and return false.
         */
        fun isPostpaidBill() = when (itemType) {
            "pdam",
            "bpjs",
            "pln-postpaid",
            "pulsa-postpaid" -> true
            else -> false
        }
    }

    data class Reason(
        val status: String?,
        val type: String?,
        val reason: String?
    ) {
        /**
         * Returns reason only when it has visible text and either status is "declined", "failed"
         * or "canceled" or isDeactivationOrSuspended accepts type. For example, status "failed"
         * with reason "Timeout" gives "Timeout", and status "success" with a type that is not
         * accepted gives null.
         */
        fun getFailureReason(): String? {
            // A null status matches none of the three strings. A null type is passed as "" so the
            // check always gets a String.
            val showReason =
                listOf("declined", "failed", "canceled").contains(status) || isDeactivationOrSuspended(
                    type ?: ""
                )
            // A reason of only spaces counts as blank, so null is returned even when showReason is
            // true.
            return if (!reason.isNullOrBlank() && showReason) reason else null
        }
    }

    data class LevelUpdateDetails(
        val currentLevel: String? = null,
        val previousLevel: String? = null,
        val rewards: Rewards? = null
    )

    // sign is required and carried as text alongside value, as in VoidAmount.
    data class Rewards(
        val name: String,
        val value: Double,
        val sign: String,
        val isPoint: Boolean,
        val isStamps: Boolean,
    )

    data class MissionActivity(
        val type: String? = null,
        val name: String? = null,
        val description: String? = null
    )

    // Both sides default to null, so a payment can exist without an exchange and the other way
    // round.
    data class PointExchangeInfo(
        val payment:Payment? = null,
        val exchange:Exchange? = null
    ) {
        /**
         * type is required while the other fields may be null. amount is kept as a string here,
         * not a Double.
         */
        data class Payment(
            val name: String?,
            val type:String,
            val amount: String?,
            val brandImgUrl: String?
        )
        data class Exchange(
            val name: String? = null,
            val execNumber: String? = null,
            val amount: String? = null,
            val brandImgUrl: String? = null
        )
    }

    // eVouchers is non-null but mutable, so callers replace the list rather than null it.
    data class DranoToInfo(
        val item: DranoToItem,
        var eVouchers: List<EVouchers>
    )

    data class DranoToItem(
        val image: String?,
        val name: String? = null,
    )

    data class EVouchers(
        val mId: String?,
        val egiftCode: String?,
        val status: String?,
        val expiredDate: String?,
        val programName: String? = null,
        val name: String? = null
    )

    // isExpired defaults to whether trxType is "expired" or "expiredEgift", computed once at
    // construction. An explicit isExpired argument overrides it, and copy(trxType = ...) keeps the
    // old isExpired. The unqualified Item in item is the imported catalog Item, because
    // OrderItem.Item is not in scope here.
    data class Egift(
        val mId: String? = null,
        val number: String? = null,
        val approvalCode: String? = null,
        val trxType: String? = null,
        val title: String? = null,
        val merchantName: String? = null,
        val imageUrl: String? = null,
        val cardNo: String? = null,
        val isExpired: Boolean = trxType == "expired" || trxType == "expiredEgift",
        val codes: List<Code>? = null,
        val item: List<Item>? = null,
        val externalLink: String? = null,
        val sourceType: SourceType = SourceType.UNKNOWN
    ) {
        data class Code(val number: String)
    }

    // before and after are required strings, while name may be null.
    data class AdjustmentInfo(
        val name: String?, val before: String, val after: String
    )

    data class ProgramInfo(
        val cardNumber: String? = null,
        val programName: String? = null,
        val programId: String? = null,
        val balanceName: String? = null,
        val merchantId: Int? = null,
        val merchantName: String? = null
    )

    data class TrxItemOrder(
        val billNumber: String?,
        val items: List<ItemOrder>?
    )

    // Every field, quantity and price included, is a required string with no numeric parsing here.
    data class ItemOrder(
        val name: String,
        val sku: String,
        val quantity: String,
        val price: String
    )

    // The flags are required, while amount, invoiceNo and currency may be null.
    data class QrisPayment(
        val amount: Double?,
        val invoiceNo: String?,
        val isPoint: Boolean,
        val isStamps: Boolean,
        val currency: String?
    )

    data class PaidMembership(
        val value: Double? = null,
        val name: String? = null,
        val expiredAt: String? = null,
    )

    // UNKNOWN is the default for the outer source field when no origin is given.
    enum class TransactionSource {
        TRANSACTION,
        ORDER,
        UNKNOWN
    }

}
