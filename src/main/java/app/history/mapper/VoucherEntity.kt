package app.history.mapper

import app.util.isExpired

/**
 * A voucher as a list or search row hands it to the voucher screen (VoucherActivity.ofItem) and
 * the search row shows it (ui.voucher.VoucherViewHolder).
 */
class VoucherEntity(
    val number: String,
    val mId: String,
    val status: String,
    val name: String? = null,
    val merchantName: String? = null,
    val expiredDate: String? = null,
    val image: String? = null,
    val fallbackImage: String? = null
) {
    // Status checks ignore case; a missing expiry date is not expired.
    val isUsed: Boolean get() = status.equals("used", ignoreCase = true)
    val isSuspended: Boolean get() = status.equals("suspended", ignoreCase = true)
    val isActive: Boolean get() = status.equals("activated", ignoreCase = true)
    val isExpired: Boolean get() = expiredDate?.isExpired() ?: false
}
