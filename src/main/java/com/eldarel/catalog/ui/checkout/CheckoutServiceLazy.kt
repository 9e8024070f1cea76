package com.eldarel.catalog.ui.checkout

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import app.repo.user.UserRepo

/**
 * Lazy service locator function \u2014 deferred [UserRepo] lookup in the given Koin scope.
 */
class CheckoutServiceLazy(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<UserRepo> {
    /**
     * Each invoke resolves again with no caching here; the scope's definition decides whether
     * repeated calls return the same instance.
     */
    override fun invoke(): UserRepo =
        scope.get(UserRepo::class, qualifier, parameters)
}
