package com.eldarel.common.model.network.response

import com.eldarel.common.model.app.CustomerDataRules
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a response that omits any key still decodes,
 * and an explicit JSON null is accepted as well.
 */
@Serializable
data class ResponseCardDetail(
    private val cardId: String? = null,

    private val isActive2: Boolean? = null,

    private val isVirtual: Boolean? = null,

    private val isVirtual2: Boolean? = null,

    private val cardType: String? = null,

    private val cardStatus: String? = null,

    private val cardImageUrl: String? = null,

    private val no: String? = null,

    private val cardType2: String? = null,

    private val pin: String? = null,

    private val status: String? = null,

    private val hasExpiry: Boolean? = null,

    private val activatedAt: String? = null,

    private val expiredAt: String? = null,

    private val hasQrisExchange: Boolean? = null,

    private val cardProgram: CardProgram? = null,

    private val customer: Customer? = null,

    private val merchant: Merchant? = null,

    private val buyback: Buyback? = null,

    private val currency: Currency? = null,

    private val balance: Balance? = null,

    private val balanceList: List<BalanceList>? = null,

    private val features: Features? = null,

    private val giftCardRules: GiftCardRules? = null,

    private val visualAttributes: VisualAttributes? = null,
) {

    /**
     * An absent "active" becomes true and an absent "isPointProgram" becomes false rather than
     * null. Both are non-null, so an explicit JSON null for them fails decoding unless the Json
     * instance coerces input values. An absent promotedProgram becomes an empty list, but an
     * explicit null still stays null.
     */
    @Serializable
    data class CardProgram(
        val productType: String? = null,
        val programType: String? = null,
        val programId: String? = null,
        val programName: String? = null,
        val active: Boolean = true,
        val imageUrl: String? = null,
        val iconUrl: String? = null,
        val isPointProgram: Boolean = false,
        val pointProgramRate: Double? = null,
        val pointTopupRate: Double? = null,
        val isBalanceHide: Boolean? = null,
        val isLevelHide: Boolean? = null,
        val buyCatalogId: String? = null,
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
    )
}
