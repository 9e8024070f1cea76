/*
 * Holds the current SortFilter in both a LiveData and a StateFlow, and both start from
 * SortFilter.defaultFilter.
 */
package app.status

import androidx.lifecycle.MutableLiveData
import app.filter.SortFilter
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class StatusViewModel: ScopedViewModel() {

    private val state = MutableLiveData<SortFilter>(SortFilter.defaultFilter)

    fun getState(): MutableLiveData<SortFilter> = state

    private val stateFlow = MutableStateFlow(SortFilter.defaultFilter)
    val sharedState = stateFlow
    /**
     * Writes both holders, so LiveData observers and flow collectors see the same filter.
     */
    fun updateState(sortFilter: SortFilter) {
        state.value = sortFilter
        stateFlow.value = sortFilter
    }
}
