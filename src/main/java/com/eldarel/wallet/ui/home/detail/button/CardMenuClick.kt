/*
 * Routes taps on the card detail menu to other screens. Each method takes the hosting BaseFragment
 * and data from a CardDetail, and sometimes a RenewInfo. It then navigates by action id, starts an
 * activity (some for a result), shows a bottom sheet or dialog, or shows a toast when needed data
 * is missing. Claim rewards and scan-to-earn check the card's feature eligibility first and send
 * locked cards to the locked screen. Offer and sell-item build their intents on an IO coroutine in
 * the fragment's lifecycleScope, then switch to Main to navigate.
 */
package com.eldarel.wallet.ui.home.detail.button

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import card.CardAction
import com.bakmiandroid.app.R
import com.eldarel.common.model.app.Referral
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.authentication.LockedFragment
import com.eldarel.wallet.ui.claim_rewards.JallaVoActivity
import com.eldarel.wallet.ui.home.detail.CardDetailFragment
import com.eldarel.wallet.ui.home.detail.missionActivities.MissionActivitiesActivity
import com.eldarel.wallet.ui.home.detail.perk.detail.JalleTroActivity
import com.eldarel.wallet.ui.home.detail.referral.ReferralDetailFragment
import com.eldarel.wallet.ui.home.detail.scan.cashier.ScanAtCashierFragment
import com.eldarel.wallet.ui.qris.ScanQrisActivity
import app.contact.ContactNavigation
import app.delivery.DeliveryOrderNavigation
import app.di.Feature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.picker.SelectionBottomSheet
import app.model.RenewInfo
import app.subscription.SubscriptionDetailFragment
import app.core3.UrlTemplate
import app.util.AnalyticsTracker
import app.util.showFragmentToast
import app.util.showFragmentToastRes
import app.util.showSubscriptionEndedDialog

/**
 * Menu actions for the card detail screen, called with the hosting fragment. cardNumber fills the
 * "card_number" URL template and the scan-to-earn and QRIS arguments; claim rewards reads
 * cardInfo.number instead.
 */
interface CardMenuClick {
    val cardNumber: String

    // Finds the BaseCardDetailFragment: either the fragment itself or a child of a CardDetailFragment
    private fun findCatalogFragment(f: BaseFragment): BaseCardDetailFragment<*>? {
        if (f is BaseCardDetailFragment<*>) return f
        if (f is CardDetailFragment) {
            // When the host is a CardDetailFragment, its child fragments are searched in
            // fragment-manager order and the first BaseCardDetailFragment wins. Callers turn a
            // null result into the generic error toast.
            val frgs = f.childFragmentManager.fragments
            for (frg in frgs) {
                if (frg is BaseCardDetailFragment<*>) return frg
            }
        }

        return null
    }

    fun navigateJallaVo(f: BaseFragment, cardInfo: CardDetail) {
        // Eligibility is looked up by the CLAIM_POINT key. A null result counts as unlocked,
        // because only isLocked == true leads to the locked screen.
        val isEligible = cardInfo.getFeatureEligibility(CardDetail.Menu.Key.CLAIM_POINT)
        if (isEligible?.isLocked == true) {
            // The locked screen gets the eligibility title and message, tagged with the
            // CLAIM_REWARDS source. The return below keeps the rewards activity from starting as
            // well.
            f.navigate(
                R.id.action_cardDetailFragment_to_lockedFragment,
                LockedFragment.buildArguments(
                    f.requireContext(),
                    isEligible.title,
                    isEligible.message,
                    source = LockedFragment.Source.CLAIM_REWARDS
                )
            )
            return
        }
        // The unlocked path passes cardInfo.number, not the interface's cardNumber.
        f.startActivity(
            JallaVoActivity.createIntent(
                f.requireActivity(),
                cardInfo.number
            )
        )
    }

