/*
 * A parcelable sealed hierarchy of three reward partners, each carrying an id and a label. Members
 * on the base class use when over the subtypes to map each partner to its drawables and to the
 * name sent in the claim request.
 */
package jallavo

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.bakmiandroid.app.R
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class RewardPartner : Parcelable {
    /**
     * Worked out from the subtype each time it is read, and not stored.
     */
    @get:DrawableRes
    val logoResId: Int get() = when(this) {
        is TokopediaOption -> R.drawable.claim_rewards_tokopedia
        is ShopeeOption -> R.drawable.claim_rewards_shopee
        is AlfamartOption -> R.drawable.claim_rewards_alfamart
    }

    /**
     * Each subclass overrides this with its constructor label.
     */
    open val label: String? = null

    private val defaultId: Int = -1

    @DrawableRes
    fun getReceiptLogoResId(): Int =
        when(this) {
            is TokopediaOption -> R.drawable.claim_rewards_receipt_tokopedia
            is ShopeeOption -> R.drawable.claim_rewards_receipt_shopee
            is AlfamartOption -> R.drawable.claim_rewards_receipt_alfamart_code
        }

    /**
     * Only Alfamart returns a second receipt image. This matches the view model, which sends a
     * transaction value only for Alfamart.
     */
    @DrawableRes
    fun getReceiptTransactionResId(): Int? =
        when(this) {
            is TokopediaOption -> null
            is ShopeeOption -> null
            is AlfamartOption -> R.drawable.claim_rewards_receipt_alfamart_transaction_number
        }
    /**
     * Becomes the first argument of JallaVoRequest in JallaVoViewModel.jallaVo.
     */
    fun getPartnerName(): String {
        return when(this) {
            is TokopediaOption -> "tokopedia"
            is ShopeeOption -> "shopee"
            is AlfamartOption -> "alfa"
        }
    }

    @Parcelize
    data class TokopediaOption(val id: Int, override val label: String?) : RewardPartner() {
        override fun toString(): String = "TOKOPEDIA(id=$id, label=$label)"
    }

    @Parcelize
    data class ShopeeOption(val id: Int, override val label: String?) : RewardPartner() {
        override fun toString(): String = "SHOPEE(id=$id, label=$label)"
    }

    @Parcelize
    data class AlfamartOption(val id: Int, override val label: String?) : RewardPartner() {
        override fun toString(): String = "ALFAMART(id=$id, label=$label)"
    }
}
