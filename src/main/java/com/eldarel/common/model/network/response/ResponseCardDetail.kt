/*
 * Models one card's detail response for kotlinx.serialization: the outer class holds the card's
 * own fields, and nested types hold the program, merchant, customer, balance, buyback, rule,
 * feature, pairing, tax and visual sub-objects. Body properties turn raw status strings, dates and
 * type strings into boolean flags once, when the object is built, so they always match the decoded
 * fields. The flags are built in order, and later ones read earlier ones. hasHoldrRule checks gift
 * card rules against the product type. getCardMetaData maps program fields into a CardResponse and
 * takes its balance text from programCardValue.
 */
package com.eldarel.common.model.network.response

import com.eldarel.common.model.app.CustomerDataRules
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import app.util.isExpired

// Card detail payload returned by the network API.
@Serializable
data class ResponseCardDetail(
    @SerialName("alias")
    val alias: String? = null,
    @SerialName("isFixedAddress")
    val isFixedAddress: Boolean? = false,
    @SerialName("isUpdateCustomerRequired")
    val isUpdateCustomerRequired: Boolean? = false,
    @SerialName("isNeedGlobalId")
    val isNeedGlobalId: Boolean? = false,
    @SerialName("group")
    val group: String? = "default",
    @SerialName("gciUserId")
    val gciUserId: String? = null,
    @SerialName("id")
    val id: String = "",
    val no: String? = null,
    @SerialName("distributionId")
    val distributionId: String? = null,
    val pin: String? = null,
    val status: String? = null,
    val hasExpiry: Boolean? = null,
    val activatedAt: String? = null,
    val expiredAt: String? = null,
    val hasQrisExchange: Boolean? = null,
    val cardProgram: CardProgram,
    val customer: Customer? = null,
    val merchant: Merchant? = null,
    val buyback: Buyback? = null,
    val currency: Currency? = null,
    val balance: Balance? = null,
    val balanceList: List<BalanceList>? = null,
    val features: Features? = null,
    val giftCardRules: GiftCardRules? = null,
    val visualAttributes: VisualAttributes? = null,
    val leadGenerations: List<LeadGeneration>? = null,
    val devicePairingInfo: DevicePairingInfo? = null,
    val taxConfig: TaxConfig? = null,
    val cardId: String? = null,
    val isVirtual: Boolean? = null,
    val cardType: String? = null,
    val cardOrder: String? = null,
    val isActive2: Boolean? = null,
    val isVirtual2: Boolean? = null,
    val cardStatus: String? = null,
    val cardImageUrl: String? = null,
    val cardType2: String? = null,
    val type: String? = null,
    val isBlocked: Boolean? = null,
    val cardNumber: String? = null,
    /** The member who holds the card; null while no member has added it. */
    val ownerId: String? = null,
    @SerialName("deletedAt")
    val deletedAt: String? = null,
    val isRegistered: Boolean? = null,
    val isFormRequired: Boolean = false,
    val cardInfo: JsonElement? = null,
) {
    // Returns true when the redeem list is present but empty, or when any redeem rule's brand
    // contains "holdr" in any letter case. For product cards only, the walletRedemption list is
    // then checked the same way. For example, redeem = [] gives true; redeem = [{brand: "HOLDR
    // Pay"}] gives true; redeem missing on a non-product card gives false.
    fun hasHoldrRule(): Boolean {
        val rules = giftCardRules
        // A missing rules object or list gives null, and null is not 0, so only a list that is
        // present and empty counts here. The loop below treats a missing list as an empty one.
        if (rules?.redeem?.size == 0) {
            return true
        }
        for (rule in rules?.redeem ?: emptyList()) {
            if (rule.brand?.contains("holdr", ignoreCase = true) == true) {
                return true
            }
        }
        // isProductCard is true only when productType equals "card" ignoring case. Wallet
        // redemption rules are never consulted for other product types.
        if (isProductCard) {
            if (rules?.walletRedemption?.size == 0) {
                return true
            }
            for (rule in rules?.walletRedemption ?: emptyList()) {
                if (rule.brand?.contains("holdr", ignoreCase = true) == true) {
                    return true
                }
            }
        }
        return false
    }

    // Falls back from the program name to the merchant brand. When both are null, it returns a
    // single space rather than an empty string.
    fun getDisplayName(): String {
        return cardProgram.programName ?: merchant?.brand ?: " "
    }

    // The same cardNo value fills both address and pan4. pan4 keeps its last four characters, and
    // takeLast returns the whole string when it is shorter.
    fun getCardMetaData(): CardResponse {
       return CardResponse(
            cardId = cardId,
            address = cardProgram?.cardNo,
            cvc = cardProgram?.cvc,
            isVirtual = isVirtual,
            balance = programCardValue(),
            pan4 = cardProgram?.cardNo?.takeLast(4),
            cardImage = cardImageUrl
        )
    }

    // Parses the value as a Double and formats it with two decimals, so "12.5" becomes "12.50". A
    // missing value gives "". Text that does not parse, such as "abc", throws
    // NumberFormatException and is returned unchanged by the catch. String.format uses the default
    // locale, so the decimal separator can differ by device.
    fun programCardValue(): String {
        return try {
            cardProgram?.programCardValue?.toDouble()?.let { "%.2f".format(it) } ?: ""
        } catch (_: Exception) {
            cardProgram?.programCardValue ?: ""
        }
    }

    // This is null when balance is absent. isStamps below reads it, so it must be declared before
    // that flag.
    val balanceName: String? = balance?.name

    // With a null status, the nullable equals returns false, so a missing status counts as neither
    // suspended nor deactivated.
    val isSuspended = status.equals("suspended", true)
    // Both conditions must hold. A past expiredAt alone does not expire a card whose hasExpiry is
    // false or null.
    val isExpired = expiredAt?.isExpired() == true && hasExpiry == true
    val isDeactivated = status.equals("deactivated", true)

    // This reads the three flags above, so it must stay below them, because body initializers run
    // in declaration order. A missing merchant or a null merchant.active makes the card inactive,
    // because only an explicit true passes.
    val isActive =
        !isSuspended && !isExpired && cardProgram.active && merchant?.active == true && !isDeactivated

    // This is nullable, and each product flag below is false when it is null.
    val productType = cardProgram.productType


    // An absent group key decodes to "default" and is allowed. An explicit null or any other
    // group, such as "archive", is not allowed. A "favorite" card is allowed only while it is not
    // expired.
    val isTransactionAllowed = group.equals("default", true) ||
            (group.equals("favorite", true) && !isExpired)

    // Matches the word anywhere in the name, ignoring case, so "Coffee Stamps" gives true.
    val isStamps = !balanceName.isNullOrBlank() && balanceName.contains("stamps", true)

    // Each flag compares the whole productType ignoring case, so at most one of these four can be
    // true.
    val isGiftCard = productType.equals("Giftcard", true)
    val isProductTada360 = productType.equals("Tada360", true)
    val isProductCard = productType.equals("card",true)
    val isProductTada = productType.equals("Tada",true)

    // True when no customer object came back or its confirmedAt is null or blank.
    val isRegisterCustomer = customer == null || customer.confirmedAt.isNullOrBlank()

    // amountType is private, so it is decoded and kept but cannot be read outside this class.
    @Serializable
    data class Balance(
        val name: String? = null,
        val amount: Double? = null,
        private val amountType: String? = null,
        val expiredAt: String? = null,
        val hasExpiry: Boolean? = null
    )

    // One dated balance entry with its own expiry. collectedAt is private and only round-trips
    // through serialization.
    @Serializable
    data class BalanceList(
        val balance: Double? = null,
        private val collectedAt: String? = null,
        val expiredAt: String? = null,
    )

    // configs is read from and written to the "buybackConfigs" key. The other fields keep their
    // JSON names.
    @Serializable
    data class Buyback(
        val isEnable: Boolean? = null,
        val categoryName: String? = null,
        val absorbBy: String? = null,
        val feePct: Double? = null,
        val chargeRate: Double? = null,
        @SerialName("buybackConfigs")
        val configs: List<BuybackConfig>? = null,
        val buybackRate: String? = null,
        val status: String? = null,
        val id: String? = null,
        val buybackStatus: String? = null,
        val maximalBuybackPrice: Long? = null,
        val softBuybackActions: List<String>? = null,
        val hardBuybackActions: List<String>? = null,
        val archived: Boolean? = null,
        val reason: String? = null,
        val canRedeemCoupons: Boolean? = null,
        val isSoftBuyback: Boolean? = null,
        val current: Boolean? = null,
        val ownerId: String? = null,
        val configId: String? = null,
        val cardUniqueId: String? = null,
        val foreignFeePriceConfig: String? = null,
        val activatedAt: String? = null,
        val inSotTestGroup: Boolean? = null,
        val extBuybackId: String? = null,
        val redemptionType: String? = null,
    ) : SupportSerialization {
        @Serializable
        data class BuybackConfig(
            val type: String? = null,
            val id: String? = null,
        )

        // Matches ignoring case, so "ACTIVE" maps to ACTIVE. A null status or any other value,
        // such as "pending", maps to INACTIVE.
        fun getStatus(): BuybackStatus {
            return when(status?.lowercase()){
                "active" -> BuybackStatus.ACTIVE
                "inactive" -> BuybackStatus.INACTIVE
                else -> BuybackStatus.INACTIVE
            }
        }
    }

    /**
     * An absent "active" becomes true and an absent "isPointProgram" becomes false rather than
     * null. Both are non-null, so an explicit JSON null for them fails decoding unless the Json
     * instance coerces input values. An absent promotedProgram becomes an empty list, but an
     * explicit null still stays null.
     *
     * An absent key leaves active true and featured false, but these two are non-nullable, so an
     * explicit null fails unless the Json config coerces it. Nullable fields like promotedProgram
     * take their default only when the key is absent.
     */
    @Serializable
    data class CardProgram(
        val productType: String? = null,
        val programType: String? = null,
        val programId: String? = null,
        val programName: String? = null,
        val description: String? = null,
        val active: Boolean = true,
        val imageUrl: String? = null,
        val imageUrl2: String? = null,
        val iconUrl: String? = null,
        val featured: Boolean = false,
        val isPointProgram: Boolean = false,
        val pointProgramRate: Double? = null,
        val pointTopupRate: Double? = null,
        val maximumSpend: Double? = null,
        val isBalanceHide: Boolean? = null,
        val isLevelHide: Boolean? = null,
        val allowMultipleCards: Boolean? = null,
        val buyCatalogId: String? = null,
        val hasCashback: Boolean? = null,
        val hasLoyalty: Boolean? = null,
        val isConvertReward: Boolean? = null,
        val isPromoted: Boolean? = null,
        val promotedProgram: List<String>? = listOf(),
        val isRequiredCustomerData: Boolean? = false,
        val isCustomerDataTemplate: Boolean? = false,
        val customerDataRules: List<CustomerDataRules>? = null,
        val registrationForm: List<RegistrationForm>? = null,
        val balanceExpiryType: String? = null,
        val allowMixPayment: Boolean? = false,
        val landingPageImage: String? = null,
        val menus: List<Menu>? = null,
        val shippingFeeRule: ShippingFeeRule? = null,
        val cardNo: String? = null,
        val cvc: String? = null,
        val minPurchaseAmount: String? = null,
        val maxPurchaseAmount: String? = null,
        val programCardValue: String? = null,
        val id: String? = null,
        val image: String? = null,
        val archived: Boolean? = null,
        val visible: Boolean? = null,
        val note: String? = null,
        val countryCode: String? = null,
        val items: MutableList<Item>? = null,
        val rewards: List<Reward>? = null,
        val merchant: Merchant? = null,
        val monetaryAmountInCents: Long? = null,
        val isMobileApp: Boolean? = null,
        val isPhoneOrder: Boolean? = null,
        val contactPerson: String? = null,
        val title: String? = null,
        val subTitle: String? = null,
        val isRegistrationRequired: Boolean? = null,
        val prireTraIds: List<String>? = null,
        val openToPublic: Boolean? = null,
        val redirectUrl: String? = null,
    ) : SupportSerialization {
        // position defaults to 0 when the key is absent, but an explicit null stays null.
        @Serializable
        data class Menu(
            val position: Int? = 0,
            val name: String? = null,
            val icon: String? = null,
            val type: String? = null,
            val key: String? = null,
            val show: Boolean? = null
        )

        // absorber, unit and value stay raw, and nothing here applies them to a price.
        @Serializable
        data class ShippingFeeRule(
            val absorber: String? = null,
            val unit: String? = null,
            val value: Double? = null
        )
    }

    // decimalDigits is only decoded here. programCardValue formats with two decimals no matter
    // what this value is.
    @Serializable
    data class Currency constructor(
        @SerialName("symbol") val symbol: String? = null,
        @SerialName("code") val code: String? = null,
        @SerialName("decimalDigits") val decimalDigits: Int? = null
    )

    // Only confirmedAt is read elsewhere in this class, where it decides isRegisterCustomer. Extra
    // answers arrive as key and value pairs in data.
    @Serializable
    data class Customer(
        val id: String? = null,
        val confirmedAt: String? = null,
        val phone: String? = null,
        val email: String? = null,
        val name: String? = null,
        val sex: String? = null,
        val birthday: String? = null,
        val occupation: String? = null,
        val city: String? = null,
        val address: String? = null,
        val data: List<Data>? = null
    ) {
        @Serializable
        data class Data(
            val key: String? = null,
            val value: String? = null
        )
    }

    // A null in either flag leaves isNotPairable false, because each comparison needs an explicit
    // value.
    @Serializable
    data class DevicePairingInfo(
        val isDefaultPairingDevice: Boolean? = null,
        val isUserPairable: Boolean? = null,
        val metadata: Metadata? = null
    ) {
        // Set when this is the default pairing device and the user may not pair it
        val isNotPairable = isDefaultPairingDevice == true && isUserPairable == false

        @Serializable
        data class Metadata(
            val identityValue: String? = null
        )
    }

    // item, banner and dynamicReward are private and only round-trip. channelIncentive and
    // qrisPayment default to false when absent, while the other flags default to null.
    @Serializable
    data class Features(
        val loyalty: Boolean? = null,
        val perk: Boolean? = null,
        private val item: Boolean? = null,
        private val banner: Boolean? = null,
        val ambassador: Boolean? = null,
        val subscription: Boolean? = null,
        private val dynamicReward: Boolean? = null,
        val leadGeneration: Boolean? = null,
        val channelIncentive: Boolean? = false,
        val qrisPayment: Boolean? = false,
        val mission: Boolean? = null
    )

    // topUp and walletTopUp map from the lower-case "topup" and "walletTopup" keys. hasHoldrRule
    // reads redeem and walletRedemption.
    @Serializable
    data class GiftCardRules(
        val activate: List<Rules>? = null,
        @SerialName("topup") val topUp: List<Rules>? = null,
        val redeem: List<Rules>? = null,
        val checkBalance: List<Rules>? = null,
        @SerialName("walletTopup") val walletTopUp: List<Rules>? = null,
        val walletRedemption: List<Rules>? = null
    ){
        /**
         * hasHoldrRule matches brand as a case-insensitive substring, not as an exact value.
         */
        @Serializable
        data class Rules(
            val id: String? = null,
            val brand: String? = null,
            val address: String? = null
        )
    }

    // active feeds the outer isActive, where a null value counts as inactive.
    @Serializable
    data class Merchant(
        val id: String? = null,
        val mId: String? = null,
        val brand: String? = null,
        val active: Boolean? = null,
        val countryCode: String? = null,
        val countryName: String? = null,
        // Sent and received under a different key than the property name
        @SerialName("zendeskAgentId")
        val contactId: String? = null,
        val merchantType: String? = null,
    )

    // Only decoded here; it is not used by any logic in this class.
    @Serializable
    data class LeadGeneration(
        val id: String? = null,
        val name: String? = null,
        val imageUrl: String? = null,
    )

    // percentage stays a raw Double, and absorbBy is a raw string. Nothing in this class
    // calculates tax from them.
    @Serializable
    data class TaxConfig(
        val isActive: Boolean? = null,
        val absorbBy: String? = null,
        val percentage: Double? = null
    )

    /**
     * Every field defaults to null, so a response omitting any key still decodes, and null here
     * means absent rather than false or empty.
     */
    // All attributes are nullable with null defaults, so a partial or empty JSON object decodes.
    // Colors and URLs stay as raw strings and are never parsed here.
    @Serializable
    data class VisualAttributes(
        @SerialName("nameColor") val nameColor: String? = null,
        @SerialName("showNameOnCard") val showNameOnCard: Boolean? = null,
        @SerialName("showRewardExtTrans") val showRewardExtTrans: Boolean? = null,
        @SerialName("showDeliveryButton") val showDeliveryButton: Boolean? = null,
        @SerialName("deliveryType") val deliveryType: String? = null,
        @SerialName("showBtnFoodOrdering") val showBtnFoodOrdering: Boolean? = null,
        @SerialName("customFieldNames") val customFieldNames: List<String>? = null,
        @SerialName("showBtnChat") val showBtnChat: Boolean? = null,
        @SerialName("showBtnShop") val showBtnShop: Boolean? = null,
        @SerialName("showBtnUseCashier") val showBtnUseCashier: Boolean? = null,
        @SerialName("showScanBarcode") val showScanBarcode: Boolean? = null,
        @SerialName("showCustomField") val showCustomField: Boolean? = null,
        @SerialName("showActivityMission") val showActivityMission: Boolean? = null,
        @SerialName("showScanQris") val showScanQris: Boolean? = null,
        @SerialName("externalLink") val externalLink: String? = null,
        @SerialName("deliveryCode") val deliveryCode: String? = null,
        @SerialName("deliveryUrl") val deliveryUrl: String? = null,
        @SerialName("primaryColor") val primaryColor: String? = null,
        @SerialName("fontColor") val fontColor: String? = null,
        @SerialName("secondaryColor") val secondaryColor: String? = null,
        @SerialName("deliveryUrlOrderHistory") val deliveryUrlOrderHistory: String? = null,
        @SerialName("foodOrderUrl") val foodOrderUrl: String? = null,
        @SerialName("premiumTier") val premiumTier: String? = null
    )
}
