/*
 * Sealed registration states. Only Registered carries a user, and its isNewUser flag is private,
 * so code outside the class cannot read it.
 */
package app.auth.state

import app.model.RenewInfo
import app.network.NetworkState

sealed class RegisterState {
    class RegisterFailed(val error: NetworkState.Failed) : RegisterState()

    object Submitting : RegisterState()
    class Registered(private val isNewUser: Boolean, val user: RenewInfo) : RegisterState()

    object Reset : RegisterState()
}
