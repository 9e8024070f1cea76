/*
 * Initializer for the fragment's lazy view model. Each call asks Koin for a DistributionViewModel
 * in the given scope, tied to the owner, with the optional qualifier and parameters.
 */
package app.distribution

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ViewModelCreator(
    private val scope: Scope,
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        scope.getViewModel(owner, DistributionViewModel::class, qualifier, parameters)
}
