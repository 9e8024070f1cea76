/*
 * Runs without a dialog: it logs a request, then moves the card back to the DEFAULT group through
 * the view model. Idle shows the loader and other states dismiss it. On success the detail is
 * refreshed while the screen stays open.
 */
package com.eldarel.wallet.ui.home.detail

import com.eldarel.common.model.network.request.RequestMoveGroupV2
import app.network.NetworkState
import app.util.AnalyticsTracker
import app.util.handleFragmentError

class ShowRequest(
    private val fragment: CardDetailFragment
) : () -> Unit {
    override fun invoke() {
        // All three events carry the fragment's detailArgs.
        AnalyticsTracker.getInstance().logEvent("show_card_request", fragment.detailArgs)
        fragment.viewModel.moveGroup(RequestMoveGroupV2.GroupStatus.DEFAULT) {
            when (it) {
                is NetworkState.Idle -> {
                    fragment.loader?.show()
                }
                else -> {
                    fragment.loader?.dismiss()
                }
            }

            // Any state but Success or Idle is treated as a failure. The error is handled
            // before show_card_failed is logged.
            when (it) {
                is NetworkState.Success -> {
                    AnalyticsTracker.getInstance().logEvent(
                        "show_card_success", fragment.detailArgs
                    )
                    // Unlike hiding and removing, a successful show keeps the user on this screen
                    // and calls refresh on the view model.
                    fragment.viewModel.refresh()
                }
                is NetworkState.Idle -> {}
                else -> {
                    fragment.handleFragmentError(it)
                    AnalyticsTracker.getInstance().logEvent(
                        "show_card_failed", fragment.detailArgs
                    )
                }
            }
        }
    }
}
