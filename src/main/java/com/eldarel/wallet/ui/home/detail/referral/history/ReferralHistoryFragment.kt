/*
 * Shows the referral history of one Referral passed in the fragment arguments. The view model
 * calls the wallet API for that referral's card id and publishes Loading, Success or Failure
 * through a state flow. The fragment collects that flow to switch between the list, the empty
 * state and the refresh spinner. A fetch starts when the view model is built and again on each
 * swipe-to-refresh. The adapter adds a footer row after the items and binds each item with a
 * colored status label and a title chosen by login method.
 */
package com.eldarel.wallet.ui.home.detail.referral.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.eldarel.common.model.app.Referral
import com.eldarel.common.model.network.response.ReferralHistoryResponse
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import databinding.FragmentReferralHistoryBinding
import app.binding.ReferralBinding
import decoration.DividerDecoration
import app.util.viewBinding
import app.flow.collectIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.history.mapper.RequestState
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import org.koin.core.component.inject
import app.util.AnalyticsTracker
import app.util.TransactionMapper
import app.util.dp
import app.util.handleFragmentError
import app.util.makeInvisible
import app.util.show as makeVisible
import app.util.obtainViewModel as provideViewModel

class ReferralHistoryFragment : BaseFragment(R.layout.fragment_referral_history) {

    companion object

    /**
     * Built lazily, so the arguments are first read when onViewCreated reaches viewModel.referral.
     * Building ReferralHistoryViewModel starts a fetch from its init block.
     */
    private val viewModel by lazy {
        provideViewModel(ReferralHistoryViewModel(requireArguments()))
    }
    private val binding by viewBinding(FragmentReferralHistoryBinding::bind)

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().logView(
            "Referral History",
            AnalyticsTracker.EventParams.run { referralBundle(viewModel.referral) }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefresh.setOnRefreshListener {
            // A false result means no request was sent, so no Loading state will come to stop the
            // spinner; it is stopped here instead.
            if (!viewModel.fetchReferralHistory()) binding.swipeRefresh.isRefreshing = false
        }

        val dividerDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.divider)
        binding.rvPayment.addItemDecoration(DividerDecoration(dividerDrawable))
        binding.rvPayment.layoutManager = LinearLayoutManager(activity)
        view.initToolbar(R.string.status_referral_title)

        // The login method is passed to the adapter, which uses it to pick each row's title.
        val loginBy = (requireActivity().application as TadaApp).getLoginMethod()
        val referralPerksHistoryAdapter = ReferralHistoryAdapter(loginBy, {
            // Opens the detail screen with the clicked row and the referral's reward name.
            navigate(
                R.id.action_referralHistory_to_referralDetail, bundleOf(
                    "args-detail" to it,
                    "args-reward-name" to viewModel.referral.rewardName
                )
            )
        })
        binding.rvPayment.adapter = referralPerksHistoryAdapter
        val referral = viewModel.referral
        // A "Normal" perk type makes the share button go back; any other perk type opens the share
        // sheet.
        if (referral.perkType == "Normal") {
            binding.btnShareMore.setOnClickListener {
                activity?.onBackPressed()
            }
        } else {
            // One sheet instance is created here and shown on a click when it is not already showing.
            val shareSheetFragment = ShareSheetFragment.newInstance(referral)
            binding.btnShareMore.setOnClickListener {
                // Checking isAdded stops a second tap from adding the same fragment instance again
                // while it is shown.
                if (!shareSheetFragment.isAdded) shareSheetFragment.showNow(childFragmentManager, "SHARE")
            }
        }

