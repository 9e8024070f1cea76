package app.distribution

import app.network.MerchantWalletApi

/**
 * Looks up MerchantWalletApi in the given scope each time it is invoked. Wrapped in lazy, it runs
 * once.
 */
class RepositoryCreator(
    private val scope: mb0.a_2,
    private val qualifier: kb0.a_2?,
    private val parameters: (() -> Any?)?
) : () -> MerchantWalletApi {
    override fun invoke(): MerchantWalletApi =
        scope.f(MerchantWalletApi::class, qualifier, parameters)
}
