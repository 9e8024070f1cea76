package app.distribution

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.network.MerchantWalletApi
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

class DistributionViewModel(
) : BaseCardDetailFragment.BaseViewModel() {
    /**
     * These are the two shapes the card's distribution section can take.
     */
    sealed class DistributionState {
        class DistributorsLoaded(val value: List<CardDetail.Program.Distributor>) : DistributionState()
        class StoresLoaded(val value: List<CardDetail.CardStore>) : DistributionState()
    }

    /**
     * distributions reads this during construction, so the lookup runs when the view model is
     * created, not later.
     */
    private val repository: MerchantWalletApi by lazy(RepositoryCreator(n0().e(), null, null))
    val distributions: LiveData<DistributionState?> = repository.requestCardDetail().map(DistributionStateMapper)
}
