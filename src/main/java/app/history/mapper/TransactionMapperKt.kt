/*
 * Converts two network response shapes into the shared Transaction model for history. Each
 * extension parses the raw type string through TransactionMapper into a TransactionType, then uses
 * that type to pick the quantity form and the reference. For card transactions it also picks the
 * title, image, merchant and rounding fields. Both derive dateValue the same way and fall back to
 * "-" or an empty string where the response leaves fields null.
 */
package app.history.mapper

import app.util.TransactionMapper.TransactionMappings as TransactionMapper
import com.eldarel.common.model.network.response.DranoToTransactionResponseV2
import com.eldarel.common.model.network.response.ResponseCardTransaction
import java.math.RoundingMode

fun DranoToTransactionResponseV2.toTransaction(): Transaction {
    val transactionType = TransactionMapper.parseTransactionType(type)
    val name = this.name ?: ""
    val title = this.title ?: "-"
    val date = createdAt
    // dateValue keeps the text before the first 'T'; a value with no 'T' is kept whole, and a null
    // createdAt gives "-".
    val formattedDate = date?.split("T")?.getOrNull(0) ?: "-"

    // Reward types show a count that defaults to 1 when quantity is null; USED shows usedLabel;
    // any other type has no quantity, though outletQuantity still gets the raw value.
    val quantityMapping = when {
        TransactionMapper.isRewardType(transactionType) -> Transaction.Quantity.Count(count = quantity ?: 1)
        transactionType == TransactionType.USED -> Transaction.Quantity.Label(usedLabel)
        else -> null
    }

    // A nonzero result from getHistoryLabelRes becomes a Code reference; zero falls back to the
    // raw type string, or "-" when type is null.
    val referenceMapping = if (TransactionMapper.getHistoryLabelRes(transactionType) != 0) {
        Transaction.Reference.Code(code = TransactionMapper.getHistoryLabelRes(transactionType))
    } else {
        Transaction.Reference.Name(name = type ?: "-")
    }


    return Transaction(
        id = id.orEmpty(),
        name = name,
        title = title,
        date = date,
        dateValue = formattedDate,
        type = type,
        transactionType = transactionType,
        reference = referenceMapping,
        invoiceNumber = referenceId,
        quantity = quantityMapping,
        outletQuantity = quantity
    )
}


fun ResponseCardTransaction.toTransaction(): Transaction {
    // Buy-back orders carry their type on the order instead of the transaction
    val isBuyBack = order?.type == "BuyBack"
    // isBuyBack is true only when order.type equalled "BuyBack", so for buy-backs the type passed
    // on is that string.
    val type = if (isBuyBack) {
        order!!.type
    } else {
        this.type
    }

    val transactionType = TransactionMapper.parseTransactionType(type)
    val qrMetadata = metadata?.qr
    val qris = if (transactionType == TransactionType.QRIS) qrMetadata?.qris else null

    // title is not the shown title; it only feeds the Label fallback for quantity below. When QRIS
    // metadata carries qris its merchant name wins, otherwise non-reward types use their own title
    // and the rest get null.
    val title = when {
        qris != null -> qris.merchantName
        TransactionMapper.isNonRewardType(transactionType) -> this.title
        else -> null
    }

    // takeIf drops the value for QRIS, so QRIS transactions never get an imageUrl. Other types
    // take theirs from the order's imageUrl.
    val imageUrl = when {
        transactionType == TransactionType.QRIS -> qrMetadata?.imageUrl
        else -> order?.imageUrl
    }.takeIf { transactionType != TransactionType.QRIS }

    // Paid memberships drop merchantImage from the result.
    val merchantImage = when (transactionType) {
        TransactionType.PAID_MEMBERSHIP -> null
        else -> this.merchantImage
    }

    val merchantName = if (transactionType == TransactionType.PAID_MEMBERSHIP) {
        // Paid memberships prefer the membership's merchant name and fall back to the transaction's.
        metadata?.membership?.merchantName ?: this.merchantName
    } else {
        this.merchantName
    }

    val displayName = this.displayName ?: ""
    // The shown title is the merchant name chosen above, not this.title, and "-" when none is
    // found.
    val displayTitle = merchantName ?: "-"

    val reference = if (TransactionMapper.getHistoryLabelRes(transactionType) != 0) {
        Transaction.Reference.Code(code = TransactionMapper.getHistoryLabelRes(transactionType))
    } else {
        Transaction.Reference.Name(name = type ?: "-")
    }

    val date = createdAt
    val formattedDate = date?.split("T")?.getOrNull(0) ?: "-"

    // When the order or its quantity is null, the quantity becomes a Label of title, which may itself be
    // null.
    val quantity: Transaction.Quantity? = order?.quantity?.let { resi ->
        resi?.let {
            Transaction.Quantity.Count(it)
        }
    } ?: Transaction.Quantity.Label(title)

    val invoiceNumber = order?.invoiceNumber
    // outletName is kept only when the order's outlet is present.
    val outletName = if (order?.outlet != null) order?.outletName else null
    // Outlet id and brand come from the transaction's own outlet, while outletName comes from the
    // order.
    val outletId = outlet?.id
    val outletBrand = outlet?.brand
    val roundingCountValue = outlet?.rounding?.count
    // Rounding reads the response's own merchantImage, so a paid membership whose image was
    // dropped above still gets FLOOR when it equals "+"; any other value, null included, gives
    // CEILING.
    val roundingMode = if (this.merchantImage == "+") {
        RoundingMode.FLOOR
    } else {
        RoundingMode.CEILING
    }

    return Transaction(
        id = id.orEmpty(),
        title = displayTitle,
        bill = bill,
        currency = currency,
        name = displayName,
        date = date,
        dateValue = formattedDate,
        type = type,
        transactionType = transactionType,
        reference = reference,
        imageUrl = imageUrl,
        quantity = quantity,
        invoiceNumber = invoiceNumber,
        merchantImage = merchantImage,
        outletName = outletName,
        outletId = outletId,
        outletTitle = outletBrand,
        roundingCount = roundingCountValue,
        roundingMode = roundingMode
    )
}
