// Stand-in for com.xendit.Models.Token of the Xendit SDK (com.xendit:xendit-android), which is not
// served here: a card token.
package com.xendit.Models

class Token(
    val id: String,
    val authenticationId: String?
)
