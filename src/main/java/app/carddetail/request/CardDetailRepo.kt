/*
 * Loads and caches the detail of one card, identified by the card number given at construction,
 * and hands it to the screen as LiveData and flows. refresh looks up the cached wallet id, cancels
 * any running request and starts doRequest. doRequest fetches the device location, then the card
 * detail, and posts it to cardDetail and visibility. Unless the card is hidden, it starts parallel
 * loads whose results are merged into one CardDetail and written to the cache database. The cached
 * row drives the voucher list and voucher count, and each posted cardDetail drives a loyalty
 * request whose result, combined with the detail, feeds the balance flows.
 */
package app.carddetail.request

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.room.withTransaction
import app.carddetail.request.LocationRepo.LocationState
import app.livedata.Listing2
import app.network.NetworkState
import app.network.networkStateCall
import app.network.stateNetworkCall
import app.push.NotificationBroadcast
import app.util.moveGroupV2ToJson
import app.util.walletDeassociateToJson
import com.eldarel.common.model.app.Referral
import com.eldarel.common.model.network.request.RequestMoveGroupV2
import com.eldarel.common.model.network.request.RequestWalletDeassociate
import com.eldarel.common.model.network.response.GeneralV2Response
import okhttp3.ResponseBody
import com.eldarel.common.model.network.response.CardItemResponse
import com.eldarel.common.model.network.response.FeatureEligibilityResponse
import com.eldarel.common.model.network.response.PerkListResponse
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.common.model.network.response.ResponseCardLoyalty
import com.eldarel.common.model.network.response.ResponseCardSubscription
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.ResponseVoucherList
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.CardKey
import com.eldarel.wallet.datasource.model.BalanceModel
import com.eldarel.wallet.datasource.model.BalanceModel2
import com.eldarel.wallet.model.TadaCurrency
import app.util.CurrencyFormatter
import com.eldarel.wallet.ui.home.detail.targetAchievement.model.Cycle
import app.wallet.mapper.toCardDetail
import app.wallet.mapper.toFeatureEligibilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.coroutines.coroutineContext

/**
 * The card number keys every cache lookup here and is also sent as the card id in the subscription
 * and mission-cycle requests.
 */
