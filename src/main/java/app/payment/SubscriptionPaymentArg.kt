package app.payment

import android.os.Parcelable
import com.eldarel.common.model.app.SubscriptionProgram
import com.eldarel.common.model.network.request.CustomerFormRequest
import kotlinx.parcelize.Parcelize

/**
 * The inputs of the subscription payment screen, passed as one parcelable under "arg-payment" by
 * SubscriptionPaymentActivity.createIntent and read by SubscriptionViewModel.
 */
@Parcelize
data class SubscriptionPaymentArg(
    val subscription: SubscriptionProgram,
    val programName: String?,
    val source: String,
    val programId: String,
    val transactionType: String,
    val customer: CustomerFormRequest,
    val cardNo: String?,
    val countryId: String?,
    val merchantName: String?
) : Parcelable
