package com.eldarel.common.model.network.response

/**
 * The state of a card's buyback, as ResponseCardDetail.Buyback.getStatus() reads it.
 */
enum class BuybackStatus {
    ACTIVE,
    INACTIVE
}