    fun navigateChat(
        f: BaseFragment,
        renewInfo: RenewInfo?,
        cardInfo: CardDetail
    ) {
        // The event is logged before navigation, with parameters built from the card.
        AnalyticsTracker.getInstance().logEvent("chat_started",
            AnalyticsTracker.EventParams.cardBundle(cardInfo))
        // renewInfo is passed through as is, including when null.
        ContactNavigation.navigateContactUs(f.requireActivity(), renewInfo, cardInfo)
    }

    fun navigateCardInfo(f: BaseFragment, cardInfo: CardDetail) {
        DeliveryOrderNavigation.open(f, cardInfo)
    }

    fun openWebView(
        f: BaseFragment,
        cardInfo: CardDetail,
        renewInfo: RenewInfo?,
        title: String,
        url: String?
    ) {
        // A null url skips template filling, so nonNullUrl stays null.
        val nonNullUrl = url?.let {
            val customerId = cardInfo.loyalty?.customer?.id
            // Keys are template names. Values are null whenever renewInfo, loyalty or customer is
            // missing. For example, a card with no loyalty maps customer_id and birthday to null.
            val templates = mapOf(
                "phone" to renewInfo?.phone,
                "customer_id" to customerId,
                "card_number" to cardNumber,
                "name" to renewInfo?.name,
                "email" to renewInfo?.email,
                "birthday" to cardInfo.loyalty?.customer?.birthday
            )
            // If filling throws a NullPointerException, the user sees the generic error text plus
            // the exception message on a new line, and the url becomes null.
            try {
                UrlTemplate.replaceTemplates(it, templates)
            } catch (e: NullPointerException) {
                f.showFragmentToast(
                    f.getString(R.string.something_went_wrong) + "\n" + e.message
                )
                null
            }
        }

        // The web view starts with request code 10011 in every case. A null url is passed as an
        // empty string.
        f.startActivityForResult(
            WebViewActivity.createIntent(
                f.requireActivity(),
                nonNullUrl ?: "",
                title
            ),
            10011
        )
    }

    fun navigateTransactionHistory(f: BaseFragment) {
        // The host fragment's own arguments are forwarded unchanged. requireArguments throws if
        // the fragment has none.
        f.navigate(
            R.id.action_cardDetailFragment_to_transactionHistoryFragment,
            f.requireArguments()
        )
    }

    fun navigateMissionActivities(
        f: BaseFragment,
        title: String,
        cardId: String?
    ) {
        // Without a card id, the tap does nothing.
        cardId ?: return

        f.navigate(
            R.id.action_cardDetailFragment_to_missionActivitiesActivity,
            MissionActivitiesActivity.createArgs(cardId, title = title)
        )
    }

    fun navigateVoucherList(cardInfo: CardDetail, f: BaseFragment) {
        f.navigate(
            R.id.action_cardDetail_to_walletVoucherList
        )
    }

