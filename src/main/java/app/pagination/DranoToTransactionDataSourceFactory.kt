/*
 * Builds a new DranoToTransactionDataSource for the same card whenever the paging library calls
 * create. Each new source is posted to sourceLiveData, so observers can reach the current source's
 * request-state LiveData.
 */
package app.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.carddetail.request.DranoToRepo
import app.history.mapper.Transaction
import kotlinx.coroutines.CoroutineScope

class DranoToTransactionDataSourceFactory(
    private val cardId: String,
    private val repo: DranoToRepo,
    private val scope: CoroutineScope
) : DataSource.Factory<Int, Transaction>() {
    val sourceLiveData = MutableLiveData<DranoToTransactionDataSource>()

    override fun create(): DataSource<Int, Transaction> {
        val source = DranoToTransactionDataSource(cardId, repo, scope)
        sourceLiveData.postValue(source)
        return source
    }
}
