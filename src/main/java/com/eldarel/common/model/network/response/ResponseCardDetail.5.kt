package com.eldarel.common.model.network.response

import com.eldarel.common.model.app.CustomerDataRules
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * These top-level fields have no defaults, so a missing key fails decoding unless the Json config
 * accepts absent nullable keys.
 */
@Serializable
data class ResponseCardDetail(
    val cardId: String?,
    val isActive2: Boolean?,

    val isVirtual: Boolean?,
    val isVirtual2: Boolean?,
    val cardType: String?,
    val cardStatus: String?,

    val cardImageUrl: String?,
    val no: String?,
    val cardType2: String?,
    val pin: String?,
    val status: String?,

    val hasExpiry: Boolean?,
    val activatedAt: String?,
    val expiredAt: String?,
    val hasQrisExchange: Boolean?,

    val cardProgram: CardProgram?,
    val customer: Customer?,
    val merchant: Merchant?,
    val buyback: Buyback?,

    val currency: Currency?,
    val balance: Balance?,
    val balanceList: List<BalanceList>?,
    val features: Features?,
    val giftCardRules: GiftCardRules?,

    val visualAttributes: VisualAttributes?,
) {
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
     * An absent key leaves active true and featured false, but these two are non-nullable, so an
     * explicit null fails unless the Json config coerces it. Nullable fields like promotedProgram
     * take their default only when the key is absent.
     */
    @Serializable
    data class CardProgram(
        val productType: String? = null,
        val programType: String? = null,
        val programId: String? = null,
        val description: String? = null,
        val active: Boolean = true,
        val imageUrl: String? = null,
        val imageUrl2: String? = null,
        val featured: Boolean = false,
        val pointProgramRate: Double? = null,
        val maximumSpend: Double? = null,
        val isBalanceHide: Boolean? = null,
        val allowMultipleCards: Boolean? = null,
        val buyCatalogId: String? = null,
        val hasCashback: Boolean? = null,

        val hasLoyalty: Boolean? = null,

        val promotedProgram: List<String>? = emptyList(),

        val isRequiredCustomerData: Boolean? = false,
        val isCustomerDataTemplate: Boolean? = false,
        val customerDataRules: List<CustomerDataRules>? = null,

        val registrationForm: List<RegistrationForm>? = null,
        val balanceExpiryType: String? = null,
        val allowMixPayment: Boolean? = false,
        val landingPageImage: String? = null,
        val menus: List<Menu>? = null,
        val shippingFeeRule: ShippingFeeRule? = null,
    )

}
