/*
 * Exposes the card detail as a nullable distribution state, mapped again on each cardDetail
 * emission; the two sealed cases are matched by the fragment's observer.
 */
package app.distribution

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

class DistributionViewModel(
) : BaseCardDetailFragment.BaseViewModel() {
    sealed class DistributionState {
        class DistributorsLoaded(val value: List<CardDetail.Program.Distributor>) : DistributionState()
        class StoresLoaded(val value: List<CardDetail.CardStore>) : DistributionState()
    }

    /**
     * LiveData.map passes a null mapper result through, so observers receive null as well.
     */
    val distributions: LiveData<DistributionState?> = cardDetail.map(DistributionStateMapper)
}
