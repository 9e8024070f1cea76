/*
 * Holds a shared retry trigger state that starts as RETRYING.
 */
package app.flow

import kotlinx.coroutines.flow.MutableStateFlow

class RetryStateHolder {

    val state: MutableStateFlow<RetryState> = MutableStateFlow(RetryState.RETRYING)

    enum class RetryState { RETRYING, IDLE }
}
