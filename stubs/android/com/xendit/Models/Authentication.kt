// Stand-in for com.xendit.Models.Authentication of the Xendit SDK (com.xendit:xendit-android), which
// is not served here: an authentication of a token for an amount.
package com.xendit.Models

class Authentication(
    val id: String?
)
