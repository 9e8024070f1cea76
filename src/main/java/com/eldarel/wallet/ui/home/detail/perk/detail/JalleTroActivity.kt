/*
 * Shows the detail screen for a single perk. A view model is built from the intent extras and
 * asked to load the perk, and its request state is collected while the activity is at least
 * started. While loading, a shimmer placeholder replaces the content container. On success, the
 * code picks the nested navigation graph's start destination from the promotion type and the
 * confirmation and recurrence rules, sets the graph once, and logs analytics once per activity
 * instance. On failure, it shows a message and finishes. `createBundle` writes the extras that the
 * factory and the deep-link analytics read back.
 */
package com.eldarel.wallet.ui.home.detail.perk.detail

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import app.util.AnalyticsTracker
import app.util.handleErrorState
import app.util.hide
import app.util.makeInvisible
import app.util.sendCampaignFromActivity
import app.util.show
import app.util.showToast
import app.util.showToastRes
import app.history.mapper.toReferral
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.datasource.model.Loyalty
import com.eldarel.wallet.ui.home.detail.referral.ReferralDetailFragment
import io.supercharge.shimmerlayout.ShimmerLayout
import kotlinx.coroutines.launch
import app.flow.collect
import jalletro.JalleTroViewModel
import app.history.mapper.JalleTro
import app.history.mapper.RequestState

class JalleTroActivity : BaseActivity() {

