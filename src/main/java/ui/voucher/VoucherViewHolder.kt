/*
 * Renders one VoucherEntity search row with title, merchant, image, an expiry line and a status
 * label for used, suspended, expired or inactive vouchers. bind first decides whether the expiry
 * date or the status label is visible. It then picks the color state and label text, so the second
 * step can show a label the first step hid. applyColorState grays the image and switches title,
 * merchant and expiry texts between the primary and secondary colors. The click listener is set on
 * each bind so it reports the item currently bound.
 */
package ui.voucher

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.RowItemSearchDranoToBinding
import app.history.mapper.VoucherEntity
import app.util.hide
import app.util.loadUrl
import app.util.setGrayscale
import app.util.show
import app.util.toDateSimpleFormat
import com.bakmiandroid.app.R

class VoucherViewHolder(parent: ViewGroup, private val onClick: (item: VoucherEntity) -> Unit) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.row_item_search_e_voucher, parent, false)
) {
    private val binding = RowItemSearchDranoToBinding.bind(itemView)
    private fun applyColorState(isActive: Boolean) {
        val context = binding.root.context

        if (isActive) {
            val textColor = ContextCompat.getColor(context, R.color.text_primary)
            binding.ivImage.setGrayscale(false)
            binding.titleText.setTextColor(textColor)
            binding.merchantText.setTextColor(textColor)
            binding.tvExpiredDate.setTextColor(textColor)


        } else {
            val textColor = ContextCompat.getColor(context, R.color.text_secondary)
            binding.ivImage.setGrayscale(true)
            binding.titleText.setTextColor(textColor)
            binding.merchantText.setTextColor(textColor)
            binding.tvExpiredDate.setTextColor(textColor)
        }

    }
    fun bind(item:VoucherEntity) {
        val context = binding.root.context

        binding.apply {
            titleText.text = item.name
            merchantText.text = item.merchantName

            // Used or inactive vouchers show the status label instead of the date. An active,
            // unused voucher shows the date only when expiredDate has text, so a blank value gives
            // no date line.
            if (item.isUsed) {
                tvExpiredDate.hide()
                tvStatusVoucher.show()
            } else {
                if (!item.isActive) {
                    tvExpiredDate.hide()
                    tvStatusVoucher.show()
                }else{
                    tvStatusVoucher.hide()
                    if (!item.expiredDate.isNullOrBlank()) {
                        tvExpiredDate.show()
                        // Reads as the label_exp string, a space, then the date reformatted by
                        // toDateSimpleFormat.
                        tvExpiredDate.text = "${context.getString(R.string.label_exp)} ${item.expiredDate.toDateSimpleFormat()}"
                    }else{
                        tvExpiredDate.hide()
                    }
                }

            }

            ivImage.loadUrl(item.image ?: item.fallbackImage, false, placeholder = R.drawable.no_image_voucher)

            // Configure status label
            if (item.isUsed) {
                // Used takes priority over every other flag, so a voucher that is used and also
                // expired shows the green used label.
                applyColorState(false)
                tvStatusVoucher.show()
                tvStatusVoucher.text = context.resources.getString(R.string.label_status_used)
                tvStatusVoucher.setBackgroundResource(com.bakmiandroid.app.R.drawable.label_status_green)
            } else if (item.isActive && !item.isExpired) {
                //active
                applyColorState(true)
            } else {
                // Reached by an unused voucher that is inactive or expired. For an active but
                // expired voucher, the label hidden above is shown again here, while its date line
                // stays visible.
                tvStatusVoucher.show()
                applyColorState(false)
                // Suspended wins over expired, and anything else, such as a voucher that is only
                // inactive, gets the inactive label.
                when {
                    item.isSuspended -> {
                        tvStatusVoucher.setText(com.bakmiandroid.app.R.string.label_balance_suspended)
                        tvStatusVoucher.setBackgroundResource(com.bakmiandroid.app.R.drawable.label_status_purple)
                    }
                    item.isExpired -> {
                        tvStatusVoucher.setText(com.bakmiandroid.app.R.string.label_balance_expired)
                        tvStatusVoucher.setBackgroundResource(com.bakmiandroid.app.R.drawable.label_status_red)
                    }
                    else -> {
                        tvStatusVoucher.setText(com.bakmiandroid.app.R.string.label_balance_inactive)
                        tvStatusVoucher.setBackgroundResource(com.bakmiandroid.app.R.drawable.label_status_black)
                    }
                }
            }


            // Replaced on every bind, so a click reports the voucher currently shown.
            root.setOnClickListener {
                onClick(item)
            }
        }
    }

}
