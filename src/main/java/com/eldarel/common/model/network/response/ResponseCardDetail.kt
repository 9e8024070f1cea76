package com.eldarel.common.model.network.response

import com.eldarel.common.model.app.CustomerDataRules
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.SerializableModel
import util.isPastDate

// Card detail payload returned by the network API.
/**
 * Only cardProgram has no default, so decoding fails without it. Every other field may be missing
 * from the input.
 */
@Serializable
@SerializableModel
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
) {
    fun hasHoldrRule(): Boolean {
        val rules = giftCardRules
        if (rules?.redeem?.size == 0) {
            return true
        }
        for (rule in rules?.redeem ?: emptyList()) {
            if (rule.brand?.contains("holdr", ignoreCase = true) == true) {
                return true
            }
        }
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
        return true
    }

    fun getDisplayName(): String {
        // Falls back from program name to merchant brand, then to a single space rather than
        // empty.
        val name = cardProgram.programName ?: merchant?.brand ?: " "
        return name
    }

    val balanceName: String? = balance?.name

    /**
     * Body properties initialise in declaration order, so the flags below must stay after the
     * values they read. A null status matches neither "suspended" nor "deactivated".
     */
    val isSuspended = status.equals("suspended", true)
    /**
     * A card never counts as expired unless hasExpiry is true, even when the date is past.
     */
    val isExpired = expiredAt?.isPastDate() == true && hasExpiry == true
    val isDeactivated = status.equals("deactivated", true)

    /**
     * A null merchant makes the card inactive.
     */
    val isActive =
        !isSuspended && !isExpired && cardProgram.isEnabled && merchant?.active == true && !isDeactivated

    val productType = cardProgram.productType


    /**
     * A missing group defaults to "default", but an explicit null allows no transactions.
     * "favorite" is allowed only until expiry, and any other group is always refused.
     */
    val isTransactionAllowed = group.equals("default", true) ||
            (group.equals("favorite", true) && !isExpired)

    val isStamps = !balanceName.isNullOrBlank() && balanceName.contains("stamps", true)

    val isGiftCard = productType.equals("Giftcard", true)
    val isProductTada360 = productType.equals("Tada360", true)
    val isProductCard = productType.equals("card",true)
    val isProductTada = productType.equals("Tada",true)

    /**
     * A missing customer counts the same as an unconfirmed one.
     */
    val isRegisterCustomer = customer == null || customer.confirmedAt.isNullOrBlank()

    @Serializable
    data class Balance(
        val name: String? = null,
        val amount: Double? = null,
        private val amountType: String? = null,
        val expiredAt: String? = null,
        val hasExpiry: Boolean? = null
    )

    @Serializable
    data class BalanceList(
        val balance: Double? = null,
        private val collectedAt: String? = null,
        val expiredAt: String? = null,
    )

    /**
     * Every field has a default, so {} decodes. configs is read from "buybackConfigs".
     */
    @Serializable
    data class Buyback(
        val isEnable: Boolean? = null,
        val categoryName: String? = null,
        val absorbBy: String? = null,
        val feePct: Double? = null,
        val chargeRate: Double? = null,
        @SerialName("buybackConfigs")
        val configs: List<BuybackConfig>? = null,
    ) {
        @Serializable
        data class BuybackConfig(
            val type: String? = null,
            val id: String? = null,
        )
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
        val shippingFeeRule: ShippingFeeRule? = null
    ) {
        /**
         * position is 0 when the key is absent, but stays null when the response sends an explicit
         * null, so callers must still handle null.
         */
        @Serializable
        data class Menu(
            val position: Int? = 0,
            val name: String? = null,
            val icon: String? = null,
            val type: String? = null,
            val key: String? = null,
            val show: Boolean? = null
        )

        /**
         * Keys are the property names themselves; the null defaults make each one optional.
         */
        @Serializable
        data class ShippingFeeRule(
            val absorber: String? = null,
            val unit: String? = null,
            val value: Double? = null
        )
    }

    /**
     * Any key left out of the payload decodes as null.
     */
    @Serializable
    data class Currency constructor(
        @SerialName("symbol") val symbol: String? = null,
        @SerialName("code") val code: String? = null,
        @SerialName("decimalDigits") val decimalDigits: Int? = null
    )

    /**
     * Nullable defaults let partial customer objects decode without error.
     */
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
        /**
         * One entry of a customer's data list. A missing key or value decodes as null.
         */
        @Serializable
        data class Data(
            val key: String? = null,
            val value: String? = null
        )
    }
}
