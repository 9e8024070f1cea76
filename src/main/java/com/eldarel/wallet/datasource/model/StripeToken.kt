package com.eldarel.wallet.datasource.model

import com.eldarel.wallet.datasource.network.model.StripeResponse

/**
 * A Stripe card token as the credit card form hands it on: the token id and the response it came
 * in (CreditCardDialogFragment, SubscriptionDetailFragment, SubscriptionPaymentFragment).
 */
data class StripeToken(
    val id: String,
    val response: StripeResponse?
)
