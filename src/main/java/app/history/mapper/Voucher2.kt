package app.history.mapper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A voucher as the analytics events describe it, and as the voucher screen lists it (passed in its
 * launch arguments).
 */
@Parcelize
data class Voucher2(
    val name: String?,
    val programName: String?,
    val status: String?,
    val brand: String? = null,
    val code: String? = null,
    val expiredDate: String? = null,
    val imageUrl: String? = null,
    val mId: String? = null
) : Parcelable
