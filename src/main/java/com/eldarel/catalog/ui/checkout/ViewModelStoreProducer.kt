/*
 * Turns a function that returns a ViewModelStoreOwner into one that returns that owner's
 * ViewModelStore, looking up the owner again on every call.
 */
package com.eldarel.catalog.ui.checkout

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
