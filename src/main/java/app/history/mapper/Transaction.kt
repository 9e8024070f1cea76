package app.history.mapper

import java.math.RoundingMode

/**
 * One row of a card's transaction history or its e-voucher history, as TransactionMapperKt builds
 * it (toTransaction) and the history adapters show it. dateValue is the date part
 * of date; rows are grouped by it.
 */
data class Transaction(
    val id: String = "",
    val name: String,
    val title: String,
    val date: String?,
    val dateValue: String,
    val type: String?,
    val transactionType: TransactionType,
    val reference: Reference,
    val invoiceNumber: String?,
    val quantity: Quantity?,
    val outletQuantity: Int? = null,
    val bill: Double? = null,
    val currency: String? = null,
    val imageUrl: String? = null,
    val merchantImage: String? = null,
    val outletName: String? = null,
    val outletId: String? = null,
    val outletTitle: String? = null,
    val roundingCount: Int? = null,
    val roundingMode: RoundingMode? = null,
    val sign: String? = null,
    val statusText: String? = null
) {
    sealed class Quantity {
        data class Count(val count: Int) : Quantity()
        data class Label(val text: String?) : Quantity()
    }

    /**
     * A string resource for the type's label, or the raw type name when the type has none.
     */
    sealed class Reference {
        data class Code(val code: Int) : Reference()
        data class Name(val name: String) : Reference()
    }
}
