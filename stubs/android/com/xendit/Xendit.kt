// Stand-in for com.xendit.Xendit, the client of the Xendit card payment SDK (com.xendit:xendit-android),
// which is not served here. A payment service: it declines every card, answering through the callback
// it was given, unless a test's own call has approved the card's number ([approved]); an approved
// card gets a token (and an authentication) that the app hands to its backend.
package com.xendit

import android.content.Context
import com.xendit.Models.Authentication
import com.xendit.Models.Card
import com.xendit.Models.Token
import com.xendit.Models.XenditError
import java.util.UUID

class Xendit(context: Context, publishableKey: String) {

    fun createSingleUseToken(card: Card, amount: Int, shouldAuthenticate: Boolean, callback: TokenCallback) {
        if (card.creditCardNumber in approved) callback.onSuccess(token(if (shouldAuthenticate) "auth-" + id() else null))
        else callback.onError(XenditError(DECLINED))
    }

    fun createMultipleUseToken(card: Card, callback: TokenCallback) {
        if (card.creditCardNumber in approved) callback.onSuccess(token(null)) else callback.onError(XenditError(DECLINED))
    }

    fun createAuthentication(tokenId: String, amount: Int, callback: AuthenticationCallback) {
        if (tokenId in tokens) callback.onSuccess(Authentication("auth-" + id())) else callback.onError(XenditError(DECLINED))
    }

    private fun id() = UUID.randomUUID().toString().take(8)

    private fun token(authenticationId: String?) = Token("tok-" + id(), authenticationId).also { tokens += it.id }

    companion object {
        private const val DECLINED = "Your card was declined"

        /** Card numbers the processor accepts: none, unless a test adds one. */
        val approved = mutableSetOf<String>()
        private val tokens = mutableSetOf<String>()
    }
}
