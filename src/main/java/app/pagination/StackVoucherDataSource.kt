/*
 * Pages voucher stacks from DranoToRepo for a card and gift master, or serves a fixed list of
 * static vouchers instead. Loads run in coroutines on the given scope with the IO dispatcher, so
 * results reach the paging callback after the load method has returned. Each load posts Idle, then
 * either Success(true) before handing over the mapped vouchers, or the Failure's error without
 * calling the callback. The first load requests page 1 and names 2 as the next key.
 */
package app.pagination

import androidx.lifecycle.MutableLiveData
import app.carddetail.request.DranoToRepo
import app.history.mapper.RequestState
import app.network.NetworkState
import app.history.mapper.Voucher2
import app.cache.mapper.VoucherMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.paging.PageKeyedDataSource

class StackVoucherDataSource(
    private val cardId: String?,
    private val eGiftMasterId: String,
    private val status: String?,
    private val archived: Boolean?,
    private val repo: DranoToRepo,
    private val staticVouchers: ArrayList<Voucher2>?,
    private val scope: CoroutineScope
) : PageKeyedDataSource<Int, Voucher2>() {

    /**
     * Progress of loadInitial only; Success carries just true, while the vouchers themselves go to
     * the callback.
     */
    val initialLoadState = MutableLiveData<NetworkState<Boolean>>()
    val afterLoadState = MutableLiveData<NetworkState<Boolean>>()

    // Loads the page after the given key; static vouchers are never paged.
    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Voucher2>) {
        // With static vouchers this returns at once: no state is posted and the callback is never
        // called.
        if (staticVouchers.isNullOrEmpty()){
            // Posted on the calling thread before the coroutine starts, so Idle comes before the
            // coroutine's later state.
            afterLoadState.postValue(NetworkState.Idle)
            scope.launch(Dispatchers.IO) {
                val page = params.key
                val pageSize = params.requestedLoadSize

                val stackVouchers = repo.getStackVouchers(cardId, eGiftMasterId, status, archived, page, pageSize)
                if (stackVouchers is RequestState.Success) {

                    afterLoadState.postValue(
                        NetworkState.Success(true)
                    )

                    val result = stackVouchers.result.voucherStacks.map {
                        VoucherMapper.fromVoucherStack(it)
                    }

                    // A load with key 3 fetched page 3, so 4 is named as the next key.
                    callback.onResult(result, page + 1)
                } else if (stackVouchers is RequestState.Failure) {
                    afterLoadState.postValue(
                        stackVouchers.error
                    )
                }
            }
        }
    }

    // Earlier pages are never requested.
    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Voucher2>) {
    }

    // Loads the first page, or hands out the static vouchers when there are any.
    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, Voucher2>) {
        initialLoadState.postValue(NetworkState.Idle)
        scope.launch(Dispatchers.IO) {
            if (!staticVouchers.isNullOrEmpty()) {
                initialLoadState.postValue(
                    NetworkState.Success(true)
                )

                // Null previous and next keys hand over the whole static list as a single page, so
                // no further loads follow.
                callback.onResult(staticVouchers, null, null)
                return@launch
            }
            val page = 1
            val pageSize = params.requestedLoadSize

            val stackVouchers = repo.getStackVouchers(
                cardId,
                eGiftMasterId,
                status,
                archived,
                page,
                pageSize
            )
            if (stackVouchers is RequestState.Success) {

                initialLoadState.postValue(
                    NetworkState.Success(true)
                )

                val result = stackVouchers.result.voucherStacks.map {
                    VoucherMapper.fromVoucherStack(it)
                }

                // Page 1 was fetched, so 2 is the next key; the previous key 0 is unused because
                // loadBefore does nothing.
                callback.onResult(result, 0, 2)
            } else if (stackVouchers is RequestState.Failure) {
                initialLoadState.postValue(
                    stackVouchers.error
                )
            }
        }
    }
}
