/*
 * Shows paged Voucher2 items as cards in a RecyclerView and reports taps through onClick. Rows are
 * matched by id through diffCallback. Each bind first resets the ribbon, date line, label and
 * selection views. It then applies the state of the current voucher. bindStatusLabel picks the
 * status badge and calls bindStatusColors to switch the card between gray and full-color styling.
 */
package app.voucher

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgramCardBinding
import app.util.DateFormatter
import app.util.hide
import app.util.makeInvisible
import app.util.setGrayscale
import app.util.show
import app.history.mapper.Voucher2
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class VoucherAdapter(
    val onClick: (Voucher2) -> Unit
) : PagedListAdapter<Voucher2, VoucherAdapter.VoucherViewHolder>(diffCallback) {

    companion object {
        /**
         * Two items are treated as the same row when their ids match, even if their other fields
         * differ.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Voucher2>() {
            override fun areItemsTheSame(oldItem: Voucher2, newItem: Voucher2): Boolean =
                oldItem.id == newItem.id

            // Contents are compared by equality, so an item whose fields change but whose id stays
            // the same is rebound by the diff.
            override fun areContentsTheSame(oldItem: Voucher2, newItem: Voucher2): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        return VoucherViewHolder(parent)
    }

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        // getItem can return null for a position whose page is not loaded yet. bind returns early
        // in that case.
        holder.bind(getItem(position))
    }

    inner class VoucherViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.row_item_e_voucher_grid,
            parent,
            false
        )
    ) {

        /**
         * The binding is created once per holder and reused on every later bind.
         */
        private val binding: ProgramCardBinding = ProgramCardBinding.bind(itemView)

        fun bind(voucher: Voucher2?) {
            if (voucher == null) return
            val context = binding.root.context

            binding.ribbonText.hide()

            // Tapping anywhere on the card is forwarded to the detail button, so both paths end in
            // the same onClick. Listeners are set again on each bind, so a recycled holder reports
            // the voucher it currently shows.
            binding.root.setOnClickListener { binding.seeDetailButton.callOnClick() }
            binding.seeDetailButton.setOnClickListener { onClick(voucher) }

            // The placeholder drawable shows until the image loads. DiskCacheStrategy.ALL keeps
            // both the original and the resized data on disk.
            Glide.with(context)
                .load(voucher.imageUrl)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.no_image_default)
                .into(binding.image)

            binding.programNameText.text = voucher.programName

            // Status/date line
            val usedDate = voucher.usedDate
            val expiryDate = voucher.expiredDate
            // Used is checked before expired. A voucher that is used and also expired, with both
            // dates present, shows the used-on text. A used voucher with a blank usedDate falls
            // through to the expiry check instead.
            val statusDateLineText = when {
                voucher.isUsed && !usedDate.isNullOrBlank() ->
                    context.getString(R.string.label_used_on, DateFormatter.formatDateOrDash(voucher.usedDate))
                voucher.isExpired && !expiryDate.isNullOrBlank() ->
                    context.getString(R.string.label_exp_date, DateFormatter.formatDateOrDash(voucher.expiredDate))
                else -> null
            }
            // With no line to show, the date view is made invisible rather than hidden.
            if (!statusDateLineText.isNullOrBlank()) {
                binding.statusDateText.show()
                binding.statusDateText.text = statusDateLineText
            } else {
                binding.statusDateText.makeInvisible()
            }

            // Both views are hidden here so that bindStatusLabel only has to show them, for used
            // or inactive vouchers.
            binding.behindImage.hide()
            binding.labelLayout.hide()

            bindStatusLabel(
                isUsed = voucher.isUsed,
                isActive = voucher.isActive,
                isSuspended = voucher.isSuspended,
                isExpired = voucher.isExpired
            )

            // Selection overlays are always removed, so a recycled holder never keeps a previous
            // selection.
            binding.selectedView.visibility = View.GONE
            binding.selectedImage.visibility = View.GONE
        }

        private fun bindStatusLabel(
            isUsed: Boolean,
            isActive: Boolean,
            isSuspended: Boolean,
            isExpired: Boolean
        ) {
            // Order decides the badge: used wins over everything, then inactive. For example,
            // isUsed=false, isActive=false, isSuspended=true and isExpired=true gives the
            // suspended label, since suspended is checked before expired.
            when {
                isUsed -> {
                    bindStatusColors(isGray = true)
                    binding.labelLayout.show()
                    binding.behindImage.show()
                    binding.behindImage.setImageResource(R.drawable.label_status_card_green_behind)
                    binding.statusFrontImage.setImageResource(R.drawable.label_status_green_end)
                    binding.statusText.setText(R.string.label_status_used)
                }
                !isActive -> {
                    bindStatusColors(isGray = true)
                    binding.labelLayout.show()
                    binding.behindImage.show()
                    binding.behindImage.setImageResource(R.drawable.label_status_card_red_behind)
                    binding.statusFrontImage.setImageResource(R.drawable.label_status_red_end)
                    val labelRes = when {
                        isSuspended -> R.string.label_balance_suspended
                        isExpired   -> R.string.label_balance_expired
                        else        -> R.string.label_balance_inactive
                    }
                    binding.statusText.setText(labelRes)
                }
                else -> {
                    // An active, unused voucher gets full colors and no status badge.
                    bindStatusColors(isGray = false)
                    binding.labelLayout.hide()
                }
            }
            // The detail button is enabled whatever the status, so taps always reach onClick.
            binding.seeDetailButton.isEnabled = true
        }

        /**
         * In gray mode the image is desaturated, and both the name and the date use
         * text_secondary. The ribbon gets one fixed color at both ends. In normal mode the name
         * uses text_primary and the ribbon gets two different fixed end colors.
         */
        private fun bindStatusColors(isGray: Boolean) {
            val context = binding.root.context
            if (isGray) {
                val primary = ContextCompat.getColor(context, R.color.text_secondary)
                binding.image.setGrayscale(true)
                binding.programNameText.setTextColor(primary)
                binding.statusDateText.setTextColor(primary)
                binding.ribbonText.setStartColor(Color.parseColor("#BEC8D1"))
                binding.ribbonText.setEndColor(Color.parseColor("#BEC8D1"))
            } else {
                val primary = ContextCompat.getColor(context, R.color.text_primary)
                val second = ContextCompat.getColor(context, R.color.text_secondary)
                binding.image.setGrayscale(false)
                binding.programNameText.setTextColor(primary)
                binding.statusDateText.setTextColor(second)
                binding.ribbonText.setStartColor(Color.parseColor("#F7A100"))
                binding.ribbonText.setEndColor(Color.parseColor("#F96D01"))
            }
        }
    }
}
