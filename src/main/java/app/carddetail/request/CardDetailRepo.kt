package app.carddetail.request

import android.location.Location
import app.carddetail.request.LocationHelper.LocationState
import app.network.NetworkState
import app.network.networkStateCall
import app.network.stateNetworkCall
import com.eldarel.common.model.network.response.FeatureEligibilityResponse
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.common.model.network.response.ResponseCardLoyalty
import com.eldarel.common.model.network.response.ResponseCardSubscription
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.ui.home.detail.targetAchievement.model.Cycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import java.util.Calendar

class CardDetailRepo {
    
    inner class LocationCardDetailRequest(private val location: Location?) {
        suspend operator fun invoke() =
            service.getCardDetailByNumber(
                cardNumber = cardNumber,
                lat = location?.latitude.toString(),
                long = location?.longitude.toString()
            )
    }
    
    // Skips empty and loading states so only a settled result is emitted
    class LoyaltyResultFlow(
        flow: Flow<NetworkState<ResponseV2<ResponseCardLoyalty?>?>?>
    ) : Flow<NetworkState<ResponseV2<ResponseCardLoyalty?>?>?> by flow.filter({
        it != null && it != NetworkState.Loading
    })
    
    inner class FeatureEligibilityFetch {
        suspend operator fun invoke() =
            service.getFeatureEligibilityList()
    }
    
    inner class FeatureEligibilityListLoader(
        private val detail: ResponseCardDetail
    ) {
        suspend operator fun invoke(): List<FeatureEligibilityResponse?>? {
            // Inactive cards skip the request and return null.
            return if (!detail.isActive()) {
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
        suspend operator fun invoke() =
            when (val state = helper.lastLocation()) {
                is LocationState.AvailableState -> state.location

                is LocationState.PermissionDeniedState -> {
                    // Denied permission is signalled through enabled; the caller still gets null,
                    // as for any other unavailable state.
                    enabled.postValue(true)
                    null
                }
                else -> null
            }
    }
    
    inner class MissionCycleLoader(
        private val detail: ResponseCardDetail,
        private val cardNumber: String
    ) {
        suspend operator fun invoke(): List<Cycle?>? {
            // A missing features object or mission flag counts as disabled.
            val status = detail.features?.mission ?: false

            // Inactive or mission-disabled cards return null without any network call.
            return if (!detail.isActive() || !status) {
                null
            } else {
                // load the cycles of the current year
                val year = Calendar.getInstance().get(Calendar.YEAR)
                networkStateCall {
                    MissionCycleFetch(cardNumber, year).invoke()
                }.let {
                    if (it is NetworkState.Success) {
                        // Entries that Cycle.fromString turns into null are dropped rather than
                        // failing the whole list.
                        it.value.data.mapNotNull { cycleDate -> Cycle.fromString(cycleDate) }
                    } else if (it is NetworkState.Failed.ApiError) {
                        // Every failure, 404 included, yields null, the same result as an
                        // ineligible card.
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
        suspend operator fun invoke() =
            service.getMissionCycles(cardNumber, year)
    }
    
    inner class SubscriptionLoader(
        private val detail: ResponseCardDetail,
        private val cardNumber: String,
    ) {
        suspend operator fun invoke(): ResponseCardSubscription? {
            return if (!detail.isActive()) {
                null
            } else {
                // Only an explicit true enables the call; a null features object or flag means no
                // subscription.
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
            service.getCardSubscription(cardNumber)
    }
    
    inner class LoyaltyCardLoader() {
        /**
         * first() suspends until the filtered flow emits a settled state; if the flow completes
         * without one, it throws NoSuchElementException.
         */
        suspend operator fun invoke() =
            LoyaltyResultFlow(loyaltyFlow)
                .first()
                .let {
                    // A success may still carry a null body, which also yields null.
                    if (it is NetworkState.Success) it.value?.data
                    else {
                        if (it is NetworkState.Failed.ApiError) {
                            when (it.code) {
                                // do nothing
                                else -> {}
                            }
                        }
                        // Any non-success state ends as null; the ApiError branch has no effect on
                        // the result.
                        null
                    }
                }
    }
}
