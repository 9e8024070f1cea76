/*
 * Turns a card's detail state into the list of action buttons shown on its detail screen,
 * published as LiveData. Each time refreshTrigger is set or the parent view model's cardModel
 * changes, a new build runs. If the card has no configured menus, the build uses a built-in set
 * gated by the card's conditions; otherwise it filters the server menus and sorts them by
 * position. Every onClick hands off to ButtonActions, which reads shopApi, viewModelScope and
 * cardNumber back from this view model. Stored CardMenuState records then decide which buttons
 * carry a "new" label, and updateCardMenuState rewrites those records and sets refreshTrigger so
 * the list is rebuilt.
 */
package com.eldarel.wallet.ui.home.detail.button

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.network.NetworkState
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.model.CardMenuState
import com.eldarel.wallet.ui.home.detail.CardDetailViewModel
import app.di.Feature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.livedata.combineLiveData as combineWith
import org.koin.core.component.inject
import app.prefs2.WalletPrefs
import remoteconfig.PaymentSubscriptionProvider
import app.repo.user.UserRepo
import app.util.FreshchatHelper
import app.util.getResourceUri
import app.util.showFragmentToast
import app.ui.button.ButtonModel

class ButtonMenuViewModel(private val parentVm: CardDetailViewModel) :
    BaseCardDetailFragment.BaseViewModel() {

    /**
     * Injected through Koin; getUser is called once per build and its result is captured by the
     * offer, sell, chat and web view click handlers.
     */
    val userRepo: UserRepo by inject()
    /**
     * Holds the per-menu-type "new" flags: the build reads them through loadCardMenuStates, and
     * updateCardMenuState writes them back.
     */
    private val cardMenuStore = WalletPrefs(app)

    /**
     * Lazy, so ButtonActions is first built when a click handler runs, after this view model has
     * been fully constructed.
     */
    private val actions: ButtonActions by lazy { ButtonActions(this) }
    /**
     * Holds Unit from the start; its value carries no data, and setting it again only causes the
     * buttons to be rebuilt from the current card state.
     */
    private val refreshTrigger = MutableLiveData(Unit)
    /**
     * Emits true while the parent's cardDetailState is NetworkState.Idle, and false for any other
     * state.
     */
    val isRefreshing: Flow<Boolean> = parentVm.cardDetailState.asFlow().map { it is NetworkState.Idle }

    /**
     * The combine drops the trigger's value and keeps only the card state; switchMap then makes a
     * fresh liveData builder for each combined value, so only the latest build feeds observers.
     */
    val buttons: LiveData<ButtonState> = refreshTrigger
        .combineWith(parentVm.cardModel) { _, cardState -> cardState }
        .switchMap { cardState ->
            liveData {
                // With no card state the builder returns without emitting anything, not even
                // Loading.
                if (cardState == null) {
                    return@liveData
                }
                // Loading goes out before the suspending getUser call, so observers can show
                // progress while the list is built.
                emit(ButtonState.Loading)

                val renewInfo = userRepo.getUser()
                val detail = cardState.cardDetail
                val isActive = detail.conditions.isActive
                // The comparison ignores case, so "Archived" or "ARCHIVED" also marks the card as
                // archived.
                val isArchived = detail.card.group.equals("archived", ignoreCase = true)
                val list = ArrayList<ButtonModel>()
                val menus = detail.menus

                // Without configured menus the card gets the built-in buttons
                if (menus.isNullOrEmpty()) {
                    // Redeem is shown only on active cards that allow redeem. It is enabled only
                    // when the catalog feature is installed, transactions are allowed and the card
                    // is not archived, so an archived card shows it disabled.
                    if (detail.conditions.isRedeemAllowed && isActive) {
                        val enabled = cardDetailUseCase.isInstalled(Feature.CatalogFeature) &&
                            detail.conditions.isTransactionAllowed && !isArchived
                        val title = app.getString(R.string.action_button_redeem)
                        val icon = app.getResourceUri(R.drawable.ic_action_redeem)
                        list.add(ButtonModel(
                            isEnabled = enabled,
                            title = title,
                            icon = icon,
                            onClick = { _, f -> actions.navigateRedeem(detail, f) }
                        ))
                    }
                    // The mission button is always enabled, and its localized title is also passed
                    // to the navigation as the screen title.
                    if (detail.conditions.showActivityMission && isActive) {
                        val title = app.getString(R.string.label_mission)
                        val icon = app.getResourceUri(R.drawable.ic_mission)
                        list.add(ButtonModel(
                            isEnabled = true,
                            title = title,
                            icon = icon,
                            onClick = { _, f -> actions.navigateMissionActivities(f, title, detail.id) }
                        ))
                    }
                    if (detail.conditions.enableChannelIncentive && isActive) {
                        val title = app.getString(R.string.claim_reward)
                        val icon = app.getResourceUri(R.drawable.ic_claim_rewards)
                        // This type is what lets the highlight pass at the end match this button
                        // against InApp(CLAIM_POINT) by equality.
                        val type = CardDetail.Menu.Type.InApp(CardDetail.Menu.Key.CLAIM_POINT)
                        list.add(ButtonModel(
                            isEnabled = !isArchived,
                            title = title,
                            icon = icon,
                            type = type,
                            onClick = { _, f -> actions.navigateJallaVo(f, detail) }
                        ))
                    }
                    // Uses the same enable rule as redeem: catalog feature installed, transactions
                    // allowed and not archived.
                    if (detail.conditions.isShopAllowed && isActive) {
                        val enabled = cardDetailUseCase.isInstalled(Feature.CatalogFeature) &&
                            detail.conditions.isTransactionAllowed && !isArchived
                        val title = app.getString(R.string.label_shop)
                        val icon = app.getResourceUri(R.drawable.ic_action_shop)
                        list.add(ButtonModel(
                            isEnabled = enabled,
                            title = title,
                            icon = icon,
                            onClick = { _, f -> actions.openShop(f) }
                        ))
                    }
                    // Needs both an active card and an active delivery order.
                    if (isActive && detail.deliveryOrder.isActive) {
                        val title = app.getString(R.string.label_order)
                        val icon = app.getResourceUri(R.drawable.ic_order)
                        list.add(ButtonModel(
                            isEnabled = !isArchived,
                            title = title,
                            icon = icon,
                            onClick = { _, f -> actions.navigateCardInfo(f, detail) }
                        ))
                    }
                    val foodOrder = detail.foodOrder
                    // Copying foodOrder into a local lets the click lambda capture a value the
                    // compiler knows is non-null.
                    if (isActive && foodOrder != null) {
                        // The "new" label appears only if the remote badge items contain exactly
                        // this string; a missing badge or a missing items list gives no label.
                        val newBadge = PaymentSubscriptionProvider.badge?.items
                            ?.firstOrNull { it == "card_button_food_order" }
                        val newLabel = if (newBadge != null) app.getString(R.string.label_new) else null
                        val title = app.getString(R.string.action_button_food_order)
                        // A null value in this flow means no badge text is shown.
                        val badge = MutableStateFlow(newLabel)
                        val icon = app.getResourceUri(R.drawable.ic_baby_cutlery)
                        list.add(ButtonModel(
                            isEnabled = !isArchived,
                            id = "food-order",
                            title = title,
                            badge = badge,
                            icon = icon,
                            onClick = { _, f -> actions.navigateFoodOrder(f, foodOrder) }
                        ))
                    }
                    // Every button added inside this block needs an active card.
                    if (isActive) {
                        val title = app.getString(R.string.label_my_vouchers)
                        // Maps the live voucher count to badge text: for example 3 becomes "3",
                        // while 0 or less gives null and hides the badge.
                        val badge = parentVm.repository.getVoucherCount().map { if (it > 0) it.toString() else null }
                        val icon = app.getResourceUri(R.drawable.ic_action_voucher)
                        list.add(ButtonModel(
                            isEnabled = !isArchived,
                            title = title,
                            badge = badge,
                            icon = icon,
                            onClick = { _, f -> actions.navigateVoucherList(detail, f) }
                        ))
                        // QRIS is always enabled; its type lets the highlight pass mark it as new.
                        if (detail.conditions.showScanQris && isActive) {
                            val qrisTitle = app.getString(R.string.label_scan_qris)
                            val qrisIcon = app.getResourceUri(R.drawable.ic_action_scan_qris)
                            val type = CardDetail.Menu.Type.InApp(CardDetail.Menu.Key.SCAN_QRIS)
                            list.add(ButtonModel(
                                isEnabled = true,
                                title = qrisTitle,
                                icon = qrisIcon,
                                type = type,
                                onClick = { _, f -> actions.navigateScanQris(f, detail) }
                            ))
                        }
                        // Shown only when the card has a subscription with a program. The trailing
                        // lambda passed to the dialog calls requestCardDetail, the same callback
                        // the sell item action receives.
                        if (detail.cardSubscription?.subscriptionProgram != null && isActive) {
                            val subscriptionTitle = app.getString(R.string.label_subscription)
                            val subscriptionIcon = app.getResourceUri(R.drawable.ic_action_subscribe)
                            list.add(ButtonModel(
                                isEnabled = true,
                                title = subscriptionTitle,
                                icon = subscriptionIcon,
                                onClick = { _, f -> actions.showMenuDialog(f, detail) { requestCardDetail() } }
                            ))
                        }
                        // Needs a non-null, non-empty leadGeneration list; this is one of the
                        // handlers that uses the clicked view v.
                        if (!detail.leadGeneration.isNullOrEmpty() && isActive) {
                            val offerTitle = app.getString(R.string.title_member_get_lead_share_offer)
                            val offerIcon = app.getResourceUri(R.drawable.ic_share_offer)
                            list.add(ButtonModel(
                                isEnabled = true,
                                title = offerTitle,
                                icon = offerIcon,
                                onClick = { v, f -> actions.navigateOffer(detail, renewInfo, v, f) }
                            ))
                        }
                        // Enabled only when the franchise feature is installed and the card is not
                        // archived.
                        if (isActive && detail.ambassador.isNotEmpty()) {
                            val enabled = cardDetailUseCase.isInstalled(Feature.FranchiseFeature) && !isArchived
                            val sellTitle = app.getString(R.string.label_sell_item)
                            val sellIcon = app.getResourceUri(R.drawable.ic_action_sell_item)
                            list.add(ButtonModel(
                                isEnabled = enabled,
                                title = sellTitle,
                                icon = sellIcon,
                                onClick = { _, f -> actions.navigateSellItem(f, detail, renewInfo) { requestCardDetail() } }
                            ))
                        }
                        // Checks perks on the card state rather than on the detail. Passing a null
                        // id opens perks without a specific privilege, whereas a configured
                        // Privilege menu passes its own id.
                        if (cardState.perks.isNotEmpty()) {
                            val privilegeTitle = app.getString(R.string.label_privileges)
                            val privilegeIcon = app.getResourceUri(R.drawable.ic_action_previlege)
                            list.add(ButtonModel(
                                isEnabled = true,
                                title = privilegeTitle,
                                icon = privilegeIcon,
                                onClick = { _, f -> actions.navigatePerk(detail, f, null) }
                            ))
                        }
                        // Shown on any active card that allows scan to earn; it is enabled only
                        // when transactions are allowed and the card is not archived.
                        if (detail.conditions.isScanToEarnAllowed) {
                            val scanTitle = app.getString(R.string.action_button_scan_receipt)
                            val enabled = detail.conditions.isTransactionAllowed && !isArchived
                            val scanIcon = app.getResourceUri(R.drawable.ic_action_scan_to_earn)
                            list.add(ButtonModel(
                                isEnabled = enabled,
                                title = scanTitle,
                                icon = scanIcon,
                                onClick = { _, f -> actions.navigateScanToEarn(f, detail) }
                            ))
                        }
                    }
                    // History is added on every built-in list, active or not, and is always
                    // enabled.
                    val historyTitle = app.getString(R.string.action_button_history)
                    val historyIcon = app.getResourceUri(R.drawable.ic_action_history)
                    list.add(ButtonModel(
                        isEnabled = true,
                        title = historyTitle,
                        icon = historyIcon,
                        onClick = { _, f -> actions.navigateTransactionHistory(f) }
                    ))
                    if (detail.conditions.isChatAllowed) {
                        // If the merchant has a non-blank zendeskAgentId, chat has no badge.
                        // Otherwise, including when merchant is null, a flow is filled by the
                        // Freshchat unread count callback: for example 2 becomes "2", and 0 clears
                        // the badge.
                        val badge = if (!detail.merchant?.zendeskAgentId.isNullOrBlank()) {
                            null
                        } else {
                            MutableStateFlow<String?>(null).also { unread ->
                                FreshchatHelper.getUnreadCount(app) { count ->
                                    unread.value = if (count > 0) count.toString() else null
                                }
                            }
                        }
                        val chatTitle = app.getString(R.string.label_chat_us)
                        val chatIcon = app.getResourceUri(R.drawable.ic_action_chat)
                        list.add(ButtonModel(
                            isEnabled = true,
                            title = chatTitle,
                            badge = badge,
                            icon = chatIcon,
                            onClick = { _, f -> actions.navigateChat(f, renewInfo, detail) }
                        ))
                    }
                    // Pay needs an active card that allows paying; it is enabled only when
                    // transactions are allowed and the card is not archived.
                    if (isActive && detail.conditions.isPayAllowed) {
                        val payTitle = app.getString(R.string.pay)
                        val enabled = detail.conditions.isTransactionAllowed && !isArchived
                        val payIcon = app.getResourceUri(R.drawable.ic_action_pay)
                        list.add(ButtonModel(
                            isEnabled = enabled,
                            title = payTitle,
                            icon = payIcon,
                            onClick = { _, f -> actions.navigateScanQr(f, detail) }
                        ))
                    }
                    val referral = detail.referral
                    // Captured as a non-null local for the click lambda, in the same way as
                    // foodOrder.
                    if (isActive && referral != null) {
                        val referralTitle = app.getString(R.string.label_referral)
                        val referralIcon = app.getResourceUri(R.drawable.ic_action_referral)
                        list.add(ButtonModel(
                            isEnabled = true,
                            title = referralTitle,
                            icon = referralIcon,
                            onClick = { _, f -> actions.navigateReferral(referral, f) }
                        ))
                    }
                } else {
                    // Inactive cards only keep the history and contact menus
                    val visibleMenus = menus
                        .filter { menu ->
                            if (isActive) {
                                // On an active card, every menu flagged show is kept, whatever its
                                // type.
                                menu.show
                            } else {
                                // On an inactive card, only shown in-app HISTORY or CONTACT_US
                                // menus remain.
                                menu.show && menu.type is CardDetail.Menu.Type.InApp &&
                                    (menu.type.key == CardDetail.Menu.Key.HISTORY ||
                                        menu.type.key == CardDetail.Menu.Key.CONTACT_US)
                            }
                        }
                        .sortedBy { it.position }
                    for (menu in visibleMenus) {
                        val type = menu.type
                        // Enabled state comes from the key-based table in isEnabledFor, not from
                        // the per-condition checks used for built-in buttons.
                        val enabled = isEnabledFor(isActive, isArchived, type)
                        // A REDEEM_MEAL menu gets the built-in food order id; every other menu
                        // uses its type's string form as the id.
                        val id = if (type is CardDetail.Menu.Type.InApp &&
                            type.key == CardDetail.Menu.Key.REDEEM_MEAL
                        ) "food-order" else type.toString()
                        // The server name is used as the title as-is; the mission handler below
                        // falls back to a localized label when it is null.
                        val title = menu.name
                        // Only in-app CONTACT_US and MY_VOUCHER menus get a badge, built the same
                        // way as the built-in chat and voucher badges.
                        val badge: Flow<String?>? = if (type is CardDetail.Menu.Type.InApp) {
                            when (type.key) {
                                CardDetail.Menu.Key.CONTACT_US -> {
                                    if (!detail.merchant?.zendeskAgentId.isNullOrBlank()) {
                                        null
                                    } else {
                                        MutableStateFlow<String?>(null).also { unread ->
                                            FreshchatHelper.getUnreadCount(app) { count ->
                                                unread.value = if (count > 0) count.toString() else null
                                            }
                                        }
                                    }
                                }
                                CardDetail.Menu.Key.MY_VOUCHER -> {
                                    parentVm.repository.getVoucherCount().map { if (it > 0) it.toString() else null }
                                }
                                else -> null
                            }
                        } else {
                            null
                        }
                        // Configured icons are parsed from the menu's icon string, while built-in
                        // buttons use resource URIs.
                        val icon = Uri.parse(menu.icon)
                        list.add(ButtonModel(
                            isEnabled = enabled,
                            id = id,
                            title = title,
                            badge = badge,
                            icon = icon,
                            type = type,
                            onClick = { v, f ->
                                when (type) {
                                    is CardDetail.Menu.Type.InApp -> when (type.key) {
                                        // The key is matched when the button is clicked, not while
                                        // the list is built, and each key goes to the same action
                                        // as its built-in counterpart.
                                        CardDetail.Menu.Key.CLAIM_POINT -> actions.navigateJallaVo(f, detail)
                                        CardDetail.Menu.Key.CONTACT_US -> actions.navigateChat(f, renewInfo, detail)
                                        CardDetail.Menu.Key.HISTORY -> actions.navigateTransactionHistory(f)
                                        CardDetail.Menu.Key.MY_VOUCHER -> actions.navigateVoucherList(detail, f)
                                        CardDetail.Menu.Key.OFFER -> actions.navigateOffer(detail, renewInfo, v, f)
                                        CardDetail.Menu.Key.ORDER -> actions.navigateCardInfo(f, detail)
                                        CardDetail.Menu.Key.PAY -> actions.navigateScanQr(f, detail)
                                        CardDetail.Menu.Key.REDEEM -> actions.navigateRedeem(detail, f)
                                        CardDetail.Menu.Key.REDEEM_MEAL -> actions.navigateFoodOrder(f, detail.foodOrder)
                                        CardDetail.Menu.Key.REFERRAL -> actions.navigateReferral(detail.referral, f)
                                        CardDetail.Menu.Key.SCAN_TO_EARN -> actions.navigateScanToEarn(f, detail)
                                        CardDetail.Menu.Key.SELL_ITEM -> actions.navigateSellItem(f, detail, renewInfo) { requestCardDetail() }
                                        CardDetail.Menu.Key.SHOP -> actions.openShop(f)
                                        CardDetail.Menu.Key.SUBSCRIPTION_INFO -> actions.showMenuDialog(f, detail) { requestCardDetail() }
                                        // An in-app PRIVILEGE key opens perks without an id; the
                                        // Privilege menu type below passes type.id instead.
                                        CardDetail.Menu.Key.PRIVILEGE -> actions.navigatePerk(detail, f)
                                        // Falls back to the localized mission label when the menu
                                        // has no name.
                                        CardDetail.Menu.Key.MISSION_ACTIVITIES -> actions.navigateMissionActivities(
                                            f,
                                            menu.name ?: f.getString(R.string.label_mission),
                                            detail.id
                                        )
                                        // An UNDEFINED key shows an error toast that includes the
                                        // raw key value instead of navigating.
                                        CardDetail.Menu.Key.SCAN_QRIS -> actions.navigateScanQris(f, detail)
                                        is CardDetail.Menu.Key.UNDEFINED -> f.showFragmentToast(
                                            f.getString(R.string.something_went_wrong) + "\nundefined IN_APP key of " +
                                                type.key.value
                                        )
                                        else -> Unit
                                    }
                                    is CardDetail.Menu.Type.Privilege -> actions.navigatePerk(detail, f, type.id)
                                    is CardDetail.Menu.Type.ExternalLink -> actions.openWebView(
                                        f,
                                        detail,
                                        renewInfo,
                                        detail.displayNumber ?: "",
                                        type.url
                                    )
                                    is CardDetail.Menu.Type.Undefined -> f.showFragmentToast(
                                        f.getString(R.string.something_went_wrong) + "\nundefined of type = " +
                                            type.type + ", key = " + type.key
                                    )
                                    // A menu with a null type only shows an error toast.
                                    null -> f.showFragmentToast(f.getString(R.string.something_went_wrong) + "\nnull type")
                                    else -> Unit
                                }
                            }
                        ))
                    }
                }

                // Only these menu types are highlighted as new until the user has seen them
                val highlightedTypes = listOf(
                    CardDetail.Menu.Type.InApp(CardDetail.Menu.Key.SCAN_QRIS),
                    CardDetail.Menu.Type.InApp(CardDetail.Menu.Key.CLAIM_POINT)
                )
                // The stored states may be null; each lookup below then finds no record.
                val menu = cardMenuStore.loadCardMenuStates()
                // Each ButtonModel is changed in place (isNew and possibly badge) before it goes
                // into the emitted list.
                val state = list.map { button ->
                    val key = CardMenuState.getTypeName(button.type)
                    val menuState = menu?.firstOrNull { it.id == key }
                    // A button is new only if its type equals one of the two highlighted types and
                    // either no stored record exists or the record's isNew is true. For example, a
                    // SCAN_QRIS button with no record is new, and after
                    // updateCardMenuState(button, false) it is not.
                    button.isNew = highlightedTypes.firstOrNull { it == button.type } != null &&
                        (menuState == null || menuState.isNew)
                    if (button.isNew == true) {
                        // For new buttons, the fixed "new" label replaces any badge the button
                        // already had.
                        button.badge = flowOf(app.getString(R.string.label_new))
                    }
                    button
                }

                // The finished list is emitted as ButtonState.Success; it is the only state that
                // carries buttons.
                emit(ButtonState.Success(state))
            }
        }

    /**
     * Records a button type's "new" flag and then asks for a rebuild, so the next list reflects
     * the change.
     */
    fun updateCardMenuState(buttonModel: ButtonModel, isNew: Boolean) {
        // The preference read and write run on Dispatchers.Default, off the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            // Buttons whose type has no type name are ignored, and nothing is saved.
            val key = CardMenuState.getTypeName(buttonModel.type) ?: return@launch
            // When nothing is stored yet, the update starts from an empty list.
            val menuStates = cardMenuStore.loadCardMenuStates()?.toMutableList() ?: mutableListOf()
            val position = menuStates.indexOfFirst { it.id == key }

            // Inserts a record for a type seen for the first time; otherwise it changes the
            // existing record in place. The whole list is then saved.
            if (position < 0) {
                menuStates.add(CardMenuState(key, isNew))
            } else {
                menuStates[position].isNew = isNew
            }

            cardMenuStore.saveCardMenuStates(menuStates)
            // postValue is needed because this coroutine is not on the main thread; setting the
            // value from here would throw.
            refreshTrigger.postValue(Unit)
        }
    }

    /**
     * Decides whether a configured menu button is enabled from its type, whether the card is
     * active and whether it is archived.
     */
    private fun isEnabledFor(
        isActive: Boolean,
        isArchive: Boolean,
        type: CardDetail.Menu.Type?
    ): Boolean {
        when (type) {
            is CardDetail.Menu.Type.InApp -> {
                return when (type.key) {
                    // These keys need an active card that is not archived; for example,
                    // CLAIM_POINT on an archived active card is disabled.
                    CardDetail.Menu.Key.CLAIM_POINT,
                    CardDetail.Menu.Key.REDEEM,
                    CardDetail.Menu.Key.SHOP,
                    CardDetail.Menu.Key.ORDER,
                    CardDetail.Menu.Key.REDEEM_MEAL -> {
                        isActive && !isArchive
                    }
                    // These keys only need an active card; being archived does not disable them.
                    CardDetail.Menu.Key.REFERRAL,
                    CardDetail.Menu.Key.OFFER,
                    CardDetail.Menu.Key.SCAN_TO_EARN,
                    CardDetail.Menu.Key.PAY,
                    CardDetail.Menu.Key.SELL_ITEM,
                    CardDetail.Menu.Key.PRIVILEGE -> {
                        isActive
                    }
                    // Vouchers are enabled unless the card is archived, but the filter above
                    // already drops MY_VOUCHER menus on inactive cards.
                    CardDetail.Menu.Key.MY_VOUCHER -> {
                        !isArchive
                    }
                    // Always enabled; HISTORY and CONTACT_US are the only menus the filter keeps
                    // on inactive cards.
                    CardDetail.Menu.Key.SUBSCRIPTION_INFO,
                    CardDetail.Menu.Key.CONTACT_US,
                    CardDetail.Menu.Key.HISTORY -> {
                        true
                    }
                    else -> {
                        // Any other in-app key, such as SCAN_QRIS or MISSION_ACTIVITIES, needs an
                        // active card.
                        isActive
                    }
                }
            }

            else -> {
                // Non-in-app types, including Privilege, ExternalLink, Undefined and null, are
                // enabled only on active cards.
                return isActive
            }
        }
    }

    /**
     * Success carries the built button list; Loading means a build is in progress.
     */
    sealed class ButtonState {
        /**
         * By the time it is emitted, the list already has isNew and the "new" badges applied.
         */
        class Success(val buttons: List<ButtonModel>) : ButtonState()
        object Loading : ButtonState()
    }
}
