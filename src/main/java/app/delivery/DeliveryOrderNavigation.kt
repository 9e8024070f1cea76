/*
 * Opens a card's delivery-ordering page in ExternalWebActivity. External URL types open at once,
 * with no check and no analytics. Any other URL type needs both a URL and a delivery code, or an
 * error toast is shown instead. A valid internal order logs two analytics events with the card
 * parameters plus the delivery code, then starts the activity from the host's lifecycleScope.
 * MerchantWalletApi is resolved lazily from Koin's root scope.
 */
package app.delivery

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.network.MerchantWalletApi
import app.util.AnalyticsTracker
import app.util.showFragmentToastRes
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.activities.ExternalWebActivity
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent

object DeliveryOrderNavigation : KoinComponent {
    @OptIn(KoinInternalApi::class)
    private val scope = getKoin().scopeRegistry.rootScope

    /**
     * Resolved on first access only, so merely loading this object does not require the binding.
     */
    val service: MerchantWalletApi by lazy { scope.get() }

    private fun startWebActivity(host: Fragment, url: String, merchantId: String?) {
        host.startActivity(ExternalWebActivity.createIntent(host.requireActivity(), url))
    }

    fun open(host: BaseFragment, cardDetail: CardDetail) {
        val deliveryOrder = cardDetail.deliveryOrder
        val url = deliveryOrder.deliveryUrl?.url
        val cardBundle = AnalyticsTracker.EventParams.cardBundle(cardDetail)
        if (deliveryOrder.deliveryUrl is CardDetail.DeliveryOrder.UrlType.External) {
            // A null URL is passed on as an empty string here rather than being rejected.
            startWebActivity(host, url ?: "", cardDetail.merchant?.id)
            return
        }

        // For example, a URL with an empty delivery code fails here and shows the generic error.
        if (url.isNullOrEmpty() || deliveryOrder.deliveryCode.isNullOrEmpty()) {
            host.showFragmentToastRes(R.string.something_went_wrong)
            return
        }

        val params = Bundle().apply {
            putAll(cardBundle)
            putString("delivery_code", deliveryOrder.deliveryCode)
        }
        AnalyticsTracker.getInstance().logEvent("delivery_order", params)
        AnalyticsTracker.getInstance().logEvent("view_online_order", params)
        // Started in the host's lifecycleScope, so it is cancelled if the host is destroyed first.
        host.lifecycleScope.launch {
            startWebActivity(host, url, cardDetail.merchant?.id)
        }
    }
}
