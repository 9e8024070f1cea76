package util

import com.eldarel.common.model.app.SubscriptionProgram
import com.eldarel.common.model.network.response.PrireTraDetailResponse

/** The open membership's subscription plan as the payment screen takes it; null without a plan. */
fun PrireTraDetailResponse.Data.Subscription.toSubscriptionProgram(): SubscriptionProgram? =
    plan?.let { SubscriptionProgram(price = it.price, periodType = it.periodType, periodValue = it.periodValue) }
