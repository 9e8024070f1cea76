/*
 * Holds a membership detail built by FormViewHolder.toFormHost from the detail response and a
 * store lookup. Subscription and card info stay as the response's own types.
 */
package app.history.mapper

import com.eldarel.common.model.network.response.PrireTraDetailResponse

/**
 * An open membership's detail as the membership screens show it.
 */
data class FormHost(
    val id: String?,
    val title: String?,
    val programName: String?,
    val merchantName: String?,
    val logoUrl: String?,
    val description: String?,
    val status: String?,
    val requiresApproval: Boolean,
    val landingPage: LandingPage?,
    val subscription: PrireTraDetailResponse.Data.Subscription?,
    val cardInfo: PrireTraDetailResponse.Data.CardInfo?,
    val storeSection: StoreState?
) {
    data class LandingPage(val imageUrl: String)
}
