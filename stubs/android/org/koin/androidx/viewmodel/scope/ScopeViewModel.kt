// Stand-in for the scope view-model extension of Koin 2's koin-androidx-viewmodel
// (Scope.viewModel(owner) { parameters }), which Koin 3.2, the served version, no longer has.
// Built on Koin 3.2's own getViewModelFactory: the view model is resolved from the given scope and
// kept in the owner's ViewModelStore.
package org.koin.androidx.viewmodel.scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
inline fun <reified T : ViewModel> Scope.viewModel(
    owner: ViewModelStoreOwner,
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    val factory = getViewModelFactory(owner, T::class, qualifier, parameters, null, this)
    ViewModelProvider(owner, factory).get(T::class.java)
}
