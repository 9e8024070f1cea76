package app.history.mapper

/**
 * A voucher as the analytics events describe it.
 */
data class Voucher2(
    val name: String?,
    val programName: String?,
    val status: String?,
    val brand: String?
)
