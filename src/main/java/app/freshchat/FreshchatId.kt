package app.freshchat

/**
 * Convenience wrapper for Freshchat user identifiers and restore ids.
 */
data class FreshchatId(
    val userId: String,
    val restoreId: String
)
