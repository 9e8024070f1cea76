/*
 * Binds a paged list of transactions to rows, each with an optional date header, name, quantity
 * info, reference text, amount or level arrow, icon and status badge. DiffUtil treats rows with
 * the same id as the same item and rebinds them when equals reports a change. onBindViewHolder
 * decides whether a header is needed by comparing dates with the previous item, then bind fills
 * the row through bindAmount, bindIcon and bindStatus. Views are shown or hidden in each branch
 * because holders are reused across rows and would otherwise keep an earlier row's state.
 */
package app.dranoto.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import app.binding.TransactionItemBinding
import app.history.mapper.Transaction
import app.history.mapper.TransactionType
import app.util.CurrencyFormatter
import app.util.TransactionMapper
import app.util.getColorCompat
import app.util.hide
import app.util.loadUrl
import app.util.normalizeWords
import app.util.setGrayscale
import app.util.show
import app.util.toDateLongFormat

/**
 * Adapter for the transactions RecyclerView
 * Handles transaction list display with grouping support
 */
class TransactionAdapter(
    private val onItemClick: (Transaction) -> Unit
) : PagedListAdapter<Transaction, TransactionAdapter.TransactionViewHolder>(
    object : DiffUtil.ItemCallback<Transaction>() {
        /**
         * Matching ids let DiffUtil treat a changed transaction as an update of the same row
         * instead of a remove and insert.
         */
        override fun areItemsTheSame(oldItem: Transaction, newItem: Transaction): Boolean {
            return oldItem.id == newItem.id
        }
        override fun areContentsTheSame(oldItem: Transaction, newItem: Transaction): Boolean {
            // Relies on Transaction's equals; the row is rebound only when this returns false.
            return oldItem == newItem
        }
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder =
        TransactionViewHolder(parent)

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // The group header is shown only when the group differs from the previous item
        val showGroup = if (position == 0) true else getItem(position)?.dateValue != getItem(position - 1)?.dateValue
        holder.bind(getItem(position), showGroup)
    }

    /**
     * ViewHolder for transaction items
     * Inflates its own layout and binds data
     */
    inner class TransactionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.row_item_card_transaction,
            parent,
            false
        )
    ) {
        private val binding = TransactionItemBinding.bind(itemView)

        fun bind(item: Transaction?, showGroup: Boolean) {
            // Null items, which a paged list gives for positions not yet loaded, bind nothing.
            item ?: return
            val context = binding.root.context
            // Set again on every bind so the click reports this item and not one from an earlier
            // binding of the reused holder.
            binding.root.setOnClickListener {
                onItemClick(item)
            }

            if (showGroup) {
                binding.group.show()
                binding.group.text = item.dateValue?.toDateLongFormat()
            } else {
                binding.group.hide()
            }

            binding.name.text = item.name
            // A Count becomes the label_qty string with the number filled in, a Label is shown as
            // is, and no quantity gives nothing.
            val info = when (val q = item.quantity) {
                is Transaction.Quantity.Count -> context.getString(R.string.label_qty, q.count)
                is Transaction.Quantity.Label -> q.text
                null -> null
            }
            // Expired transactions never show the info line, and neither does a blank one.
            if (item.transactionType == TransactionType.EXPIRED || info.isNullOrBlank()) {
                binding.info.hide()
            } else {
                binding.info.text = info
                binding.info.show()
            }

            val description = when (val ref = item.reference) {
                is Transaction.Reference.Code -> ref.code.takeIf { it != 0 }?.let(context::getString) ?: "-"
                is Transaction.Reference.Name -> ref.name
                null -> "-"
            }
            binding.type.setText(description)

            bindAmount(context = context, item = item)
            bindIcon(item)
            // With no status text the badge is hidden.
            item.statusText?.let {
                bindStatus(context = context, status = it)
            } ?: binding.status.hide()
        }

        private fun bindStatus(context: Context, status: String) {
            binding.status.show()

            // getStatusTextRes gives 0 when the status has no mapping, so the raw status is shown;
            // normalizeWords is applied in both cases.
            val textRes = TransactionMapper.TransactionMappings.getStatusTextRes(status)
            val text = if (textRes != 0) {
                context.getString(textRes)
            } else {
                status
            }.normalizeWords()

            binding.status.text = text

            // Matches the raw status string exactly and with case, not the translated text;
            // "on_delivery" and "on delivery" share orange, and any unknown status gets the
            // primary color.
            val color = when (status) {
                "on process" -> context.getColorCompat(R.color.blue_store_dark)
                "new", "pending" -> context.getColorCompat(R.color.button_blue)
                "waiting for approval" -> context.getColorCompat(R.color.blue_cerulean)
                "completed" -> context.getColorCompat(R.color.green_info)
                "failed" -> context.getColorCompat(R.color.dark_red)
                "unpaid" -> context.getColorCompat(R.color.button_blue)
                "on_delivery", "on delivery" -> context.getColorCompat(R.color.orange)
                else -> context.getColorCompat(R.color.app_colorPrimary)
            }
            binding.status.backgroundTintList = ColorStateList.valueOf(color)
        }

        private fun bindAmount(context: Context, item: Transaction) {
            // Hidden first; only the level upgrade and downgrade branches below show it again.
            binding.transactionIcon.hide()
            val transactionTypeName = item.type.orEmpty()
            // Only balance types show an amount; a point currency is matched ignoring case and a
            // missing bill formats as 0.
            if (TransactionMapper.TransactionMappings.isBalanceType(transactionTypeName)) {
                val amount = CurrencyFormatter.formatPriceByMode(
                    isPointProgram = item.currency.equals("point", true),
                    isStamps = false,
                    price = item.bill ?: 0.00,
                    decimal = item.roundingCount,
                    roundingMode = item.roundingMode
                )
                // "-" colors the amount red and "+" green; any other sign keeps the text color
                // already on the view but is still put in front of the amount.
                item.sign?.let {
                    when (it) {
                        "-" -> ContextCompat.getColor(context, R.color.dark_red)
                        "+" -> ContextCompat.getColor(context, R.color.green_order_dark)
                        else -> null
                    }?.also(binding.amount::setTextColor)

                    binding.amount.text = "${it}$amount"
                } ?: run {
                    // Without a sign the amount uses the primary text color and no prefix.
                    ContextCompat.getColor(context, R.color.text_primary).also(binding.amount::setTextColor)
                    binding.amount.text = amount
                }
                binding.amount.show()
                // UNSUSPEND rows hide the amount even though their type counts as a balance type.
                if (item.transactionType == TransactionType.UNSUSPEND) {
                    binding.amount.hide() // hide the amount
                }
            } else {
                binding.amount.hide() // hide the amount
                // Non-balance rows show no amount, only an up or down arrow for level changes and
                // nothing for other types.
                if (item.transactionType == TransactionType.LEVEL_UPGRADE) {
                    binding.transactionIcon.show()
                    binding.transactionIcon.setImageResource(R.drawable.ic_arrow_up)
                } else if (item.transactionType == TransactionType.LEVEL_DOWNGRADE) {
                    binding.transactionIcon.show()
                    binding.transactionIcon.setImageResource(R.drawable.ic_arrow_down_long)
                }
            }
        }

        private fun bindIcon(item: Transaction?) {
            if (item != null) {
                binding.icon.apply {
                    // Set on every bind so a reused holder drops grayscale for active
                    // transactions.
                    val isGrayscale = item.transactionType == TransactionType.DEACTIVATION ||
                            item.transactionType == TransactionType.SUSPENDED
                    setGrayscale(isGrayscale)
                    // An image URL wins; otherwise the type's icon is used, unless that is the
                    // default merchant icon and a merchant image exists, in which case the
                    // merchant image is loaded.
                    item.imageUrl?.let { url -> loadUrl(url) }
                        ?: run {
                            val iconResId = TransactionMapper.TransactionMappings.getIconResByOrdinal(item.transactionType)
                            if (iconResId == R.drawable.ic_transaction_default_merchant && !item.merchantImage.isNullOrBlank()) {
                                loadUrl(item.merchantImage)
                            } else {
                                setImageResource(iconResId)
                            }
                        }
                }
            }
        }
    }
}
