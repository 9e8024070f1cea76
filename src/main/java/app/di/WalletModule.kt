package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import store.HomeCardStore

/**
 * The wallet's Koin definitions that appModule and repositoryModule do not hold: the view models
 * the screens resolve with Koin's viewModel/sharedViewModel. The home screen's HomeCardStore is
 * shared by the fragments of MainActivity. MainActivity's MainViewModel belongs here too once it
 * compiles (viewModel { MainViewModel() }).
 */
object WalletModule {

    fun getWalletModule(): Module = module {
        viewModel { HomeCardStore() }
        viewModel { ui.archivelist.ArchiveViewModel() }
    }
}
