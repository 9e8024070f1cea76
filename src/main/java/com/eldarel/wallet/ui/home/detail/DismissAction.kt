/*
 * Wraps a dialog as a () -> Unit that dismisses it when invoked.
 */
package com.eldarel.wallet.ui.home.detail

import app.loading.InAppNotificationDialog

internal class DismissAction(private val dialog: InAppNotificationDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
