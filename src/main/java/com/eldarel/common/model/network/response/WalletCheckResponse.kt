package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class WalletCheckResponse(
    val email: String? = null,
    val sessId: String? = null,
    val senderType: String? = null,
    val countryCode: String? = null,
    val merchantId: Int? = null
) {
    sealed class Action {
        object Email : Action()
        class Url(val url: String) : Action()
    }
}