class CardDetailRepo(
    private val cardNumber: String
) : KoinBaseComponent() {

    /**
     * Holds the coroutine of the current doRequest; doRequest starts no new one while it is
     * active, and cancelRequest cancels it.
     */
    private var requestJob: Job? = null
    private val locationRepo = LocationRepo()
    private val remoteRepo = CardRemoteRepo()
    /**
     * Built on first access with its own IO scope, so its work is not tied to requestJob or
     * cancelled with it.
     */
    val privilegeRepo by lazy { PrivilegeRepo(CoroutineScope(Dispatchers.IO)) }

    /**
     * Set to Idle when a request starts, then to the card-detail call's result: Success only after
     * the merged row is saved, or the failed state at once.
     */
    private val requestState = MutableLiveData<NetworkState<*>>()
    private val cardDetail = MutableLiveData<ResponseCardDetail>()
    private val localCardDetail = cacheDatabase.cardDetailDao.getCardDetailByNumber(cardNumber)
    private val localCardDetailFlow = cacheDatabase.cardDetailDao.observeCardDetailByNumber(cardNumber)
    /**
     * flatMapLatest cancels the loyalty request for an earlier detail whenever cardDetail posts a
     * new value, so only the latest detail's loyalty result is emitted; a successful doRequest
     * posts the detail twice, and each post restarts it.
     */
    private val loyaltyFlow: Flow<NetworkState<ResponseV2<ResponseCardLoyalty>>> =
        cardDetail.asFlow().flatMapLatest { LoyaltyRequest(it) }

    /**
     * combine emits only after both sources have emitted once, then again whenever either changes;
     * each pair is turned into balances by ProgramCurrencyMapper.
     */
    private val cardItemsFlow = combine(cardDetail.asFlow(), loyaltyFlow, ProgramCurrencyMapper()::invoke)

    /**
     * Rebuilt from each cached detail: a paged voucher listing only when the row exists, has a
     * card number and has vouchers enabled; otherwise an empty listing.
     */
    private val voucherList = Listing2.create(localCardDetail) {
        val cardNumTemp = it?.card?.no
        if (it != null && cardNumTemp != null && it.conditions.isVoucherEnabled) {
            Listing2 { page -> remoteRepo.getVouchers(cardNumTemp, page) }
        } else {
            Listing2.empty()
        }
    }

    // starts at 0, then follows the cached card detail
    private val voucherCount = flow {
        // Collectors get 0 before the database emits; then each cached detail's voucher count is
        // fetched (see VoucherCountCollector).
        emit(0)
        getLocalCardDetailFlow().collect(VoucherCountCollector<Int>(this, this@CardDetailRepo))
    }

    private val perks: MutableLiveData<List<PerkListResponse>> = MutableLiveData()
    private val requestLocationPermission = MutableLiveData<Boolean>()
    private val visibility = MutableLiveData<Visibility>()

    private val rewardTypes = listOf(
        "REWARD_MGL",
        "MISSION_APPROVED"
    )
    /**
     * Notification broadcasts of the two reward types above whose searched text contains the card
     * number, matched through the % wildcards on both sides.
     */
    private val vouchers = database.notificationBroadcastDao().search(rewardTypes, "%$cardNumber%")

    /**
     * Picks the first perk of type "Referral Link" and the first of type "Normal" with code
     * "referral_sms", both compared case-insensitively; either is null when absent or when the
     * perk list is null.
     */
    private fun buildReferral(cardId: String?, perksResponse: List<PerkListResponse>?): Referral? {
        val referralLinkRes = perksResponse?.find { it.type.equals("Referral Link", true) }
        val referralSmsRes = perksResponse?.find {
            it.type.equals("Normal", true) && it.code.equals("referral_sms", true)
        }
        return pu.buildReferral(cardId, referralLinkRes, referralSmsRes)
    }

    /**
     * doRequest posts only TRUE or FALSE; TRUE marks a card that needs registration or has no card
     * info, and for it the follow-up loads are skipped.
     */
    enum class Visibility {
        TRUE,
        SHOW_FIRST,
        FALSE
    }

    fun getCardDetail(): MutableLiveData<ResponseCardDetail> = cardDetail

    fun getVoucherCount(): Flow<Int> = voucherCount

    suspend fun refresh() {
        // With no wallet id cached for this card number nothing is requested.
        val id = cacheDatabase.cardDetailDao.getWalletIdByNumber(cardNumber) ?: return

        // Cancelling first matters because doRequest silently returns while an earlier job is
        // still active.
        cancelRequest()
        doRequest(id)
    }

    /** Loads the card detail when the screen starts, as refresh does. */
    suspend fun initialize() = refresh()

    /** Reloads the card detail after its wallet moved group, as refresh does. */
    suspend fun refreshWallets() = refresh()

    /**
     * Moves the single given wallet to the chosen group; the result is returned as a NetworkState
     * and the cached detail is not touched here.
     */
    suspend fun saveMoveGroup(walletId: String, moveTo: RequestMoveGroupV2.GroupStatus): NetworkState<GeneralV2Response> {
        val request = RequestMoveGroupV2(listOf(walletId), moveTo.value)
        return stateNetworkCall { injectedService.moveWallets(request.moveGroupV2ToJson(), body = request) }
    }

    suspend fun saveCancelMembership(walletId: String): NetworkState<ResponseBody> {
        val request = RequestWalletDeassociate(listOf(walletId))
        // Deassociates the single given wallet and returns the raw response state without changing
        // the cache.
        return stateNetworkCall { injectedService.deleteWallets(request.walletDeassociateToJson(), body = request) }
    }

    suspend fun refreshFeatureEligibility() {
        // Reads the LiveData's current value, which is null until the row has loaded, and in that
        // case does nothing.
        val item = localCardDetail.value ?: return
        val featureRes = stateNetworkCall {
            injectedService.getFeatureEligibilityList()
        }
        // Only a successful call replaces the eligibility list; the whole row is then written
        // back.
        if (featureRes is NetworkState.Success) {
            item.featureEligibilityList = featureRes.value.data.toFeatureEligibilities()
            saveCardDetail(item)
        }
    }

    /**
     * Keys of expired subscriptions are kept in their own table; loadCardEntity reads them back by
     * card number.
     */
    suspend fun saveCardEntity(data: CardKey) {
        cacheDatabase.expiredSubscriptionDao.insert(data)
    }

    suspend fun saveCardDetail(data: CardDetail) {
        cacheDatabase.cardDetailDao2.insert(data)
    }

    suspend fun deleteCardEntity(data: CardKey) {
        cacheDatabase.expiredSubscriptionDao.delete(data)
    }

    suspend fun updateVoucher(data: NotificationBroadcast) {
        // Marks the stored broadcast with this id as read; the rest of the passed object is not
        // used.
        database.notificationBroadcastDao().markRead(data.id)
    }

    suspend fun insertVoucher(data: NotificationBroadcast) {
        database.notificationBroadcastDao().insert(data)
    }

    fun cancelRequest() {
        if (requestJob?.isActive == true) requestJob?.cancel()
    }

    /**
     * A call made while a request is running is ignored rather than queued.
     */
    suspend fun doRequest(cardId: String) {
        if (requestJob?.isActive == true) return

        // The new scope carries the caller's Job, so the request is a child of the calling
        // coroutine and is cancelled with it; doRequest returns right after launching, without
        // waiting for the result.
        requestJob = CoroutineScope(coroutineContext + Dispatchers.IO).launch {
            val startTime = System.nanoTime()

            requestState.postValue(NetworkState.Idle)

            // The location is awaited before the card call because its coordinates go into that
            // call; a null location leaves the coordinates out.
            val location = async { LocationLoader()() }.await()

            val response = stateNetworkCall {
                LocationCardDetailRequest(location)()
            }

            if (response is NetworkState.Success) {
                val detailResponse = response.value.data
                cardDetail.postValue(detailResponse)

                // Example: customer id set and isRegistered false gives a store, so not a gift
                // card, and the card is shown (FALSE) when cardInfo is present. With no customer
                // id, registration required and a form required, the result is TRUE.
                val isStoreExist = detailResponse.customer?.id != null && detailResponse.isRegistered != true
                val isGiftCard = if (isStoreExist) false else detailResponse.cardProgram.isRegistrationRequired == true
                val isVisible = (!isGiftCard || !detailResponse.isFormRequired) && detailResponse.cardInfo != null
                val visibilityValue = if (isVisible) Visibility.FALSE else Visibility.TRUE
                visibility.postValue(visibilityValue)

                // On this path requestState stays Idle, and neither perks nor the cache are
                // updated.
                if (visibilityValue == Visibility.TRUE) return@launch

                val responseCardId = detailResponse.cardId
                // All of these start at once inside the request job and run concurrently; one that
                // throws cancels the whole job.
                val featureEligibilityList = async { FeatureEligibilityListLoader(detailResponse)() }
                val cardLoyalty = async { LoyaltyCardLoader()() }
                val cardSubscription = async { SubscriptionLoader(detailResponse, cardNumber)() }
                val ambassadorDetail = async { AmbassadorDetailFetch(detailResponse, this@CardDetailRepo, cardNumber)() }
                val directDiscountBanner = async { BannersCoroutine(detailResponse, cardNumber) }
                val perkList = async { PerkCoroutine(detailResponse, cardNumber) }
                val referralCode = async { ReferralCoroutine(detailResponse, responseCardId) }
                val featureEligibility = async { CardAcceptanceCoroutine(detailResponse, location) }
                val paidMemberInfo = async { PaidMembershipInfoCoroutine(detailResponse, cardNumber) }
                val missionCycle = async { MissionCycleLoader(detailResponse, cardNumber)() }

                // These three are awaited first because the referral and the paid-membership info
                // must be built before the remaining results are gathered.
                val perksResponse = perkList.await()
                val referralCodeResponse = referralCode.await()
                val paidMemberInfoResponse = paidMemberInfo.await()

                var paidMembershipInfo: CardDetail.PaidMembershipInfo? = null
                paidMemberInfoResponse?.also {
                    // This is the LiveData's current value; before the cached row has loaded it is
                    // null, so no status change is detected and the stored popup flag is null.
                    val localDetail = getLocalCardDetail().value
                    val previousStatus = localDetail?.paidMembershipInfo?.expiredAt
                    val currentStatus = it.paidMembership?.status
                    // a changed, non-blank status lets the expiry popup show again
                    val isStatusChanged = !previousStatus.isNullOrBlank() &&
                        !currentStatus.isNullOrBlank() &&
                        previousStatus != currentStatus
                    val info = CardDetail.PaidMembershipInfo(
                        it.isPaidMember,
                        it.paidMembership?.id,
                        it.paidMembership?.status,
                        it.paidMembership?.premiumTier ?: detailResponse.visualAttributes?.premiumTier,
                        localDetail?.paidMembershipInfo?.expiryPopupShowed
                    )
                    // Example: previous status "A", current "B", stored expiryPopupShowed true gives
                    // false. A blank or null status on either side keeps the stored flag.
                    if (isStatusChanged && info.expiryPopupShowed == true) {
                        info.expiryPopupShowed = false
                    }
                    paidMembershipInfo = info
                }
                // Uses the card id from the response, while the saved row below gets the wallet id
                // passed to doRequest.
                val referral = buildReferral(responseCardId, referralCodeResponse)

                val directDiscountBannerResponse = directDiscountBanner.await()
                val featureEligibilityResponse = featureEligibility.await()
                val featureEligibilityListResponse = featureEligibilityList.await()
                val cardLoyaltyResponse = cardLoyalty.await()
                val cardSubscriptionResponse = cardSubscription.await()
                val ambassadorDetailResponse = ambassadorDetail.await()

                // Merges the response with every parallel result into the row that the cache and
                // voucher flows observe.
                val merchantResponse = detailResponse.toCardDetail(
                    referral = referral,
                    walletId = cardId,
                    banner = directDiscountBannerResponse,
                    stores = featureEligibilityResponse,
                    featureEligibilityListResponse = featureEligibilityListResponse,
                    cardLoyalty = cardLoyaltyResponse,
                    cardSubscription = cardSubscriptionResponse,
                    cardAmbassador = ambassadorDetailResponse,
                    paidMembershipInfo = paidMembershipInfo,
                    missionCycle = missionCycle.await()
                )

                // save the result
                // The card detail is written in one transaction; perks are posted from inside it.
                cacheDatabase.withTransaction {
                    // Saving replaces the cached row, which re-emits to localCardDetail, the
                    // voucher list and the voucher count.
                    saveCardDetail(merchantResponse)
                    perks.postValue(perksResponse)
                }

                // Posted again after the save so the detail observers react once the row is
                // stored; requestState turns Success only at this point.
                cardDetail.postValue(detailResponse)
                requestState.postValue(response)
            } else {
                // A failed card call ends the request here: the state is posted and cardDetail is
                // cleared, and nothing is cached.
                requestState.postValue(response)

                cardDetail.postValue(null)
                return@launch
            }

            val endTime = System.nanoTime()
            // Nanoseconds to seconds, for example 1,500,000,000 ns gives 1.5; only the successful,
            // visible path reaches this line.
            val duration = ((endTime - startTime) / 1000000000.0)
            println("MEASURE CARDDETAIL: $duration seconds")
        }
    }

    fun getLocalCardDetailFlow(): Flow<CardDetail?> = localCardDetailFlow

    fun getLocalCardDetail(): LiveData<CardDetail?> = localCardDetail

    /**
     * The combined detail and loyalty balances as mapped, before the per-screen conversion in
     * getBalances.
     */
    fun getCardDetailSource(): Flow<NetworkState<List<BalanceModel>>?> = cardItemsFlow

    /**
     * The balance flow as the balance screen reads it: stamp balances as ExpiryBalance with their
     * stamp count, the others as BalanceUnavailable; states other than Success pass as they come.
     */
    fun getBalances(): Flow<NetworkState<List<BalanceModel2>>?> = cardItemsFlow.map { state ->
        state?.map { balances ->
            balances.map {
                // The real value is formatted for display; for stamp balances the stamp count is
                // taken from value2.
                val amount = CurrencyFormatter.formatBalance(it.realValue)
                if (it.value2 is TadaCurrency.Stamp) BalanceModel2.ExpiryBalance(it.name, amount, null, null, false, false, false, BalanceModel2.StampInfo(it.value2.value), false)
                else BalanceModel2.BalanceUnavailable(it.name, amount, null, null, false, false, false)
            }
        }
    }

    /**
     * Requests only the first page with 25 items per page.
     */
    suspend fun getCardItem(cardId: String): NetworkState<ResponseV2<List<CardItemResponse>>> =
        stateNetworkCall {
            injectedService.getCarditems(
                cardId = cardId,
                page = 1,
                perPage = 25
            )
        }

    fun getCardNumber(): String = cardNumber

    fun getVoucherList(): Listing2<ResponseVoucherList> {
        return voucherList
    }

    suspend fun getStoredCardId(): String? = cacheDatabase.cardDetailDao.getWalletIdByNumber(cardNumber)

    fun getPerks(): MutableLiveData<List<PerkListResponse>> = perks

    fun getRequestState(): MutableLiveData<NetworkState<*>> = requestState

    fun getVouchers(): LiveData<List<NotificationBroadcast>> = vouchers

    fun getLoyaltyFlow() = loyaltyFlow

    fun getRequestLocationPermission() = requestLocationPermission

    fun getVisibility() = visibility

    suspend fun loadCardEntity(): CardKey? = cacheDatabase.expiredSubscriptionDao.findByNumber(cardNumber)
    
    /**
     * Latitude and longitude are sent as strings, or as null when no location was obtained.
     */
    inner class LocationCardDetailRequest(private val location: Location?) {
        suspend operator fun invoke() =
            injectedService.getCardDetailByNumber(
                number = cardNumber,
                lat = location?.latitude?.toString(),
                lng = location?.longitude?.toString()
            )
    }
    
    // Skips empty and loading states so only a settled result is emitted
    class LoyaltyResultFlow(
        flow: Flow<NetworkState<ResponseV2<ResponseCardLoyalty>>>
    ) : Flow<NetworkState<ResponseV2<ResponseCardLoyalty>>> by flow.filter({
        /**
         * Idle is the state that doRequest posts at a request's start, so it is never taken as a
         * loyalty result.
         */
        it != null && it != NetworkState.Idle
    })
    
    inner class FeatureEligibilityFetch {
        suspend operator fun invoke() =
            injectedService.getFeatureEligibilityList()
    }
    
    inner class FeatureEligibilityListLoader(
        private val detail: ResponseCardDetail
    ) {
        /**
         * An inactive card or a failed call gives null; otherwise the list from the response data.
         */
        suspend operator fun invoke(): List<FeatureEligibilityResponse>? {
            return if (!detail.isActive) {
                null
            } else {
                stateNetworkCall {
                    FeatureEligibilityFetch().invoke()
                }.let {
                    if (it is NetworkState.Success) it.value.data else null
                }
            }
        }
    }
    
    inner class LocationLoader() {
        /**
         * Asks LocationRepo for its last known location; a denied permission is the only state
         * that posts to requestLocationPermission.
         */
        suspend operator fun invoke() =
            when (val state = locationRepo.lastLocation()) {
                is LocationState.AvailableState -> state.location

                is LocationState.PermissionDeniedState -> {
                    // Denied permission is signalled through requestLocationPermission; the caller still gets null,
                    // as for any other unavailable state.
                    requestLocationPermission.postValue(true)
                    null
                }
                else -> null
            }
    }
    
    inner class MissionCycleLoader(
        private val detail: ResponseCardDetail,
        private val cardNumber: String
    ) {
        /**
         * Cycles are loaded only for an active card whose mission feature is true; a missing
         * features block counts as off.
         */
        suspend operator fun invoke(): List<Cycle>? {
            val status = detail.features?.mission ?: false

            return if (!detail.isActive || !status) {
                null
            } else {
                // load the cycles of the current year
                val year = Calendar.getInstance().get(Calendar.YEAR)
                networkStateCall {
                    MissionCycleFetch(cardNumber, year).invoke()
                }.let {
                    if (it is NetworkState.Success) {
                        // mapNotNull drops every cycle string for which Cycle.fromString gives
                        // null; any state other than Success ends as null.
                        it.value.data.mapNotNull { cycleDate -> Cycle.fromString(cycleDate) }
                    } else if (it is NetworkState.Failed.ApiError) {
                        when (it.code) {
                            // do nothing
                            404 -> null
                            else -> null
                        }
                    } else null
                }
            }
        }
    }
    
    inner class MissionCycleFetch(
        private val cardNumber: String,
        private val year: Int,
    ) {
        /**
         * The card number is sent as the cardId parameter.
         */
        suspend operator fun invoke() =
            injectedService.getMissionCycles(cardId = cardNumber, year = year)
    }
    
    inner class SubscriptionLoader(
        private val detail: ResponseCardDetail,
        private val cardNumber: String,
    ) {
        /**
         * A subscription is fetched only when the card is active and its subscription feature is
         * exactly true; otherwise, or on a failed call, the result is null.
         */
        suspend operator fun invoke(): ResponseCardSubscription? {
            return if (!detail.isActive) {
                null
            } else {
                if (detail.features?.subscription == true) {
                    stateNetworkCall { SubscriptionFetch(cardNumber).invoke() }
                        .let {
                            if (it is NetworkState.Success) it.value.data else null
                        }
                }
                else {
                    null
                }
            }
        }
    }
    
    inner class SubscriptionFetch(
        private val cardNumber: String,
    ) {
        suspend operator fun invoke() =
            injectedService.getCardSubscription(cardId = cardNumber)
    }
    
    inner class LoyaltyCardLoader() {
        /**
         * Suspends until loyaltyFlow emits a settled state for the latest posted detail, so
         * doRequest's merge waits on the loyalty request as well.
         */
        suspend operator fun invoke() =
            LoyaltyResultFlow(loyaltyFlow)
                .first()
                .let {
                    // Success yields its data, which may itself be null; every other state yields
                    // null.
                    if (it is NetworkState.Success) it.value?.data
                    else {
                        if (it is NetworkState.Failed.ApiError) {
                            when (it.code) {
                                // do nothing
                                else -> {}
                            }
                        }
                        null
                    }
                }
    }
}
