/*
 * Hosts two tabs, the user's missions and mission history, in a pager under a toolbar. The toolbar
 * title comes from the activity intent's "arg-title" extra and falls back to a default string. The
 * pager adapter holds the two fragment instances in order. TabLayoutMediator names each tab from
 * the type of fragment at that position, upper-cased in the default locale.
 */
package com.eldarel.wallet.ui.home.detail.missionActivities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bakmiandroid.app.R
import com.google.android.material.tabs.TabLayoutMediator
import com.eldarel.wallet.base.BaseFragment
import databinding.FragmentMissionListBinding
import java.util.Locale
import app.missionlist.HistoryMissionListFragment
import app.missionlist.YourMissionListFragment
import app.util.viewBinding

class MissionListFragment : BaseFragment(R.layout.fragment_mission_list) {
    private val binding by viewBinding(FragmentMissionListBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        val title = requireActivity().intent.extras?.getString("arg-title") ?: getString(R.string.label_mission)

        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.setTitle(title)

        val tabAdapter = TabPagerAdapter(
            host = this@MissionListFragment,
            YourMissionListFragment(),
            HistoryMissionListFragment()
        )
        viewPager.adapter = tabAdapter

        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabAdapter.getTabTitle(position).toUpperCase(Locale.getDefault())
        }.attach()
    }
    inner class TabPagerAdapter(
        host: Fragment,
        vararg fragments: Fragment
    ) : FragmentStateAdapter(host) {
        /**
         * The order of the vararg fragments sets the order of the tabs.
         */
        private val fragments: List<Fragment> = fragments.toList()

        override fun getItemCount(): Int = fragments.size

        /**
         * Returns the instance passed in onViewCreated rather than building a new fragment on each
         * call.
         */
        override fun createFragment(position: Int): Fragment = fragments[position]

        /**
         * The title depends on the fragment's class, not its position. Any other fragment type
         * throws, so a new tab needs its own case here.
         */
        fun getTabTitle(pos: Int) = when (fragments[pos]) {
            is YourMissionListFragment -> getString(R.string.text_your_mission)
            is HistoryMissionListFragment -> getString(R.string.text_mission_history)
            else -> throw IllegalStateException("undefined")
        }
    }
}
