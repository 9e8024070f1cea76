package app.pagination

import android.location.Location
import androidx.lifecycle.l0_2
import com.eldarel.wallet.ui.membership.MembershipAdapter
import v3.l_2

class PrireTraDataSourceFactory(
    private val categoryId: String,
    private val loc: Location,
    private val country: String
) : l_2.c_2<Int, MembershipAdapter.MembershipItem>() {

    val sourceLiveData = l0_2<PrireTraDataSource>()

    // Creates a new data source and publishes it.
    override fun b(): l_2<Int, MembershipAdapter.MembershipItem> {
        // Each call builds a fresh source with the same category, location and country. It is
        // posted so observers can reach the current source's load states.
        val source = PrireTraDataSource(categoryId, loc, country)
        sourceLiveData.postValue(source)
        return source
    }
}
