package checkout.payment.adapter

import com.eldarel.wallet.datasource.model.PaymentItem

/**
 * The payment list as the adapter shows it:
 * group headers and their methods with one running id, and the merchant's decimals ([decimalDigits]).
 */
class PaymentGroup(val items: List<PaymentListItem>, val decimalDigits: Int?) {

    sealed class PaymentListItem {
        abstract val id: Int

        /** Shown only once a wallet is chosen (a method that can only split a payment). */
        abstract val requiresPaidSelection: Boolean

        data class HeaderItem(override val id: Int, val title: String, override val requiresPaidSelection: Boolean) : PaymentListItem()

        data class MethodItem(override val id: Int, val payment: PaymentItem, override val requiresPaidSelection: Boolean) : PaymentListItem()
    }
}
