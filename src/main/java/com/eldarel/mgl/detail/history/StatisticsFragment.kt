/*
 * Builds the lead-history statistics screen: a summary grid and loading state driven by the
 * activity-scoped MglViewModel, above a three-tab pager of history lists whose description line
 * follows the selected page. onViewCreated wires the back button, attaches the two LiveData
 * observers, then sets the pager adapter before TabLayoutMediator and the page callback. The
 * adapter's item order is what the tab titles, the pages and TabDescriptionListener all index by.
 */
package com.eldarel.mgl.detail.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bakmiandroid.app.mgl.R
import com.bakmiandroid.app.R.array as R_array
import com.bakmiandroid.app.R.string as R_string
import com.google.android.material.tabs.TabLayoutMediator
import com.eldarel.mgl.MglViewModel
import com.eldarel.mgl.databinding.MglFragmentStatisticsBinding
import com.eldarel.wallet.base.BaseFragment
import java.util.Locale
import app.util.navigateBack
import app.util.viewBinding

internal class StatisticsFragment : BaseFragment(R.layout.mgl_fragment_statistics) {

    /**
     * Scoped to the hosting activity, so this fragment gets the activity's MglViewModel instance
     * rather than one of its own.
     */
    private val viewModel: MglViewModel by viewModels(ownerProducer = { requireActivity() })
    private val binding by viewBinding(MglFragmentStatisticsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        btnBack.setOnClickListener { navigateBack() }

        // SummaryObserver needs the binding for the loading view and the fragment for
        // handleFragment.
        viewModel.summaryState.observe(viewLifecycleOwner, SummaryObserver(this, this@StatisticsFragment))
        viewModel.summaryItems.observe(viewLifecycleOwner, SummaryGridRenderer(this))

        // The adapter must be on viewPager before attach(), because TabLayoutMediator reads the
        // pager's adapter when it attaches.
        val adapter = TabPagerAdapter(this@StatisticsFragment)
        viewPager.adapter = adapter

        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = adapter.getTabTitle(position)
        }.attach()

        // The listener reads the same adapter's items, so the description matches the page at that
        // position.
        viewPager.registerOnPageChangeCallback(
            TabDescriptionListener(
                adapter,
                this@StatisticsFragment,
                this
            )
        )
    }

    /**
     * Serves a fixed list of three pages; position 0, 1 and 2 map to pending, approved and
     * rejected throughout.
     */
    class TabPagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {

        /**
         * Read at construction; the array needs at least three entries, or building items fails
         * with an index error.
         */
        private val tabTitles: Array<String> =
            fm.requireActivity().resources.getStringArray(R_array.tab_history_lead)

        /**
         * These status strings are what TabDescriptionListener matches, ignoring case, to pick a
         * description.
         */
        val items = listOf(
            ListHistoryMglFragment.Model(
                status = "pending",
                tabTitle = tabTitles[0],
                empty = ListHistoryMglFragment.Model.Empty(
                    image = R.drawable.mgl_img_empty_pending,
                    title = R_string.empty_state_leads_history_pending,
                    message = R_string.empty_state_leads_history_pending_desc
                )
            ),
            ListHistoryMglFragment.Model(
                status = "approved",
                tabTitle = tabTitles[1],
                empty = ListHistoryMglFragment.Model.Empty(
                    image = R.drawable.mgl_img_empty_approved,
                    title = R_string.empty_state_leads_history_approved,
                    message = R_string.empty_state_leads_history_approved_desc
                )
            ),
            ListHistoryMglFragment.Model(
                status = "rejected",
                tabTitle = tabTitles[2],
                empty = ListHistoryMglFragment.Model.Empty(
                    image = R.drawable.mgl_img_empty_rejected,
                    title = R_string.empty_state_leads_history_rejected,
                    message = R_string.empty_state_leads_history_rejected_desc
                )
            )
        )

        /**
         * FragmentStateAdapter asks for a page when it is needed and passes each one the model at
         * the same position.
         */
        override fun createFragment(position: Int): Fragment {
            return ListHistoryMglFragment.newInstance(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun getTabTitle(position: Int): CharSequence {
            // For example, a title "Pending" becomes "PENDING" under the device locale.
            return items[position].tabTitle.uppercase(Locale.getDefault())
        }
    }
}
