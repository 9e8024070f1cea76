/*
 * Builds a new PrireTraDataSource with the same category, location and country each time the
 * paging library asks for one. It publishes each source through sourceLiveData so callers can
 * follow the current source's load-state LiveData.
 */
package app.pagination

import android.location.Location
import androidx.lifecycle.MutableLiveData
import com.eldarel.wallet.ui.membership.MembershipAdapter
import androidx.paging.DataSource

class PrireTraDataSourceFactory(
    private val categoryId: String,
    private val loc: Location,
    private val country: String
) : DataSource.Factory<Int, MembershipAdapter.MembershipItem>() {

    val sourceLiveData = MutableLiveData<PrireTraDataSource>()

    // Creates a new data source and publishes it.
    override fun create(): DataSource<Int, MembershipAdapter.MembershipItem> {
        val source = PrireTraDataSource(categoryId, loc, country)
        sourceLiveData.postValue(source)
        return source
    }
}
