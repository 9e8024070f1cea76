/*
 * Shows balances as rows, each with a name and a value. Wallet balances whose minimum points to
 * redeem is explicitly not met also get an HTML notice with that minimum in bold. The adapter
 * reads balances both for the row count and for each position. Each view holder inflates
 * item_balance once and is rebound whenever RecyclerView reuses it for another position.
 */
package app.catalog.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.hide
import app.util.show
import app.util.toBold
import app.wallet.RedeemInfo
import com.bakmiandroid.app.catalog.R
import com.bakmiandroid.app.R as AppR
import ui.binding.BalanceBinding

class BalanceAdapter : RecyclerView.Adapter<BalanceAdapter.BalanceViewHolder>() {

    var balances: List<RedeemInfo> = emptyList()

    override fun onBindViewHolder(holder: BalanceViewHolder, position: Int) {
        val balance = balances[position]
        holder.bind(balance)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceViewHolder {
        return BalanceViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return balances.size
    }

    class BalanceViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_balance,
                parent,
                false
            )
        ) {

        private val binding = BalanceBinding.bind(itemView)

        fun bind(balance: RedeemInfo) {
            binding.balanceName.text = balance.name
            // A blank display value, such as "" or "  ", is shown as "0" rather than as an empty
            // field.
            binding.balance.text = balance.getDisplayValue().ifBlank { "0" }

            if (balance is RedeemInfo.ValueRedeemInfo.WalletRedeemInfo) {
                // Only an explicit false shows the notice, so a null result is handled like true
                // and hides it.
                if (balance.minimumPointToRedeemMet == false) {
                    with(binding.information) {
                        text = HtmlCompat.fromHtml(
                            String.format(
                                binding.root.context.getString(
                                    AppR.string.label_wallet_minimum_eligibility_info
                                ),
                                balance.getFormattedMinimumPoint()?.toBold()
                            ),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                        show()
                    }
                } else {
                    // Hiding is needed in both branches because holders are reused, and a row that
                    // showed the notice would otherwise keep it.
                    binding.information.hide()
                }
            } else {
                binding.information.hide()
            }
        }
    }

}
