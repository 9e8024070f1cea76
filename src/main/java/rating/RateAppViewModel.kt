/*
 * Sends a user's star rating, note and chosen feedback labels to the wallet backend. sendRating
 * builds one request, runs the call on the IO dispatcher and returns the raw Retrofit response,
 * leaving error handling to the caller.
 */
package rating

import app.network.MerchantWalletApi
import app.util.rateAppToJson
import com.eldarel.common.model.network.request.RequestRateApp
import com.eldarel.common.model.network.response.InAppRatingResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import retrofit2.Response

internal class RateAppViewModel : ScopedViewModel() {

    // The service is resolved on first use
    private val service: MerchantWalletApi by inject()

    suspend fun sendRating(
        rate: Int,
        note: String,
        feedback: List<String>
    ): Response<ResponseV2<InAppRatingResponse?>> {
        return withContext(Dispatchers.IO) {
            val requestRateApp =
                RequestRateApp(
                    note = note,
                    feedbacks = feedback,
                    star = rate
                )
            // The same request object is passed twice, once serialized through rateAppToJson and
            // once as the body.
            service.rateApp(requestRateApp.rateAppToJson(), body = requestRateApp)
        }
    }
}
