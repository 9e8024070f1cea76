/*
 * Shows catalog items grouped under merchant-name headers in a single list, and reuses the base
 * catalog adapter's item rows. setData groups the items by merchant name, using "Other" when an
 * item has no merchant, and then flattens the groups into a header string followed by that group's
 * items. getItemViewType maps strings to 1 and items to 2, and onCreateViewHolder and
 * onBindViewHolder use the same two codes.
 */
package app.catalog.item

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bakmiandroid.app.catalog.R
import com.eldarel.common.model.network.response.CatalogItems
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import ui.binding.EGiftItemBinding

class CatalogItemAdapter(
    listener: (clickEvent: CatalogAdapter.ClickEvent) -> Unit,
    isShop: Boolean,
    isDisabled: Boolean,
    isPointProgram: Boolean,
    conversionRate: Double,
    currency: String?,
    decimal: Int?,
    storeId: String?
) : CatalogAdapter(
    listener,
    isShop,
    isDisabled,
    isPointProgram,
    conversionRate,
    currency,
    decimal,
    storeId
) {
    /**
     * String entries are group titles and CatalogItems entries are items, and each title is
     * followed by its own items.
     */
    private var rows: List<Any> = emptyList()

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int {
        return when (rows[position]) {
            is String -> 1
            is CatalogItems -> 2
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = rows[position]
        when {
            // A title bound to a holder of another type falls to the error branch, as does a row
            // that is neither a String nor a CatalogItems.
            item is String && holder is TitleViewHolder -> holder.bindTitle(item)
            item is CatalogItems -> holder.bind(item)
            else -> error("undefined")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when(viewType) {
            1 -> TitleViewHolder(parent)
            // Type 2 uses the base adapter's holder, which then receives the item through bind.
            2 -> super.onCreateViewHolder(parent, viewType)
            else -> error("undefined")
        }
    }

    override fun setData(
        items: List<CatalogItems>,
        condition: CardDetail.Condition?,
        itemUiState: ItemUiState
    ) {
        this.itemUiState = itemUiState
        // mutableMapOf keeps insertion order, so groups appear in the order their merchant first
        // shows up. For example, items A1, B1, A2 give the rows A, A1, A2, B, B1.
        val groupings = mutableMapOf<String, MutableList<CatalogItems>>()
        items.forEach { item ->
            val key = item.merchant?.name ?: "Other"
            groupings.getOrPut(key, ::mutableListOf).add(item)
        }

        this.condition = condition

        val list = mutableListOf<Any>()
        for (key in groupings.keys) {
            list.add(key)
            // The key always exists here because it comes from the same map, so the empty fallback
            // is not reached.
            val groupItems = groupings.getOrElse(key) { emptyList() }
            list.addAll(groupItems)
        }
        rows = list
        notifyDataSetChanged()
    }

    class TitleViewHolder(parent: ViewGroup) : ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_item_e_gift_title, parent, false)) {
        private val binding = EGiftItemBinding.bind(itemView)
        fun bindTitle(title: String) {
            binding.titleText.text = title
        }
    }
    companion object
}
