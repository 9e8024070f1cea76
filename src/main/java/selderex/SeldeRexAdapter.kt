/*
 * Binds paged history records into rows showing an image, a title, the record id, a list of
 * rewards and an optional username. The adapter's fixed status string picks one icon and text
 * color for every reward row. DiffUtil matches records by id and then compares them by equality.
 * Each bind rebuilds the reward views from scratch, so a recycled row carries none over.
 */
package selderex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.NumberFormatter
import app.util.hide
import app.util.loadUrl as loadImage
import app.util.show
import app.util.toDateSimpleFormat
import com.bakmiandroid.app.mgl.R
import com.bakmiandroid.app.R.color as AppColor
import com.bakmiandroid.app.R.drawable as AppDrawable
import com.bakmiandroid.app.R.string as AppString
import com.eldarel.common.model.network.response.LeadGenerationsHistoryResponse
import databinding.ItemLeadHistoryBinding
import databinding.ItemRewardBinding
import androidx.paging.PagedListAdapter

class SeldeRexAdapter(val status: String) :
    PagedListAdapter<LeadGenerationsHistoryResponse.Data, SeldeRexAdapter.HistoryViewHolder>(object :
        DiffUtil.ItemCallback<LeadGenerationsHistoryResponse.Data>() {
        /**
         * The same id means the same record, so RecyclerView can update the row in place instead
         * of removing and inserting it.
         */
        override fun areItemsTheSame(
            oldItem: LeadGenerationsHistoryResponse.Data,
            newItem: LeadGenerationsHistoryResponse.Data
        ): Boolean =
            oldItem.id == newItem.id

        /**
         * Uses the equals of Data, and when it reports a difference the row is bound again.
         */
        override fun areContentsTheSame(
            oldItem: LeadGenerationsHistoryResponse.Data,
            newItem: LeadGenerationsHistoryResponse.Data
        ): Boolean =
            oldItem == newItem

    }) {
    // getItem returns null for a placeholder that has not loaded yet, and bind then leaves the row
    // unchanged.
    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(parent)
    }

    inner class HistoryViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.mgl_row_history, parent, false)
        ) {
        private val binding = ItemLeadHistoryBinding.bind(itemView)

        fun bind(data: LeadGenerationsHistoryResponse.Data?) {
            data?.let { item ->
                with(binding) {
                    val context = root.context
                    ivImageItem.loadImage(item.imageUrl)
                    tvTitle.text = item.title?.toDateSimpleFormat()
                    tvDescription.text = item.id
                    // Clears reward rows added by an earlier bind of this recycled holder, since
                    // otherwise rewards would pile up across binds.
                    lytReward.removeAllViews()
                    val rewards = item.rewards
                    // Null and empty reward lists both hide the container.
                    if (rewards.isNullOrEmpty()) {
                        lytReward.hide()
                    } else {
                        lytReward.show()

                        // Each reward gets its own newly inflated row, styled by the adapter's
                        // status and appended to lytReward in list order.
                        rewards.forEach { reward ->
                            val rewardBinding =
                                ItemRewardBinding.inflate(LayoutInflater.from(binding.root.context))

                            // Sets the icon and returns the color used for both reward texts:
                            // green for approved, text_tertiary for pending and rejected.
                            val color: Int = when (status) {
                                "approved" -> {
                                    rewardBinding.ivRewardIcon.setImageResource(AppDrawable.ic_16_check_green_circle)
                                    rewardBinding.ivRewardIcon.colorFilter = null
                                    ContextCompat.getColor(
                                        context,
                                        AppColor.text_color_green
                                    )
                                }

                                "pending" -> {
                                    rewardBinding.ivRewardIcon.setImageResource(AppDrawable.ic_16_history_black)

                                    ContextCompat.getColor(
                                        context,
                                        AppColor.text_tertiary
                                    ).also {
                                        // Only pending tints the icon, using the same color as its
                                        // texts.
                                        rewardBinding.ivRewardIcon.setColorFilter(it)
                                    }
                                }

                                "rejected" -> {
                                    rewardBinding.ivRewardIcon.setImageResource(AppDrawable.ic_cancel_circle_light_grey)
                                    rewardBinding.ivRewardIcon.colorFilter = null
                                    ContextCompat.getColor(
                                        context,
                                        AppColor.text_tertiary
                                    )
                                }

                                else -> {
                                    // Any other status throws IllegalStateException at the first
                                    // reward bound, so rows without rewards still bind.
                                    error("undefined")
                                }
                            }
                            rewardBinding.tvRewardTitle.setTextColor(color)
                            rewardBinding.tvRewardValue.setTextColor(color)

                            // A numeric amount goes through NumberFormatter.formatGrouped, any
                            // other amount is shown as given, and a null amount or reward becomes
                            // empty. A non-blank unit is added after one space. Example: amount
                            // "abc" with unit "kg" gives "abc kg", and a null amount with unit " "
                            // gives "".
                            val rewardValue = (reward?.amount?.toDoubleOrNull()?.let { amount ->
                                NumberFormatter.formatGrouped(
                                    amount
                                )
                            } ?: reward?.amount.orEmpty()) + reward?.unit?.takeIf { it.isNotBlank() }
                                ?.let { " $it" }.orEmpty()
                            rewardBinding.tvRewardValue.text = rewardValue

                            binding.lytReward.addView(rewardBinding.root)
                        }
                    }

                    // A null or blank username hides both the icon and the label. Otherwise
                    // label_by_params is filled with the username through String.format.
                    if (item.username.isNullOrBlank()){
                        imageView3.hide()
                        tvUsername.hide()
                    } else{
                        imageView3.show()
                        tvUsername.show()
                        tvUsername.text = String.format(
                            context.getString(AppString.label_by_params), item.username)
                    }
                }
            }
        }
    }
}
