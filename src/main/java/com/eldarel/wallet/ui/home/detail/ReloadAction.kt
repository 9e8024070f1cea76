/*
 * Refreshes the fragment's card when invoked, as a () -> Unit.
 */
package com.eldarel.wallet.ui.home.detail

internal class ReloadAction(private val fragment: CardDetailFragment) : () -> Unit {
    override fun invoke() = fragment.viewModel.refresh()
}
