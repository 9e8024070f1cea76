/*
 * Drives a card's detail screen by exposing the card, its perks, the loading state, the screen
 * state and the membership state as LiveData and flows. These values are derived from the request
 * state, the cached card and the perks held by the card-detail repository. Creating the view model
 * launches the repository's initialization. From then on, cardModel, screenState and
 * membershipState are rebuilt by MediatorLiveData sources whenever any input changes, and each
 * rebuild reads the other inputs' current values. Card actions run on the IO dispatcher and report
 * through onCardActionResult, which refreshes the card, posts STOP or posts an error message.
 * In-app notifications are offered only after a successful request and only while the window has
 * focus.
 */
package com.eldarel.wallet.ui.home.detail

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.eldarel.wallet.services.workers.SendInAppNotificationEventWorker
import app.carddetail.request.CardDetailRepo
import app.carddetail.request.PrireTraRepo
import app.cache.notification.CardDetailDao as CardDetailStore
import app.carddetail.request.SessionStore
import app.history.mapper.ActionType
import app.history.mapper.ApiResult
import com.eldarel.common.model.network.request.RequestMoveGroupV2
import com.eldarel.common.model.network.request.RequestWalletDeassociate
import com.eldarel.common.model.network.response.GeneralV2Response
import com.eldarel.common.model.network.response.PerkListResponse
import com.eldarel.common.model.network.response.PrireTraDetailResponse
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CacheEntityType
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.CardKey
import com.eldarel.wallet.model.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import app.push.NotificationBroadcast
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import app.repo.user.UserRepo
import app.model.RenewInfo
import app.util.moveGroupV2ToJson
import app.util.walletDeassociateToJson
import component.LaunchContext
import com.eldarel.common.model.remote_config.AppConfig
import dependency.DependencyKey
import launcher.launchWith
import app.livedata.combineLiveData as combineLatest
import network.NetworkErrorHandler
import repository.InAppNotificationRepo
import app.carddetail.request.scopeCardDetail
import settings.SettingsRepo
import tracking.CardTracker
import tracking.NotificationTracker
import tracking.ViewTracker

/**
 * The arguments Bundle is read only for the "wallet_id" fallback in doRequest. The injected
 * dependencies are resolved by Koin on first access, not at construction.
 */
class CardDetailViewModel(private val arguments: Bundle) : ScopedViewModel(), KoinComponent {

    /**
     * Network source for the delete and move-group requests made in this class.
     */
    private val detailSource: MerchantWalletApi by inject()
    private val detailRepo: CardDetailRepo by inject()
    private val detailCache: CardDetailStore by inject()
    private val sessionCache: SessionStore by inject()
    private val userRepo: UserRepo by inject()

    /** The signed-in user, whom the card's menus hand on to the screens they open. */
    val user: LiveData<RenewInfo> by lazy { userRepo.getUserLiveData() }

    /**
     * Notifies [onResult] before and after the request; on success the card
     * is also removed from the local cache.
     */
    suspend fun deleteCard(
        cardId: String,
        onResult: (NetworkState<ResponseBody>) -> Unit
    ) = coroutineScope {
        // The callback runs on Main in a child coroutine. Because coroutineScope waits for its
        // children, deleteCard returns only after both callbacks have run.
        launch(Dispatchers.Main) { onResult(NetworkState.Idle) }
        val data = RequestWalletDeassociate(listOf(cardId))
        // stateNetworkCall turns the request into a NetworkState, so failures arrive as values
        // rather than exceptions.
        val deleteCard = stateNetworkCall {
            detailSource.deleteWallets(data.walletDeassociateToJson(), body = data)
        }
        launch(Dispatchers.Main) { onResult(deleteCard) }
        // Cached cards are removed only after a successful request, so a failed delete leaves
        // local data as it was.
        if (deleteCard is NetworkState.Success<*>) {
            repository.cacheDatabase
                .cardStore
                .deleteCardsOfWallets(walletIds = listOf(cardId))
        }
    }

    // First notification, only while notifications are enabled.
    fun getInAppNotification(
        notifications: Flow<List<CacheEntityType>>,
        enabled: Flow<Boolean>,
    ): Flow<CacheEntityType?> = combine(notifications, enabled) { items, isEnabled ->
        if (items.isNotEmpty() && isEnabled) items.first() else null
    }

