package checkoutmodel

import app.checkout.PaymentChoice as Choice
import app.model.RenewInfo
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.model.PaymentItem

/** How the checkout pays: with the wallet or not, for the signed-in user, a payment reference and the card. */
class PaymentState(val useWallet: Boolean, val info: RenewInfo?, val reference: String?, val detail: CardDetail?) {

    /** The order's [total], taken off the card's own balance. */
    class PaymentChoice(val total: Double) : Choice.PaymentRoute {
        override val payment: PaymentItem = PaymentItem.Wallet()
        override val external: PaymentItem.ExternalPayment? = null
    }
}
