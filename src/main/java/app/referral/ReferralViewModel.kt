/*
 * Holds the state for one referral screen, built from a Referral passed in the arguments. Link or
 * SMS perk details passed alongside are merged into a Success state at once. When neither is
 * passed, both details are fetched on the IO dispatcher and merged the same way. Each Success
 * carrying a userPerkId then drives a referral-count request through referralCount.
 */
package app.referral

import android.os.Bundle
import com.eldarel.common.model.app.Referral
import com.eldarel.common.model.network.request.ReferralCountResponse
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import app.history.mapper.ApiResult
import app.history.mapper.JalleTro
import app.history.mapper.RequestState
import app.history.mapper.toJalleTro
import app.network.NetworkState
import app.carddetail.request.PrivilegeRepo

class ReferralViewModel(arguments: Bundle) : ScopedViewModel() {
    companion object {
        private const val ARG_REFERRAL = "arg_referral"
        private const val ARG_REFERRAL_LINK = "arg_referral_link"
        private const val ARG_REFERRAL_SMS = "arg_referral_sms"
    }

    private val referralRepository = PrivilegeRepo(CoroutineScope(Dispatchers.IO))

    /**
     * The !! makes construction throw when the arguments lack this entry. Its link and sms entries
     * supply the ids for the fetch and the card ids that createReferral keeps.
     */
    val referral = arguments.getParcelable<Referral>(ARG_REFERRAL)!!
    private val referralLink = arguments.getParcelable<JalleTro>(ARG_REFERRAL_LINK)
    private val referralSms = arguments.getParcelable<JalleTro>(ARG_REFERRAL_SMS)

    val referralState = MutableStateFlow<RequestState<Referral>?>(null)
    /**
     * Loading, Failure and null states are dropped by the filter. Each passing Success starts a
     * new flow that emits Loading and then the count result. flatMapLatest cancels a count request
     * that is still running when a newer referral arrives.
     */
    val referralCount = referralState
        .filter { it is RequestState.Success && it.result.userPerkId != null }
        .flatMapLatest { state ->
            flow<RequestState<ReferralCountResponse>> {
                emit(RequestState.Loading)
                // The cast and the !! hold because the filter only lets through Success states
                // with a non-null userPerkId.
                val id = (state as RequestState.Success<Referral>).result.userPerkId!!
                when (val result = referralRepository.getReferralCount(id)) {
                    is ApiResult.ApiSuccess -> emit(RequestState.Success(result.result))
                    else -> emit(RequestState.Failure((result as ApiResult.ApiFailure).error))
                }
            }
        }
        .distinctUntilChanged()

    init {
        // createReferral returns null only when both details are absent, and only that case falls
        // through to the network fetch.
        createReferral(referralLink, referralSms)?.let { referral ->
            referralState.value = RequestState.Success(referral)
        } ?: run {
            fetchReferralDetail()
        }
    }

    private fun fetchReferralDetail() {
        scope.launch(Dispatchers.IO) {
            referralState.emit(RequestState.Loading)
            // A side is requested only when it has both a perkId and a cardId. Otherwise its
            // result stays null, just as when the side is missing.
            val linkResult = referral.link?.let { perkType ->
                if (perkType.perkId != null && perkType.cardId != null) {
                    referralRepository.getJalleTro(perkType.perkId!!, perkType.cardId!!)
                } else {
                    null
                }
            }
            val smsResult = referral.sms?.let { perkType ->
                if (perkType.perkId != null && perkType.cardId != null) {
                    referralRepository.getJalleTro(perkType.perkId!!, perkType.cardId!!)
                } else {
                    null
                }
            }

            // Example: link has both ids and sms is missing, so linkResult is set and smsResult is
            // null, and this branch runs. If neither side had complete ids, a message failure is
            // emitted instead.
            if (smsResult != null || linkResult != null) {
                val link = (linkResult as? ApiResult.ApiSuccess)?.result?.toJalleTro()
                val sms = (smsResult as? ApiResult.ApiSuccess)?.result?.toJalleTro()
                createReferral(link, sms)?.let { referral ->
                    referralState.emit(RequestState.Success(referral))
                } ?: run {
                    // Reached only when neither request succeeded. When both failed, the link
                    // error wins over the sms error.
                    val failure = listOfNotNull(
                        (linkResult as? ApiResult.ApiFailure)?.error,
                        (smsResult as? ApiResult.ApiFailure)?.error,
                    ).firstOrNull()

                    if (failure != null) {
                        referralState.emit(RequestState.Failure(failure))
                    }
                }

            } else {
                referralState.emit(RequestState.Failure(NetworkState.Failed.Message("Invalid argument")))
            }
        }
    }

    /**
     * Each field takes the link value and falls back to the sms value. Card ids come from the
     * constructor's referral, paired with each detail's id. Survey questions are the union of both
     * lists: equal entries appear once, with the link's questions first. Example: link null and
     * sms id 7 gives userPerkId 7 and a null link PerkType.
     */
    private fun createReferral(link: JalleTro?, sms: JalleTro?): Referral? {
        if (link == null && sms == null) return null

        return Referral(
            userPerkId = link?.id ?: sms?.id,
            sms = sms?.let { Referral.PerkType(referral.sms?.cardId, it.id) },
            link = link?.let { Referral.PerkType(referral.link?.cardId, it.id) },
            expiredDate = link?.endDate ?: sms?.endDate,
            referralLink = link?.link ?: sms?.link,
            referralCaption = link?.referral?.buttonText ?: sms?.referral?.buttonText,
            brand = link?.brand ?: sms?.brand,
            description = link?.perkDescription ?: sms?.perkDescription,
            image = link?.image ?: sms?.image,
            surveyQuestion = ((link?.questions ?: emptyList()) union (sms?.questions ?: emptyList())).toList(),
            perkType = link?.perkType ?: sms?.perkType,
            programName = link?.programName ?: sms?.programName,
            rewardName = link?.title ?: sms?.title
        )
    }

    /**
     * The refetch emits Loading and then a new result. A new Success passes back through
     * referralState and starts a fresh count request.
     */
    fun refresh() {
        fetchReferralDetail()
        referralCount.retry()
    }
}
