/*
 * Shows one row per balance with its name, amount and an optional expiry line, styled by whether
 * the balance is expired and by the kind of its info. setItems replaces the whole list and redraws
 * every row. Row click handlers read from that same list. A tap on a row goes to onItemClick, and
 * a tap on the see-details link inside the expiry line goes to onExpiryClick with that row's
 * balance.
 */
package cardbalance

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.RowItemBalanceNewBinding
import app.util.applyClickableSpan
import app.util.DimensionUtils.getColor
import app.util.hide
import app.util.show
import app.util.toHtmlLegacy
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.model.BalanceModel2

class BalanceAdapter(
    val onItemClick: ((BalanceModel2) -> Unit),
    val onExpiryClick: ((BalanceModel2) -> Unit)
) : RecyclerView.Adapter<BalanceAdapter.BalanceViewHolder>() {

    /**
     * Replaced as a whole, never changed in place. Each view holder's click handler looks up its
     * balance here.
     */
    private var items: List<BalanceModel2> = emptyList()

    fun getItems(): List<BalanceModel2> {
        return items
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(value: List<BalanceModel2>) {
        items = value
        // No diff between the old and new lists is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Inflates its own row layout without attaching it to the parent, which lets RecyclerView add
     * the row itself.
     */
    inner class BalanceViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_item_balance_new,
                parent,
                false
            )
        ) {
        private val binding = RowItemBalanceNewBinding.bind(itemView)

        init {
            binding.root.setOnClickListener {
                // adapterPosition is -1 when the holder is no longer tied to an item. getOrNull
                // turns that, or any index past the end of the list, into no callback at all.
                items.getOrNull(adapterPosition)?.let { onItemClick.invoke(it) }
            }
        }

        fun bind(balance: BalanceModel2) {
            with(binding) {
                val context = root.context

                tvName.text = balance.name
                tvBalance.text = balance.balance

                val isExpired = balance.isExpired
                val expiryDate = balance.info?.expiryDate

                val redColor = R.color.text_error
                val gray = R.color.text_secondary
                val black = R.color.text_primary

                // Expired: name and amount use the secondary color and the expiry text the error
                // color. Not expired: name and amount use the primary color and the expiry text
                // the secondary color.
                tvExpired.setTextColor(getColor(context, if (isExpired) redColor else gray))
                tvName.setTextColor(getColor(context, if (isExpired) gray else black))
                tvBalance.setTextColor(getColor(context, if (isExpired) gray else black))

                // Every branch sets the visibility of tvExpired, so a recycled row never shows the
                // previous balance's expiry line.
                if (balance.info is BalanceModel2.BalanceInfo.BalanceInfoList) {
                    if (balance.isExpiring) {
                        tvExpired.show()

                        val label: SpannableStringBuilder

                        if (!isExpired) {
                            val text = context.resources.getString(
                                R.string.label_balance_will_expired_on_with_bold_value
                            )
                            // The resource is formatted with two values, the first expiry date and
                            // the expiry date, then parsed as HTML so its markup becomes styling.
                            label = SpannableStringBuilder(
                                text.format(balance.info.firstExpiryDate, expiryDate).toHtmlLegacy()
                            )

                            // Arguments run left to right. The span start is read after ". " is
                            // added and the end after the see-details text is added, so only that
                            // text is bold. For example, 30 characters plus ". " start the span at
                            // 32, and an 11-character label ends it at 43.
                            label.append(". ")
                                .setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    label.length,
                                    label.append(context.getString(R.string.label_see_details))
                                        .length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                        } else {
                            // The expired wording takes only the expiry date, and no see-details
                            // text is appended here.
                            label =
                                SpannableStringBuilder(
                                    context.resources.getString(
                                        R.string.label_balance_expired_bold_value
                                    ).format(expiryDate).toHtmlLegacy()
                                )
                        }

                        tvExpired.text = label.applyClickableSpan(
                            clickable = context.getString(R.string.label_see_details),
                            underlined = true,
                            color = ContextCompat.getColor(context, R.color.button_blue)
                        ) {
                            // Passes the balance captured for this bind, so the callback stays
                            // tied to this row's current data.
                            onExpiryClick.invoke(balance)
                        }
                        // Clickable spans in a TextView only get touch events when a link movement
                        // method is set.
                        tvExpired.movementMethod = LinkMovementMethod.getInstance()

                    } else tvExpired.hide()

                } else if (balance.info == null) tvExpired.hide()
                else {
                    tvExpired.show()

                    val format =
                        context.resources.getString(
                            if (isExpired) R.string.label_balance_expired_on
                            else R.string.label_expires_on
                        )
                    tvExpired.text = format.format(expiryDate)
                    tvExpired.setTextColor(getColor(context, if (isExpired) redColor else gray))
                    // Expired balances whose info is neither null nor a list show zero. The real
                    // amount is written again at the start of the next bind.
                    if (isExpired) tvBalance.text = "0"
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceViewHolder {
        return BalanceViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BalanceViewHolder, position: Int) {
        // The position comes from RecyclerView within getItemCount, so direct indexing stays in
        // range.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

}
