/*
 * Supplies a ViewModelStore by calling the owner producer each time and returning that owner's
 * store.
 */
package com.eldarel.wallet.ui.home.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class FragmentViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
