package app.mission

import app.history.mapper.MerchantCurrency

/**
 * A mission of a list with the currency of the card's merchant, in which its amounts are shown.
 */
data class MissionItem<T>(val merchantCurrency: MerchantCurrency?, val data: T)
