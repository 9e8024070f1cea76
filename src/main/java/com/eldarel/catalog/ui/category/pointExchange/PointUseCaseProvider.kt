/*
 * Resolves a MerchantWalletApi from the Koin scope on each call, using the stored qualifier and
 * parameters, so it can stand in for any () -> MerchantWalletApi.
 */
package com.eldarel.catalog.ui.category.pointExchange

import app.network.MerchantWalletApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class PointUseCaseProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<MerchantWalletApi> {

    override  fun invoke(): MerchantWalletApi {
        return scope.get(MerchantWalletApi::class, qualifier, parameters)
    }
}
