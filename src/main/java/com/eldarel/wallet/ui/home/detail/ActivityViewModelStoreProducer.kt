/*
 * Supplies a ViewModelStore lazily, calling the owner producer on each invocation and returning
 * that owner's store.
 */
package com.eldarel.wallet.ui.home.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ActivityViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
