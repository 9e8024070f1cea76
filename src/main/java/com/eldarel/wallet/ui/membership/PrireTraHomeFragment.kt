/*
 * Hosts the membership list: a pager of category tabs, plus a search mode that a MotionLayout
 * animates in and out. Search state lives in the activity-scoped view model's loading flag.
 * Focusing the search field sets it, and the clear button and back press reset it. The observer
 * acts only when the motion progress sits at the opposite end, swapping the pager for the search
 * fragment. Categories are fetched when the view is created. While the request loads, a shimmer
 * replaces the pager; on success the adapter and tab mediator are attached and the search field is
 * enabled. The first tab is always a near-me page, followed by one tab per category.
 */
package com.eldarel.wallet.ui.membership

import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.binding.FragmentPrireTraHomeBinding

import app.priretra.PrireTraFragment
import app.priretra.PrireTraNearMeFragment

import app.util.AnalyticsTracker
import app.util.addDefaultClearButton
import app.util.handleFragmentError
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.makeInvisible
import app.util.show
import app.util.toggleKeyboardFragment

import app.history.mapper.RequestState

import com.bakmiandroid.app.R

import com.google.android.material.tabs.TabLayoutMediator

import com.eldarel.wallet.base.BackPressInterceptor
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.ui.activities.PrireTraActivity
import app.util.viewBinding

import pu.PrireTraCategory

import java.util.Locale

class PrireTraHomeFragment : BaseFragment(R.layout.fragment_open_membership_home),
    BackPressInterceptor {

    private val binding by viewBinding(FragmentPrireTraHomeBinding::bind)

    /**
     * The view model is owned by the hosting activity, so its loading state outlives this
     * fragment's view; the posted restore step in onViewCreated relies on this.
     */
    private val viewModel by viewModels<PrireTraViewModel>(ownerProducer = { activity as PrireTraActivity })

    override fun interceptBackPress(): Boolean {
        // Any progress above 0 means the search panel is at least partly open. The back press is
        // consumed to leave search mode instead of being passed on.
        return if (binding.motionLayout.progress > 0) {
            binding.etSearch.clearFocus()
            viewModel.setLoading(false)
            true
        } else super.interceptBackPress()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().logView("Membership List")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            btBack.setOnClickListener { activity?.onBackPressed() }
            etSearch.setTypeface(null, Typeface.BOLD)
            // The field stays disabled until the categories load successfully, so search cannot
            // start before the motion transition has been chosen.
            etSearch.isEnabled = false
            etSearch.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Losing focus does not reset the flag; only the clear button and back press
                    // set it to false.
                    viewModel.setLoading(true)
                }
            }

            btClearSearch.setOnClickListener {
                hideKeyboardFragment()
                etSearch.clearFocus()
                viewModel.setLoading(false)
            }

            // Each edit writes the field's full text into the view model's searchQuery.
            etSearch.addDefaultClearButton { editable ->
                viewModel.searchQuery.value = editable.toString()
            }

            btScan.hide()

            // Posting the block defers it until after layout. When the view is recreated while
            // isLoading is still true, it jumps straight to the end state without animating.
            motionLayout.post {
                if (viewModel.isLoading) {
                    viewPager.makeInvisible()
                    searchFragment.show()
                    motionLayout.progress = 1F
                    etSearch.setTypeface(null, Typeface.NORMAL)
                    etSearch.requestFocus()
                }
            }

            viewModel.loading.observe(viewLifecycleOwner, Observer<Boolean> { isSearching ->
                val currentProgress = motionLayout.progress
                // Both branches check the progress, so a repeated value changes nothing. For
                // example, true arriving while progress is already 1 is ignored, and so is any
                // value while the transition sits between 0 and 1.
                if (isSearching && currentProgress <= 0F) {
                    etSearch.setTypeface(null, Typeface.NORMAL)
                    etSearch.requestFocus()
                    toggleKeyboardFragment()

                    motionLayout.transitionToEnd()

                    viewPager.makeInvisible()
                    searchFragment.show()
                } else if (!isSearching && currentProgress >= 1F) {
                    etSearch.setTypeface(null, Typeface.BOLD)
                    etSearch.text?.clear()

                    motionLayout.transitionToStart()

                    viewPager.show()
                    searchFragment.makeInvisible()
                }
            })

            viewModel.getPrireTraCategories {
                when (it) {
                    is RequestState.Failure -> handleFragmentError(it.error)
                    is RequestState.Success -> {
                        if (it.result.isEmpty()) {
                            // With no categories, the startNoTab constraint set is used as the
                            // start state instead of start.
                            motionLayout.setTransition(
                                R.id.startNoTab,
                                R.id.end,
                            )
                        } else {
                            motionLayout.setTransition(R.id.start, R.id.end)
                        }

                        // Each success builds a new adapter and attaches a new mediator to the
                        // same tab layout and pager.
                        val tabAdapter = TabPagerAdapter(this@PrireTraHomeFragment, it.result)
                        viewPager.adapter = tabAdapter
                        TabLayoutMediator(
                            tabLayout, viewPager,
                        ) { tab, position -> tab.text = tabAdapter.getPageTitle(position) }
                            .attach()

                        etSearch.isEnabled = true
                    }
                    else -> {}
                }

                // This runs after the when, so a Failure also stops the shimmer and shows the
                // pager again.
                if (it is RequestState.Loading) {
                    shimmer.show()
                    viewPager.hide()
                    shimmer.startShimmerAnimation()
                } else {
                    shimmer.stopShimmerAnimation()
                    viewPager.show()
                    shimmer.hide()
                }
            }
        }
    }

    /**
     * The adapter is an inner class so getPageTitle can reach the fragment's getString.
     */
    inner class TabPagerAdapter(
        fragment: Fragment,
        private var items: List<PrireTraCategory>,
    ) : FragmentStateAdapter(fragment) {

        override fun createFragment(position: Int): Fragment {
            // Position 0 is reserved for the near-me page, so categories are shifted by one. With
            // 3 categories the count is 4, and position 3 maps to items[2].
            return if (position == 0) PrireTraNearMeFragment()
            else PrireTraFragment.newInstance(items[position - 1])
        }

        override fun getItemCount(): Int {
            return items.size + 1
        }

        fun getPageTitle(position: Int): CharSequence =
            if (position == 0) getString(R.string.label_open_membership_near_me)
            else items[position - 1].name.uppercase(Locale.getDefault())
    }

    companion object
}
