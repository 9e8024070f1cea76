package app.history.mapper

import com.xendit.Models.Token

/**
 * A card token and the id of the authentication that goes with it, if any.
 */
data class PaymentResult(
    val token: Token,
    val authId: String?
)
