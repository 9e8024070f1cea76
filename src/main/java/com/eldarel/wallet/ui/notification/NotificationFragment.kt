/*
 * Shows the notification inbox as a list and opens the screen that each tapped notification points
 * to. onViewCreated builds the adapter with a tap callback, attaches it to the RecyclerView,
 * starts both a refresh and a fetch, and observes three view-model streams: the list, the load
 * state and the refresh state. When an item is tapped, its deep link is resolved to a destination,
 * and handleNavigation maps that destination to a nav action or an activity launch. The membership
 * action is started for a result, and onActivityResult handles that result. The view model is
 * shared with the host activity and is released in onDestroy.
 */
package com.eldarel.wallet.ui.notification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.NotificationsResponse
import com.eldarel.wallet.base.BaseFragment
import app.binding.FragmentNotificationBinding
import com.eldarel.wallet.ui.activities.PrireTraActivity
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.home.detail.missionActivities.MissionActivitiesActivity
import com.eldarel.wallet.ui.home.detail.perk.detail.JalleTroActivity
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity
import app.core3.DeeplinkParser
import app.network.NetworkState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.util.AnalyticsTracker
import app.util.DeepLinkHelper
import app.util.handleFragment
import app.util.showFragmentToastRes
import app.util.viewBinding
import viewmodel.NotificationViewModel

class NotificationFragment : BaseFragment(R.layout.fragment_notification) {
    private val binding by viewBinding(FragmentNotificationBinding::bind)
    /**
     * sharedViewModel is scoped to the host activity, so other fragments in that activity see the
     * same notification list and state.
     */
    private val viewModel: NotificationViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.initToolbar(getString(R.string.title_notifications)) {
            findNavController().navigateUp()
        }