    fun navigateOffer(
        cardInfo: CardDetail,
        renewInfo: RenewInfo?,
        view: View?,
        f: BaseFragment,
    ) {
        // A card without an id returns here, before the view is disabled, so nothing changes.
        val cardId = cardInfo.id ?: return

        // The tapped view is disabled while the coroutine runs, to block repeated taps. Each
        // branch re-enables it on Main.
        view?.isEnabled = false
        f.lifecycleScope.launch(Dispatchers.IO) {
            // The user name prefers the loyalty customer's name, then RenewInfo's name, then an
            // empty string.
            val userName = cardInfo.loyalty?.customer?.name ?: renewInfo?.name ?: ""
            val merchantName = cardInfo.merchant?.brand ?: ""
            // A null lead-generation list is treated as empty, which falls to the else branch.
            val mgls = cardInfo.leadGeneration ?: emptyList()

            // Exactly one program goes straight to the MGL activity. Any other count opens a
            // picker. For example, two entries give a sheet with both names, and zero entries give
            // a sheet with an empty list.
            when (mgls.size) {
                1 -> {
                    val mgl = mgls.single()
                    // The intent is built on IO. Only its extras reach navigate, which runs on
                    // Main.
                    val intent = Feature.MglFeature.createIntent(
                        f.requireContext(),
                        cardId,
                        mgl,
                        userName,
                        merchantName
                    )

                    // View and navigation changes are posted to Main, because Android UI work
                    // belongs on the main thread.
                    launch(Dispatchers.Main) {
                        view?.isEnabled = true
                        f.navigate(
                            R.id.action_cardDetailFragment_to_mglActivity,
                            intent.extras,
                        )
                    }
                }

                else -> launch(Dispatchers.Main) {
                    view?.isEnabled = true

                    // Labels line up index for index with mgls, and a missing name becomes an
                    // empty label.
                    val labels = mgls.map { mgl ->
                        mgl.name.orEmpty()
                    }
                    val selectionBottomSheet = SelectionBottomSheet.newInstance(
                        list = mgls,
                        names = labels,
                        title = f.getString(R.string.label_select_program),
                        subTitle = f.getString(R.string.subtitle_mgl_multiple_program)
                    )
                    // This path builds the intent inside the selection listener, not on IO, using
                    // the same card id, name and merchant as the single-program path.
                    selectionBottomSheet.setOnSelectionListener { mgl ->
                        val intent = Feature.MglFeature.createIntent(
                            f.requireContext(),
                            cardId,
                            mgl,
                            userName,
                            merchantName
                        )
                        f.navigate(
                            R.id.action_cardDetailFragment_to_mglActivity,
                            intent.extras,
                        )
                    }
                    // The sheet is shown in the host's child fragment manager under the tag
                    // "mgls".
                    selectionBottomSheet.show(f.childFragmentManager, "mgls")
                }
            }
        }

    }

    fun navigateScanQr(f: BaseFragment, cardInfo: CardDetail) {
        // The program's convert-to-reward flag is passed on as isConvertReward.
        val isConvertReward = cardInfo.program.isConvertToReward
        // A missing pin or distribution id becomes an empty string. cardInfo.id must be non-null
        // here, or the !! below throws.
        val cardPin = cardInfo.card.pin.orEmpty()
        val distributionId = cardInfo.card.distributionId.orEmpty()
        val cardNumber = cardInfo.number
        val cardId = cardInfo.id!!

        f.navigate(
            R.id.action_cardDetailFragment_to_scanQrFragment,
            ScanAtCashierFragment.createArguments(
                isConvertReward = isConvertReward,
                cardPin = cardPin,
                distributionId = distributionId,
                cardNumber = cardNumber,
                cardId = cardId,
            )
        )
    }

    fun navigatePerk(
        cardInfo: CardDetail,
        f: BaseFragment,
        perkId: String? = null
    ) {
        // Without a perk id, the user goes to the category list. With one, the perk detail bundle
        // gets the perk id and the card id, which may be null.
        if (perkId == null) {
            f.navigate(
                R.id.action_cardDetailFragment_to_privilegeCategoryFragment
            )
        } else {
            f.navigate(
                R.id.action_cardDetailFragment_to_jalleTroActivity,
                JalleTroActivity.createBundle(
                    perkId = perkId,
                    cardId = cardInfo.id
                ),
            )
        }
    }

    fun navigateRedeem(cardInfo: CardDetail, f: BaseFragment) {
        // Only cards available for online redemption reach the catalog. Others get an explanatory
        // toast.
        if (cardInfo.conditions.isAvailableForOnlineRedemption) {
            // Redeem uses the same catalog lookup as openShop and asks the found fragment for
            // REDEEM catalog navigation.
            val frg = findCatalogFragment(f)
            if (frg == null) {
                f.showFragmentToastRes(R.string.something_went_wrong)
            } else {
                frg.navigateCatalog(CardAction.REDEEM)
            }
        } else {
            f.showFragmentToastRes(R.string.available_only_for_offline_redemption)
        }
    }

