/*
 * Builds a transaction history screen as a ViewPager2 with tabs whose set depends on the locally
 * cached card detail. The view model exposes that card detail as LiveData, and setupTabs reads its
 * current value once, then builds the tab list, hands it to the pager adapter and links the tabs
 * through TabLayoutMediator. Analytics events are logged when the list opens and on every page
 * change. Arguments built by createArgs can make the screen open on the delivery order tab.
 */
package com.eldarel.wallet.ui.home.detail.transactions

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.doOnAttach
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bakmiandroid.app.R
import app.binding.TransactionHistoryBinding
import app.carddetail.request.getCardDetailModel
import app.dranoto.ui.DeliveryHistoryFragment
import app.dranoto.ui.DranoToTransactionFragment
import app.dranoto.ui.TargetAchievementHistoryListFragment
import app.dranoto.ui.TransactionHistoryListFragment
import app.util.AnalyticsTracker
import app.util.navigateBack
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import app.util.viewBinding

class TransactionHistoryFragment :
    BaseFragment(R.layout.fragment_transaction_history) {
    val viewModel: TransactionHistoryViewModel by viewModels()
    private val binding by viewBinding(TransactionHistoryBinding::bind)

    data class TabItem(
        val title: String,
        val fragment: Fragment
    )

    /**
     * Serves the fixed tab list: createFragment returns the fragment instance already created in
     * setupTabs, and getPageTitle supplies the label that the TabLayoutMediator callback puts on
     * each tab.
     */
    private inner class TransactionPagerAdapter(private val tabs: List<TabItem>) :
        FragmentStateAdapter(this@TransactionHistoryFragment) {

        override fun getItemCount(): Int =
            tabs.size

        override fun createFragment(position: Int): Fragment =
            tabs[position].fragment

        fun getPageTitle(position: Int): CharSequence =
            tabs[position].title
    }

    class TransactionHistoryViewModel : ScopedViewModel() {
        private val handle = getCardDetailModel()
        /**
         * Exposes the cached card detail from the getCardDetailModel handle; the value may be
         * null.
         */
        val cardDetail: LiveData<CardDetail?> = handle.getLocalCardDetail()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ): Unit = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        view.initToolbar(
            R.string.page_title_transaction_history
        ) { navigateBack() }
        setupTabs()
    }

    private fun setupTabs() = with(binding) {
        // The card and e-voucher tabs are always at indices 0 and 1. Optional tabs are appended in
        // order, so delivery is at index 2 when present, and mission is at index 2 or 3.
        val tabs = mutableListOf(
            TabItem(
                title = resources.getString(R.string.card),
                fragment = TransactionHistoryListFragment()
            ),
            TabItem(
                title = resources.getString(R.string.label_e_voucher),
                fragment = DranoToTransactionFragment()
            )
        )

        // Only the value present at this moment is used, and there is no observer. When it is
        // null, only the two fixed tabs are shown, and later updates do not rebuild the tabs.
        val cardDetail = viewModel.cardDetail.value

        val orderHistoryUrl = cardDetail?.orderHistoryUrl
        if (orderHistoryUrl != null) {
            tabs += TabItem(
                title = resources.getString(R.string.label_delivery_order),
                fragment = DeliveryHistoryFragment()
            )
        }

        if (cardDetail?.conditions?.showActivityMission == true) {
            tabs += TabItem(
                title = resources.getString(R.string.label_mission),
                fragment = TargetAchievementHistoryListFragment()
            )
        }

        AnalyticsTracker.getInstance().logEvent(
            "view_order_history_list",
            Bundle().apply {
                putAll(AnalyticsTracker.EventParams.cardBundle(cardDetail))
            }
        )

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Example: with no delivery tab, the mission tab at index 2 is logged as
                // "Transaction List", as is any index of 3 or above.
                AnalyticsTracker.getInstance().logView(
                    when (position) {
                        1 -> "Transaction E-Voucher List"
                        2 -> if (orderHistoryUrl != null) "Transaction Delivery List" else "Transaction List"
                        else -> "Transaction List"
                    }
                )
            }
        })


        val pagerAdapter = TransactionPagerAdapter(tabs)
        pager.adapter = pagerAdapter
        // Binds tab titles to pager pages and must run after the adapter is set.
        TabLayoutMediator(
            tabLayout,
            pager
        ) { t: TabLayout.Tab, position ->
            t.setText(pagerAdapter.getPageTitle(position))
        }.attach()

        // A missing arguments bundle counts as false.
        val toOrder = arguments?.getBoolean(ARG_TO_ORDER, false) ?: false
        // Skips the jump when there is no delivery tab, because index 2 would then be the mission
        // tab or would not exist.
        if (toOrder && orderHistoryUrl != null) {
            // The delivery order tab sits at index 2 when present
            pager.doOnAttach {
                pager.setCurrentItem(2, false)
            }
        }
    }

    companion object {
        private const val ARG_TO_ORDER = "arg-to_order"

        /**
         * Produces arguments that request opening on the delivery order tab.
         */
        fun createArgs(): Bundle =
            bundleOf(ARG_TO_ORDER to true)

    }
}
