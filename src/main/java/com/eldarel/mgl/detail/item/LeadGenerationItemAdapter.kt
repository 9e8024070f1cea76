/*
 * Shows a paged list of lead generation items in a RecyclerView, each row with an image, a name, a
 * reward summary and three tap targets. onCreateViewHolder inflates a row, and onBindViewHolder
 * hands the item at that position to bind, which fills the views and reports taps through
 * itemClick with an ItemClickAction. DIFF_CALLBACK lets the paging adapter match rows by id and
 * redraw only those whose items are no longer equal.
 */
package com.eldarel.mgl.detail.item

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.NumberFormatter
import app.util.hide
import app.util.loadUrl
import app.util.makeInvisible
import app.util.show
import com.bakmiandroid.app.R
import databinding.LeadGenerationItemBinding
import share.LeadGenerationItem
import androidx.paging.PagedListAdapter

class LeadGenerationItemAdapter(
    private val currency:String,
    val itemClick: (data: LeadGenerationItem, action: ItemClickAction) -> Unit,
) : PagedListAdapter<LeadGenerationItem, LeadGenerationItemAdapter.LeadGenerationItemViewHolder>(
    DIFF_CALLBACK
) {

    /**
     * Tells the itemClick callback which target was tapped: the whole row, the share button or the
     * WhatsApp share button.
     */
    enum class ItemClickAction {
        SHARE, SHARE_WHATSAPP, ITEM
    }

    inner class LeadGenerationItemViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LeadGenerationItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).root) {

        /**
         * Binds to the root inflated in the constructor call, so these view references belong to
         * this row.
         */
        private val binding = LeadGenerationItemBinding.bind(itemView)

        fun bind(item: LeadGenerationItem?) {
            // A null item, which getItem can return for a position not loaded yet, leaves the
            // views unchanged.
            item?.let { data ->
                binding.ivPhoto.loadUrl(data.image)
                binding.tvTitle.text = data.name
                val rewardList = data.rewards
                if (rewardList.isNullOrEmpty()) {
                    binding.lbYouGet.hide()
                    binding.tvYourReward.hide()
                    binding.appCompatImageView4.makeInvisible()
                } else {
                    binding.lbYouGet.show()
                    binding.tvYourReward.show()
                    binding.appCompatImageView4.show()
                    // Shows the first reward, followed by the count of further rewards
                    val highestReward = rewardList.firstOrNull()
                    val ssb = SpannableStringBuilder()
                    ssb.append(
                        NumberFormatter.formatGrouped(highestReward?.amount ?: 0.0) + " " + highestReward?.name
                    )
                    if (rewardList.size > 1) {
                        ssb.append(" +" + (rewardList.size - 1) + " " + binding.root.context.getString(
                            R.string.text_other
                        ))
                    }
                    binding.tvYourReward.text = SpannedString(ssb)
                }
                // Listeners are set again on each bind, so a recycled holder reports the item it
                // now shows.
                itemView.setOnClickListener {
                    itemClick(data, ItemClickAction.ITEM)
                }
                binding.shareButton.setOnClickListener {
                    itemClick(data, ItemClickAction.SHARE)
                }
                binding.shareWhatsAppButton.setOnClickListener {
                    itemClick(data, ItemClickAction.SHARE_WHATSAPP)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: LeadGenerationItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LeadGenerationItemViewHolder(parent)

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LeadGenerationItem>() {
            // Rows with the same id count as the same entry, even if other fields have changed.
            override fun areItemsTheSame(
                oldItem: LeadGenerationItem,
                newItem: LeadGenerationItem
            ) = oldItem.id == newItem.id

            // Uses equals, so a change in any field that equals compares makes the row redraw.
            override fun areContentsTheSame(
                oldItem: LeadGenerationItem,
                newItem: LeadGenerationItem
            ) =
                oldItem == newItem
        }
    }
}
