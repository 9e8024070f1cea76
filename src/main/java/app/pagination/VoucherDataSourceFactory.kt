/*
 * On every create call, builds a new StackVoucherDataSource from the card id, eGiftMasterId,
 * status, archived flag, repo, optional static voucher list and scope, then hands it to the Paging
 * library. It also posts that source to sourceLiveData, so observers always hold the most recently
 * created instance.
 */
package app.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.carddetail.request.DranoToRepo
import app.history.mapper.Voucher2
import kotlinx.coroutines.CoroutineScope

class VoucherDataSourceFactory(
    private val cardId: String?,
    private val eGiftMasterId: String,
    private val status: String?,
    private val archived: Boolean?,
    private val repo: DranoToRepo,
    private val staticVouchers: ArrayList<Voucher2>?,
    private val scope: CoroutineScope
) : DataSource.Factory<Int, Voucher2>() {

    /**
     * Typed as StackVoucherDataSource rather than DataSource, so observers can reach members
     * specific to that class.
     */
    val sourceLiveData = MutableLiveData<StackVoucherDataSource>()

    override fun create(): DataSource<Int, Voucher2> {
        val source = StackVoucherDataSource(
            cardId,
            eGiftMasterId,
            status,
            archived,
            repo,
            staticVouchers,
            scope
        )
        sourceLiveData.postValue(source)
        return source
    }

}
