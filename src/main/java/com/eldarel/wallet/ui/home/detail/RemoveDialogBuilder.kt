/*
 * Configures the remove-card confirmation dialog and, on the positive click, calls
 * requestMembershipCancel on the view model. Its callback receives NetworkState values. Idle shows
 * the fragment's loader and any other state dismisses it. Success is then logged and the screen is
 * left, while failures are logged and passed to handleFragmentError.
 */
package com.eldarel.wallet.ui.home.detail

import com.bakmiandroid.app.R
import app.loading.ConfirmationDialogFragment
import app.network.NetworkState
import app.util.AnalyticsTracker
import app.util.handleFragmentError

class RemoveDialogBuilder(
    private val fragment: CardDetailFragment
) : (ConfirmationDialogFragment.Builder) -> Unit {
    override fun invoke(builder: ConfirmationDialogFragment.Builder) {
        buildRemoveDialog(builder)
    }

    private fun buildRemoveDialog(builder: ConfirmationDialogFragment.Builder) {
        builder.defaultIcon = R.drawable.img_dialog_delete
        builder.content = fragment.resources.getString(R.string.dialog_content_remove_card)
        builder.positiveText = fragment.resources.getString(R.string.button_remove_card)
        builder.negativeText = fragment.resources.getString(R.string.button_cancel)
        // The request, success and failure events all carry the same detailArgs, which ties them
        // to this card.
        builder.onPositiveClick {
            AnalyticsTracker.getInstance().logEvent("remove_card_request", fragment.detailArgs)
            fragment.viewModel.requestMembershipCancel {
                when (it) {
                    is NetworkState.Idle -> {
                        // The loader is nullable; when it is null, loading states change nothing
                        // on screen.
                        fragment.loader?.show()
                    }
                    else -> {
                        fragment.loader?.dismiss()
                    }
                }

                // Any state but Success or Idle is logged as remove_card_failed and passed
                // to handleFragmentError.
                when (it) {
                    is NetworkState.Idle -> {
                    }
                    is NetworkState.Success -> {
                        AnalyticsTracker.getInstance().logEvent(
                            "remove_card_success", fragment.detailArgs
                        )
                        // The activity is reached through a nullable reference, so a result that
                        // arrives after the fragment detached skips going back.
                        fragment.activity?.onBackPressed()
                    }
                    else -> {
                        AnalyticsTracker.getInstance().logEvent(
                            "remove_card_failed", fragment.detailArgs
                        )
                        fragment.handleFragmentError(it)
                    }
                }
            }
        }
    }
}
