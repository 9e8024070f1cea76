package app.model

/**
 * The bank account the user last used, kept in the User table's lastBankAccount_ columns.
 */
data class LastBankAccount(
    val bank: String? = null,
    val number: String? = null,
    val accountName: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val imageUrl: String? = null
)
