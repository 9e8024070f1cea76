/*
 * Sealed set of account actions: save a user record, log out, or show loading.
 */
package app.auth.state

import app.model.RenewInfo

sealed class AccountAction {
    class SaveUser(val user: RenewInfo) : AccountAction()
    object Logout : AccountAction()

    object Loading : AccountAction()
}
