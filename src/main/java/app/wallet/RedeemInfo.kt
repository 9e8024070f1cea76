/*
 * Builds one flat list of parcelable redeem options from a redeem-info response and formats each
 * option for display. Balances and wallets carry an amount and a conversion rate, while external
 * payments carry only a name. getType maps each concrete kind to a fixed tag.
 */
package app.wallet

import android.os.Parcelable
import app.util.CurrencyFormatter
import com.eldarel.common.model.network.response.RedeemInfoResponse
import kotlinx.parcelize.Parcelize
import java.math.RoundingMode

sealed class RedeemInfo : Parcelable {
    abstract val name: String
    abstract fun getDisplayValue(): String

    fun getType(): String {
        return RedeemInfoTypes.getTypeName(this)
    }

    companion object {
        /**
         * Result order is all balances, then all wallets, then all external payments; a missing
         * wallet value becomes 0.0 and a missing external name becomes the literal text "null".
         */
        fun fromResponse(response: RedeemInfoResponse): List<RedeemInfo> {
            return response.allowedBalances.map {
                ValueRedeemInfo.BalanceRedeemInfo(
                    it.name,
                    it.isPoint,
                    it.value,
                    it.conversionRate,
                )
            } + response.allowedWallets.map {
                ValueRedeemInfo.WalletRedeemInfo(
                    it.name,
                    it.unitType,
                    it.value ?: 0.0,
                    it.conversionRate,
                    it.minimumPointToRedeem,
                    it.isMinimumPointToRedeemMet,
                )
            } + response.allowedExternalPayments.map {
                ExternalRedeemInfo(name = it.name ?: "null")
            }
        }
    }

    sealed class ValueRedeemInfo : RedeemInfo() {
        abstract val isPoint: Boolean

        abstract fun getConversionRate(): Double

        /**
         * Point entries are formatted from both value and rate; otherwise formatPoints gets only
         * the value, so the rate is read but unused.
         */
        override fun getDisplayValue(): String {
            return getConversionRate().let {
                if (isPoint) {
                    CurrencyFormatter.formatPointsAtRate(getValue(), it)
                } else {
                    CurrencyFormatter.formatPoints(getValue())
                }
            }
        }
        abstract fun getValue(): Double

        @Parcelize
        class BalanceRedeemInfo(
            override val name: String,
            override val isPoint: Boolean,
            private val value: Double,
            private val conversionRate: Double,
        ) : ValueRedeemInfo(), Parcelable {
            override fun getValue(): Double {
                return value
            }
            override fun getConversionRate(): Double {
                return conversionRate
            }

        }
        @Parcelize
        class WalletRedeemInfo(
            override val name: String,
            val unitType: String?,
            private val value: Double,
            private val conversionRate: Double,
            val minimumPointToRedeem: Double?,
            val minimumPointToRedeemMet: Boolean?,
        ) : ValueRedeemInfo(), Parcelable {
            /**
             * Case-insensitive substring test, so a unitType of "Points" counts as points; a null
             * unitType gives false.
             */
            override val isPoint: Boolean
                get() = unitType?.contains("point", ignoreCase = true) == true
            /**
             * Replaces the parent's formatting, so the conversion rate plays no part here, and
             * FLOOR makes amounts round down, never up.
             */
            override fun getDisplayValue(): String {
                return CurrencyFormatter.formatPriceByMode(isPointProgram = isPoint, isStamps = isStamps(), price = getValue(), roundingMode = RoundingMode.FLOOR)
            }

            override fun getValue(): Double {
                return value
            }

            override fun getConversionRate(): Double {
                return conversionRate
            }

            /**
             * Matches "stamps" anywhere in the name, ignoring case.
             */
            fun isStamps(): Boolean = this.name.contains("stamps", true);

            /**
             * Null when no minimum was sent; otherwise the minimum in grouped form.
             */
            fun getFormattedMinimumPoint(): String? {
                return minimumPointToRedeem?.let { CurrencyFormatter.formatGrouped(it) }
            }
        }
    }

    @Parcelize
    class ExternalRedeemInfo(
        override val name: String,
    ) : RedeemInfo(), Parcelable {
        override fun getDisplayValue(): String {
            return name
        }
    }

    object RedeemInfoTypes {
        fun getTypeName(info: RedeemInfo): String {
            // The when has no else branch, so adding a new RedeemInfo subclass fails to compile
            // until it gets a tag here.
            return when(info) {
                is ValueRedeemInfo.BalanceRedeemInfo -> "balance"
                is ExternalRedeemInfo -> "external"
                is ValueRedeemInfo.WalletRedeemInfo ->  "wallet"
            }
        }
    }
}
