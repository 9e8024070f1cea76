/*
 * Gives ArchiveListFragment the card pager as its data source. The lazy wrapper reads
 * viewModel.cardsPager only on first access, not when the object is constructed.
 */
package app.card.ui

import app.carddetail.request.WalletItem
import app.livedata.Listing
import com.eldarel.common.model.network.response.ResponseCardList
import ui.archivelist.ArchiveListFragment

class CardListViewModel : ArchiveListFragment<WalletItem.CardItem, ResponseCardList>() {
    private val listing = lazy { viewModel.cardsPager }

    override val dataSource: Listing<WalletItem.CardItem, ResponseCardList>
        get() = listing.value
}
