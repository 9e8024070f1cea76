/*
 * Row click callback for distributors. It navigates the held fragment to the store list screen and
 * passes the clicked distributor as arguments.
 */
package app.distribution

import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.common.store.StoreListFragment

class DistributorClickHandler(
    private val fragment: CardDistributionFragment
) : (CardDetail.Program.Distributor) -> Unit {

    override fun invoke(d: CardDetail.Program.Distributor) {
        navigateToStores(d)
    }

    private fun navigateToStores(d: CardDetail.Program.Distributor) {
        fragment.navigate(
            R.id.action_cardDetailFragment_to_storeList2Fragment,
            StoreListFragment.args(d)
        )
    }
}
