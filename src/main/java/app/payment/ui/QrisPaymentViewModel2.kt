/*
 * Prices a QRIS payment from an earlier inquiry and loads the payment options the card can use for
 * it. The fee and service charge read at construction fix the totals. fetchPaymentList then checks
 * the card, reports Loading and fetches redeem info off the main thread. On the main thread it
 * publishes the built list into paymentItems before it reports success or failure.
 */
package app.payment.ui

import androidx.lifecycle.viewModelScope
import app.history.mapper.RequestState
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import app.util.redeemInfoToJson
import com.eldarel.common.model.network.request.RedeemInfoRequest
import com.eldarel.common.model.network.response.InquiryQrisResponse
import com.eldarel.common.model.network.response.RedeemInfoResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.model.PaymentItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.inject

class QrisPaymentViewModel2(
    private val amount: Double,
    val qrisInquiry: InquiryQrisResponse?,
    val cardDetail: CardDetail?
) : ScopedViewModel() {
    private val repository: MerchantWalletApi by inject()

    /**
     * A missing inquiry, or a null fee or service charge, counts as zero, so the totals are always
     * defined.
     */
    val fee = qrisInquiry?.fee ?: 0.0
    private val serviceCharge = qrisInquiry?.serviceCharge ?: 0.0
    val subtotal = amount + serviceCharge
    /**
     * For amount 100, service charge 2 and fee 1, subtotal is 102 and total is 103; total is the
     * figure both item builders below receive.
     */
    val total = subtotal + fee

    /**
     * Null means no list has been loaded yet; only a successful fetch replaces it, and a failed
     * fetch leaves the earlier value in place.
     */
    private val _paymentItems = MutableStateFlow<List<PaymentItem>?>(null)
    val paymentItems = _paymentItems

    fun fetchPaymentList(
        callback: (RequestState<Unit>) -> Unit
    ) {
        val cardNumber = cardDetail?.card?.no
        // A null cardDetail also gives a null number, so passing this check is what keeps the
        // later cardDetail!! from failing; a rejected call gets Failure with no Loading first.
        if (cardNumber.isNullOrBlank()) {
            callback.invoke(RequestState.Failure(NetworkState.Failed.Message("Invalid argument")))
            return
        }

        // Loading is reported on the calling thread before the request starts; every later
        // callback comes from the main dispatcher.
        callback.invoke(RequestState.Loading)

        viewModelScope.launch(Dispatchers.IO) {
            // category
            val request =
                RedeemInfoRequest(brandId = "967001", cardId = cardDetail!!.id, category = "Inventory")
            // The request is passed both in its JSON form and as the body.
            val result: NetworkState<ResponseV2<RedeemInfoResponse>> = stateNetworkCall {
                repository.getRedeemInfoV2(
                    request.redeemInfoToJson(),
                    body = request
                )
            }

            withContext(Dispatchers.Main) {
                when (result) {
                    is NetworkState.Success -> {
                        val redeemInfo = result.value.data
                        // Balance payments come first in the list, followed by the program items.
                        val items = buildList {
                            val merchant = cardDetail.merchant
                            addAll(
                                PaymentItem.createBalancePayments(
                                    redeemInfo,
                                    false,
                                    total,
                                    merchantName = merchant?.brand,
                                    cardDetail.image,
                                    true
                                )
                            )
                            // Program items are added only when the card's program has an id;
                            // otherwise this adds nothing.
                            addAll(
                                if (cardDetail.program.id == null) emptyList() else
                                    PaymentItem.createPaymentItems(
                                        redeemInfo, false, total,
                                        cardDetail.program.id, cardDetail.image
                                    )
                            )
                        }


                        // The list is emitted before Success is reported, so a listener reacting
                        // to the callback already sees the new items.
                        _paymentItems.emit(items)
                        callback.invoke(RequestState.Success(Unit))
                    }

                    else -> {
                        // Any result other than Success is treated as a Failed state and handed to
                        // the callback as it is.
                        callback.invoke(RequestState.Failure(result as NetworkState.Failed))
                    }
                }
            }
        }
    }
}
