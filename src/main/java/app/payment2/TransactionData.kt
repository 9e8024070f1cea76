package app.payment2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A QRIS payment's outcome, as the result screen shows it. */
@Parcelize
data class TransactionData(
    val isSuccess: Boolean?,
    val transactionId: String?,
    val invoiceNumber: String?,
    val date: String?,
    val merchantName: String?,
    val amount: Double?,
) : Parcelable
