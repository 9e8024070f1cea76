// Stand-in for com.xendit.Xendit, the client of the Xendit card payment SDK (com.xendit:xendit-android),
// which is not served here. A payment service: it charges nothing and tokenizes no card. Every
// request is answered through the callback it was given, with an error saying so.
package com.xendit

import android.content.Context
import com.xendit.Models.Card
import com.xendit.Models.XenditError

class Xendit(context: Context, publishableKey: String) {

    fun createSingleUseToken(card: Card, amount: Int, shouldAuthenticate: Boolean, callback: TokenCallback) {
        callback.onError(XenditError(UNAVAILABLE))
    }

    fun createMultipleUseToken(card: Card, callback: TokenCallback) {
        callback.onError(XenditError(UNAVAILABLE))
    }

    fun createAuthentication(tokenId: String, amount: Int, callback: AuthenticationCallback) {
        callback.onError(XenditError(UNAVAILABLE))
    }

    private companion object {
        const val UNAVAILABLE = "Card payments are not available in this build"
    }
}
