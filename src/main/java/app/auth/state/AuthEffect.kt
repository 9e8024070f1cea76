/*
 * Sealed set of one-off effects for authentication screens. ShowError carries the network failure,
 * and OpenUrl, OpenEmail and OpenPreLogin each carry their own target.
 */
package app.auth.state

import app.network.NetworkState
import com.eldarel.wallet.ui.authentication.model.PreLoginArg

sealed class AuthEffect {
    class ShowError(val error: NetworkState.Failed) : AuthEffect()
    object Loading : AuthEffect()
    object Close : AuthEffect()

    class OpenUrl(val url: String) : AuthEffect()
    class OpenEmail(val email: String) : AuthEffect()
    class OpenPreLogin(val preLoginArg: PreLoginArg) : AuthEffect()
    object Retry : AuthEffect()
}
