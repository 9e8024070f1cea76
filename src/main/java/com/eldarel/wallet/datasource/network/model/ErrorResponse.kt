package com.eldarel.wallet.datasource.network.model

import kotlinx.serialization.Serializable

/**
 * The body of a failed API call, as NetworkState, util.toErrorResponse, app.util.ErrorHandlerKt
 * and OtpLoginUseCase read it: the backend's "message", its "error" object
 * ({"message": {"text"}, "data": {...}}) and an "errorCode".
 */
@Serializable
class ErrorResponse(
    val message: String? = null,
    val errorCode: String? = null,
    val error: Error? = null,
) {
    @Serializable
    class Error(val message: Message? = null, val data: Data? = null)

    /**
     * What a refused OTP or PIN tells: the attempts left (0: locked) and whose they are; a PIN lock
     * also tells when it ends (time) and the locked phone.
     */
    @Serializable
    class Data(
        val remainingAttempts: Int? = null, val email: String? = null, val phoneNumber: String? = null,
        val time: String? = null, val phone: String? = null, val title: String? = null, val message: String? = null,
    )

    @Serializable
    class Message(val text: String? = null)

    /** The text to show: the error's own text, else the top-level message. */
    fun errorMessage(): String? = error?.message?.text ?: message
}
