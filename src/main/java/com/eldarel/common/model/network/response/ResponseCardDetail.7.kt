package com.eldarel.common.model.network.response

import com.eldarel.common.model.app.CustomerDataRules
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseCardDetail(
    val cardId: String? = null,
    val isActive: Boolean? = null,
    val isVirtual: Boolean? = null,
    val cardType: String? = null,
    val cardStatus: String? = null,
    val cardImageUrl: String? = null,
    val cardType2: String? = null,
    val hasExpiry: Boolean? = null,
    val hasQrisExchange: Boolean? = null,
    val cardProgram: CardProgram? = null,
    val buyback: Buyback? = null,
    val giftCardRules: GiftCardRules? = null,
    val leadGenerations: List<LeadGeneration>? = null,
    val balanceName: String? = null
) {
    /**
     * imageUrl2 is read from the JSON key "iconUrl". active and isPointProgram are non-null and
     * default to false when the key is absent, but an explicit JSON null for them fails decoding.
     */
    @Serializable
    data class CardProgram(
        val productType: String? = null,
        val programType: String? = null,
        val programId: String? = null,
        val programName: String? = null,
        val active: Boolean = false,
        val imageUrl: String? = null,
        @SerialName("iconUrl")
        val imageUrl2: String? = null,
        val isPointProgram: Boolean = false,
        val pointProgramRate: Double? = null,
        val pointTopupRate: Double? = null,
        val isBalanceHide: Boolean? = null,
        val isLevelHide: Boolean? = null,
        val buyCatalogId: String? = null,
        val isConvertReward: Boolean? = null,
        val isPromoted: Boolean? = null,
        val promotedProgram: List<String>? = null,
        val isRequiredCustomerData: Boolean? = null,
        val isCustomerDataTemplate: Boolean? = null,
        val customerDataRules: List<CustomerDataRules>? = null,
        val registrationForm: List<RegistrationForm>? = null,
        val balanceExpiryType: String? = null,
        val allowMixPayment: Boolean? = null,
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
    }

}
