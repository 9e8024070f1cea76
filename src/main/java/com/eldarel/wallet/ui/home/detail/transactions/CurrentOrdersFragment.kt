/*
 * Shows a card's current orders as a horizontal paged strip on the card detail screen, and hides
 * the whole section when there is nothing to show. The fragment observes vm.orders, which supplies
 * three LiveData streams: the paged list feeds the adapter, the refresh state drives a shimmer
 * placeholder and the section's visibility, and the load-more state is also observed. Rows are
 * bound by an inner adapter whose holders read vm.cardIconUrl and viewLifecycleOwner, so the
 * adapter belongs to the fragment instance. Tapping a row routes by order type either to the
 * history screen or to the transaction detail, keyed by transaction id or by order number.
 */
package com.eldarel.wallet.ui.home.detail.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.paging.PagedListAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.CurrentOrdersResponse
import com.eldarel.wallet.base.BaseCardDetailFragment
import app.binding.FragmentCardCurrentOrderBinding
import app.binding.ItemCardCurrentOrderBinding
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import app.network.NetworkState
import app.ui.ItemViewHolder
import app.util.TransactionMapper
import app.util.hide
import app.util.loadUrl
import app.util.makeInvisible
import app.util.show
import app.util.viewBinding
import app.orders.current.CurrentOrdersViewModel

