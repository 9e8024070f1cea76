/*
 * Shows paged voucher rows. The adapter pulls each item from the paged list and hands it to its
 * holder, which fills in the name, merchant, image, minimum spend, used or expiry text, a status
 * badge and a quantity ribbon, and routes taps to the adapter's itemClick. The diff callback tells
 * rows apart by walletId and rebinds them when their voucher differs.
 */
package ui.voucher

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.VoucherItemBinding
import app.carddetail.request.WalletItem
import app.util.NumberFormatter
import app.util.loadUrl as loadImage
import app.util.makeInvisible
import app.util.setGrayscale
import app.util.show
import app.util.toDateSimpleFormat
import com.bakmiandroid.app.R
import androidx.paging.PagedListAdapter

/**
 * itemClick receives the voucher item of the tapped row; a row bound to null has no listener, so
 * it never triggers it.
 */
class VoucherAdapter(val itemClick: (WalletItem.VoucherItem) -> Unit) :
    PagedListAdapter<WalletItem.VoucherItem, VoucherAdapter.VoucherViewHolder>(VoucherDiffCallback()) {
    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        // getItem can return null for a position whose page is not loaded yet, and bind then shows
        // the empty row.
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        // Each holder gets a lambda that forwards to itemClick, so the holder needs no reference
        // to the adapter.
        return VoucherViewHolder(parent) { item -> itemClick(item) }
    }

    /**
     * The view is inflated in the superclass call, and binding below binds to that same root
     * instead of inflating again.
     */
    class VoucherViewHolder(parent: ViewGroup, private val onClick: (WalletItem.VoucherItem) -> Unit) :
        RecyclerView.ViewHolder(VoucherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {

        private val binding = VoucherItemBinding.bind(itemView)

        // Greys out the card for used or unavailable vouchers
        private fun applyStatusColors(isDisabled: Boolean) {
            val ctx = binding.root.context
            if (isDisabled) {
                val disabledColor = ContextCompat.getColor(ctx, R.color.text_secondary)
                binding.ivImage.setGrayscale(true)
                binding.tvVoucherName.setTextColor(disabledColor)
                binding.tvVoucherDescription.setTextColor(disabledColor)
                binding.tvExpiry.setTextColor(disabledColor)
                // When disabled, the start and end colors are the same, so the ribbon loses the
                // gradient the enabled branch gives it.
                binding.ribText.setStartColor(Color.parseColor("#BEC8D1"))
                binding.ribText.setEndColor(Color.parseColor("#BEC8D1"))
            } else {
                val primary = ContextCompat.getColor(ctx, R.color.text_primary)
                val secondary = ContextCompat.getColor(ctx, R.color.text_secondary)
                binding.ivImage.setGrayscale(false)
                binding.tvVoucherName.setTextColor(primary)
                binding.tvVoucherDescription.setTextColor(primary)
                binding.tvExpiry.setTextColor(secondary)
                binding.ribText.setStartColor(Color.parseColor("#F7A100"))
                binding.ribText.setEndColor(Color.parseColor("#F96D01"))
            }
        }

        /**
         * For a null item the image is replaced, texts are cleared, the badge and ribbon are
         * hidden and the row takes no clicks.
         */
        fun bind(item: WalletItem.VoucherItem?) {
            if (item == null) {
                binding.ivImage.setImageResource(R.drawable.no_image_default)
                binding.tvVoucherName.text = null
                binding.tvVoucherDescription.text = null
                binding.tvMinTransaction.text = null
                binding.tvExpiry.text = null
                // Colors are reset because a recycled holder may still carry the grey look of a
                // disabled voucher.
                applyStatusColors(false)
                binding.tvStatusVoucher.makeInvisible()
                binding.ribText.makeInvisible()
                binding.root.setOnClickListener(null)
                return
            }
            val ctx = binding.root.context
            val voucher = item.voucher
            // A missing totalEgift counts as 0 here, so the ribbon stays hidden.
            val quantity = voucher.totalEgift ?: 0
            binding.tvVoucherName.text = voucher.name
            binding.tvVoucherDescription.text = voucher.merchantName

            binding.ivImage.loadImage(voucher.imageUrl, placeholder = R.drawable.no_image_voucher)

            val minTransaction = voucher.minTransaction
            // A zero or negative minimum is shown as no minimum; any positive amount goes through
            // formatGrouped and then into the label format.
            if (minTransaction == null || minTransaction <= 0) {
                binding.tvMinTransaction.setText(R.string.lable_no_min_transaction)
            } else {
                binding.tvMinTransaction.text =
                    String.format(ctx.getString(R.string.label_min_transaction), NumberFormatter.formatGrouped(minTransaction))
            }

            if (voucher.isUsed) {
                // The format argument is empty, so the label comes first and the date follows in
                // bold; with no usedAt the bold part is empty.
                val str = String.format(ctx.getString(R.string.label_used_on), "")
                binding.tvExpiry.text = buildSpannedString {
                    append(str)
                    bold {
                        append(voucher.usedAt?.toDateSimpleFormat() ?: "")
                    }
                }
            } else if (voucher.expiredAt.isNullOrBlank()) {
                binding.tvExpiry.text =
                    ctx.getString(R.string.label_no_expiry)
            } else {
                // Here a missing totalEgift counts as 1, so null and 1 both take the
                // single-voucher text; for example, totalEgift 3 shows the nearest-expiry wording,
                // parsed as HTML so its bold markup renders.
                if ((voucher.totalEgift ?: 1) > 1) {
                    val formatText = ctx.getString(R.string.label_nearest_expiry_on_bold)
                    binding.tvExpiry.text = HtmlCompat.fromHtml(formatText.format(voucher.expiredAt.toDateSimpleFormat()), HtmlCompat.FROM_HTML_MODE_LEGACY)
                } else {
                    val str = ctx.getString(R.string.expired_on)
                    binding.tvExpiry.text = buildSpannedString {
                        append("$str ")
                        bold {
                            append(voucher.expiredAt.toDateSimpleFormat())
                        }
                    }
                }
            }

            // Used wins; otherwise an inactive or expired voucher is greyed and labelled, with
            // suspended checked first. For example, inactive and suspended gives purple suspended,
            // active but expired gives red expired, and inactive alone gives black inactive.
            if (voucher.isUsed) {
                applyStatusColors(true)
                binding.tvStatusVoucher.show()
                binding.tvStatusVoucher.text = ctx.resources.getString(R.string.label_status_used)
                binding.tvStatusVoucher.setBackgroundDrawable(
                    ContextCompat.getDrawable(ctx, R.drawable.label_status_green))
            } else if (!voucher.isVoucherActive || voucher.isExpired) {
                applyStatusColors(true)
                binding.tvStatusVoucher.show()
                if (voucher.isSuspended) {
                    binding.tvStatusVoucher.setText(R.string.label_balance_suspended)
                    binding.tvStatusVoucher.setBackgroundDrawable(
                        ContextCompat.getDrawable(ctx, R.drawable.label_status_purple))
                } else if (voucher.isExpired) {
                    binding.tvStatusVoucher.setText(R.string.label_balance_expired)
                    binding.tvStatusVoucher.setBackgroundDrawable(
                        ContextCompat.getDrawable(ctx, R.drawable.label_status_red))
                } else {
                    binding.tvStatusVoucher.setText(R.string.label_balance_inactive)
                    binding.tvStatusVoucher.setBackgroundDrawable(
                        ContextCompat.getDrawable(ctx, R.drawable.label_status_black))
                }
            } else {
                // Active, unused vouchers get normal colors and an invisible badge, which still
                // keeps its space.
                applyStatusColors(false)
                binding.tvStatusVoucher.makeInvisible()
            }

            if (quantity > 1) {
                // For example, quantity 3 shows x3, while 0 or 1 hides the ribbon.
                binding.ribText.text = "x$quantity"
                binding.ribText.show()
            } else {
                binding.ribText.makeInvisible()
            }

            // The listener is replaced on every bind so it captures this row's current item.
            binding.root.setOnClickListener {
                println("binding: ${item.voucher}")
                onClick(item)
            }
        }
    }

    /**
     * Rows are the same item when walletId matches, and their contents match when the voucher
     * objects are equal by their equals, so differences outside voucher cause no rebind.
     */
    class VoucherDiffCallback : DiffUtil.ItemCallback<WalletItem.VoucherItem>() {
        override fun areItemsTheSame(oldItem: WalletItem.VoucherItem, newItem: WalletItem.VoucherItem): Boolean {
            return oldItem.walletId == newItem.walletId
        }

        override fun areContentsTheSame(oldItem: WalletItem.VoucherItem, newItem: WalletItem.VoucherItem): Boolean {
            return oldItem.voucher == newItem.voucher
        }
    }
}
