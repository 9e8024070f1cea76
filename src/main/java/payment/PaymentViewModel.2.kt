package payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import cart.CartItem

import com.eldarel.catalog.ui.checkout.CheckoutViewModel.ShippingFee
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.PolicyLinkResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.model.PaymentItem

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform

import app.network.NetworkState

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import app.catalog.CatalogRepo

import app.history.mapper.ApiResult

import selection.PaymentSelection

import app.carddetail.request.SettingRepo

import storage.StorageRepo

@OptIn(ExperimentalCoroutinesApi::class)
class PaymentViewModel(
    private val catalogRepo: CatalogRepo,
) : BaseViewModel(), KoinComponent {

    private val storageRepo: StorageRepo by inject()
    private val settingRepo: SettingRepo by inject()
    private val cacheDatabase: CacheDatabase by inject()

    var cartItems: List<CartItem> = emptyList()
    var shippingFee: ShippingFee? = null
    var discount: Double = 0.0
    var voucherCode: String? = null

    private val cardDetail: Flow<CardDetail?> = cacheDatabase.cardDetailDao().getCardDetail()
    /**
     * replay = 1 lets late collectors receive the current selection.
     */
    private val selectedPayment = MutableSharedFlow<PaymentSelection>(replay = 1)
    private val paymentSources = MutableStateFlow<List<PaymentItem>>(emptyList())
    private val orderFees = MutableStateFlow<List<OrderFeeResponse>?>(null)
    private val itemTotal = MutableStateFlow(0.0)
    private val externalFee = MutableStateFlow<Double?>(null)

    private val paymentItemComparator: Comparator<PaymentItem> = compareBy { it.sortOrder() }

    val paymentItems: Flow<List<PaymentItem>> = paymentSources.flatMapLatest { items ->
        flow { emit(items.sortedWith(paymentItemComparator)) }
    }

    val policy: LiveData<ApiResult<PolicyLinkResponse>> = liveData {
        // Requests the policy again on every card detail change.
        cardDetail.collect { detail ->
            emit(catalogRepo.getPolicyLink(detail?.programId ?: "", detail?.card?.number))
        }
    }

    /**
     * Recomputes only when orderFees changes. Cart items, shipping and discount are read at that
     * moment. Example: items 100 + shipping 10 + fees 2.5 - discount 5 = 107.5.
     */
    val subtotal: Flow<Double> = orderFees.map { fees ->
        cartItems.map { it.totalPrice }.sum() +
            (shippingFee?.price ?: 0.0) +
            (fees?.map { it.amount ?: 0.0 }?.sum() ?: 0.0) -
            discount
    }

    // Order fees are only requested for an external payment method.
    val orderFeeResult: Flow<NetworkState<ResponseV2<List<OrderFeeResponse>>>?> =
        selectedPayment.transform { selection ->
            val external = (selection as? PaymentSelection.Method)?.external
            // Balance selections and methods with no external source emit null.
            if (external == null) {
                emit(null)
            } else {
                val shippingAmount = shippingFee?.price ?: 0.0
                // Collects itemTotal for as long as this selection is current and re-requests fees
                // on every total change. The shipping amount stays fixed at the value read when
                // the selection arrived.
                itemTotal.collect { total ->
                    emit(catalogRepo.getOrderFees(external, total + shippingAmount))
                }
            }
        }

    val isPayable: Flow<Boolean> = selectedPayment.transform { selection ->
        val item = (selection as? PaymentSelection.Method)?.item
        // Any voucher makes the order payable, whatever method is chosen.
        emit(voucherCode != null || item is PaymentItem.Wallet)
    }

    /**
     * Emits nothing until selectedPayment has a value, since combine waits for all three flows.
     * Example: subtotal 100, a non-cash wallet of 50 at rate 0.5, fee 2 gives 100 - 25 + 2 = 77.
     */
    val totalBill: Flow<Double> = combine(subtotal, selectedPayment, externalFee) { amount, selection, fee ->
        var bill = amount
        // Cash balances are taken as they are, other balances are converted with their rate.
        if (selection is PaymentSelection.Balance.Full) {
            val wallet = selection.wallet
            bill -= if (wallet is PaymentItem.Wallet.Cash) wallet.amount else wallet.amount * wallet.rate
        } else if (selection is PaymentSelection.Balance.Partial) {
            val wallet = selection.wallet
            bill -= if (wallet is PaymentItem.Wallet.Cash) wallet.amount else wallet.amount * wallet.rate
        }
        bill + (fee ?: 0.0)
    }
}
