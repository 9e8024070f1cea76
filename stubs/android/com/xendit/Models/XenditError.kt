// Stand-in for com.xendit.Models.XenditError of the Xendit SDK (com.xendit:xendit-android), which is
// not served here: why a request failed.
package com.xendit.Models

class XenditError(
    val errorMessage: String
)
