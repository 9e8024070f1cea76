package com.eldarel.common.model.network.response

/**
 * The card data ResponseCardDetail.getCardMetaData() hands out: pan4 is the last four characters
 * of the card number and balance the formatted card value.
 */
data class CardResponse(
    val cardId: String? = null,
    val address: String? = null,
    val cvc: String? = null,
    val isVirtual: Boolean? = null,
    val balance: String,
    val pan4: String? = null,
    val cardImage: String? = null
)
