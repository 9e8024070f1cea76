/*
 * A no-argument factory that resolves MerchantWalletApi from the given Koin scope on each
 * invocation, with the optional qualifier and parameters passed through.
 */
package app.distribution

import app.network.MerchantWalletApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class RepositoryCreator(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> MerchantWalletApi {
    override fun invoke(): MerchantWalletApi =
        scope.get(MerchantWalletApi::class, qualifier, parameters)
}
