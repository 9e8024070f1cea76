/*
 * Configures the hide-card confirmation dialog and, on the positive click, asks the view model to
 * move the card to the HIDE group. The callback passed to moveGroup receives NetworkState values
 * and handles each one in two steps: it first toggles the fragment's loader, then logs the
 * matching analytics event. On success the screen is left. Every event carries
 * fragment.detailArgs.
 */
package com.eldarel.wallet.ui.home.detail

import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.RequestMoveGroupV2
import app.loading.ConfirmationDialogFragment
import app.network.NetworkState
import app.util.AnalyticsTracker

class HideDialogBuilder(
    private val fragment: CardDetailFragment
) : (ConfirmationDialogFragment.Builder) -> Unit {
    override fun invoke(builder: ConfirmationDialogFragment.Builder) {
        buildHideDialog(builder)
    }
    private fun buildHideDialog(builder: ConfirmationDialogFragment.Builder) {
        builder.defaultIcon = R.drawable.img_dialog_hide
        builder.content = fragment.resources.getString(R.string.dialog_content_hide_card)
        builder.positiveText = fragment.resources.getString(R.string.button_hide_card)
        builder.negativeText = fragment.resources.getString(R.string.button_cancel)
        // The request is only sent from this positive-click handler, so merely building the dialog
        // changes nothing.
        builder.onPositiveClick {
            AnalyticsTracker.getInstance().logEvent("hide_card_request", fragment.detailArgs)
            fragment.viewModel.moveGroup(RequestMoveGroupV2.GroupStatus.HIDE) {
                // Idle shows the loader and every other state dismisses it, so both success and
                // failure end the loading display.
                when (it) {
                    is NetworkState.Idle -> {
                        fragment.loader?.show()
                    }
                    else -> {
                        fragment.loader?.dismiss()
                    }
                }

                // Any state but Success or Idle counts as a failure. Unlike the remove
                // dialog, failures here are only logged and handleFragmentError is not called.
                when (it) {
                    is NetworkState.Idle -> Unit
                    is NetworkState.Success -> {
                        AnalyticsTracker.getInstance().logEvent(
                            "hide_card_success", fragment.detailArgs
                        )
                        // After a successful hide, the activity goes back, leaving the detail of
                        // the card that is now hidden; a detached fragment has no activity, so
                        // this call is skipped.
                        fragment.activity?.onBackPressed()
                    }
                    else -> {
                        AnalyticsTracker.getInstance().logEvent(
                            "hide_card_failed", fragment.detailArgs
                        )
                    }
                }
            }
        }
    }
}
