/*
 * Returns the activity's ViewModelStore on each call, so view models created through it are scoped
 * to that activity.
 */
package com.eldarel.wallet.ui.home.dranoto

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
