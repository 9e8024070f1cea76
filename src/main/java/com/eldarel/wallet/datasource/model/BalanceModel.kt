/*
 * Serializable balance entry holding a name, display flags, a numeric realValue, a TadaCurrency
 * value and an optional list of amounts, each with its own expiry.
 */
package com.eldarel.wallet.datasource.model

import android.os.Parcelable
import com.eldarel.wallet.model.TadaCurrency
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import util.hasContent

@Serializable
class BalanceModel(
    val name: String,
    val isWallet: Boolean = false,
    private val isOldDateFormat: Boolean = false,
    private val value: String? = null,
    private val expiry: String? = null,
    private val expiryBalance: String? = null,
    val isPoint: Boolean = false,
    private val show: Boolean = false,
    private val multiple: Boolean = false,
    val realValue: Double = 0.0,
    private val listBalance: List<BalanceList>?,
    val value2: TadaCurrency
) {
    /**
     * Parcelize generates the Parcelable code, so a BalanceList can be passed through a Bundle or
     * Intent.
     */
    @Parcelize
    @Serializable
    data class BalanceList(
        val balance: Double = 0.0,
        val expiredAt: String? = null
    ) : Parcelable {
        /**
         * False when expiredAt is null; otherwise returns hasContent applied to the string.
         */
        fun hasExpiredAt() = if (expiredAt != null) expiredAt.hasContent() else false
    }
}
