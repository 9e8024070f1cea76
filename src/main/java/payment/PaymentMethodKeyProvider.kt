package payment

import androidx.recyclerview.selection.ItemKeyProvider
import app.wallet.RedeemInfo

/** A balance row's selection key is the balance itself. */
class PaymentMethodKeyProvider(private val adapter: PaymentMethodAdapter) : ItemKeyProvider<RedeemInfo.ValueRedeemInfo>(0) { // 0: SCOPE_MAPPED, every position has its key
    override fun getKey(position: Int): RedeemInfo.ValueRedeemInfo = adapter.items[position]
    override fun getPosition(key: RedeemInfo.ValueRedeemInfo): Int = adapter.items.indexOf(key)
}
