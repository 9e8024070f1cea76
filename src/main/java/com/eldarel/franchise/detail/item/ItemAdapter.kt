/*
 * Feeds a paged list of items into a RecyclerView, one row per item with a picture and a title.
 * Every row reports clicks through the single onClick callback, tagged with the ClickType of
 * whichever area was tapped: the row itself or one of its two buttons. The DIFF callback tells the
 * adapter which rows changed between pages.
 */
package com.eldarel.franchise.detail.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.loadUrl
import com.bakmiandroid.app.vf.R
import com.eldarel.wallet.datasource.db.cache.entity.ItemEntity

/** The items of a franchise to sell: each row opens its item, shares it, or shares it by WhatsApp. */
class ItemAdapter(
    private val onClick: (item: ItemEntity, type: ClickType) -> Unit
) : PagedListAdapter<ItemEntity, ItemAdapter.ItemViewHolder>(DIFF) {

    /**
     * Lets the one callback tell the row tap apart from its two share buttons.
     */
    enum class ClickType { ITEM, SHARE, SHARE_WHATSAPP }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.franchise_row_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet. The row then stays
        // unbound and keeps whatever a recycled holder last showed.
        getItem(position)?.let(holder::bind)
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * All three listeners are set again on every bind, so a recycled row never reports the
         * item it showed before.
         */
        fun bind(item: ItemEntity) {
            itemView.findViewById<ImageView>(R.id.ivPhoto).loadUrl(item.images.firstOrNull())
            itemView.findViewById<TextView>(R.id.tvTitle).text = item.name
            itemView.setOnClickListener { onClick(item, ClickType.ITEM) }
            itemView.findViewById<View>(R.id.btnShare).setOnClickListener { onClick(item, ClickType.SHARE) }
            itemView.findViewById<View>(R.id.btnWhatsapp).setOnClickListener { onClick(item, ClickType.SHARE_WHATSAPP) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ItemEntity>() {
            // Rows are matched by id; for example, an item whose id stays the same but whose name
            // changes counts as the same row and is updated in place.
            override fun areItemsTheSame(oldItem: ItemEntity, newItem: ItemEntity) = oldItem.id == newItem.id
            // Uses equals to decide whether a matched row needs to be bound again.
            override fun areContentsTheSame(oldItem: ItemEntity, newItem: ItemEntity) = oldItem == newItem
        }
    }
}
