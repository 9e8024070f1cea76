package app.history.mapper

/**
 * How a transaction's detail screen is laid out (TransactionDetailV2.trxMap; HistoryMapperKt's
 * toTransactionType picks it from the raw type).
 */
enum class TrxMap {
    TRX_FROM_OUTLET_STORE,
    TRX_LINKED_TO_OTHER,
    REWARDS_ONLY,
    REWARDS_WITH_ADDITIONAL_DATA,
    PAID_MEMBERSHIP,
    QRIS_PAYMENT,
    BUYBACK,
    TRX_WITH_DETAIL_INFO,
    UNKNOWN
}

/**
 * How an order's detail screen is laid out (TransactionDetailV2.orderMap; from the item type).
 */
enum class OrderMap {
    POINT_EXCHANGE,
    OTHERS
}

/**
 * How an e-voucher history entry is laid out (TransactionDetailV2.dranoToMap; HistoryMapperKt's
 * toVoucherStatus picks it from the raw type).
 */
enum class DranoToMap {
    GENERATED,
    REWARDS,
    REWARDS_WITH_REF_ID,
    USED,
    INACTIVE_VOUCHER,
    UNKNOWN
}
