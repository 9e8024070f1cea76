/*
 * Maps a network state onto the card screen's loading views: Idle shows the top progress bar,
 * hides the option and show-code buttons and scrolls to the top, while any other state hides the
 * progress and ends the swipe refresh.
 */
package com.eldarel.wallet.ui.home.detail

import android.view.View
import app.binding.FragmentCardDetailBinding
import app.network.NetworkState
import app.util.handleFragment
import app.util.hide as makeGone
import app.util.show as makeVisible

private class LoadingStateCollector(
    private val binding: FragmentCardDetailBinding,
    private val fragment: CardDetailFragment
) {
    fun collect(state: NetworkState<*>?) {
        state ?: return
        if (state is NetworkState.Idle) {
            binding.pbTop.makeVisible()
            binding.bOption.makeGone()
            binding.bShowCode.makeGone()
            // move the content back to the top while loading
            binding.scrollView.also {
                it.isFocusableInTouchMode = true
                it.fullScroll(View.FOCUS_UP)
                it.scrollTo(0, 0)
            }
        } else {
            binding.pbTop.makeGone()
            binding.swipeRefresh.isRefreshing = false
        }

        // Null states are ignored above; every state except Success, Idle included, also goes to
        // handleFragment.
        if (state !is NetworkState.Success) fragment.handleFragment(state)
    }
}
