/*
 * Creates a new MembershipDataSource with the same country, category and keywords each time the
 * paging library calls create. Each source is posted to sourceLiveData, so observers can watch the
 * current source's load state.
 */
package app.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.eldarel.wallet.ui.membership.MembershipAdapter

class MembershipDataSourceFactory(
    private val countryCode: String?,
    private val categoryId: String?,
    private val keywords: String?
) : DataSource.Factory<Int, MembershipAdapter.MembershipItem>() {
    val sourceLiveData = MutableLiveData<MembershipDataSource>()

    override fun create(): DataSource<Int, MembershipAdapter.MembershipItem> {
        val source = MembershipDataSource(countryCode, categoryId, keywords)
        sourceLiveData.postValue(source)
        return source
    }
}