        // The adapter reports a nullable item together with an action. Actions without their own
        // branch fall to the empty else and do nothing.
        val notificationAdapter = NotificationAdapter { item, action ->
            when (action) {
                NotificationAdapter.NotificationAction.SEE_DETAIL -> {
                    item?.let {
                        // markAsRead is called only for unread items, so tapping an item that is
                        // already read sends no extra request.
                        if (!it.isRead) {
                            viewModel.markAsRead(it)
                        }

                        // A notification without a deep link is only marked as read, and the
                        // screen stays where it is.
                        it.deepLink?.let { deepLink ->
                            val deepLinkAction = DeepLinkHelper.resolveDeepLink(
                                requireContext(),
                                deepLink
                            )
                            // The title is passed along because only the web-url branch uses it,
                            // as the title of the web view.
                            handleNavigation(deepLinkAction, it.title)
                        }
                    }
                }

                NotificationAdapter.NotificationAction.TO_OPEN_MEMBERSHIP -> {
                    AnalyticsTracker.getInstance().logEvent(
                        "view_open_membership",
                        Bundle().apply {
                            putString("source", "Notification Inbox")
                        }
                    )
                    // Request code 1001 has to match the check in onActivityResult, or the
                    // membership result is never handled.
                    startActivityForResult(Intent(activity, PrireTraActivity::class.java), 1001)
                }

                else -> {}
            }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerDecoration(activity))
            adapter = notificationAdapter
        }

        // Both refresh and fetchNotifications(true) run on every view creation. Their states are
        // observed separately below, through loadState and refreshState.
        viewModel.refresh()
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }

        // Each list the view model emits replaces the adapter's contents through submitList.
        viewModel.notifications.observe(viewLifecycleOwner, Observer(notificationAdapter::submitList))
        // loadState drives the full loading view, while refreshState at the next line drives only
        // the swipe spinner.
        viewModel.loadState.observe(viewLifecycleOwner, ResponseObserver(binding, this))
        viewModel.refreshState.observe(viewLifecycleOwner, RefreshObserver(binding, this))
        viewModel.fetchNotifications(true)
        AnalyticsTracker.getInstance().logEvent("view_inbox")
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().logView("Notification Inbox")
    }

    @Suppress("SameParameterValue")
    private fun navigateToJalleTro(
        perkId: String? = null,
        cardId: String? = null,
        perkIdV1: Int? = null,
        cardIdV1: Int? = null,
    ) {
        // perkId is turned from null into an empty string, but cardId and the V1 ids are passed on
        // as nullable values.
        navigate(
            R.id.action_notificationFragment_to_jalleTroActivity,
            JalleTroActivity.createBundle(
                perkId = perkId.orEmpty(),
                cardId = cardId,
                isDeepLink = true,
                source = "Inbox",
                perkIdV1 = perkIdV1,
                cardIdV1 = cardIdV1
            )
        )
    }

    /**
     * Returns by sending a back press to the host activity. If the fragment is detached, activity
     * is null and nothing happens.
     */
    private fun navigateBack(
        cardNumber: String?,
        walletId: String? = null,
    ) {
        activity?.onBackPressed()
    }

    private fun navigateToVoucher(number: String?, mId: String?) {
        navigate(
            R.id.action_notificationFragment_to_voucherActivity,
            VoucherActivity.buildRequestArgs(
                number = number.orEmpty(),
                mId = mId.orEmpty(),
                isDeepLink = true,
                source = "Inbox"
            )
        )
    }

    /**
     * Returns without doing anything when the fragment is no longer attached to an activity.
     */
    private fun openTransactionDetail(orderNumber: String?) {
        val context = activity ?: return
        val intent = TrxDetailActivity.createIntentForOrderNumber(context, orderNumber.orEmpty())
        intent.putExtra("is_deep_link", true)
        intent.putExtra("source", "Inbox")
        startActivity(intent)
    }

    /**
     * A when statement takes the first branch that matches. This is why the mission destination is
     * listed before the broader WalletCardDestination check, which would otherwise only navigate
     * back. A null destination, or one with no branch, shows a generic error toast.
     */
    private fun handleNavigation(deepLink: DeeplinkParser.Destination?, title: String?) {
        when (deepLink) {
            // Card Wallet
            is DeeplinkParser.Destination.WalletCardDestination.WalletMissionDestination -> {
                // Card-number-based legacy arguments are used here, while ChallengeVoucher below
                // builds its arguments from a cardId.
                navigate(
                    R.id.action_notificationFragment_to_activityMissionActivities,
                    MissionActivitiesActivity.createLegacyArgs(
                        cardNumber = deepLink.cardNumber,
                        missionId = deepLink.missionId,
                        taskId = deepLink.taskId
                    )
                )
            }

            is DeeplinkParser.Destination.WalletCardDestination ->
                navigateBack(deepLink.cardNumber)

            is DeeplinkParser.Destination.VoucherDestination.CardWalletVoucher ->
                navigateBack(deepLink.cardNumber, deepLink.walletId)
            // Order Management
            is DeeplinkParser.Destination.OrderDestination ->
                openTransactionDetail(deepLink.orderNumber)

            is DeeplinkParser.Destination.VoucherDestination.OrderVoucher ->
                openTransactionDetail(deepLink.orderNumber)
            // Transactions
            is DeeplinkParser.Destination.TransactionDestination ->
                activity?.let { act ->
                    val intent = TrxDetailActivity.createIntentForLegacyTransactionId(act, deepLink.id, true)
                    // The legacy transaction id factory is used here, and TransactionVoucher below
                    // uses the newer id factory. Both add the same deep-link and source extras.
                    intent.putExtra("is_deep_link", true)
                    intent.putExtra("source", "Inbox")
                    startActivity(intent)
                }

            is DeeplinkParser.Destination.VoucherDestination.TransactionVoucher ->
                activity?.let { act ->
                    val intent = TrxDetailActivity.createIntentForTransactionId(act, deepLink.id, true)
                    intent.putExtra("is_deep_link", true)
                    intent.putExtra("source", "Inbox")
                    startActivity(intent)
                }
            // Perks
            is DeeplinkParser.Destination.PerkDestination ->
                navigateToJalleTro(perkIdV1 = deepLink.perkId, cardIdV1 = deepLink.cardId)

            is DeeplinkParser.Destination.VoucherDestination.PerkVoucher ->
                navigateToJalleTro(perkId = deepLink.perkId, cardId = deepLink.cardId)

            // eGifts
            is DeeplinkParser.Destination.EGiftDestination ->
                navigateToVoucher(deepLink.number, deepLink.mId)

            is DeeplinkParser.Destination.VoucherDestination.EGiftVoucher ->
                navigateToVoucher(deepLink.number, deepLink.mId)
            // Vouchers Screen
            is DeeplinkParser.Destination.VouchersScreen ->
                navigate(R.id.action_notificationFragment_to_voucherListFragment)
            // Other Voucher Types
            is DeeplinkParser.Destination.VoucherDestination.ObviLor ->
                navigate(
                    R.id.action_notificationFragment_to_voucherActivity,
                    VoucherActivity.fromVoucher(
                        v = null,
                        cardNumber = deepLink.cardNumber,
                        cardId = deepLink.cardId
                    )
                )


            is DeeplinkParser.Destination.VoucherDestination.ChallengeVoucher ->
                navigate(
                    R.id.action_notificationFragment_to_activityMissionActivities,
                    MissionActivitiesActivity.createArgs(
                        deepLink.cardId,
                        null,
                        missionId = deepLink.missionId,
                        taskId = deepLink.taskId
                    )
                )

            is DeeplinkParser.Destination.WebUrlDestination -> {
                // requireActivity throws if the fragment is detached, whereas the transaction
                // branches skip silently through activity?.let.
                startActivity(
                    WebViewActivity.createIntent(
                        requireActivity(),
                        url = deepLink.url,
                        title = title
                    )
                )
            }

            else -> showFragmentToastRes(R.string.something_went_wrong)
        }
    }

    /**
     * Adapts load-state updates into a plain function type that can be passed straight to observe.
     */
    private class ResponseObserver(
        private val binding: FragmentNotificationBinding,
        private val fragment: NotificationFragment
    ) : (NetworkState<NotificationsResponse>) -> Unit {
        override fun invoke(response: NetworkState<NotificationsResponse>) {
            // The loading animation runs only while the state is Idle and stops on any other
            // state, before the state is handed to handleFragment.
            if (response is NetworkState.Idle) {
                binding.loadingView.start()
            } else {
                binding.loadingView.stop()
            }
            fragment.handleFragment(response)
        }
    }

    private class RefreshObserver(
        private val binding: FragmentNotificationBinding,
        private val fragment: NotificationFragment
    ) : (NetworkState<NotificationsResponse>) -> Unit {
        override fun invoke(response: NetworkState<NotificationsResponse>) {
            // The swipe spinner is shown only while the refresh state is Idle, so any other state
            // hides it.
            binding.swipeRefresh.isRefreshing = response is NetworkState.Idle
            fragment.handleFragment(response)
        }
    }

    /**
     * Draws a vertical divider between list rows. A null activity is passed straight through to
     * DividerItemDecoration.
     */
    class DividerDecoration(context: FragmentActivity?) : DividerItemDecoration(
        context,
        DividerItemDecoration.VERTICAL
    )

    override fun onDestroy() {
        /**
         * The shared view model is released before the fragment's own teardown, on every destroy
         * of this fragment, even though the activity still holds the view model.
         */
        viewModel.release()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the membership request (1001) leads to the card detail screen.
        // Its extras, which may be null, become the navigation arguments.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            navigate(R.id.action_global_navigation_card_detail, data?.extras)
        }
    }

    /**
     * An empty companion object with no members.
     */
    companion object
}