    /**
     * The factory unwraps `intent.extras` with `!!`, so the activity must be launched with extras,
     * normally from `createBundle`, or the first access to `viewModel` throws. Absent string ids
     * become "", an absent level id becomes null, and absent V1 ints become 0 through `getInt`'s
     * default.
     */
    private val viewModel by viewModels<JalleTroViewModel> {
        val args = intent.extras!!
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return JalleTroViewModel(
                    perkId = args.getString(EXTRA_PERK_ID, ""),
                    cardId = args.getString(EXTRA_CARD_ID, ""),
                    levelId = args.getString(EXTRA_LEVEL_ID),
                    args.getInt(EXTRA_PERK_ID_V1),
                    args.getInt(EXTRA_CARD_ID_V1)
                ) as T
            }
        }
    }
    /**
     * Plain field, so it resets when the activity is recreated. Within one instance it stops
     * repeated Success emissions from logging the view events again.
     */
    private var analyticsSent = false

    companion object {
        private const val EXTRA_PERK_ID = "perkId"
        private const val EXTRA_CARD_ID = "cardId"
        private const val EXTRA_IS_DEEP_LINK = "is_deep_link"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_LEVEL_ID = "levelId"
        private const val EXTRA_PERK_ID_V1 = "perkIdV1"
        private const val EXTRA_CARD_ID_V1 = "cardIdV1"

        /**
         * Null optional arguments and blank card ids or sources are left out of the bundle rather
         * than stored. For example, cardId "" writes no key, and the factory then reads its own ""
         * default.
         */
        fun createBundle(
            perkId: String,
            cardId: String?,
            isDeepLink: Boolean? = null,
            source: String? = null,
            level: Loyalty.LevelInfo? = null,
            perkIdV1: Int? = null,
            cardIdV1: Int? = null
        ) = Bundle().apply {
            putString(EXTRA_PERK_ID, perkId)
            if (!cardId.isNullOrBlank()) putString(EXTRA_CARD_ID, cardId)
            if (isDeepLink != null) putBoolean(EXTRA_IS_DEEP_LINK, isDeepLink)
            if (!source.isNullOrBlank()) putString(EXTRA_SOURCE, source)
            level?.levelId?.let { putString(EXTRA_LEVEL_ID, it) }
            perkIdV1?.let { putInt(EXTRA_PERK_ID_V1, it) }
            cardIdV1?.let { putInt(EXTRA_CARD_ID_V1, it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perk_detail)

        // Called on every onCreate, before collection starts, so a recreated activity asks for the
        // perk again.
        viewModel.loadJalleTro()

        val container = findViewById<ViewGroup>(R.id.frameContainer)
        val shimmer = findViewById<ShimmerLayout>(R.id.shimmer_view)
        lifecycleScope.launch {
            // Collection starts each time the activity reaches STARTED and is cancelled when it
            // stops, so the same state may be handled more than once.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.privilegeState.collect(
                    coroutineScope = this,
                    action = { state ->
                        if (state is RequestState.Loading) {
                            container.makeInvisible()
                            shimmer.show()
                            shimmer.startShimmerAnimation()
                        } else {
                            container.show()
                            shimmer.hide()
                            shimmer.stopShimmerAnimation()
                        }

                        if (state is RequestState.Success) {
                            val perk = state.result
                            // A perk with no short code is treated as not found. The screen is
                            // left with a toast, and returning from this emission skips graph
                            // setup, analytics and the result.
                            if (perk.shortCode == null) {
                                onBackPressed()
                                showToastRes(R.string.message_perk_not_found)
                                return@collect
                            }

                            val navController = findNavController(R.id.container_fragment)
                            // A null current destination means no graph has been set yet. This
                            // check keeps later Success emissions from setting the graph again
                            // over the screen the user is on.
                            if (navController.currentDestination == null) {
                                val navigation = navController.navInflater.inflate(
                                    R.navigation.perk_navigation
                                )

                                // For referral types, `toReferral` may throw, and then the screen
                                // shows an error toast and finishes. `buildArgs` receives the perk
                                // as its second argument only for REFERRAL_LINK and as its third
                                // only for REFERRAL_PHONE; the other is null.
                                val graphArgs = when (perk.perkPromotionType) {
                                    JalleTro.PromotionType.REFERRAL_PHONE,
                                    JalleTro.PromotionType.REFERRAL_LINK -> {
                                        try {
                                            val referral = perk.toReferral()
                                            navigation.setStartDestination(R.id.navigation_referral)
                                            ReferralDetailFragment.buildArgs(
                                                referral,
                                                perk.takeIf { perk.perkPromotionType == JalleTro.PromotionType.REFERRAL_LINK },
                                                perk.takeIf { perk.perkPromotionType == JalleTro.PromotionType.REFERRAL_PHONE }
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            showToastRes(R.string.something_went_wrong)
                                            finish()
                                            return@collect
                                        }
                                    }
                                    else -> {
                                        // Confirmation is shown first only when a confirmation
                                        // exists and the perk is not both unlimited-recurring and
                                        // redeemable. For example, confirmation set,
                                        // UnlimitedRecurrence and isRedeemable true opens the main
                                        // fragment, while the same perk with isRedeemable false
                                        // opens confirmation. Both branches pass the intent extras
                                        // as graph arguments.
                                        if (perk.confirmation != null && !(perk.perkRecurrence == JalleTro.PerkRecurrence.UnlimitedRecurrence && perk.isRedeemable)) {
                                            navigation.setStartDestination(R.id.confirmationFragment)
                                            intent.extras
                                        } else {
                                            navigation.setStartDestination(R.id.jalleTroMainFragment)
                                            intent.extras
                                        }
                                    }
                                }
                                navController.setGraph(navigation, graphArgs)
                            }

                            if (!analyticsSent) {
                                analyticsSent = true
                                val params = AnalyticsTracker.EventParams.perkBundle(perk)
                                AnalyticsTracker.getInstance().logEvent(
                                    "view_privileges_detail",
                                    params
                                )
                                AnalyticsTracker.getInstance().logView(
                                    "Perks",
                                    params
                                )

                                // Deep-link analytics use the source extra, which defaults to
                                // "Push Notification". That source logs "open_deep_link", and any
                                // other source logs "select_notification".
                                val isDeepLink =
                                    intent?.extras?.getBoolean(EXTRA_IS_DEEP_LINK) == true
                                if (isDeepLink) {
                                    val source =
                                        intent?.extras?.getString(EXTRA_SOURCE, "Push Notification")
                                            ?: "Push Notification"
                                    val event =
                                        if (source == "Push Notification") "open_deep_link"
                                        else "select_notification"

                                    // The type is added after the first two logs, so only the
                                    // deep-link event and the campaign call carry it.
                                    params.putString(
                                        "type",
                                        "perks"
                                    )
                                    AnalyticsTracker.getInstance().logEvent(event, params)
                                    sendCampaignFromActivity(params)

                                    // Removing the flag means later reads of this intent no longer
                                    // report a deep link.
                                    intent?.removeExtra(EXTRA_IS_DEEP_LINK)
                                }
                            }

                            // Reached on every Success emission that got past the checks above,
                            // including repeated ones.
                            setResult(Activity.RESULT_OK)
                        } else if (state is RequestState.Failure) {
                            // Inside the error-response callback, the server's "Perk is not
                            // active" text is replaced by a localized string. Any other message is
                            // shown as sent, falling back to a generic message when it is null,
                            // and the screen then finishes.
                            handleErrorState(this@JalleTroActivity, state.error, onErrorResponse = { errorResponse ->
                                val message = when {
                                    errorResponse?.message == "Perk is not active" -> getString(R.string.error_message_inbox_perk_not_active)
                                    else -> errorResponse?.message
                                } ?: getString(R.string.something_went_wrong)
                                showToast(message)
                                finish()
                            })
                        }
                    })
            }
        }
    }

}
