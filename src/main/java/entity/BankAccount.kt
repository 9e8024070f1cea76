package entity

/** The bank account a user last sold points back to (BankAccountRepo). */
data class BankAccount(
    val userId: String,
    val name: String?,
    val accountName: String,
    val bankAccount: String,
    val bankName: String,
    val email: String,
    val phoneNumber: String,
    val photoUrl: String? = null,
)
