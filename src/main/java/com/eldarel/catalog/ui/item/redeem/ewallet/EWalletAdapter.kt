/*
 * Shows AdapterItem entries as rows that display a phone number, and reports a tapped row's
 * PhoneHistoryEntity to the ItemClickListener given at construction. ListAdapter diffs each
 * submitted list with the callback below. onCreateViewHolder always builds an EWalletViewHolder,
 * whose bind fills the row and sets its click handling.
 */
package com.eldarel.catalog.ui.item.redeem.ewallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity
import databinding.EWalletItemBinding
import app.redeem.datapackage.AdapterItem

class EWalletAdapter(
    val callback: ItemClickListener,
) : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<AdapterItem>() {
        /**
         * Rows count as the same item when their hash codes match; such pairs keep their view
         * holder and are then compared by equality.
         */
        override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
            return oldItem == newItem
        }
    }
) {

    interface ItemClickListener {
        fun onItemClick(item: PhoneHistoryEntity)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EWalletViewHolder {
        return EWalletViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EWalletViewHolder -> holder.bind(getItem(position))
        }
    }

    inner class EWalletViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        EWalletItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).root
    ) {

        private val binding: EWalletItemBinding = EWalletItemBinding.bind(itemView)

        fun bind(data: AdapterItem) {
            // Only PackageItem rows are filled; any other item leaves the holder's views and
            // listener as they were.
            if (data !is AdapterItem.PackageItem) return

            binding.titleText.text = data.phoneHistory.phoneNumber.number
            // The listener is set again on every bind, so a recycled holder reports the item it
            // now shows.
            binding.root.setOnClickListener { view -> handleClick(view, data) }
        }

        private fun handleClick(view: View, data: AdapterItem.PackageItem) {
            callback.onItemClick(data.phoneHistory)
        }
    }
}
