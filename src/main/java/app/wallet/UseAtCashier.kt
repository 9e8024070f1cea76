/*
 * Parcelable bundle of terminal, store and card details for cashier use; only cardMaskedId is
 * required, other text fields default to null and isConvertReward to false.
 */
package app.wallet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UseAtCashier(val terminalId: String? = null,
                        val terminalIdQRString: String? = null,
                        val storeDistributorBrand: String? = null,
                        val storeLocation: String? = null,
                        val isConvertReward: Boolean = false,
                        val cardPin: String? = null,
                        val cardNumber: String? = null,
                        val distributionId: String? = null,
                        val cardMaskedId: String): Parcelable
