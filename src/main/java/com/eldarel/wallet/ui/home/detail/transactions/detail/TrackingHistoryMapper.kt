/*
 * Maps each history entry of a track-order response to a row that shares the response's delivery
 * proof and signature.
 */
package com.eldarel.wallet.ui.home.detail.transactions.detail

import com.eldarel.common.model.network.response.TrackOrderResponse
import app.date.DateParser
import wallet.model.trackorder.TrackOrderModel

// Newest history entries first.
object TrackingHistoryMapper : ((TrackOrderResponse) -> (List<TrackOrderModel>)) {
    override fun invoke(response: TrackOrderResponse) = response.data?.history?.sortedByDescending {
        // Missing or unparseable dates give a null key, which descending order places last.
        DateParser.parse(it.date.orEmpty())?.unixMillisLong
    }?.map { history ->
        TrackOrderModel(
            history.date,
            history.desc,
            response.data?.deliveryProof,
            response.data?.deliverySignature
        )
    } ?: emptyList()

}
