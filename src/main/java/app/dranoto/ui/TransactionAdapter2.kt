/*
 * Shows a paged list of transactions in a RecyclerView, one row each with an optional date header,
 * title, quantity text, status and icon. The paging library supplies items, and the diff callback
 * treats rows with the same id as the same row, rebinding them when the two items are not equal.
 * onBindViewHolder compares each item's dateValue with that of the previous item to decide whether
 * the row starts a new date group. It then hands the item to the inner view holder, which fills
 * the row and passes clicks to the callback along with the adapter's cardNumber.
 */
package app.dranoto.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import binding.ItemEvoucherTransactionBinding
import com.bakmiandroid.app.R
import app.history.mapper.Transaction
import app.util.TransactionMapper
import app.util.hide
import app.util.loadUrl
import app.util.show
import app.util.toDateLongFormat

class TransactionAdapter2(
    private val cardNumber: String?,
    private val onItemClick: (Transaction, String?) -> Unit
) :
    PagedListAdapter<Transaction, TransactionAdapter2.TransactionViewHolder>(
        object : DiffUtil.ItemCallback<Transaction>() {
            override fun areItemsTheSame(oldItem: Transaction, newItem: Transaction): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Transaction, newItem: Transaction): Boolean =
                oldItem == newItem
        }
    ) {

    inner class TransactionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.row_item_dranoto_transaction, parent, false)
    ) {
        private val binding = ItemEvoucherTransactionBinding.bind(itemView)

        fun bind(item: Transaction?, isDateVisible: Boolean) {
            val context = binding.root.context
            // A null item, such as a paging placeholder, returns here before any view or listener
            // is touched.
            item ?: return

            // The lambda captures this item, so each bind replaces the listener left from the
            // view's earlier use.
            binding.root.setOnClickListener {
                onItemClick(item, cardNumber)
            }

            if (isDateVisible) {
                binding.tvGroup.show()
                binding.tvGroup.text = item.dateValue.toDateLongFormat()
            } else {
                binding.tvGroup.hide()
            }

            // A title that is empty or only whitespace falls back to the generic label resource.
            binding.tvTitle.text = item.title.ifBlank { context.getString(R.string.label_e_voucher) }

            // A Count is formatted through the quantity string resource, a Label is shown as is,
            // and any other value hides the info view.
            when (val qty = item.quantity) {
                is Transaction.Quantity.Count -> {
                    binding.tvInfo.show()
                    binding.tvInfo.text = binding.tvInfo.context.getString(R.string.label_qty, qty.count)
                }
                is Transaction.Quantity.Label -> {
                    binding.tvInfo.show()
                    binding.tvInfo.text = qty.text
                }
                else -> {
                    binding.tvInfo.hide()
                }
            }

            // A Code of 0 has no string resource to resolve, so it shows "-" instead.
            binding.tvStatus.text = when (val ref = item.reference) {
                is Transaction.Reference.Code -> if (ref.code != 0) context.getString(ref.code) else "-"
                is Transaction.Reference.Name -> ref.name
            }

            val icon = TransactionMapper.TransactionMappings.getIconResByType(item.transactionType)
            val iconUrl = item.imageUrl

            // Remote icons are only used when the type maps to the generic merchant icon
            if (icon == R.drawable.ic_transaction_default_merchant && iconUrl != null) {
                binding.ivIcon.loadUrl(iconUrl)
            } else {
                binding.ivIcon.setImageResource(icon)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder =
        TransactionViewHolder(parent)

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // For example, if positions 0, 1 and 2 have dateValue A, A and B, headers show at 0 and 2.
        val item = getItem(position)
        // A null previous item, such as a placeholder, has a null dateValue, so the header shows
        // whenever this item's dateValue is non-null.
        val prev = if (position > 0) getItem(position - 1) else null
        // The group header is shown only on the first item of each group
        val showDate = position == 0 || item?.dateValue != prev?.dateValue
        holder.bind(item, showDate)
    }
}
