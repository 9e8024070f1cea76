/*
 * Copies a nullable refreshing flag onto the swipe-refresh indicator; null is skipped, so the
 * indicator keeps its current state.
 */
package com.eldarel.catalog.ui.checkout

import com.eldarel.catalog.databinding.FragmentCheckoutBinding

internal class RefreshingObserver(private val binding: FragmentCheckoutBinding) : (Boolean?) -> Unit {
    override fun invoke(refreshing: Boolean?) {
        onRefreshingChanged(refreshing)
    }

    private fun onRefreshingChanged(refreshing: Boolean?) {
        refreshing ?: return
        binding.refreshLayout.isRefreshing = refreshing
    }
}