        // Keep the last rows clear of the share button
        val extraOffset = if (binding.btnShareMore.isVisible) {
            ((binding.btnShareMore.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                    binding.btnShareMore.height
        } else {
            0
        }
        // The bottom padding adds dp(8) to the button's space. For example, a 16 px bottom margin
        // and a 48 px button height give 64 px plus dp(8).
        binding.rvPayment.setPadding(
            binding.rvPayment.paddingLeft,
            binding.rvPayment.paddingTop,
            binding.rvPayment.paddingRight,
            extraOffset + dp(8),
        )

        // Collection is tied to the view's lifecycle scope. The initial null state matches no
        // branch and sets isLoading to false.
        viewModel.state.collectIn(viewLifecycleOwner.lifecycleScope) { state ->
            when {
                state is RequestState.Success -> {
                    val responses = state.result
                    // When the list is not empty, itemCount is items.size + 1 because of the
                    // footer, so the check below is then always true.
                    if (responses.isNotEmpty()) {
                        referralPerksHistoryAdapter.items = responses
                        referralPerksHistoryAdapter.notifyDataSetChanged()
                        if (referralPerksHistoryAdapter.itemCount > 0) {
                            makeInvisible(binding.llEmptyState)
                            makeVisible(binding.rvPayment)
                        } else {
                            makeInvisible(binding.rvPayment)
                            makeVisible(binding.llEmptyState)
                        }
                    } else {
                        makeVisible(binding.llEmptyState)
                        makeInvisible(binding.rvPayment)
                    }
                }

                // On failure the list and empty-state views keep their last visibility, and the
                // error goes to handleFragmentError.
                state is RequestState.Failure -> handleFragmentError(state.error)
            }

            val isLoading = state is RequestState.Loading
            binding.swipeRefresh.isRefreshing = isLoading

            // The empty state is hidden while loading, but the list keeps its old rows until the
            // next Success.
            if (isLoading) {
                makeInvisible(binding.llEmptyState)
            }
        }

        AnalyticsTracker.getInstance().logEvent("view_my_referral")
    }

    class ReferralHistoryViewModel(arguments: Bundle) : ScopedViewModel() {

        /**
         * The `!!` throws when the arguments hold no Referral under "referral_model", so callers
         * must supply one.
         */
        val referral: Referral = arguments.getParcelable<Referral>("referral_model")!!

        private val api by inject<MerchantWalletApi>()

        /**
         * The state is null until the first fetch, then goes to Loading, then to Success or
         * Failure for each request.
         */
        val state: MutableStateFlow<RequestState<List<ReferralHistoryResponse>>?> = MutableStateFlow(null)

        init {
            fetchReferralHistory()
        }

        /** False when no request is made, for want of a card id; state then keeps its value. */
        fun fetchReferralHistory(): Boolean {
            // The link's card id wins over the sms card id. With neither present, the method
            // returns before emitting anything.
            val cardId = referral.link?.cardId ?: referral.sms?.cardId ?: return false
            scope.launch(Dispatchers.IO) {
                state.emit(RequestState.Loading)
                // map turns a successful response into its data list. Only Success and Failed
                // change the state; any other NetworkState leaves it at Loading.
                val networkState = stateNetworkCall {
                    api.getReferralHistories(cardId = cardId)
                }.map {
                    it.data
                }

                when (networkState) {
                    is NetworkState.Success -> {
                        state.emit(RequestState.Success(networkState.value))
                    }

                    is NetworkState.Failed -> {
                        state.emit(RequestState.Failure(networkState))
                    }
                    else -> Unit

                }
            }
            return true
        }
    }

    class ReferralHistoryAdapter(
        val loginBy: String,
        val onItemClick: (ReferralHistoryResponse) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object

        var items: List<ReferralHistoryResponse> = listOf()

        override fun getItemViewType(position: Int): Int {
            // The last position is the footer (type 2). For example, 3 items give itemCount 4, and
            // position 3 is the footer while positions 0 to 2 are rows.
            return if (position == itemCount - 1) 2 else 1
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is ReferralViewHolder) {
                // The footer position equals items.size, so this bound keeps any holder at that
                // position from indexing past the list.
                if (position < items.size) {
                    val responseReferral = items[position]
                    viewHolder.bind(responseReferral)
                }
            }
        }

        /**
         * An empty list yields 0 rows, so the footer shows only when there is at least one item.
         */
        override fun getItemCount(): Int {
            // One extra row for the footer
            return if (items.isNotEmpty()) {
                items.size + 1
            } else {
                0
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The view type from getItemViewType chooses the layout: 2 inflates the footer and
            // anything else inflates a referral row.
            return if (viewType == 2) {
                FooterViewHolder(parent)
            } else {
                ReferralViewHolder(parent)
            }
        }

        inner class FooterViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_footer_table_referral, parent, false)
        )

        inner class ReferralViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_perks_history_referral, parent, false)
        ) {

            private val binding = ReferralBinding.bind(itemView)

            fun bind(responseReferral: ReferralHistoryResponse) {
                // Indices 0 to 3 of this array match the four known statuses in the order below,
                // so the array must hold at least four entries.
                val statusArray = binding.root.context.resources.getStringArray(R.array.history_referral_status)

                val status = responseReferral.status
                val text = when {
                    status.equals("Made a Purchase", ignoreCase = true) -> {
                        binding.referralStatus.setBackgroundResource(R.drawable.label_status_card_green)
                        statusArray[0]
                    }

                    status.equals("Registered", ignoreCase = true) -> {
                        binding.referralStatus.setBackgroundResource(R.drawable.label_status_card_blue)
                        statusArray[1]
                    }

                    status.equals("Pending", ignoreCase = true) -> {
                        binding.referralStatus.setBackgroundResource(R.drawable.label_status_card_yellow)
                        statusArray[2]
                    }

                    status.equals("Failed", ignoreCase = true) -> {
                        binding.referralStatus.setBackgroundResource(R.drawable.label_status_card_red)
                        statusArray[3]
                    }

                    else -> {
                        // An unknown status shows its raw text with no background. The background
                        // is cleared because a recycled holder may still carry an earlier color.
                        binding.referralStatus.background = null
                        responseReferral.status
                    }
                }

                // TransactionMapper picks the title for this row according to loginBy.
                val title = TransactionMapper.pickReferralValue(responseReferral, loginBy)

                binding.referralTitle.text = title
                binding.referralStatus.text = text
                // The whole row and its CTA button both report the same response to onItemClick.
                binding.root.setOnClickListener { onItemClick(responseReferral) }
                binding.ctaButton.setOnClickListener { onItemClick(responseReferral) }
            }
        }
    }
}
