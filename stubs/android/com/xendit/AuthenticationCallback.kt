// Stand-in for com.xendit.AuthenticationCallback of the Xendit SDK (com.xendit:xendit-android), which
// is not served here: the answer to an authentication request.
package com.xendit

import com.xendit.Models.Authentication
import com.xendit.Models.XenditError

abstract class AuthenticationCallback {
    abstract fun onSuccess(auth: Authentication?)

    abstract fun onError(err: XenditError?)
}
