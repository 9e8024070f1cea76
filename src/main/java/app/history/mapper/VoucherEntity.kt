package app.history.mapper

/**
 * A voucher as a list or search row hands it to the voucher screen (VoucherActivity.ofItem).
 */
class VoucherEntity(
    val number: String,
    val mId: String,
    val status: String
)
