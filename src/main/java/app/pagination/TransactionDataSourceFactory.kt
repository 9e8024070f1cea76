/*
 * Creates a fresh TransactionDataSource for the same card, repo and scope on every create call,
 * and posts it to sourceLiveData so observers follow the current source's load states.
 */
package app.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.carddetail.request.TransactionRepo
import app.history.mapper.Transaction
import kotlinx.coroutines.CoroutineScope

class TransactionDataSourceFactory(
    private val cardId: String,
    private val repo: TransactionRepo,
    private val scope: CoroutineScope
) : DataSource.Factory<Int, Transaction>() {

    val sourceLiveData = MutableLiveData<TransactionDataSource>()

    override fun create(): DataSource<Int, Transaction> {
        val source = TransactionDataSource(cardId, repo, scope)
        sourceLiveData.postValue(source)
        return source
    }
}
