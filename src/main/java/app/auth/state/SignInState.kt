/*
 * Sealed sign-in states. Authenticated may hold a null user, so any consumer must handle that
 * case.
 */
package app.auth.state

import app.model.RenewInfo

sealed class SignInState {
    object Idle : SignInState()
    object Loading : SignInState()

    class Authenticated(val user: RenewInfo?) : SignInState()

    object Cancelled : SignInState()

    object Expired : SignInState()
}