    // The card is only passed on once loaded successfully and its conditions allow an in-app notification.
    fun inAppNotifications(
        state: Flow<NetworkState<*>>,
        card: Flow<CardDetail?>,
    ): Flow<CardDetail?> = state.combine(card) { networkState, detail ->
        if (networkState !is NetworkState.Success<*> || detail == null || !detail.conditions.isInAppNotification()) null else detail
    }

    var markedPaidMembership = false

    /**
     * Sends Idle, then the move request, then refreshes the wallets and sends the result. It then
     * sets the group's archived flag in the card store, true for HIDE and false for any other
     * status.
     */
    private suspend fun moveGroupCoroutine(
        scope: CoroutineScope,
        groupId: String,
        vis: RequestMoveGroupV2.GroupStatus,
        callback: (NetworkState<GeneralV2Response>) -> Unit
    ) {
        // moveGroupStartCallback launches again inside this Main coroutine, so the callback runs
        // in a further child on Main.
        scope.launch(Dispatchers.Main) {
            moveGroupStartCallback(callback)
        }

        val request = RequestMoveGroupV2(listOf(groupId), vis.value)

        val result = stateNetworkCall {
            detailSource.moveWallets(request.moveGroupV2ToJson(), body = request)
        }

        // The wallets are refreshed before the result is sent, so a caller reacting to the result
        // sees the updated list.
        repository.refreshWallets()

        scope.launch(Dispatchers.Main) {
            moveGroupResultNotifier(callback, result)
        }

        // DEFAULT and any other status give false, which unarchives the group.
        val hideStatus = RequestMoveGroupV2.GroupStatus.HIDE == vis

        repository.cacheDatabase.cardStore.setCardsArchived(listOf(groupId), hideStatus)
    }

    private suspend fun promotionResponseHandler(
        scope: LiveDataScope<PrireTraDetailResponse>, collectionIds: List<String>?
    ) {
        if (!collectionIds.isNullOrEmpty()) {

        } else {

        }
    }

    private suspend fun dismissErrorCallback(
        dismissCallback: (() -> Unit)?
    ) {
        dismissCallback?.invoke()
    }

    var index: Int = 0

    var isDialogShown: Boolean = false

    val networkErrorHandler: NetworkErrorHandler by inject()

    /**
     * Comes from the card-detail scope rather than the global container. Every LiveData and flow
     * built below reads from this instance.
     */
    val repository: CardDetailRepo by scopeCardDetail().inject()

    val settingsRepo: SettingsRepo by inject()

    /**
     * Built with the view model scope's coroutine context rather than injected.
     */
    private val prireTraRepo = PrireTraRepo(scope.coroutineContext)

    private val inAppNotificationRepo: InAppNotificationRepo by inject()

    private val sessionStore: SessionStore by inject()

    private val cardTracker = CardTracker()
    private val viewTracker = ViewTracker()
    private val notificationTracker = NotificationTracker()

    /**
     * Eagerly starts collecting at creation. The value stays null until the first config arrives.
     */
    val appConfig: StateFlow<AppConfig?> =
        settingsRepo.configFlow().stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * Each source reads the other source's current value. For example, if the card arrives before
     * the perks, the model stays null until the perks arrive. distinctUntilChanged then drops
     * models that are equal under the data class equality.
     */
    val cardModel: LiveData<CardDetailModel?> = MediatorLiveData<CardDetailModel?>().apply {
        addSource(repository.getLocalCardDetail()) { card ->
            postCardModel(this, card, repository.getPerks().value)
        }

        addSource(repository.getPerks()) { perks ->
            postCardModel(this, repository.getLocalCardDetail().value, perks)
        }
    }.distinctUntilChanged()

    private val requestLocationPermission: LiveData<Boolean> =
        repository.getRequestLocationPermission().distinctUntilChanged()

    val cardDetailState: MutableLiveData<NetworkState<*>> = repository.getRequestState()

    /**
     * A state passes only after one second without a newer state. For example, Idle followed by
     * Success 300 ms later yields only Success.
     */
    val debouncedCardDetailState: Flow<NetworkState<*>> =
        repository.getRequestState().asFlow().debounce(1000L)

    /**
     * Completes after the first debounced success, so collectors get at most one value.
     */
    val firstSuccessState: Flow<NetworkState.Success<*>> =
        debouncedCardDetailState.filterIsInstance<NetworkState.Success<*>>().take(1)

