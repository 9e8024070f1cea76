/*
 * Hosts a navigation graph of mission screens and picks its start screen from the launch extras
 * and the result of the view model's mission lookup. The companion builds the launch extras in two
 * layouts: string ids with a card id, or integer legacy ids with a card number. onCreate rejects
 * some legacy launches, then starts the lookup. When the lookup succeeds, it chooses task detail,
 * mission detail or the mission list, and passes each of them its own arguments.
 */
package com.eldarel.wallet.ui.home.detail.missionActivities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.history.mapper.RequestState
import app.util.handleState
import app.util.showToast
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.ui.home.detail.missionActivities.task.detail.TaskDetailFragment

class MissionActivitiesActivity : BaseActivity() {

    companion object {

        /**
         * Null arguments are still put into the bundle under their keys, so readers get null for
         * any id the caller left out.
         */
        fun createArgs(
            cardId: String,
            merchantCountry: String? = null,
            title: String? = null,
            missionId: String? = null,
            taskId: String? = null
        ): Bundle {
            return bundleOf(
                "arg-card_id" to cardId,
                "arg_merchant_country" to merchantCountry,
                "arg-title" to title,
                "arg-mission_id" to missionId,
                "arg-task_id" to taskId,
            )
        }

        /**
         * Untuk member Extras pada MissionActivities.
         */
        fun createLegacyArgs(cardNumber: String, missionId: Int, taskId: Int?): Bundle {
            return bundleOf(
                "arg-card_number" to cardNumber,
                "arg-mission_id_v1" to missionId,
                "arg-task_id_v1" to taskId,
            )
        }
    }

    /**
     * The factory reads the extras when the view model is first created, so onCreate must not
     * clear these keys before that. A missing card id becomes an empty string, while the merchant
     * country and card number may stay null.
     */
    private val viewModel by viewModels<MissionActivitiesViewModel> {
        val cardId =
            intent.getStringExtra("arg-card_id").orEmpty()
        val merchantCountry =
            intent.getStringExtra("arg_merchant_country")
        val cardNumber = intent.getStringExtra("arg-card_number")
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return MissionActivitiesViewModel(cardId, merchantCountry, cardNumber) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val cardId = intent.getStringExtra("arg-card_id")
        val cardNumber = intent.getStringExtra("arg-card_number")
        // getIntExtra falls back to 0, so a legacy id that is missing or stored as null reads as
        // 0.
        val missionLegacyIdIntent: Int? =
            intent?.getIntExtra("arg-mission_id_v1", 0)
        val taskLegacyIdIntent: Int? =
            intent?.getIntExtra("arg-task_id_v1", 0)

        // The launch is rejected only when there is no card id, a card number is present and both
        // legacy ids read as 0.
        if (cardId.isNullOrBlank()
            && !cardNumber.isNullOrBlank()
            && missionLegacyIdIntent == 0
            && taskLegacyIdIntent == 0
        ) {
            showToast(getString(R.string.something_went_wrong))
            finish()
            return
        }

        setContentView(R.layout.activity_mission_activities)
        val navController =
            (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
        val navGraph =
            navController.navInflater.inflate(R.navigation.mission_activities_nav)
        // A task id of 0 becomes null, while the mission id is passed on as read, even when it is
        // 0.
        val taskLegacyId = taskLegacyIdIntent?.takeIf { it != 0 }

        viewModel.initMission(missionLegacyIdIntent, taskLegacyId) { reqState ->
            if (reqState is RequestState.Loading) {
                loadingDialog?.show()
            } else {
                loadingDialog?.dismiss()
            }

            if (reqState is RequestState.Success) {
                val value = reqState.result
                // String extras take precedence. The ids in the lookup result are used only when
                // these extras are missing.
                val missionId =
                    intent?.getStringExtra("arg-mission_id") ?: value.missionId
                val taskId = intent?.getStringExtra("arg-task_id") ?: value.taskId

                // For example, with missionId "m1" and taskId null, task detail is skipped.
                // Mission detail opens only if the view model's card id is not blank; otherwise
                // the list opens and receives the original extras.
                val argsBundle = when {
                    (missionId != null && taskId != null) -> {
                        removeMissionExtras()
                        navGraph.setStartDestination(R.id.taskDetailFragment)
                        TaskDetailFragment.createArgs(missionId, taskId)
                    }

                    (viewModel.cardId.isNullOrBlank().not() && missionId != null) -> {
                        removeMissionExtras()
                        navGraph.setStartDestination(R.id.missionDetailFragment)
                        MissionDetailFragment.createArgs(viewModel.cardId, missionId)
                    }

                    else -> {
                        navGraph.setStartDestination(R.id.missionListFragment)
                        intent.extras
                    }
                }
                // The start destination is set before setGraph, so the graph opens on the chosen
                // screen with that screen's arguments.
                navController.setGraph(navGraph, argsBundle)
            } else if (reqState is RequestState.Failure) {
                handleState(this, reqState.error)
                finish()
            }
        }
    }

    /**
     * Once these keys are removed, a later read of this intent, such as on recreation, no longer
     * finds the mission or task ids.
     */
    private fun removeMissionExtras() {
        intent?.apply {
            removeExtra("arg-mission_id")
            removeExtra("arg-task_id")
            removeExtra("arg-mission_id_v1")
            removeExtra("arg-task_id_v1")
        }
    }
}
