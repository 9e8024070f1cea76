/*
 * Shows a sales-history screen with summary counters and three status tabs. The counters come from
 * the shared view model's ambassador summary LiveData. TabAdapter's fixed item list drives the
 * pager pages, the tab labels set by TabLayoutMediator and the description text chosen when a page
 * is selected. The adapter must be set on the pager before the mediator attaches.
 */
package com.eldarel.franchise.detail.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.util.navigateBack
import com.bakmiandroid.app.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.eldarel.common.model.network.response.AmbassadorDetailResponse
import com.eldarel.franchise.FranchiseViewModel
import com.eldarel.wallet.base.BaseFragment
import databinding.FragmentStatisticsBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.util.viewBinding
import java.util.Locale

internal class StatisticsFragment : BaseFragment(com.bakmiandroid.app.vf.R.layout.fragment_statistics) {

    private val binding by viewBinding(FragmentStatisticsBinding::bind)

    // Shared with the hosting activity
    private val viewModel: FranchiseViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            toolbar.setNavigationOnClickListener(::onNavigationClick)
            // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
            // binding is not touched after that.
            viewModel.getAmbassadorSummary().observe(viewLifecycleOwner) {
                bindSummary(this, it)
            }
            val adapter = TabAdapter(this@StatisticsFragment)
            viewPager.adapter = adapter
            // TabLayoutMediator needs the pager's adapter at attach time, so this must come after
            // the adapter assignment above.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                configureTab(adapter, tab, position)
            }.attach()
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The array index follows the status, not the tab position. For example,
                    // position 1 is on_process and uses descriptions[1], while position 2 is
                    // completed and uses descriptions[2].
                    val status = adapter.items[position].status
                    val descriptions = activity!!.application!!.resources
                            .getStringArray(R.array.tab_desc_history_sales)
                    // Any status other than these three throws IllegalStateException, so every
                    // status added to items needs a branch here.
                    tabDescription.text = when {
                        status.equals("pending", true) -> descriptions[0]
                        status.equals("completed", true) -> descriptions[2]
                        status.equals("on_process", true) -> descriptions[1]
                        else -> error("undefined")
                    }
                }
            })
        }
    }

    private fun onNavigationClick(view: View) {
        navigateBack()
    }

    private fun bindSummary(
            binding: FragmentStatisticsBinding,
            summary: AmbassadorDetailResponse.Summary?
    ) {
        // A null summary returns early and leaves whatever counts were shown before.
        summary ?: return
        // Missing totals are shown as zero. The four counts use Int defaults and the two amounts
        // use Double defaults.
        binding.transactionCount.setCount(summary.totalTransaction ?: 0)
        binding.onProcessCount.setCount(summary.totalOnProcess ?: 0)
        binding.pendingCount.setCount(summary.totalPending ?: 0)
        binding.completedCount.setCount(summary.totalCompleted ?: 0)
        binding.salesAmount.setCount(summary.totalSales ?: 0.0)
        binding.commissionAmount.setCount(summary.totalCommission ?: 0.0)
    }

    private fun configureTab(adapter: TabAdapter, tab: TabLayout.Tab, position: Int) {
        tab.setText(adapter.getTabTitle(position))
    }

    private inner class TabAdapter(fm: Fragment) : FragmentStateAdapter(fm) {

        /**
         * The titles are read once when the adapter is built. Indexes 0 to 2 are used, so the
         * array needs at least three entries.
         */
        private val titles =
                fm.requireActivity().resources.getStringArray(R.array.tab_history_sales)

        /**
         * The list order fixes the tab positions: pending, on_process, completed. The titles are
         * taken as titles[0], titles[2] and titles[1], so the array's order differs from the tab
         * order.
         */
        val items: List<ListHistorySalesFragment.Model> = listOf(
                ListHistorySalesFragment.Model(
                        status = "pending",
                        tabTitle = titles[0],
                        empty = ListHistorySalesFragment.Model.Empty(
                                drawable = com.bakmiandroid.app.vf.R.drawable.empty_sales_history,
                                stringTitle = R.string.oh_no_warning,
                                stringMessage = R.string.label_you_have_not_sold_any_items_yet
                        )
                ),
                ListHistorySalesFragment.Model(
                        status = "on_process",
                        tabTitle = titles[2],
                        empty = ListHistorySalesFragment.Model.Empty(
                                drawable = com.bakmiandroid.app.vf.R.drawable.ic_empty_process,
                                stringTitle = R.string.sorry_warning,
                                stringMessage = R.string.label_you_have_not_process_any_items_yet
                        )
                ),
                ListHistorySalesFragment.Model(
                        status = "completed",
                        tabTitle = titles[1],
                        empty = ListHistorySalesFragment.Model.Empty(
                                drawable = com.bakmiandroid.app.vf.R.drawable.ic_empty_sold,
                                stringTitle = R.string.sorry_warning,
                                stringMessage = R.string.label_you_havent_sold_items_yet
                        )
                )
        )

        /**
         * Each page's fragment is built from the model at the same position, so the page content
         * and the tab label always come from the same item.
         */
        override fun createFragment(position: Int) =
                ListHistorySalesFragment.newInstance(items[position])

        override fun getItemCount() = items.size

        /**
         * The title is upper-cased with the device's default locale every time a tab is
         * configured.
         */
        fun getTabTitle(position: Int): CharSequence = items[position].tabTitle
                .toUpperCase(Locale.getDefault())
    }
}
