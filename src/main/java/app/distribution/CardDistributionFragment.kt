/*
 * Shows a card's distribution channels. The observer set up in onViewCreated reads the view
 * model's distributions LiveData, which carries either a distributor list or a store list. It
 * swaps the shimmer placeholder for the content and fills the single RecyclerView with a matching
 * adapter. When there are more than five rows, the see-all button opens a full list screen. Row
 * taps go to DistributorClickHandler or StoreClickHandler, which call back into this fragment.
 */
package app.distribution

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decoration.SpacingItemDecoration
import app.distribution.DistributionViewModel.DistributionState
import app.ui.distributor.ProgramDistributorAdapter
import app.util.hide as gone
import app.util.show as visible
import app.util.viewBinding
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import databinding.RowItemStoreBinding
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.common.distributor.DistributionChannelFragment
import com.eldarel.wallet.ui.common.store.StoreListFragment

class CardDistributionFragment : BaseCardDetailFragment<DistributionViewModel>(R.layout.layout_distribution) {

    /**
     * Koin builds the view model on the first read of vm, with this fragment as lifecycle owner
     * and no qualifier or parameters.
     */
    private val lazyVm = lazy(ViewModelCreator(koinScope, this, null, null))

    private val binding by viewBinding(ViewBindingFactory)

    /**
     * ViewModelCreator always requests DistributionViewModel, so this cast matches what the lazy
     * holds.
     */
    override val vm: DistributionViewModel
        get() = lazyVm.value as DistributionViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            rvDistributionChannel.layoutManager = LinearLayoutManager(context)
            rvDistributionChannel.addItemDecoration(SpacingItemDecoration(context, 1, true))
            rvDistributionChannel.isNestedScrollingEnabled = false
            // Every emission builds and attaches a new adapter, so rows never carry over from the
            // previous state; a null state returns early and leaves the shimmer running.
            vm.distributions.observe(viewLifecycleOwner) { state ->
                if (state == null) return@observe
                // Any non-null state ends loading before the branch for its type runs.
                clContent.visible()
                shimmerLayout.stopShimmerAnimation()
                shimmerLayout.gone()

                if (state is DistributionState.DistributorsLoaded) {
                    shimmerLayout.gone()
                    val distributors = state.value
                    // With no distributors the section is hidden, though an empty adapter is still
                    // attached.
                    if (distributors.isEmpty()) {
                        llDistributionChannel.gone()
                    } else {
                        llDistributionChannel.visible()
                    }
                    val adapter = ProgramDistributorAdapter(DistributorClickHandler(this@CardDistributionFragment)).also {
                        rvDistributionChannel.adapter = it
                    }

                    // The click captures the full list, not the five-row slice, so the next screen
                    // gets every distributor.
                    bSeeAll.setOnClickListener {
                        navigate(
                            R.id.action_cardDetailFragment_to_distributionChannelFragment,
                            DistributionChannelFragment.args(distributors)
                        )
                    }
                    // At most five entries are listed here; the rest are behind "see all"
                    if (distributors.size > 5) {
                        bSeeAll.visible()
                        // subList(0, 5) covers indices 0 to 4, so with 8 distributors the last 3
                        // are reachable only through see-all; with exactly 5, all are bound and
                        // the button is hidden.
                        adapter.setDistributors(distributors.subList(0, 5))
                    } else {
                        bSeeAll.gone()
                        adapter.setDistributors(distributors)
                    }
                } else if (state is DistributionState.StoresLoaded) {
                    val stores = state.value
                    // Store taps open the store in maps through StoreClickHandler.
                    val adapter = StoreAdapter(StoreClickHandler(this@CardDistributionFragment))
                    // An empty store list hides the whole content block, whereas the distributor
                    // branch only hides its section.
                    if (stores.isNotEmpty()) {
                        clContent.visible()
                        rvDistributionChannel.adapter = adapter
                        adapter.submitStores(stores)
                        llDistributionChannel.visible()
                        rvDistributionChannel.visible()
                        if (stores.size > 5) {
                            bSeeAll.visible()
                            adapter.submitStores(stores.subList(0, 5))
                            // StoresLoaded is only emitted when the program has exactly one
                            // distributor, and the see-all target is rebuilt from the first
                            // store's distributor fields.
                            val data = stores.first()
                            bSeeAll.setOnClickListener {
                                // If the first store has no distributorId, the click does nothing.
                                val id = data.distributorId ?: return@setOnClickListener
                                val name = data.distributorName
                                val logo = data.distributorLogo
                                val distributor = CardDetail.Program.Distributor(id, name, logo)

                                navigate(
                                    R.id.action_cardDetailFragment_to_storeList2Fragment,
                                    StoreListFragment.args(distributor)
                                )
                            }
                        } else {
                            bSeeAll.gone()
                            adapter.submitStores(stores)
                        }
                    } else {
                        clContent.gone()
                    }
                }
            }
        }
    }

    /**
     * All store rows share one click callback, which is attached to each row's root view on bind.
     */
    class StoreAdapter(val storeClick: (CardDetail.CardStore) -> Unit) : RecyclerView.Adapter<StoreAdapter.StoreViewHolder>() {
        private var stores = emptyList<CardDetail.CardStore>()

        override fun onBindViewHolder(viewHolder: StoreViewHolder, position: Int) {
            val store = stores[position]
            viewHolder.bindStore(store)
        }

        override fun getItemCount(): Int {
            return stores.size
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): StoreViewHolder {
            return StoreViewHolder(viewGroup)
        }

        /**
         * Replaces the list and rebinds every row, with no diffing.
         */
        fun submitStores(value: List<CardDetail.CardStore>) {
            stores = value
            notifyDataSetChanged()
        }

        inner class StoreViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_store, parent, false)
        ) {
            private val itemBinding = RowItemStoreBinding.bind(itemView)

            /**
             * Rows are recycled, so the distance views are reset to gone on every bind; without
             * that, a row could keep the previous store's distance.
             */
            fun bindStore(store: CardDetail.CardStore) = with(itemBinding) {
                root.setOnClickListener { storeClick(store) }

                tvName.text = store.name
                if (store.address != null) {
                    tvAddress.text = store.address
                } else {
                    tvAddress.text = itemView.context.getString(R.string.no_address_available)
                }

                tvDistance.gone()
                ivLocation.gone()
                store.distance?.let {
                    val distance = it.toDouble()
                    // Only positive distances are shown, and 1500 becomes 1.5 km; String.format
                    // uses the default locale, so the decimal separator may be a comma.
                    if (distance > 0) {
                        ivLocation.visible()
                        tvDistance.visible()
                        // Distance is given in metres and shown in kilometres
                        tvDistance.text = String.format("%.1f km", distance / 1000)
                    }
                }
            }
        }
    }
}
