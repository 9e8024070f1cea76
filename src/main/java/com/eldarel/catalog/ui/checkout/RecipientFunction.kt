package com.eldarel.catalog.ui.checkout

/**
 * Packages the two recipient text fields into a Pair for downstream processing.
 */
internal class RecipientFunction : suspend (String, String) -> Pair<String, String> {

    /**
     * Argument order is kept, and IsAddressValidFunction checks both elements for blankness.
     */
    override suspend fun invoke(first: String, second: String): Pair<String, String> =
        first to second
}
