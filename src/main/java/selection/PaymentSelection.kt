package selection

import com.eldarel.wallet.datasource.model.PaymentItem

/** A payment picked on the payment screen: a method (with its external channel) or a balance. */
sealed class PaymentSelection {
    class Method(val item: PaymentItem, val external: PaymentItem.ExternalPayment?) : PaymentSelection()

    sealed class Balance(val wallet: PaymentItem.Wallet) : PaymentSelection() {
        class Full(wallet: PaymentItem.Wallet) : Balance(wallet)
        class Partial(wallet: PaymentItem.Wallet) : Balance(wallet)
    }
}
