package app.history.mapper

import app.util.TransactionMapper.TransactionMappings as TransactionMapper
import com.eldarel.common.model.network.response.DranoToTransactionResponseV2
import com.eldarel.common.model.network.response.ResponseCardTransaction
import java.math.RoundingMode

fun DranoToTransactionResponseV2.toDranoToDetail(): Transaction {
    val type = g()
    val transactionType = TransactionMapper.parseTransactionType(type)
    val name = b() ?: ""
    val title = e() ?: "-"
    val date = a()
    // Keeps the text before the first "T", so a timestamp becomes its date part. Only a null date
    // gives "-"; an empty string stays empty.
    val formattedDate = date?.split("T")?.getOrNull(0) ?: "-"
    val referenceId = c()

    val quantity = f()
    val quantityMapping = when {
        // A reward with no quantity counts as 1.
        TransactionMapper.isRewardType(transactionType) -> Transaction.Quantity.Count(count = quantity ?: 1)
        transactionType == TransactionType.USED -> Transaction.Quantity.Label(d())
        else -> null
    }

    // A zero resource id means no label exists, so the raw type string is shown instead, or "-"
    // when it is null.
    val referenceMapping = if (TransactionMapper.getHistoryLabelRes(transactionType) != 0) {
        Transaction.Reference.Code(code = TransactionMapper.getHistoryLabelRes(transactionType))
    } else {
        Transaction.Reference.Name(name = type ?: "-")
    }


    return Transaction(
        id = h().orEmpty(),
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


fun ResponseCardTransaction.toCardDetail(): Transaction {
    // Buy-back orders carry their type on the order instead of the transaction
    val isBuyBack = i()?.f() == "BuyBack"
    // isBuyBack is true only when the order's type is "BuyBack", so that string becomes the type.
    val type = if (isBuyBack) {
        i()!!.f()
    } else {
        k()
    }

    val transactionType = TransactionMapper.parseTransactionType(type)
    val qrMetadata = g()?.b()
    val qris = if (transactionType == TransactionType.QRIS) qrMetadata?.a() else null

    val title = when {
        qris != null -> qris.a()
        TransactionMapper.isNonRewardType(transactionType) -> e()
        else -> null
    }

    // takeIf drops the value for QRIS, so QRIS transactions never get an imageUrl. Other types
    // take theirs from i()?.e().
    val imageUrl = when {
        transactionType == TransactionType.QRIS -> qrMetadata?.b()
        else -> i()?.e()
    }.takeIf { transactionType != TransactionType.QRIS }

    val merchantImage = when (transactionType) {
        TransactionType.PAID_MEMBERSHIP -> null
        else -> j()
    }

    val merchantName = if (transactionType == TransactionType.PAID_MEMBERSHIP) {
        // Paid memberships prefer g()?.a()?.a() and fall back to h().
        g()?.a()?.a() ?: h()
    } else {
        h()
    }

    val displayName = d() ?: ""
    val bill = a()
    val currency = b()
    val displayTitle = merchantName ?: "-"

    val reference = if (TransactionMapper.getHistoryLabelRes(transactionType) != 0) {
        Transaction.Reference.Code(code = TransactionMapper.getHistoryLabelRes(transactionType))
    } else {
        Transaction.Reference.Name(name = type ?: "-")
    }

    val date = c()
    val formattedDate = date?.split("T")?.getOrNull(0) ?: "-"

    // When i() or its d() is null, the quantity becomes a Label of title, which may itself be
    // null.
    val quantity: Transaction.Quantity? = i()?.d()?.let { resi ->
        resi?.let {
            Transaction.Quantity.Count(it)
        }
    } ?: Transaction.Quantity.Label(title)

    val invoiceNumber = i()?.b()
    // outletName is kept only when i()?.a() is present.
    val outletName = if (i()?.a() != null) i()?.c() else null
    val outletId = f()?.a()
    val outletBrand = f()?.c()
    val roundingCountValue = f()?.b()?.a()
    // Only "+" selects FLOOR. Any other value, including null, selects CEILING.
    val roundingMode = if (j() == "+") {
        RoundingMode.FLOOR
    } else {
        RoundingMode.CEILING
    }

    return Transaction(
        id = l().orEmpty(),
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
