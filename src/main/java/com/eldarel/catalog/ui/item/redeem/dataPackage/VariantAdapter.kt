/*
 * Renders a mixed list of AdapterItem rows: section titles, phone history entries and data package
 * variants, each with its own layout and view holder. getItemViewType maps each item subclass to a
 * code from 1 to 3, and onCreateViewHolder turns that code back into the matching holder, so the
 * two mappings must change together. Taps on history rows and variant rows go to the caller's
 * ClickListener, while title rows have no click. ListAdapter diffs each submitted list with
 * DIFF_CALLBACK.
 */
package com.eldarel.catalog.ui.item.redeem.dataPackage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.redeem.datapackage.AdapterItem
import app.util.NumberFormatter
import app.util.hide
import app.util.toHtmlSpanned
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity
import ui.binding.ItemHeaderBinding
import ui.binding.PhonePackageBinding
import ui.binding.PhonePackageVariantBinding

class VariantAdapter(val clickListener: ClickListener) : ListAdapter<AdapterItem, VariantAdapter.VariantViewHolder>(DIFF_CALLBACK) {

    /**
     * onVariantClick receives the whole item, so the promo flag travels with the variant.
     * onPhoneHistoryClick receives the stored history entry.
     */
    interface ClickListener {
        fun onVariantClick(item: AdapterItem.VariantItem)
        fun onPhoneHistoryClick(item: PhoneHistoryEntity)
    }

    override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
        return when (viewType) {
            // Any code other than 1 to 3 throws. This cannot happen while getItemViewType returns
            // only those codes.
            1 -> TitleViewHolder(parent)
            2 -> PackageViewHolder(parent)
            3 -> VariantCardViewHolder(parent)
            else -> throw IllegalStateException("undefined")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so the compiler requires these checks to cover every
        // AdapterItem. A new subclass needs a code here and a holder in onCreateViewHolder.
        return when (getItem(position)) {
            is AdapterItem.TitleItem -> 1
            is AdapterItem.PackageItem -> 2
            is AdapterItem.VariantItem -> 3
        }
    }

    inner class TitleViewHolder(parent: ViewGroup) : VariantViewHolder(
        ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {

        /**
         * Binds to the already inflated itemView, so the binding refers to the same views this
         * holder displays.
         */
        private val binding = ItemHeaderBinding.bind(itemView)

        override fun bind(data: AdapterItem) {
            // A mismatched item is ignored rather than crashing, which leaves the row's previous
            // contents in place.
            if (data !is AdapterItem.TitleItem) return
            binding.titleText.text = data.title
        }
    }

    inner class PackageViewHolder(parent: ViewGroup) : VariantViewHolder(
        PhonePackageBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {

        private val binding = PhonePackageBinding.bind(itemView)

        override fun bind(data: AdapterItem) {
            if (data !is AdapterItem.PackageItem) return
            binding.packageText.text = data.phoneHistory.phoneNumber.fullNumber
            // The listener is set again on each bind, so a recycled holder reports the history
            // entry it now shows.
            binding.root.setOnClickListener {
                clickListener.onPhoneHistoryClick(data.phoneHistory)
            }
        }
    }

    inner class VariantCardViewHolder(parent: ViewGroup) : VariantViewHolder(
        PhonePackageVariantBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {

        private val binding = PhonePackageVariantBinding.bind(itemView)

        override fun bind(data: AdapterItem) {
            if (data !is AdapterItem.VariantItem) return
            val variant = data.variant
            binding.root.setOnClickListener {
                clickListener.onVariantClick(data)
            }
            binding.nameText.text = variant.name
            // A null description leaves the text empty. Otherwise the HTML is rendered as spanned
            // text, whereas the detail sheet uses a web view.
            binding.descText.text = variant.description?.toHtmlSpanned()

            // Same price rule as the detail sheet: card price first for promo items, then price,
            // then 0.0.
            val price = if (data.isPromo) variant.cardPrice ?: variant.price else variant.price
            binding.priceText.text = NumberFormatter.formatGrouped(price ?: 0.0)
            // strippedPriceText is hidden on every bind, promo or not.
            binding.strippedPriceText.hide()
        }

    }

    /**
     * Declared inner so its inner subclasses can reach the adapter's clickListener.
     */
    abstract inner class VariantViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(data: AdapterItem)
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AdapterItem>() {

            // Row identity is judged by hashCode alone. The fields AdapterItem hashes decide
            // whether a change appears as an update or as a removal plus an insertion.
            override fun areItemsTheSame(
                oldItem: AdapterItem,
                newItem: AdapterItem
            ): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }

            override fun areContentsTheSame(
                oldItem: AdapterItem,
                newItem: AdapterItem
            ): Boolean {
                // Equality decides whether a row counted as the same needs to be bound again.
                return oldItem == newItem
            }

        }
    }
}
