/*
 * Declares a scoped view model holding a private MutableLiveData of State, which starts with no
 * value.
 */
package app.state

import androidx.lifecycle.MutableLiveData
import com.eldarel.wallet.base.ScopedViewModel

class StateViewModel : ScopedViewModel() {
    companion object

    private val liveData = MutableLiveData<State>()

}
