package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class WalletCheckResponse(
    val email: String? = null,
    val sessId: String? = null,
    val senderType: String? = null,
    val countryCode: String? = null,
    val merchantId: Int? = null,
    /** "email" when the account signs in by e-mail, "url" when the sign-in continues at [url]. */
    val action: String? = null,
    val url: String? = null,
    /** True when no member has this phone number or e-mail yet: the code then registers one. */
    val isRegister: Boolean? = null
) {
    /** The step the answer asks for instead of the OTP; null for the OTP step. */
    fun checkAction(flagReg: Boolean): Action? = when {
        action == "email" -> Action.Email
        action == "url" && url != null -> Action.Url(url)
        else -> null
    }

    sealed class Action {
        object Email : Action()
        class Url(val url: String) : Action()
    }
}
