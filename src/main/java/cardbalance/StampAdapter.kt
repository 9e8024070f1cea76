/*
 * Lists expiring stamp balances, each in a StampsBalanceView created in code and not inflated.
 * Each row gets its stamps, expiry, name, the shared action listener and a redeemable state taken
 * from the adapter-wide enabled flag. setItems swaps the list and redraws all rows.
 */
package cardbalance

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.dp
import app.widget.StampsBalanceView as LayoutStamps
import com.eldarel.wallet.datasource.model.BalanceModel2

class StampAdapter(
    val onAction: LayoutStamps.StampsActionListener
) : RecyclerView.Adapter<StampAdapter.StampViewHolder>() {

    private var items: List<BalanceModel2.ExpiryBalance> = emptyList()
    /**
     * Read only when a row binds. setEnabled does not notify, so rows already on screen keep their
     * old redeemable state until they are rebound.
     */
    private var enabled: Boolean = true

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(value: List<BalanceModel2.ExpiryBalance>) {
        items = value
        notifyDataSetChanged()
    }

    fun getEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    inner class StampViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(expiry: BalanceModel2.ExpiryBalance) {
            // Holds because onCreateViewHolder only ever creates StampsBalanceView instances.
            val stampsView = view as LayoutStamps

            stampsView.setStamps(expiry.stampInfo.stamps)
            stampsView.setExpiry(expiry)
            stampsView.setTextName(expiry.name)
            stampsView.setOnAction(onAction)
            stampsView.setRedeemAble(getEnabled())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StampViewHolder {
        return StampViewHolder(
            LayoutStamps(parent.context).apply {
                // Full width with content height, and a 4dp top margin between rows.
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = 4.dp }
            }
        )
    }

    override fun onBindViewHolder(holder: StampViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