    fun navigateFoodOrder(
        f: BaseFragment,
        foodOrder: CardDetail.FoodOrder?
    ) {
        // A foodOrder with a null url still opens the web view, with an empty url and request code
        // 10010.
        if (foodOrder != null) {
            f.startActivityForResult(
                WebViewActivity.createIntent(
                    f.requireActivity(),
                    foodOrder.url ?: "",
                    f.getString(R.string.action_button_food_order)
                ),
                10010
            )

        } else {
            // The toast appends a fixed note naming the null input, as the referral branch does.
            f.showFragmentToast(
                f.getString(R.string.something_went_wrong) + "\nfoodOrder is null"
            )
        }
    }

    fun navigateReferral(referral: Referral?, f: BaseFragment) {
        // A non-null referral goes entirely into the detail arguments.
        if (referral != null) {
            f.navigate(
                R.id.action_cardDetailFragment_to_referralDetailFragment,
                ReferralDetailFragment.buildArgs(referral)

            )
        } else {
            f.showFragmentToast(
                f.getString(R.string.something_went_wrong) + "\nreferral is null"
            )
        }
    }

    fun navigateScanQris(f: BaseFragment, cardInfo: CardDetail) {
        // This uses the interface's cardNumber, not cardInfo.number, and request code 10012.
        f.startActivityForResult(
            ScanQrisActivity.createIntent(
                f.requireActivity(),
                cardNumber
            ),
            10012
        )
    }

    fun navigateScanToEarn(f: BaseFragment, cardInfo: CardDetail) {
        // This follows the same locked check as claim rewards, with the SCAN_TO_EARN key and
        // source.
        val isEligible = cardInfo.getFeatureEligibility(CardDetail.Menu.Key.SCAN_TO_EARN)
        if (isEligible?.isLocked == true) {
            f.navigate(
                R.id.action_cardDetailFragment_to_lockedFragment,
                LockedFragment.buildArguments(
                    f.requireContext(),
                    isEligible.title,
                    isEligible.message,
                    source = LockedFragment.Source.SCAN_TO_EARN
                )
            )
            return
        }
        // The scan-receipt destination gets only the card number, under the key "card_number".
        f.navigate(
            R.id.action_cardDetailFragment_to_scanReceipt,
            bundleOf("card_number" to cardNumber)
        )
    }

    fun navigateSellItem(
        f: BaseFragment,
        cardInfo: CardDetail,
        renewInfo: RenewInfo?,
        onShouldRefreshCardCallback: () -> Unit
    ) {
        // Only a valid subscription goes on to the franchise screen. Otherwise the
        // subscription-ended dialog receives the card and the refresh callback.
        if (cardInfo.isSubscriptionValid()) {
            f.lifecycleScope.launch(Dispatchers.IO) {
                // A missing card id becomes an empty string here. navigateOffer returns early
                // instead.
                val cardId = cardInfo.id ?: ""
                val userName = cardInfo.loyalty?.customer?.name ?: renewInfo?.name ?: ""
                val intent = Feature.FranchiseFeature.createIntent(
                    f.requireContext(),
                    cardId,
                    userName
                )

                launch(Dispatchers.Main) {
                    f.navigate(
                        R.id.action_cardDetailFragment_to_franchiseActivity,
                        intent.extras,
                    )
                }
            }
        } else {
            f.showSubscriptionEndedDialog(
                cardInfo,
                onShouldRefreshCardCallback
            )
        }
    }

    fun openShop(f: BaseFragment) {
        // Unlike redeem, opening the shop does not check online-redemption availability before the
        // catalog lookup.
        val frg = findCatalogFragment(f)
        if (frg == null) {
            f.showFragmentToastRes(R.string.something_went_wrong)
        } else {
            frg.openShop()
        }
    }

    fun showMenuDialog(
        f: BaseFragment,
        cardInfo: CardDetail,
        dismissListener: SubscriptionDetailFragment.DismissListener?
    ) {
        // The dialog is shown in the parent fragment manager with an empty tag. A null dismiss
        // listener is passed through unchanged.
        SubscriptionDetailFragment.newInstance(
            card = cardInfo,
            listener = dismissListener
        ).show(f.parentFragmentManager, "")
    }
}
