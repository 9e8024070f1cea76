/*
 * Fills a confirmation dialog builder for an expired card with a fixed icon, the given message and
 * a close button; no positive button or click handler is set here.
 */
package com.eldarel.wallet.ui.home.detail

import com.bakmiandroid.app.R
import app.loading.ConfirmationDialogFragment

class ExpiredDialogBuilder(
    private val message: String,
    private val fragment: CardDetailFragment
) : (ConfirmationDialogFragment.Builder) -> Unit {
    override fun invoke(builder: ConfirmationDialogFragment.Builder) {
        buildExpiredDialog(builder)
    }

    private fun buildExpiredDialog(builder: ConfirmationDialogFragment.Builder) {
        builder.defaultIcon = R.drawable.img_dialog_expired
        builder.content = message
        // The close label is read through the fragment, which must be attached to return
        // resources.
        builder.negativeText = fragment.getString(R.string.close)
        builder.cancelable = false
        builder.forceFullWidth = true
    }
}
