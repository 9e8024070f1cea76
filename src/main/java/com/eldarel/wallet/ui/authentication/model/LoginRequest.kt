package com.eldarel.wallet.ui.authentication.model

/**
 * Who asks for a one-time code: a phone number with its country code, or an e-mail address.
 * senderType names the channel the code is sent through ("sms", "whatsapp" or "email").
 */
sealed class LoginRequest {
    abstract val senderType: String?

    class ByPhone(
        val phone: String?,
        val countryCode: String?,
        override val senderType: String?
    ) : LoginRequest()

    class ByEmail(
        val email: String?,
        override val senderType: String? = "email"
    ) : LoginRequest()

    companion object {
        /**
         * The request a pending pre-login was made for; null when there is none.
         */
        fun fromPreLogin(preLoginArg: PreLoginArg?): LoginRequest? = preLoginArg?.request
    }
}
