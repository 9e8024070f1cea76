package entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A partner program's member checked for a point exchange item (VendorRepo.parseResult), handed to the point exchange screen. */
@Parcelize
data class GarudaMilesMember(
    val programId: String,
    val itemId: String,
    val garudaMilesMember: String,
    val balance: Double,
    val accountActivated: Boolean?,
    val lastUpdateBalance: String,
    val msg: String,
    val homeBase: String,
    val valueToPoint: Double?,
    val status: String,
) : Parcelable
