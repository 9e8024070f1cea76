/*
 * Row click callback for stores. It opens the clicked store in maps through the fragment, using
 * the openCardStoreInMaps extension.
 */
package app.distribution

import com.eldarel.wallet.base.openCardStoreInMaps
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

class StoreClickHandler(
    private val fragment: CardDistributionFragment
) : (CardDetail.CardStore) -> Unit {

    override fun invoke(s: CardDetail.CardStore) {
        navigateToStoreDetail(s)
    }

    private fun navigateToStoreDetail(s: CardDetail.CardStore) {
        fragment.openCardStoreInMaps(s)
    }
}
