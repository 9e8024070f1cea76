// Stand-in for the eager scope view-model getter of Koin 2's koin-androidx-viewmodel
// (Scope.getViewModel(owner, clazz, qualifier, parameters)), which Koin 3.2, the served version,
// no longer has. Built on Koin 3.2's own getViewModelFactory: the view model is resolved from the
// given scope and kept in the owner's ViewModelStore (the owner must be a ViewModelStoreOwner, as a
// Fragment or an Activity is).
package org.koin.androidx.viewmodel.scope

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

@OptIn(KoinInternalApi::class)
fun <T : ViewModel> Scope.getViewModel(
    owner: LifecycleOwner,
    clazz: KClass<T>,
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): T {
    val storeOwner = owner as ViewModelStoreOwner
    val factory = getViewModelFactory(storeOwner, clazz, qualifier, parameters, null, this)
    return ViewModelProvider(storeOwner, factory).get(clazz.java)
}
