/*
 * Feeds a paged list of rows into a RecyclerView, where each row is either a banner or a
 * membership offer. DIFF_CALLBACK matches rows by MembershipItem.id, and getItemViewType maps
 * banners to type 1 so onCreateViewHolder builds the matching holder. Each holder's bind casts the
 * item back to its own subtype. Offer rows report row taps through itemClick and button taps
 * through ctaClick.
 */
package com.eldarel.wallet.ui.membership

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import banner.BannerData
import binding.ItemBannerBinding
import binding.ItemOpenMembershipBinding
import com.bakmiandroid.app.R
import model.OpenMembership
import app.util.NumberFormatter
import app.util.hide
import app.util.loadUrl
import app.util.show
import androidx.paging.PagedListAdapter

class MembershipAdapter(
    private val categoryId: String?,
    val itemClick: (model: OpenMembership) -> Unit,
    val ctaClick: (model: OpenMembership, buttonText: String) -> Unit
) :
    PagedListAdapter<MembershipAdapter.MembershipItem, MembershipAdapter.BaseViewHolder>(
        DIFF_CALLBACK
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            1 -> BannerViewHolder(parent)
            else -> MembershipViewHolder(parent)
        }

    /**
     * Banner rows report type 1 to match onCreateViewHolder; offers and null placeholders fall
     * back to the superclass type and get a MembershipViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is MembershipItem.BannerItem -> 1
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet, so that position is left
        // unbound.
        getItem(position)?.let(holder::bind)
    }

    // Stable ids are always enabled, whatever the caller passes.
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(true)
    }

    abstract class BaseViewHolder(v: ViewGroup) : RecyclerView.ViewHolder(v) {
        abstract fun bind(item: MembershipItem)
    }

    inner class BannerViewHolder(private val parent: ViewGroup) : BaseViewHolder(
        ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {
        private val binding: ItemBannerBinding = ItemBannerBinding.bind(itemView)

        override fun bind(item: MembershipItem) {
            with(binding) {
                (item as? MembershipItem.BannerItem)?.banner?.let { banner ->
                    bannerContainer.setBackgroundResource(banner.backgroundRes)
                    // Only START and END are accepted: the text goes into the matching TextView
                    // and the other is cleared, so a recycled holder never shows both. Any other
                    // gravity throws IllegalStateException from error().
                    when (banner.gravity) {
                        Gravity.START -> {
                            tvStart.text = banner.text
                            tvEnd.text = null
                        }
                        Gravity.END -> {
                            tvStart.text = null
                            tvEnd.text = banner.text
                        }
                        else -> error("illegal")
                    }
                }
            }
        }
    }

    inner class MembershipViewHolder(private val parent: ViewGroup) : BaseViewHolder(
        ItemOpenMembershipBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {
        private val binding: ItemOpenMembershipBinding = ItemOpenMembershipBinding.bind(itemView)

        override fun bind(item: MembershipItem) {
            with(binding) {
                (item as? MembershipItem.OfferItem)?.offer?.run {
                    ivImage.loadUrl(imageUrl)
                    tvName.text = name
                    // A label takes precedence over the indicator: when showIndicator and
                    // showLabel are both true, only tvLabel is visible.
                    vIndicator.isVisible = showIndicator && !showLabel
                    tvLabel.text = label
                    tvLabel.isVisible = showLabel
                    // Only a true isJoined gets the blue button and the open text. Any other value
                    // gets the secondary colour and the get text, and that text is what ctaClick
                    // later receives.
                    when (isJoined) {
                        true -> {
                            btnCta.setBackgroundColor(ContextCompat.getColor(root.context, R.color.button_blue))
                            btnCta.setText(R.string.button_open)
                        }
                        else -> {
                            btnCta.setBackgroundColor(ContextCompat.getColor(root.context, R.color.colorSecondary))
                            btnCta.setText(R.string.button_get)
                        }
                    }

                    run {
                        val benefitText = benefit
                        // Null, empty or whitespace-only benefit text hides the benefit group.
                        if (benefitText.isNullOrBlank()) {
                            gBenefit.hide()
                        } else {
                            gBenefit.show()
                            tvBenefit.text = benefitText
                        }
                    }

                    distance?.let { meters ->
                        gDistance.show()
                        // distance is in meters, so 1500 becomes 1.5 before NumberFormatter
                        // formats it for the km label; a null distance hides the group instead.
                        val distanceKm = NumberFormatter.formatDecimal(meters / 1000.0)
                        tvDistance.text = String.format("%s km", distanceKm)
                    } ?: gDistance.hide()

                    // Listeners are reset on every bind so that a recycled holder reports the
                    // offer it currently shows.
                    btnCta.setOnClickListener {
                        this@MembershipAdapter.ctaClick(this@run, btnCta.text.toString())
                    }
                    root.setOnClickListener { this@MembershipAdapter.itemClick(this@run) }
                }
            }
        }
    }

    /**
     * id drives areItemsTheSame. An offer uses its own id, while every banner shares the fixed id
     * "banner", so any two banners count as the same item.
     */
    sealed class MembershipItem(val id: String) {
        class BannerItem(val banner: BannerData) : MembershipItem("banner")
        class OfferItem(val offer: OpenMembership) : MembershipItem(offer.id)
    }

    constructor(
        itemClick: (model: OpenMembership) -> Unit,
        ctaClick: (model: OpenMembership, buttonText: String) -> Unit
    ) : this(null, itemClick, ctaClick)

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MembershipItem>() {
            override fun areItemsTheSame(oldItem: MembershipItem, newItem: MembershipItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MembershipItem, newItem: MembershipItem): Boolean {
                // Neither MembershipItem nor its subclasses override equals, so this is an
                // identity check. A new wrapper around unchanged data counts as changed, and its
                // row is rebound.
                return oldItem == newItem
            }
        }
    }
}
