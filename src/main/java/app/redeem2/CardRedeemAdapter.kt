/*
 * Shows redeemable card items as horizontal rows, each with a name, an image and a grouped price,
 * and reports row taps through onClick. updateItems replaces the list and one shared condition
 * together and then redraws everything. Each holder binds one item with that condition. The
 * adapter forces stable ids, and rows are cleared when the item or the condition is null, so
 * recycled views keep no stale content.
 */
package app.redeem2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.NumberFormatter
import com.bakmiandroid.app.catalog.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.eldarel.common.model.network.response.CardItemResponse
import com.eldarel.wallet.common.catalog.model.Item
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import ui.binding.ItemCardBinding

class CardRedeemAdapter(private val onClick: (CardItemResponse) -> Unit) : RecyclerView.Adapter<CardRedeemAdapter.BaseCardViewHolder>() {

    private var items: List<CardItemResponse> = emptyList()
    private var condition: CardDetail.Condition? = null

    private fun getItem(position: Int) = items[position]

    /**
     * The id is the item id's hashCode widened to Long, so the same item keeps the same id across
     * updateItems calls.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id.hashCode().toLong()
    }

    /**
     * Ignores the argument and always enables stable ids, so a caller cannot turn them off.
     */
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every view type gets the same row layout and holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCardViewHolder {
        return RedeemCardViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_item_redeem_horizontal,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseCardViewHolder, position: Int) {
        holder.bind(getItem(position), condition, position)
    }

    /**
     * Replaces the whole list and redraws all rows without diffing; the single condition applies
     * to every row.
     */
    fun updateItems(items: List<CardItemResponse>, condition: CardDetail.Condition?) {
        this.items = items
        this.condition = condition
        notifyDataSetChanged()
    }

    abstract class BaseCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(
            response: CardItemResponse?,
            condition: CardDetail.Condition?,
            position: Int
        )
    }

    inner class RedeemCardViewHolder(view: View) : BaseCardViewHolder(view) {

        /**
         * The binding is created once per holder and reused on every bind.
         */
        private val binding = ItemCardBinding.bind(itemView)

        override fun bind(
            response: CardItemResponse?,
            condition: CardDetail.Condition?,
            position: Int
        ) {
            // A null response or condition clears the row and returns early.
            val item = response ?: run { clearRow(); return }
            val condition = condition ?: run { clearRow(); return }
            val context = binding.root.context

            // TextUtils.isEmpty treats null and "" alike, so both show as an empty title.
            binding.titleText.text = if (TextUtils.isEmpty(item.name)) "" else item.name

            item.imageUrl?.let {
                // DiskCacheStrategy.ALL makes Glide cache both the original and the transformed
                // image on disk.
                Glide.with(context)
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.image)
            }

            val isPostpaid = Item.ItemType.fromRaw(item.itemType).isPostpaid

            // A missing price becomes 0.0, which the check below treats like postpaid. For
            // example, a non-postpaid item with price 1500.0 shows NumberFormatter's grouped text,
            // while a price of null or 0.0 leaves the text empty.
            val itemValue = item.price ?: 0.0

            // Postpaid items show no amount.
            if (!isPostpaid && itemValue > 0.0) {
                binding.descriptionText.text =
                    NumberFormatter.formatGrouped(itemValue)
            } else {
                // Setting the text to null matters because holders are recycled and would
                // otherwise keep an earlier row's amount.
                binding.descriptionText.text = null
            }

            // The listener captures this bind's item, so a recycled holder reports the item it
            // currently shows.
            binding.root.setOnClickListener {
                onItemClick(item, it)
            }
        }

        /**
         * Resets every field that bind sets, including cancelling any pending Glide load into the
         * image, so a recycled row shows nothing from its previous item.
         */
        private fun clearRow() {
            binding.titleText.text = null
            Glide.with(binding.root.context).clear(binding.image)
            binding.image.setImageDrawable(null)
            binding.descriptionText.text = null
            binding.root.setOnClickListener(null)
        }

        /**
         * Forwards the tapped item to the adapter's onClick callback.
         */
        private fun onItemClick(response: CardItemResponse, view: View) {
            onClick.invoke(response)
        }
    }
}
