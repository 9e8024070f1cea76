package com.eldarel.wallet.datasource.network.model

import kotlinx.serialization.Serializable

/**
 * The body of a failed API call. Written from its callers (NetworkState, util.toErrorResponse,
 * app.util.ErrorHandlerKt, OtpLoginUseCase): the backend's "message", its "error" object
 * ({"message": {"text"}, "data": {...}}) and an "errorCode".
 */
@Serializable
class ErrorResponse(
    val message: String? = null,
    val errorCode: String? = null,
    val error: Error? = null,
) {
    @Serializable
    class Error(val message: Message? = null)

    @Serializable
    class Message(val text: String? = null)

    /** The text to show: the error's own text, else the top-level message. */
    fun errorMessage(): String? = error?.message?.text ?: message
}
