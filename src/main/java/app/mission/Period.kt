package app.mission

import android.os.Parcelable
import app.util.capitalizeWords
import com.eldarel.wallet.ui.home.detail.targetAchievement.model.Cycle
import kotlinx.parcelize.Parcelize

/**
 * A mission period of a [cycle] in a [year], as the server names it in [value]. [Unspecified] is a
 * whole year of a cycle: it filters by year only.
 */
sealed class Period : Parcelable {
    abstract val year: Int
    abstract val cycle: Cycle
    abstract val value: String?

    /** The period's name as a picker shows it. */
    val label: String get() = value?.capitalizeWords().orEmpty()

    @Parcelize
    data class Named(override val year: Int, override val cycle: Cycle, override val value: String) : Period()

    @Parcelize
    data class Unspecified(override val year: Int, override val cycle: Cycle) : Period() {
        override val value: String? get() = null
    }

    companion object {
        /** A blank name gives null. */
        fun fromString(value: String, year: Int, cycle: Cycle): Period? =
            if (value.isBlank()) null else Named(year, cycle, value)
    }
}
