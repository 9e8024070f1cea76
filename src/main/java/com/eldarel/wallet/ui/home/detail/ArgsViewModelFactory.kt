/*
 * Builds CardDetailViewModel from the fragment's arguments whatever class is asked for;
 * requireArguments throws when the fragment has none.
 */
package com.eldarel.wallet.ui.home.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

private class ArgsViewModelFactory(private val fragment: CardDetailFragment) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val bundle = fragment.requireArguments()
        return CardDetailViewModel(bundle) as T
    }
}
