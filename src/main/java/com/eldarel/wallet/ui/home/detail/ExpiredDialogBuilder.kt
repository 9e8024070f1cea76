package com.eldarel.wallet.ui.home.detail

import com.bakmiandroid.app.R
import app.loading.ConfirmationDialogFragment

/**
 * Builds a dialog with the given message and only a close button. Cancel is disabled, so close is
 * the way out.
 */
class ExpiredDialogBuilder(
    private val message: String,
    private val fragment: CardDetailFragment
) : (ConfirmationDialogFragment.Builder) -> Unit {
    override fun invoke(builder: ConfirmationDialogFragment.Builder) {
        buildExpiredDialog(builder)
    }

    private fun buildExpiredDialog(builder: ConfirmationDialogFragment.Builder) {
        builder.setDefaultIcon(R.drawable.img_dialog_expired)
        builder.setContent(message)
        builder.setNegativeText(fragment.getString(R.string.close))
        builder.setCancelable(false)
        builder.setForceFullWidth(true)
    }
}
