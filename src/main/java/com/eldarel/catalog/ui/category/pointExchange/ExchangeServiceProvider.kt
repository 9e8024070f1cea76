/*
 * Resolves a CatalogRepo from the Koin scope on each call, using the stored qualifier and
 * parameters. This lets it be passed wherever a () -> CatalogRepo is expected.
 */
package com.eldarel.catalog.ui.category.pointExchange

import app.catalog.CatalogRepo
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class ExchangeServiceProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<CatalogRepo> {

    override  fun invoke(): CatalogRepo {
        return scope.get(CatalogRepo::class, qualifier, parameters)
    }
}
