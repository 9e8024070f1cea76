package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The wallet's Koin definitions that appModule and repositoryModule do not hold. The view models
 * and repositories that the app resolves beyond those two modules do not compile yet, so it holds
 * none of them so far.
 */
object WalletModule {

    fun getWalletModule(): Module = module {
    }
}
