// Stand-in for com.xendit.TokenCallback of the Xendit SDK (com.xendit:xendit-android), which is not
// served here: the answer to a tokenization request.
package com.xendit

import com.xendit.Models.Token
import com.xendit.Models.XenditError

abstract class TokenCallback {
    abstract fun onSuccess(token: Token)

    abstract fun onError(error: XenditError)
}
