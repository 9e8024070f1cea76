package app.history.mapper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A distribution channel of a program, passed between screens in argument bundles.
 */
@Parcelize
data class Distributor(
    val id: String?,
    val name: String?,
    val logo: String?
) : Parcelable
