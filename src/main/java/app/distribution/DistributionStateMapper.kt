/*
 * Turns the cached card detail into a distribution state. It yields the stores when they exist and
 * the program has exactly one distributor, otherwise the distributor list, or null when data or
 * distributors are missing.
 */
package app.distribution

import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

object DistributionStateMapper: (CardDetail?) -> DistributionViewModel.DistributionState? {
    override fun invoke(data: CardDetail?): DistributionViewModel.DistributionState? =
        if (data?.stores != null && data.program.distributors.size == 1) {
            DistributionViewModel.DistributionState.StoresLoaded(value = data.stores)
        } else
            data?.program?.distributors?.let { DistributionViewModel.DistributionState.DistributorsLoaded(value = it) }
}
