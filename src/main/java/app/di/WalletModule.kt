package app.di

import android.os.Bundle
import androidx.lifecycle.LiveData
import app.carddetail.request.CardDetailRepo
import app.distribution.DistributionViewModel
import app.home.MainViewModel
import app.scan.cashier.ScanAtCashierViewModel
import app.wallet.UseAtCashier
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.home.detail.CardDetailFragment
import com.eldarel.wallet.ui.home.detail.transactions.detail.TransactionDetailViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import store.HomeCardStore
import ui.creditcard.CreditCardViewModel
import viewmodel.NotificationPrefViewModel

/**
 * The wallet's Koin definitions that appModule and repositoryModule do not hold: the view models
 * the screens resolve with Koin's viewModel/sharedViewModel/getViewModel, with the parameters
 * their callers pass. The home screen's HomeCardStore is shared by the fragments of MainActivity.
 * The "card_detail" scope (initCardDetailScope) holds the open card's number, its CardDetailRepo
 * and cached CardDetail, and the view models its features resolve from it.
 */
object WalletModule {

    fun getWalletModule(): Module = module {
        viewModel { HomeCardStore() }
        viewModel { MainViewModel() }
        viewModel { (args: Bundle) -> CreditCardViewModel(args) }
        viewModel { (args: Bundle) -> TransactionDetailViewModel(args) }
        viewModel { (customerId: String, brand: String) -> NotificationPrefViewModel(customerId, brand) }
        scope(TypeQualifier(CardDetailFragment::class)) {
            scoped(BaseCardDetailFragment.QUALIFIER_CARD) { (cardNumber: String) -> cardNumber }
            scoped { CardDetailRepo(get(BaseCardDetailFragment.QUALIFIER_CARD)) }
            @Suppress("UNCHECKED_CAST")
            scoped { get<CardDetailRepo>().getLocalCardDetail() as LiveData<CardDetail> }
            viewModel { DistributionViewModel() }
            viewModel { (useAtCashier: UseAtCashier) -> ScanAtCashierViewModel(useAtCashier) }
        }
        viewModel { ui.archivelist.ArchiveViewModel() }
        factory { com.eldarel.wallet.ui.home.add_card.AddCardViewModel() }
        single { settings.SettingsRepo() }
        single { repository.InAppNotificationRepo() }
        single { network.NetworkErrorHandler() }
        single { get<com.eldarel.wallet.datasource.db.cache.CacheDatabase>().cardDetailDao }
        single { get<com.eldarel.wallet.datasource.db.cache.CacheDatabase>().inAppNotificationDao }
        viewModel { viewmodel.NotificationViewModel(androidApplication(), get(), get()) }
        factory { app.carddetail.request.SettingRepo() }
    }
}
