/*
 * Binds a paged list of notification entities into a RecyclerView and picks, for each item, either
 * a promotion row or a standard notification row. getItemViewType turns the entity's type string
 * into a view type, onCreateViewHolder maps that back to a holder class, and onBindViewHolder
 * passes the possibly null item to that holder's bind. Every tap leaves through the single
 * itemClick callback as an entity plus a NotificationAction. Null items from paging are shown as
 * shimmer placeholders in the standard row.
 */
package com.eldarel.wallet.ui.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import app.binding.NotificationItemBinding
import app.binding.PromotionItemBinding
import com.eldarel.wallet.datasource.db.cache.entity.NotificationEntity
import app.util.DeepLinkHelper
import app.util.hide
import app.util.loadUrl as loadImage
import app.util.show
import app.util.toDateTimeSimpleFormat
import androidx.paging.PagedListAdapter

/**
 * itemClick receives a null entity whenever the action is TO_OPEN_MEMBERSHIP, and only SEE_DETAIL
 * carries the tapped item.
 */
class NotificationAdapter(
    val itemClick: (NotificationEntity?, NotificationAction) -> Unit
) : PagedListAdapter<NotificationEntity, NotificationAdapter.NotificationViewHolder>(diffCallback) {

    enum class NotificationAction {
        SEE_DETAIL,
        TO_OPEN_MEMBERSHIP,
    }

    /**
     * A null placeholder maps to the empty string and so to the default view type, which is why it
     * always gets the standard row with its shimmer.
     */
    override fun getItemViewType(position: Int): Int {
        // Items of type "-1" are shown as promotion rows
        val type = getItem(position)?.type ?: ""
        return when (type) {
            "-1" -> -1
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        // Only -1 selects the promotion layout. The base adapter's default type and any other
        // value fall back to the standard row.
        return if (viewType == -1) PromotionViewHolder(parent)
        else NotificationItemViewHolder(parent)
    }

    /**
     * The default bind sends both the button and the whole row to the membership action. A row tap
     * only simulates a tap on ctaButton, so whatever listener the button holds decides the
     * outcome.
     */
    abstract inner class NotificationViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        abstract val ctaButton: Button

        open fun bind(item: NotificationEntity?) {
            ctaButton.setOnClickListener(::onMembershipClick)
            itemView.setOnClickListener { performCtaClick(it) }
        }

        private fun onMembershipClick(view: View) {
            itemClick(null, NotificationAction.TO_OPEN_MEMBERSHIP)
        }

        private fun performCtaClick(view: View) {
            ctaButton.performClick()
        }
    }

    open inner class NotificationItemViewHolder(parent: ViewGroup) : NotificationViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.row_item_notification, parent, false)
    ) {
        private val binding = NotificationItemBinding.bind(itemView)

        override val ctaButton: Button
            get() = binding.btCta

        private fun performBindingClick(binding: NotificationItemBinding, it: View) {
            binding.btCta.performClick()
        }

        private fun onDetailClick(
            item: NotificationEntity?,
            view: View
        ) {
            itemClick(item, NotificationAction.SEE_DETAIL)
        }

        private fun onMembershipClick(view: View) {
            itemClick(null, NotificationAction.TO_OPEN_MEMBERSHIP)
        }

        /**
         * This replaces the base bind without calling it, so this row sets every listener itself.
         * It must reset each one, because holders are recycled across items.
         */
        override fun bind(item: NotificationEntity?) {
            val context = binding.root.context
            // A null item is a loading placeholder. The shimmer is shown, the listeners are
            // cleared, and the method returns.
            if (item == null) {
                binding.lytShimmer.show()
                binding.lytContent.hide()
                binding.root.setOnClickListener(null)
                binding.btCta.setOnClickListener(null)
                return
            }
            binding.lytShimmer.hide()
            binding.lytContent.show()
            // The default logo is set before the URL check so that a recycled row does not keep
            // the previous item's image when this item has no usable imageUrl.
            binding.ivIcon.setImageResource(R.drawable.ic_logo_tada_wallet_outline)
            item.imageUrl?.takeIf { it.isNotBlank() }?.also {
                binding.ivIcon.loadImage(it)
            }
            binding.title.text = item.title?.toDateTimeSimpleFormat() ?: ""
            binding.message.text = item.message ?: ""
            binding.subtitle.text = item.subtitle ?: ""
            binding.divider.visibility = if (item.isHidden) View.GONE else View.VISIBLE

            binding.root.setOnClickListener { performBindingClick(binding, it) }
            val ctaUrl = item.ctaUrl
            // The branches are tried in order. A null or blank URL hides the button. A URL for
            // which resolveDeepLink returns non-null opens the detail with this item. Otherwise
            // types -1 and -2 still get a membership button, and all other types get none.
            // Checking for blank first also lets a non-null ctaUrl reach resolveDeepLink.
            when {
                ctaUrl.isNullOrBlank() -> {
                    binding.btCta.hide()
                    binding.btCta.setOnClickListener(null)
                }

                DeepLinkHelper.resolveDeepLink(context, ctaUrl) != null -> {
                    binding.btCta.show()
                    binding.btCta.setOnClickListener { onDetailClick(item, it) }
                }

                else -> {
                    when (item.type) {
                        "-1", "-2" -> {
                            // show cta button
                            binding.btCta.show()
                            binding.btCta.setOnClickListener { onMembershipClick(it) }
                        }

                        else -> {
                            // don't show cta button
                            binding.btCta.hide()
                            binding.btCta.setOnClickListener(null)
                        }
                    }
                }
            }
        }
    }

    /**
     * This holder keeps the inherited bind, so a promotion row fills no item fields, and both its
     * button and the row itself trigger TO_OPEN_MEMBERSHIP.
     */
    inner class PromotionViewHolder(parent: ViewGroup) : NotificationViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.row_item_promotion, parent, false)
    ) {
        private val binding = PromotionItemBinding.bind(itemView)

        override val ctaButton: Button
            get() = binding.btCta
    }

    companion object {
        /**
         * Rows are matched by full entity equality. A matched pair is then treated as unchanged
         * when its type strings match.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<NotificationEntity>() {
            override fun areContentsTheSame(
                oldItem: NotificationEntity,
                newItem: NotificationEntity
            ): Boolean {
                return oldItem.type == newItem.type
            }

            override fun areItemsTheSame(
                oldItem: NotificationEntity,
                newItem: NotificationEntity
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
