/*
 * Card form of the voucher row, used with selection through BaseVoucherViewHolder. The base bind
 * runs first, storing the item and toggling the selected icon; then this bind fills the same
 * fields as the plain voucher row. Taps on the card and on the option button go to one callback,
 * told apart by ClickAction, and showOption decides whether that button shows. clearItem handles
 * null items.
 */
package ui.voucher

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import app.binding.VoucherCardBinding
import app.carddetail.request.WalletItem
import app.util.NumberFormatter
import app.util.hide
import app.util.loadUrl as loadImage
import app.util.makeInvisible
import app.util.setGrayscale
import app.util.show
import app.util.toDateSimpleFormat
import com.bakmiandroid.app.R

class VoucherCardViewHolder(
    parent: ViewGroup,
    private val showOption: Boolean,
    private val onClick: (View, WalletItem.VoucherItem, BaseVoucherViewHolder.ClickAction) -> Unit,
) : BaseVoucherViewHolder(
    VoucherCardBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {

    /**
     * Shorthand that always shows the option button.
     */
    constructor(
        parent: ViewGroup,
        onClick: (View, WalletItem.VoucherItem, BaseVoucherViewHolder.ClickAction) -> Unit,
    ) : this(parent, true, onClick)

    /**
     * Binds to the root that was inflated in the superclass call.
     */
    private val binding = VoucherCardBinding.bind(itemView)

    /**
     * The base bind shows this icon when selected and makes it invisible otherwise, reaching it
     * through getItemView.
     */
    private val selectedIcon: View =  binding.ivSelected

    // Greys out the card for used or unavailable vouchers
    private fun applyStatusColors(isDisabled: Boolean) {
        val ctx = binding.root.context
        if (isDisabled) {
            val disabledColor = ContextCompat.getColor(ctx, R.color.text_secondary)
            binding.ivImage.setGrayscale(true)
            binding.tvVoucherName.setTextColor(disabledColor)
            binding.tvVoucherDescription.setTextColor(disabledColor)
            binding.tvExpiry.setTextColor(disabledColor)
            // Disabled gives a flat grey ribbon; enabled gives a two-color gradient.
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

    override fun bind(item: WalletItem?, isSelected: Boolean) {
        super.bind(item, isSelected)
        // A null item was already cleared by the base and also returns here; other WalletItem
        // kinds return too, leaving the fields as they were.
        if (item !is WalletItem.VoucherItem) return
        val ctx = binding.root.context
        val voucher = item.voucher
        // A missing totalEgift counts as 0 for the ribbon but as 1 in the expiry choice below, so
        // both treat it as a single voucher.
        val quantity = voucher.totalEgift ?: 0
        binding.tvVoucherName.text = voucher.name
        binding.tvVoucherDescription.text = voucher.merchantName

        binding.ivImage.loadImage(voucher.imageUrl, placeholder = R.drawable.no_image_voucher)


        val minTransaction = voucher.minTransaction
        if (minTransaction == null || minTransaction <= 0) {
            // A zero or negative minimum spend reads as no minimum.
            binding.tvMinTransaction.setText(R.string.lable_no_min_transaction)
        } else {
            binding.tvMinTransaction.text =
                String.format(ctx.getString(R.string.label_min_transaction), NumberFormatter.formatGrouped(minTransaction))
        }

        if (voucher.isUsed) {
            // With an empty format argument, the label comes first, then the used date in bold, or
            // nothing if usedAt is missing.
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
            // More than one voucher, for example totalEgift 2, uses the nearest-expiry format
            // parsed as HTML; one or a missing count uses the plain expiry label with a bold date.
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

        // Used beats every other state; suspended is checked before expired, and an inactive
        // voucher that is neither gets the black inactive badge.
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
            applyStatusColors(false)
            binding.tvStatusVoucher.makeInvisible()
        }

        // For example, quantity 5 shows x5.
        if (quantity > 1) {
            binding.ribText.text = "x$quantity"
            binding.ribText.show()
        } else {
            binding.ribText.makeInvisible()
        }

        // Both listeners go to the same onClick, and ClickAction tells the caller whether the card
        // or its option button was tapped.
        binding.root.setOnClickListener { view ->
            println("binding: ${item.voucher}")
            onClick(view, item, BaseVoucherViewHolder.ClickAction.OPEN)
        }

        binding.bOptionVoucher.setOnClickListener { view ->
            onClick(view,item, BaseVoucherViewHolder.ClickAction.SHOW_OPTION)
        }
        // The option listener is set even when the button is hidden.
        if (showOption) binding.bOptionVoucher.show() else binding.bOptionVoucher.hide()
    }

    override fun getItemView(): View? = selectedIcon

    /**
     * The image is replaced, texts are cleared, the badge and ribbon are hidden and the row takes
     * no clicks.
     */
    override fun clearItem() {
        binding.ivImage.setImageResource(R.drawable.no_image_default)
        binding.tvVoucherName.text = null
        binding.tvVoucherDescription.text = null
        binding.tvMinTransaction.text = null
        binding.tvExpiry.text = null
        applyStatusColors(false)
        binding.tvStatusVoucher.makeInvisible()
        binding.ribText.makeInvisible()
        binding.root.setOnClickListener(null)
        // Unlike the plain row, the option button's listener is dropped too.
        binding.bOptionVoucher.setOnClickListener(null)
    }
}