class CurrentOrdersFragment :
    BaseCardDetailFragment<CurrentOrdersViewModel>(R.layout.fragment_card_current_order) {

    override val vm: CurrentOrdersViewModel by viewModels()
    private val binding by viewBinding(FragmentCardCurrentOrderBinding::bind)

    override fun onResume() {
        super.onResume()
        // Writes the trigger on every resume, so whatever watches it in the view model is notified
        // again each time the screen comes back to the foreground, not only on first creation.
        vm.refreshTrigger.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // Orders scroll sideways in their natural order; the final false means the layout is not
        // reversed.
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        val ordersAdapter = CurrentOrdersAdapter { order ->
            // "DO" orders open the history list, all others open the transaction detail
            if (order.type.equals(
                    "DO",
                    true
                )
            ) {
                navigate(
                    R.id.action_cardDetailFragment_to_transactionHistoryFragment,
                    TransactionHistoryFragment.createArgs()
                )
            } else {
                // A BuyBack order is opened by its transaction id only when that id is present; a
                // BuyBack without an id, and every other non-"DO" type, falls back to the order
                // number.
                val bundle = if (order.type.equals("BuyBack", true) && order.transactionId != null) {
                    TrxDetailActivity.createIntentForTransactionId(
                        this.root.context,
                        order.transactionId!!,
                        false,
                    ).extras
                } else {
                    TrxDetailActivity.createIntentForOrderNumber(
                        this.root.context,
                        order.orderNumber
                    ).extras
                }

                // Only the extras of the built intent are used, passed as navigation arguments;
                // the intent itself is never started here.
                navigate(R.id.action_cardDEtailFragment_to_trxDetailActivity, bundle)
            }
        }
        recyclerView.adapter = ordersAdapter

        // A null value hides the section and registers no inner observers; the paged list and the
        // two state streams are observed only once a holder arrives.
        vm.orders.observe(viewLifecycleOwner) { orders ->
            if (orders == null) {
                frameLayout.hide()
                return@observe
            }

            orders.pagedList.observe(viewLifecycleOwner) { data ->
                if (data == null) return@observe
                ordersAdapter.submitList(data)
            }
            orders.refreshState.observe(viewLifecycleOwner) { state ->
                if (state == null) return@observe
                // Idle is treated as not loaded yet and shows the shimmer; every other state,
                // Failed included, stops the shimmer and reveals the content.
                if (state is NetworkState.Idle) {
                    shimmer.show()
                    content.makeInvisible()
                    shimmer.startShimmerAnimation()
                } else {
                    shimmer.stopShimmerAnimation()
                    content.show()
                    shimmer.makeInvisible()
                }
                // The section is shown only after a Success whose data is non-empty, for example 0
                // items hides it and 2 items shows it; Failed hides it, and any other state leaves
                // the visibility as it was.
                if (state is NetworkState.Failed) {
                    frameLayout.hide()
                } else if (state is NetworkState.Success) {
                    if (state.value.data.isEmpty()) {
                        frameLayout.hide()
                    } else {
                        frameLayout.show()
                    }
                }
            }
            orders.loadMoreState.observe(viewLifecycleOwner) { state ->
                if (state == null) return@observe

                val eof = state is NetworkState.Failed
            }
        }
    }

    /**
     * Inner so that its holders can reach the fragment's vm and viewLifecycleOwner; onClick
     * receives only non-null orders.
     */
    inner class CurrentOrdersAdapter(val onClick: (order: CurrentOrdersResponse.Data) -> Unit) :
        PagedListAdapter<CurrentOrdersResponse.Data, CurrentOrdersAdapter.CurrentOrderViewHolder>(
            object :
                DiffUtil.ItemCallback<CurrentOrdersResponse.Data>() {
                override fun areItemsTheSame(
                    oldItem: CurrentOrdersResponse.Data,
                    newItem: CurrentOrdersResponse.Data
                ): Boolean {
                    // Rows are matched by id, so an order whose fields change keeps its row and is
                    // rebound instead of being removed and re-added.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: CurrentOrdersResponse.Data,
                    newItem: CurrentOrdersResponse.Data
                ): Boolean {
                    // Whether a matched row is rebound depends on how Data defines equality.
                    return oldItem == newItem
                }
            }
        ) {

        // The holder inflates its own row layout, then binds the same inflated view through
        // itemView.
        inner class CurrentOrderViewHolder(parent: ViewGroup) :
            ItemViewHolder<CurrentOrdersResponse.Data>(
                ItemCardCurrentOrderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            ) {
            private val binding = ItemCardCurrentOrderBinding.bind(itemView)

            // One observer per holder, removed on each bind, so a recycled row gets no card icon
            // over its own image.
            private val cardIconObserver = Observer<String?> { iconUrl ->
                if (iconUrl != null) binding.imageView.loadUrl(iconUrl, placeholder = R.drawable.no_image_card)
            }

            /**
             * A tap is forwarded to the adapter's callback only when the row holds data.
             */
            private fun onItemClick(
                adapter: CurrentOrdersAdapter,
                data: CurrentOrdersResponse.Data?,
                view: View
            ) {
                view.let {
                    data?.let { order ->
                        adapter.onClick(order)
                    }
                }
            }

            fun bind(data: CurrentOrdersResponse.Data?) {
                vm.cardIconUrl.removeObserver(cardIconObserver)
                binding.run {
                    // A null item is a paging placeholder: it shows the shimmer and clears the
                    // click listener, so taps on unloaded rows do nothing.
                    if (data == null) {
                        shimmer.show()
                        lytContent.makeInvisible()
                        shimmer.startShimmerAnimation()
                        root.setOnClickListener(null)
                    } else {
                        shimmer.stopShimmerAnimation()
                        shimmer.makeInvisible()
                        lytContent.show()
                        root.setOnClickListener { onItemClick(this@CurrentOrdersAdapter, data, it) }

                        val isBuyBackOrder = data.type.equals("BuyBack", true)
                        // A pending BuyBack gets a fixed label in blue, for example status
                        // "PENDING" with type "buyback" matches because both checks ignore case.
                        if (isBuyBackOrder && data.status.equals("pending", true)) {
                            tvStatus.setText(R.string.label_awaiting_for_approval)
                            tvStatus.setTextColor(
                                ContextCompat.getColor(binding.root.context, R.color.button_blue)
                            )
                        } else {
                            // Other statuses go through the mapper; when it knows no mapping, the
                            // raw status text is shown in the primary text color.
                            TransactionMapper.TransactionMappings.buildStatusData(
                                data.status,
                                false
                            )
                                ?.let { statusData ->
                                    tvStatus.setText(statusData.stringRes)
                                    tvStatus.setTextColor(
                                        ContextCompat.getColor(
                                            binding.root.context,
                                            statusData.colorRes
                                        )
                                    )
                                }
                                ?: run {
                                    tvStatus.setText(data.status)
                                    tvStatus.setTextColor(
                                        ContextCompat.getColor(
                                            binding.root.context,
                                            R.color.text_primary
                                        )
                                    )
                                }
                        }

                        // BuyBack rows have no item picture: they show the card icon through the
                        // shared observer, a fixed title, and no extra-items count.
                        if (isBuyBackOrder) {
                            tvOtherItems.hide()
                            tvTitle.setText(R.string.label_sell_point)
                            vm.cardIconUrl.observe(viewLifecycleOwner, cardIconObserver)
                        } else {
                            val items = data.items
                            // Orders with items show the first item's image and name; orders with
                            // no items fall back to the card icon.
                            if (items.isNotEmpty()) {
                                val item = items.first()
                                imageView.loadUrl(item.imageUrl, placeholder = R.drawable.no_image_item)
                                tvTitle.setText(item.name)
                                if (items.size > 1) {
                                    tvOtherItems.show()
                                    // The count excludes the item already shown, for example 3
                                    // items give "+2" followed by the localized label.
                                    tvOtherItems.text =
                                        "+" + (items.size - 1) + " " + root.context.getString(R.string.label_other)
                                } else {
                                    tvOtherItems.hide()
                                }
                            } else {
                                vm.cardIconUrl.observe(viewLifecycleOwner, cardIconObserver)
                            }
                        }
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: CurrentOrderViewHolder, position: Int) {
            // getItem can return null for a position not yet loaded, which bind turns into a
            // placeholder.
            val order: CurrentOrdersResponse.Data? = getItem(position)
            holder.bind(order)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CurrentOrderViewHolder {
            // The parent is passed so that the inflated row takes the RecyclerView's layout
            // parameters.
            return CurrentOrderViewHolder(parent)
        }
    }
}
