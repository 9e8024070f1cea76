package app.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the view model of this class the owner already keeps; only when there is none is
 * [viewModel] stored and returned. A given instance is therefore dropped after a recreation.
 */
fun <VM : ViewModel> ViewModelStoreOwner.obtainViewModel(viewModel: VM): VM =
    ViewModelProvider(this, InstanceFactory { viewModel }).get(viewModel.javaClass)

@JvmName("obtainViewModelOf")
fun <VM : ViewModel> obtainViewModel(owner: ViewModelStoreOwner, viewModel: VM): VM =
    owner.obtainViewModel(viewModel)

/**
 * Like [obtainViewModel], but [create] runs only on first access and only when the owner keeps
 * no view model of this class yet.
 */
inline fun <reified VM : ViewModel> ViewModelStoreOwner.lazyViewModel(noinline create: () -> VM): Lazy<VM> =
    lazy { ViewModelProvider(this, InstanceFactory(create)).get(VM::class.java) }

@PublishedApi
internal class InstanceFactory<VM : ViewModel>(private val creator: () -> VM) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
