/*
 * Maps a membership detail response and its store state into the FormHost that the membership
 * screens show.
 */
package app.history.mapper

import com.eldarel.common.model.network.response.PrireTraDetailResponse

/**
 * title and merchantName both take merchantName. requiresApproval is false when needApproval is
 * null, and a missing image gives no landing page.
 */
object FormViewHolder {

    /** Builds the screen's detail from the membership response and its store lookup. */
    fun toFormHost(data: PrireTraDetailResponse.Data, storeState: StoreState?): FormHost =
        FormHost(
            id = data.id,
            title = data.merchantName,
            programName = data.programName,
            merchantName = data.merchantName,
            logoUrl = data.logo,
            description = data.description,
            status = data.status,
            requiresApproval = data.needApproval == true,
            landingPage = data.image?.let { FormHost.LandingPage(it) },
            subscription = data.subscription,
            cardInfo = data.cardInfo,
            storeSection = storeState
        )
}
