// Stand-in for com.xendit.Models.Card of the Xendit SDK (com.xendit:xendit-android), which is not
// served here: the card details a token is asked for.
package com.xendit.Models

class Card(
    val creditCardNumber: String,
    val cardExpirationMonth: String,
    val cardExpirationYear: String,
    val creditCardCVN: String
)
