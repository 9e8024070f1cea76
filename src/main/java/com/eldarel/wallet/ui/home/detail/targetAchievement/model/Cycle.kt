/*
 * Defines the three target cycles, each tied to a label string resource. They are parcelable for
 * passing between screens and serializable for JSON storage. A nested converter turns cycle lists
 * into JSON strings and back.
 */
package com.eldarel.wallet.ui.home.detail.targetAchievement.model

import android.os.Parcelable
import androidx.annotation.StringRes
import com.bakmiandroid.app.R
import app.di.AppModules
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Parcelize
@Serializable
enum class Cycle(@StringRes val stringRes: Int) : Parcelable { Monthly(R.string.label_monthly_target), Quarterly(R.string.label_quarterly_target), Yearly(R.string.label_yearly_target);

    companion object {
        /**
         * The match ignores case, so "MONTHLY" gives Monthly, and any other text gives null.
         */
        fun fromString(string: String) = when {
            string.equals("Monthly", true) -> Monthly
            string.equals("Quarterly", true) -> Quarterly
            string.equals("Yearly", true) -> Yearly
            else -> null
        }
    }

    object CycleListConverter {
        /**
         * Null passes through as null in both directions; otherwise the shared json instance
         * writes the list as a JSON array.
         */
        fun toJson(value: List<Cycle>?): String? {
            if (value == null) return null
            return AppModules.json.encodeToString(ListSerializer(Cycle.serializer()), value)
        }

        fun fromJson(value: String?): List<Cycle>? {
            if (value == null) return null
            return AppModules.json.decodeFromString(ListSerializer(Cycle.serializer()), value)
        }
    }
}
