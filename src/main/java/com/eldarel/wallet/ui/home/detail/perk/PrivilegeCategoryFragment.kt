/*
 * Sets up the toolbar, then collects the category list from the view model for as long as the view
 * lives. Each Success builds a new pager adapter with one page per category and links the tabs to
 * it, a Failure goes to handleFragmentError, and any other state leaves the screen as it is.
 */
package com.eldarel.wallet.ui.home.detail.perk

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.flow.collectIn
import app.history.mapper.RequestState
import app.util.handleFragmentError
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import perk2.PrivilegeCategoryViewModel
import perks.PerkListFragment

/** A card's perks by category: a tab per category, each a PerkListFragment sharing this fragment's view model. */
class PrivilegeCategoryFragment : BaseFragment(R.layout.fragment_privilege_category) {

    val viewModel: PrivilegeCategoryViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.initToolbar(R.string.label_privileges)
        val pager = view.findViewById<ViewPager>(R.id.viewPager)
        // The lists read the card's detail from this live data, so it is kept observed
        viewModel.cardDetail.observe(viewLifecycleOwner) {}
        viewModel.categoryList.collectIn(viewLifecycleOwner.lifecycleScope) { state ->
            if (state is RequestState.Success) {
                // A new adapter on each Success replaces all pages; only the page on screen is
                // resumed, the others stay merely started.
                pager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    override fun getCount() = state.result.size
                    override fun getItem(position: Int): Fragment = PerkListFragment(state.result[position])
                    override fun getPageTitle(position: Int) = state.result[position].name
                }
                // Called after the adapter is set, so the tabs take their titles from
                // getPageTitle, which gives the category names.
                view.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)
            } else if (state is RequestState.Failure) handleFragmentError(state.error)
        }
    }
}
