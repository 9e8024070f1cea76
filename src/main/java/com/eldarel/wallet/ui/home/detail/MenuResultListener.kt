/*
 * Handles the card screen's in-app notification dialog callbacks by reporting load results, closes
 * and action taps to the view model. An action maps the notification's redirect to a card menu key
 * or an external link and dispatches it through a CardMenuHandler built for the current card
 * detail.
 */
package com.eldarel.wallet.ui.home.detail

import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import app.loading.InAppNotificationDialog
import app.history.mapper.ActionType
import app.subscription.SubscriptionDetailFragment
import app.util.showFragmentToast

internal class MenuResultListener(private val fragment: CardDetailFragment) : InAppNotificationDialog.InAppNotificationListener {
    /**
     * Used as the subscription dialog's finish callback, refreshing the card.
     */
    private fun reloadDetail(fragment: CardDetailFragment) = fragment.viewModel.refresh()

    /**
     * A null throwable means the content loaded: the notification is marked shown and a VIEW event
     * logged; an error is printed and the notification marked dismissed by error, with a
     * DismissAction to close the dialog.
     */
    override fun onLoadError(dialog: InAppNotificationDialog, throwable: Throwable?) = when (throwable) {
        null -> {
            fragment.viewModel.setInAppNotificationShowed(dialog.inAppNotification.id)
            fragment.viewModel.onInAppNotificationEvent(ActionType.VIEW, dialog.inAppNotification.id)
        }

        else -> {
            throwable.printStackTrace()
            fragment.viewModel.setInAppNotificationDismissedCauseOfError(dialog.inAppNotification.id, DismissAction(dialog))
        }
    }

    /**
     * A dialog with an image logs CLOSE; one without is marked dismissed by error instead.
     */
    override fun onClose(dialog: InAppNotificationDialog) =
        if (dialog.hasImage) {
            fragment.viewModel.onInAppNotificationEvent(ActionType.CLOSE, dialog.inAppNotification.id)
        } else {
            fragment.viewModel.setInAppNotificationDismissedCauseOfError(dialog.inAppNotification.id)
        }

    override fun onAction(dialog: InAppNotificationDialog) {
        // Actions on an imageless dialog are ignored; otherwise the dialog is dismissed first, so
        // it closes even when no card detail is loaded and the method returns.
        if (!dialog.hasImage) return
        dialog.dismiss()

        val entity = dialog.inAppNotification
        val detail = fragment.viewModel.cardModel.value?.cardDetail ?: return
        val renew = fragment.viewModel.user.value
        fragment.viewModel.onInAppNotificationEvent(ActionType.CLICK, dialog.inAppNotification.id)

        // Example: redirect "EXTERNAL_LINK" becomes ExternalLink with the metadata URL, which may
        // be null; any other string goes through Key.of, and an unmatched value ends in the toast
        // below.
        val type = if (entity.redirect == "EXTERNAL_LINK") {
            CardDetail.Menu.Type.ExternalLink(entity.metadata?.externalLink)
        } else CardDetail.Menu.Key.of(entity.redirect)

        // A new handler per action, bound to the detail read above.
        val handler = CardMenuHandler(fragment, detail)
        when (type) {
            CardDetail.Menu.Key.CLAIM_POINT -> handler.navigateJallaVo(fragment, detail)
            CardDetail.Menu.Key.CONTACT_US -> handler.navigateChat(fragment, renew, detail)
            CardDetail.Menu.Key.HISTORY -> handler.navigateTransactionHistory(fragment)
            CardDetail.Menu.Key.MY_VOUCHER -> handler.navigateVoucherList(detail, fragment)
            CardDetail.Menu.Key.OFFER -> handler.navigateOffer(detail, renew, null, fragment)
            CardDetail.Menu.Key.ORDER -> handler.navigateCardInfo(fragment, detail)
            CardDetail.Menu.Key.PAY -> handler.navigateScanQr(fragment, detail)
            CardDetail.Menu.Key.REDEEM -> handler.navigateRedeem(detail, fragment)
            CardDetail.Menu.Key.REDEEM_MEAL -> handler.navigateFoodOrder(fragment, detail.foodOrder)
            CardDetail.Menu.Key.REFERRAL -> handler.navigateReferral(detail.referral, fragment)
            CardDetail.Menu.Key.SCAN_TO_EARN -> handler.navigateScanToEarn(fragment, detail)
            CardDetail.Menu.Key.SELL_ITEM -> handler.navigateSellItem(fragment, detail, renew, ReloadAction(fragment))
            CardDetail.Menu.Key.SHOP -> handler.openShop(fragment)

            // The finish callback refreshes the card.
            CardDetail.Menu.Key.SUBSCRIPTION_INFO -> handler.showMenuDialog(fragment, detail, object : SubscriptionDetailFragment.DismissListener {
                override fun onFinished() = reloadDetail(fragment)
            })

            CardDetail.Menu.Key.PRIVILEGE -> handler.navigatePerk(detail, fragment)
            CardDetail.Menu.Key.MISSION_ACTIVITIES -> handler.navigateMissionActivities(fragment, fragment.getString(R.string.label_mission), detail.id)
            CardDetail.Menu.Key.SCAN_QRIS -> handler.navigateScanQris(fragment, detail)
            is CardDetail.Menu.Type.ExternalLink -> handler.openWebView(fragment, detail, renew, detail.displayNumber.orEmpty(), type.url)
            else -> fragment.showFragmentToast(fragment.getString(R.string.something_went_wrong) + "\n" + "undefined redirect value of ${entity.redirect}")
        }
    }

}
