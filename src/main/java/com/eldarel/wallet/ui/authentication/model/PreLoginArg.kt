package com.eldarel.wallet.ui.authentication.model

/**
 * What the wallet check answered for a login request: the session the code belongs to, the
 * channel it was sent through and the merchant it is for.
 */
class PreLoginArg(
    val phoneNumber: String? = null,
    val email: String? = null,
    val countryCode: String? = null,
    val sessionId: String? = null,
    val senderType: String? = null,
    val merchantId: Int? = null,
    val isRegister: Boolean = false,
    val remainingAttempts: Int? = null,
    val failedAttempts: Int? = null
) {
    val request: LoginRequest
        get() = if (email != null) {
            LoginRequest.ByEmail(email, senderType)
        } else {
            LoginRequest.ByPhone(phoneNumber, countryCode, senderType)
        }

    companion object {
        fun create(
            request: LoginRequest,
            sessionId: String?,
            senderType: String?,
            countryCode: String?,
            merchantId: Int?,
            isRegister: Boolean = false
        ): PreLoginArg = PreLoginArg(
            phoneNumber = (request as? LoginRequest.ByPhone)?.phone,
            email = (request as? LoginRequest.ByEmail)?.email,
            countryCode = countryCode ?: (request as? LoginRequest.ByPhone)?.countryCode,
            sessionId = sessionId,
            senderType = senderType ?: request.senderType,
            merchantId = merchantId,
            isRegister = isRegister
        )
    }
}
