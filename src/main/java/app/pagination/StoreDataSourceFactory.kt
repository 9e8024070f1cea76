/*
 * Builds a new StoreDataSource with the same distributor, repo, scope and keyword each time the
 * Paging library asks for one, such as after invalidation. It posts that source to sourceLiveData
 * so observers can reach the current source's state LiveData.
 */
package app.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.carddetail.request.DistributionRepo
import app.history.mapper.Distributor
import com.eldarel.wallet.model.StoreV2
import kotlinx.coroutines.CoroutineScope

class StoreDataSourceFactory(
    private val distributor: Distributor,
    private val repo: DistributionRepo,
    private val scope: CoroutineScope,
    private val keyword: String?
) : DataSource.Factory<Int, StoreV2>() {

    val sourceLiveData = MutableLiveData<StoreDataSource>()

    override fun create(): DataSource<Int, StoreV2> {
        val source = StoreDataSource(distributor, repo, scope, keyword)
        sourceLiveData.postValue(source)
        return source
    }
}
