package card

/**
 * What a catalog is opened for: buying in the shop or redeeming with the card's balance. The
 * string is what the cache stores and queries by.
 */
enum class CardAction(val string: String) {
    BUY("buy"),
    REDEEM("redeem");

    companion object {
        /** Matches the stored string, ignoring case; null or any other text gives REDEEM. */
        fun fromString(string: String?): CardAction =
            values().firstOrNull { it.string.equals(string, ignoreCase = true) } ?: REDEEM
    }
}
