/*
 * Shows and animates the shimmer layout while loading is true, and stops and hides it when false.
 */
package com.eldarel.wallet.ui.home.detail

import app.binding.FragmentCardDetailBinding
import app.util.hide as makeGone
import app.util.show as makeVisible

internal class ShimmerToggle(private val binding: FragmentCardDetailBinding) : (Boolean?) -> Unit {
    override fun invoke(status: Boolean?) = toggleShimmer(status)

    private fun toggleShimmer(status: Boolean?) {
        // A null status leaves the shimmer as it is.
        status ?: return
        if (status) {
            binding.shimmerLayout.makeVisible()
            binding.shimmerLayout.startShimmerAnimation()
        } else {
            binding.shimmerLayout.stopShimmerAnimation()
            binding.shimmerLayout.makeGone()
        }
    }
}
