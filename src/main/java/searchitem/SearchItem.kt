/*
 * Lists the rows of the search results, each mapped by viewType() to a fixed integer.
 */
package searchitem

import androidx.annotation.StringRes
import app.history.mapper.VoucherEntity
import com.eldarel.common.model.network.response.ResponseSearchCard
import com.eldarel.wallet.datasource.db.cache.entity.CardEntity

/** A row of the search list; viewType() is the number SearchResultAdapter.onCreateViewHolder takes. */
sealed class SearchItem {
    class Title(@StringRes val title: Int) : SearchItem()
    class CacheCard(val card: CardEntity?) : SearchItem()
    class Voucher(val voucher: VoucherEntity?) : SearchItem()
    class Membership(val membership: ResponseSearchCard.PrireTra?) : SearchItem()
    object Empty : SearchItem()
    object NotFound : SearchItem()

    /**
     * The when is exhaustive over the sealed class, so adding a row type fails to compile until it
     * gets a number here.
     */
    fun viewType(): Int = when (this) {
        is Title -> 1
        is CacheCard -> 2
        is Voucher -> 3
        is Membership -> 4
        Empty -> 6
        NotFound -> 7
    }
}