    /**
     * True only while no model is built and the request is Idle. Once a model exists it stays
     * false, even during a new Idle.
     */
    val isLoading: LiveData<Boolean> = combineLatest(cardModel, cardDetailState) { model, state ->
        model == null && state is NetworkState.Idle
    }.distinctUntilChanged()

    private val registrationStatus: MutableLiveData<CardDetailRepo.Visibility> =
        repository.getVisibility()

    val notifications: LiveData<List<NotificationBroadcast>> = repository.getVouchers()

    init {
        // repository.initialize runs in the view model scope, launched through launchWith with the
        // LaunchContext key.
        launchWith(DependencyKey.of(LaunchContext::class), scope) {
            repository.initialize()
        }
    }

    /**
     * Each new card response starts a fresh block on IO that emits the detail for its prireTraIds,
     * which may be null. switchMap stops using the previous block's output.
     */
    private val membershipDetail: LiveData<PrireTraDetailResponse?> =
        repository.getCardDetail().switchMap { detail: ResponseCardDetail? ->
            val prireTraIds = detail?.cardProgram?.prireTraIds
            liveData(scope.coroutineContext + Dispatchers.IO) {
                emit(prireTraRepo.getPrireTraDetail(prireTraIds))
            }
        }.distinctUntilChanged()

    /**
     * Either source change re-evaluates the screen state with the other source's current value.
     * postScreenState keeps STOP once it is set.
     */
    val screenState: MediatorLiveData<ScreenState> = MediatorLiveData<ScreenState>().apply {
        addSource(registrationStatus) { status ->
            postScreenState(this, status, requestLocationPermission.value)
        }
        addSource(requestLocationPermission) { request ->
            postScreenState(this, registrationStatus.value, request)
        }
    }

    /**
     * The private setter only guards the reference. Observers still change the value through the
     * MutableLiveData itself.
     */
    var permissionRequested = MutableLiveData(false)
        private set

    /**
     * Four sources feed the same builder, and each passes its new value together with the current
     * values of the other three.
     */
    val membershipState: MediatorLiveData<ViewEvent> = MediatorLiveData<ViewEvent>().apply {
        addSource(cardDetailState) { state ->
            postMembershipState(
                this,
                membershipDetail.value,
                permissionRequested.value,
                repository.getLocalCardDetail().value,
                state
            )
        }
        addSource(membershipDetail) { response ->
            postMembershipState(
                this,
                response,
                permissionRequested.value,
                repository.getLocalCardDetail().value,
                cardDetailState.value
            )
        }
        addSource(permissionRequested) { requested ->
            postMembershipState(
                this,
                membershipDetail.value,
                requested,
                repository.getLocalCardDetail().value,
                cardDetailState.value
            )
        }
        addSource(repository.getLocalCardDetail()) { detail ->
            postMembershipState(
                this,
                membershipDetail.value,
                permissionRequested.value,
                detail,
                cardDetailState.value
            )
        }
    }

