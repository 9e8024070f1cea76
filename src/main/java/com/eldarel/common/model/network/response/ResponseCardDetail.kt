package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import util.isPastDate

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
}
