/*
 * Describes a checkout's payment choice as a sealed hierarchy: no choice, a wallet item, a card,
 * or a paid item that carries an amount. Every case except NoPaymentChoice is a PaymentRoute, so
 * it gives one payment item and an optional external payment.
 */
package app.checkout

import com.eldarel.wallet.datasource.model.PaymentItem
import com.eldarel.wallet.datasource.model.PaymentItem.ExternalPayment
import com.eldarel.wallet.datasource.model.PaymentItem.PaymentItemWithAmount
import com.eldarel.wallet.datasource.model.PaymentItem.Wallet

sealed class PaymentChoice {

    object NoPaymentChoice : PaymentChoice()

    /**
     * resolveExternal reads the external field only for paid choices. A WalletChoice yields its
     * payment when that payment is an ExternalPayment, and every other case yields null.
     */
    interface PaymentRoute {
        val payment: PaymentItem
        val external: ExternalPayment?

        fun resolveExternal(): ExternalPayment? = when (this) {
            is PaidChoice -> external
            is WalletChoice -> payment as? ExternalPayment
            else -> null
        }
    }

    class WalletChoice(override val payment: PaymentItem) : PaymentChoice(), PaymentRoute {
        override var external: ExternalPayment? = null
    }

    class CardChoice : PaymentChoice(), PaymentRoute {
        override val payment: Wallet = Wallet()
        override var external: ExternalPayment? = null
    }

    sealed class PaidChoice : PaymentChoice(), PaymentRoute {
        abstract override val payment: PaymentItemWithAmount

        /**
         * A wallet alone: it carries no external payment.
         */
        class PaymentOnlyChoice(override val payment: PaymentItemWithAmount) : PaidChoice() {
            override val external: ExternalPayment? get() = null
        }

        /**
         * Unlike PaymentOnlyChoice, this case requires a non-null external payment when it is
         * built.
         */
        class ExternalPaidChoice(override val payment: PaymentItemWithAmount, override val external: ExternalPayment) : PaidChoice(), PaymentRoute
    }
}