    // In-app notifications are only read from the tracker once the server fetch for the card succeeded.
    private val inAppNotifications: Flow<List<CacheEntityType>> =
        combine(cardDetailState.asFlow(), repository.getLocalCardDetailFlow()) { state, cardDetail ->
            if (state is NetworkState.Success<*>) cardDetail else null
        }.flatMapLatest { cardDetail ->
            if (cardDetail == null) {
                // With no successful request, or no card, the inner flow emits nothing.
                // flatMapLatest cancels it as soon as a new state or card arrives.
                return@flatMapLatest emptyFlow()
            }
            // A missing session passes a null id to the fetch.
            val session: Session? = sessionStore.getSession()
            // The fetch runs on IO because of the flowOn below.
            val result = inAppNotificationRepo.fetchInAppNotifications(
                session?.id,
                cardDetail.id,
                CacheEntityType.DisplayType.CARD_DETAIL
            )
            // Only a successful fetch switches to the tracker's notifications for this card. Any
            // other result yields an empty flow.
            if (result is ApiResult.ApiSuccess) {
                cardTracker.inAppNotifications(cardDetail.id, CacheEntityType.DisplayType.CARD_DETAIL)
            } else {
                emptyFlow()
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Emits false first. The cached card is read once, when the block starts, and is not observed
     * afterwards. A missing card or subscription leaves the value false.
     */
    private val subscriptionExpired: LiveData<Boolean> = liveData(scope.coroutineContext + Dispatchers.IO) {
        emit(false)
        val cardDetail = repository.getLocalCardDetail().value ?: return@liveData
        val subscription = cardDetail.cardSubscription ?: return@liveData
        // An expired subscription is reported once, until a record for the card exists.
        if (subscription.isExpired && repository.loadCardEntity() == null) {
            // Saving a record keyed by the card number means later runs skip the true emission
            // while the record exists.
            repository.saveCardEntity(CardKey(cardDetail.number))
            emit(true)
            return@liveData
        }
        // A renewal deletes the record, so a later expiry is reported again.
        if (subscription.isRenewed) {
            repository.deleteCardEntity(CardKey(cardDetail.number))
        }
    }

    fun visibleInAppNotification(onWindowFocusChange: Flow<Boolean>): Flow<CacheEntityType> {
        // combine waits for both flows. Focus changes settle for 250 ms first, and filterNotNull
        // drops the nulls, so losing focus emits nothing instead of clearing the shown
        // notification.
        return combine(inAppNotifications, onWindowFocusChange.debounce(250L)) { notifications, hasFocus ->
            if (hasFocus) notifications.firstOrNull() else null
        }.filterNotNull()
    }

    fun moveGroup(
        moveTo: RequestMoveGroupV2.GroupStatus,
        callback: (NetworkState<GeneralV2Response>) -> Unit
    ) {
        // Does nothing until a card with a wallet id is loaded. The callback runs on an IO thread,
        // so it must not set LiveData values directly.
        cardModel.value?.cardDetail?.walletId?.let { walletId ->
            scope.launch(Dispatchers.IO) {
                val response = repository.saveMoveGroup(walletId, moveTo)
                callback(response)
            }
        }
    }

    fun onInAppNotificationEvent(
        inAppNotificationEvent: ActionType,
        inAppNotificationId: String
    ) {
        // The event name and id are handed to a one-time WorkManager job, which sends them apart
        // from this view model's lifetime.
        WorkManager.getInstance(get<Context>()).enqueue(
            OneTimeWorkRequestBuilder<SendInAppNotificationEventWorker>()
                .setInputData(workDataOf("event" to inAppNotificationEvent.name, "id" to inAppNotificationId)).build()
        )
    }

    fun refresh() {
        // A card not stored yet is requested by the wallet id of its arguments.
        scope.launch(Dispatchers.IO) { if (repository.getStoredCardId() != null) repository.refresh() else doRequest() }
    }

    /**
     * Sets the value directly, so it must be called on the main thread. Unlike postScreenState, it
     * replaces STOP.
     */
    fun showLoading() {
        screenState.value = ScreenState.LOADING
    }

    /**
     * The dismissal is recorded on IO before the callback runs on Main.
     */
    fun setInAppNotificationDismissedCauseOfError(inAppNotificationId: String, callback: (() -> Unit)? = null) {
        scope.launch(Dispatchers.IO) {
            notificationTracker.dismiss(inAppNotificationId)
            withContext(Dispatchers.Main) {
                callback?.invoke()
            }
        }
    }

    fun setInAppNotificationShowed(inAppNotificationId: String) {
        scope.launch(Dispatchers.IO) { viewTracker.show(inAppNotificationId) }
    }

    /**
     * Changes the flag on the same card object that cardModel holds, then saves it. After that,
     * findActivePaidMembership returns null for that card.
     */
    fun setPaidMembershipExpiryDialogShowed() {
        scope.launch(Dispatchers.IO) {
            val card = cardModel.value?.cardDetail ?: return@launch
            card.paidMembershipInfo?.expiryPopupShowed = true
            repository.saveCardDetail(card)
        }
    }

    /**
     * Returns the info only when isPaidMembership is true, the membership is about to expire and
     * the popup has not been shown. For example, an expiring paid membership with
     * expiryPopupShowed true gives null.
     */
    fun findActivePaidMembership(): CardDetail.PaidMembershipInfo? {
        val cardDetail = cardModel.value?.cardDetail
        val paidMembershipInfo = cardModel.value?.cardDetail?.paidMembershipInfo
        var info: CardDetail.PaidMembershipInfo? = null
        if (cardDetail != null && paidMembershipInfo != null) {
            val alreadyShown = cardDetail.paidMembershipInfo?.expiryPopupShowed == true
            if (paidMembershipInfo.isPaidMembership == true && paidMembershipInfo.isAboutToExpire && !alreadyShown) {
                info = paidMembershipInfo
            }
        }
        return info
    }

    /**
     * After STOP, changes in registration status or location permission no longer change the
     * screen state.
     */
    fun stopDialog() {
        screenState.value = ScreenState.STOP
    }

    fun updateNotification(data: NotificationBroadcast) {
        scope.launch(Dispatchers.IO) { repository.updateVoucher(data) }
    }

    fun addPendingNotification(data: NotificationBroadcast) {
        scope.launch(Dispatchers.IO) { repository.insertVoucher(data) }
    }

    /**
     * Does nothing without a loaded wallet id. The callback is invoked on an IO thread.
     */
    fun requestMembershipCancel(callback: (NetworkState<ResponseBody>) -> Unit) {
        cardModel.value?.cardDetail?.walletId?.let { walletId ->
            scope.launch(Dispatchers.IO) {
                val response = repository.saveCancelMembership(walletId)
                callback(response)
            }
        }
    }

    fun doRequest() {
        // Uses the loaded card's wallet id first, then the "wallet_id" argument, then an empty
        // string.
        val walletId = cardModel.value?.cardDetail?.walletId ?: arguments.getString("wallet_id") ?: ""
        scope.launch(Dispatchers.IO) { repository.doRequest(walletId) }
    }

    // Referral perks are left out of the card detail.
    private fun buildCardModel(
        cardDetail: CardDetail?,
        perkList: List<PerkListResponse>?
    ): CardDetailModel? {
        // Returns null unless both the card and the perk list are present. An empty perk list
        // still gives a model.
        var result: CardDetailModel?
        if (cardDetail != null && perkList != null) {
            val items = mutableListOf<PerkListResponse>()

            for (perk in perkList) {
                var referralLink = false
                // Both checks ignore case. For example, perks typed "Referral Link", "Normal" with
                // code "referral_sms", and "Normal" with code "coffee" leave only the coffee perk.
                if (perk.type.equals("Referral Link", true)) {
                    referralLink = true
                } else if (perk.type.equals("Normal", true) && perk.code.equals("referral_sms", true)) {
                    referralLink = true
                }

                if (!referralLink) {
                    items.add(perk)
                }
            }

            result = CardDetailModel(cardDetail = cardDetail, perks = items)
        } else {
            result = null
        }

        return result
    }

    private fun postCardModel(
        target: MediatorLiveData<CardDetailModel?>,
        cardDetail: CardDetail?,
        perks: List<PerkListResponse>?
    ) {
        // Set synchronously, since MediatorLiveData source callbacks run on the main thread.
        target.value = buildCardModel(cardDetail, perks)
    }

    private fun postMembershipState(
        target: MediatorLiveData<ViewEvent>,
        response: PrireTraDetailResponse?,
        permissionRequested: Boolean?,
        cardDetail: CardDetail?,
        state: NetworkState<*>?
    ) {
        // Idle always resets to None, whether or not a card is loaded. The value is posted, so it
        // lands asynchronously.
        if (state is NetworkState.Idle) {
            target.postValue(ViewEvent.None)
            return
        }
        // Without a card, any state other than Idle leaves the previous event in place.
        if (cardDetail == null) {
            return
        }
        target.value = if (cardDetail.conditions.allowMixPayment) {
            // A null permissionRequested counts as not requested.
            if (response != null && permissionRequested != true) ViewEvent.ShowMembership(response) else ViewEvent.None
        } else {
            ViewEvent.None
        }
    }

    private fun postScreenState(
        target: MediatorLiveData<ScreenState>,
        registrationStatus: CardDetailRepo.Visibility?,
        requestLocationPermission: Boolean?
    ) {
        // STOP is kept once it has been applied. Because the values are posted, a STOP posted but
        // not yet applied is not seen here.
        if (target.value != ScreenState.STOP) {
            // The branch order sets priority. A null status shows LOADING even if permission is
            // requested, and TRUE shows REGISTER before any permission request.
            when {
                registrationStatus == null -> target.postValue(ScreenState.LOADING)
                registrationStatus == CardDetailRepo.Visibility.TRUE -> target.postValue(ScreenState.REGISTER)
                // Reached only for a status other than null or TRUE.
                requestLocationPermission == true -> target.postValue(ScreenState.REQUEST_LOCATION_PERMISSION)
                else -> target.postValue(ScreenState.CARD_DETAIL)
            }
        }
    }

    /**
     * The number of feature fragments attached for the current card; the screen resets it on
     * every bind.
     */
    var featureCount: Int = 0

    val moreClicked = MutableLiveData<Boolean>()

    /**
     * The message of the last failed card action; null when the failure carries none.
     */
    val errorMessage = MutableLiveData<String?>()

    /**
     * The open-membership detail each time the membership prompt is due.
     */
    val prireTraDetail: Flow<PrireTraDetailResponse.Data> =
        membershipState.asFlow()
            .filterIsInstance<ViewEvent.ShowMembership>()
            .mapNotNull { it.value.data }

    fun archiveCard() {
        // On success the card is refreshed rather than the screen closed.
        moveGroup(RequestMoveGroupV2.GroupStatus.HIDE) { onCardActionResult(it, false) }
    }

    fun unarchiveCard() {
        moveGroup(RequestMoveGroupV2.GroupStatus.DEFAULT) { onCardActionResult(it, false) }
    }

    /**
     * Nothing happens when no wallet id is loaded. A removed card closes the screen.
     */
    fun removeCard() {
        // Does nothing without a loaded wallet id.
        cardModel.value?.cardDetail?.walletId?.let { walletId ->
            scope.launch(Dispatchers.IO) {
                // deleteCard sends Idle first, which onCardActionResult ignores, and then the
                // final state.
                deleteCard(walletId) { onCardActionResult(it, true) }
            }
        }
    }

    // A success refreshes the card, or closes the screen when the card is gone; a failure posts
    // its message.
    private fun onCardActionResult(state: NetworkState<*>, closeOnSuccess: Boolean) {
        // The specific failures are checked before the general Failed branch, so their messages
        // take precedence. Any other failure posts null. Idle and other states change nothing.
        when (state) {
            is NetworkState.Success<*> -> if (closeOnSuccess) screenState.postValue(ScreenState.STOP) else refresh()
            is NetworkState.Failed.ApiError -> errorMessage.postValue(state.response.errorMessage())
            is NetworkState.Failed.Message -> errorMessage.postValue(state.msg)
            is NetworkState.Failed -> errorMessage.postValue(null)
            else -> { }
        }
    }

    /**
     * ShowMembership carries the detail that prireTraDetail unwraps.
     */
    sealed class ViewEvent {
        object Dismiss : ViewEvent()

        object None : ViewEvent()

        class ShowMembership(
            val value: PrireTraDetailResponse,
        ) : ViewEvent()
    }

    /**
     * Data class equality is what lets cardModel skip equal rebuilds.
     */
    data class CardDetailModel(
        val cardDetail: CardDetail,
        val perks: List<PerkListResponse>
    )

    /**
     * STOP is the only state that postScreenState keeps. Only direct assignments replace it.
     */
    enum class ScreenState {
        LOADING, REGISTER, REQUEST_LOCATION_PERMISSION, CARD_DETAIL, STOP
    }
}

/**
 * A cold flow. Each collect call collects the upstream again.
 */
class CardDetailFilterFlow(
    private val upstream: Flow<NetworkState<CardDetail?>>
) : Flow<NetworkState<CardDetail?>> {

    override suspend fun collect(collector: FlowCollector<NetworkState<CardDetail?>>) {
        // Non-success states are dropped without being forwarded.
        upstream.collect(object : FlowCollector<NetworkState<CardDetail?>> {
            override suspend fun emit(value: NetworkState<CardDetail?>) {
                // Only successful states are passed on
                if (value is NetworkState.Success<*>) collector.emit(value)
            }
        })
    }
}

/**
 * Launches in the receiver scope, so the callback runs asynchronously on that scope's dispatcher.
 * When called from moveGroupCoroutine, that dispatcher is Main.
 */
internal fun CoroutineScope.moveGroupStartCallback(
    onMoveGroupStart: (NetworkState<GeneralV2Response>) -> Unit,
) {
    launch {
        onMoveGroupStart(NetworkState.Idle)
    }
}

/**
 * Like moveGroupStartCallback, the result is delivered in a new child coroutine of the receiver,
 * not inline.
 */
internal fun CoroutineScope.moveGroupResultNotifier(
    onResult: (NetworkState<GeneralV2Response>) -> Unit,
    state: NetworkState<GeneralV2Response>,
) {
    launch {
        onResult(state)
    }
}
