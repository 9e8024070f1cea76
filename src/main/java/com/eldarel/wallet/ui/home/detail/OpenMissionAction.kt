/*
 * Resolves the notification's deeplink and, when it points to a challenge voucher, opens the
 * mission activities screen for that card, mission and task. Any other destination does nothing.
 */
package com.eldarel.wallet.ui.home.detail

import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.home.detail.missionActivities.MissionActivitiesActivity
import app.core3.DeeplinkParser
import app.push.NotificationBroadcast
import app.util.DeepLinkHelper

class OpenMissionAction(
    private val notification: NotificationBroadcast,
    private val fragment: CardDetailFragment
) : () -> Unit {

    override fun invoke() {
        openMission()
    }

    private fun openMission() {
        val destination = DeepLinkHelper.resolveDeepLink(
            fragment.requireContext(), notification.deeplink
        )

        if (destination is DeeplinkParser.Destination.VoucherDestination.ChallengeVoucher) {
            val cardId = destination.cardId
            val missionId = destination.missionId
            val taskId = destination.taskId
            // The merchant brand comes from the cached card detail and is null if that detail or
            // its merchant has not loaded yet.
            val merchantName = fragment.viewModel.repository.getCardDetail().value?.merchant?.brand
            fragment.navigate(
                R.id.action_cardDetailFragment_to_missionActivitiesActivity,
                MissionActivitiesActivity.createArgs(
                    cardId, merchantName, missionId = missionId, taskId = taskId
                )
            )
        }
    }
}
