/*
 * Shows search results in a RecyclerView as a mix of a title row, cached cards, vouchers,
 * memberships, a membership button and empty or not-found placeholders. Callers hand a list to
 * submitList, which either prepends an optional title or swaps in a placeholder, then redraws
 * every row. Each item's viewType picks the holder built in onCreateViewHolder, and
 * onBindViewHolder checks the item's subtype again before binding. Clicks from the holders are
 * wrapped in SearchItemClick subtypes and passed to the single onClick given to the constructor.
 */
package com.eldarel.wallet.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import binding.OpenMembershipButtonBinding
import binding.TitleBinding
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.ResponseSearchCard
import com.eldarel.wallet.datasource.db.cache.entity.CardEntity
import membership.MembershipViewHolder
import searchitem.SearchItem
import ui.voucher.CardViewHolder
import ui.voucher.VoucherViewHolder
import app.history.mapper.VoucherEntity

class SearchResultAdapter(
    val onClick: (SearchItemClick) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Lets the caller's one callback tell click sources apart with a when; ButtonClick carries no
     * model, so it is a single object.
     */
    sealed class SearchItemClick {
        class CacheCardClick(val model: CardEntity) : SearchItemClick()
        class MembershipClick(val model: ResponseSearchCard.PrireTra) : SearchItemClick()
        class CardClick(val model: VoucherEntity) : SearchItemClick()
        object ButtonClick : SearchItemClick()
    }

    private var items: List<SearchItem> = emptyList()
    private var keyword: String? = null
    fun getItem(position: Int) = items[position]

    /**
     * A non-empty list is copied so the title can go at index 0 without changing the caller's
     * list; for example, three results and a title give four rows with the title first. An empty
     * list with a null or blank keyword shows NotFound, and with a non-blank keyword shows Empty.
     * The keyword is stored only when there are results.
     */
    fun submitList(mDataSet: List<SearchItem>, keyword: String?, title: Int?) {
        if (mDataSet.isNotEmpty()) {
            val tempList = mDataSet.toMutableList()
            if (title != null) {
                tempList.add(0, SearchItem.Title(title))
            }
            this.items = tempList
            this.keyword = keyword
        } else if (mDataSet.isEmpty() && (keyword == null || keyword.isBlank())) {
            this.items = mutableListOf(SearchItem.NotFound)
        } else if (mDataSet.isEmpty() && (keyword != null && keyword.isNotBlank())) {
            this.items = listOf(SearchItem.Empty)
        } else {
            throw IllegalStateException("illegal argument")
        }

        // The whole list is replaced without diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = this.items.size

    /**
     * The number returned here is what onCreateViewHolder receives and must be one of 1 to 7.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType()

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Each branch binds only when the item has the matching subtype and a non-null payload.
        // Placeholder rows and the button row have nothing to bind and fall to the else branch.
        when (viewHolder) {
            is TitleViewHolder -> {
                val item = getItem(position)
                if (item is SearchItem.Title) {
                    viewHolder.bindTitle(item.title)
                }
            }
            is CardViewHolder -> {
                val item = getItem(position)
                if (item is SearchItem.CacheCard && item.card != null) {
                    viewHolder.bind(item.card)
                }
            }
            is VoucherViewHolder -> {
                val item = getItem(position)
                if (item is SearchItem.Voucher && item.voucher != null) {
                    viewHolder.bind(item.voucher)
                }
            }
            is MembershipViewHolder -> {
                val item = getItem(position)
                if (item is SearchItem.Membership && item.membership != null) {
                    viewHolder.bindMembership(item.membership)
                }
            }
            else -> {
                //noop
            }
        }

    }

    /**
     * The card, voucher and membership holders get lambdas that wrap the clicked model in the
     * matching SearchItemClick. Any other view type throws.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> TitleViewHolder(viewGroup)
        2 -> CardViewHolder(viewGroup) {
            onClick(SearchItemClick.CacheCardClick(it))
        }
        3 -> VoucherViewHolder(viewGroup) {
            onClick(SearchItemClick.CardClick(it))
        }
        4 -> MembershipViewHolder(viewGroup) {
            onClick(SearchItemClick.MembershipClick(it))
        }
        5 -> PrireTraButtonViewHolder(viewGroup)
        6 -> EmptyViewHolder(viewGroup)
        7 -> NotFoundViewHolder(viewGroup)
        else -> throw IllegalStateException("undefined")
    }

    inner class TitleViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(viewGroup.context).inflate(R.layout.row_item_title, viewGroup, false)
    ) {
        private val binding = TitleBinding.bind(this.itemView)

        /**
         * The title is a string resource id, as stored by submitList.
         */
        fun bindTitle(@StringRes title: Int) {
            binding.text.setText(title)
        }
    }

    class EmptyViewHolder(
        viewGroup: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(viewGroup.context).inflate(R.layout.row_item_search_empty, viewGroup, false)
    )

    class NotFoundViewHolder(
        viewGroup: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(viewGroup.context).inflate(R.layout.row_item_search_not_found, viewGroup, false)
    )

    /**
     * Declared inner so its click listener can reach the adapter's onClick. Because the row has no
     * data to bind, the listener is set once, when the holder is created.
     */
    inner class PrireTraButtonViewHolder(
        viewGroup: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(viewGroup.context).inflate(R.layout.row_item_button_open_membership, viewGroup, false)
    ) {
        private val binding = OpenMembershipButtonBinding.bind(this.itemView)

        init {
            binding.button.root.setOnClickListener {
                onClick(SearchItemClick.ButtonClick)
            }
        }

    }
}
