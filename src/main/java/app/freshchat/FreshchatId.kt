package app.freshchat

/**
 * Convenience wrapper for Freshchat user identifiers and restore ids.
 */
data class FreshchatId(
    val freshchatId: String,
    val restoreId: String
)
