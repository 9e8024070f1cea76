package postpaid

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.eldarel.common.model.network.request.VendorInquiryRequest
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.ItemDetail.Variant
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.RedeemInfoResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.VendorInquiryResponse
import com.eldarel.wallet.base.ScopedViewModel
import app.catalog.CatalogRepo
import app.catalog.OrderRepo
import app.model.RenewInfo
import cart.CartItem
import checkout.CartItemBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import org.koin.core.component.get
import org.koin.core.component.inject
import model.detail.ItemDetailRequest
import app.wallet.RedeemInfo
import app.network.NetworkState
import app.repo.user.UserRepo
import app.catalog.item.ItemUiState
import app.history.mapper.RequestState

class PostPaidViewModel(
    private val itemDetailRequest: ItemDetailRequest
) : ScopedViewModel() {
    /**
     * Koin resolves the catalog repository lazily, on the first read of value, and every later
     * read returns that same instance.
     */
    private val repositoryLazy: Lazy<CatalogRepo> = inject()
    fun getRepository(): CatalogRepo = repositoryLazy.value
    private val orderRepo = OrderRepo()
    private val inquiryInput = MutableStateFlow("")
    private val selectedVariant: MutableStateFlow<Variant?> = MutableStateFlow(null)
    /**
     * Unlike the repository above, UserRepo is resolved from Koin at once, when the ViewModel is
     * built.
     */
    private val walletConfig: LiveData<RenewInfo> = get<UserRepo>().getUserLiveData()

    private val cardDetailList: LiveData<List<CartItem>> =
        repositoryLazy.value.observeCartItemsForItem(itemDetailRequest.maskedItemId)

    /**
     * Item detail is loaded on the IO dispatcher and only while someone collects the flow, because
     * of WhileSubscribed. Collectors see Idle until the first state arrives. The preselection
     * below runs on every Success emission, so a later Success replaces whatever variant the user
     * had picked.
     */
    private val itemDetail: StateFlow<NetworkState<ResponseV2<ItemDetail>>> = repositoryLazy.value
        .observeItemDetailRequest(itemDetailRequest)
        .flowOn(Dispatchers.IO)
        .onEach { state ->
            // Preselect the first variant once the item is loaded
            if (state is NetworkState.Success) {
                // If the item has no variants, the selection is set back to null, and
                // buildItemPurchase and checkBill then do nothing.
                selectedVariant.value = state.value.data.variants.firstOrNull()
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), NetworkState.Idle)

    /**
     * The raw response feeds setRedeemed before it is mapped to a list of RedeemInfo. This means
     * redeemed is only updated while this flow, or billCheckState built on it, is being collected.
     */
    private val redeemInfo: StateFlow<NetworkState<List<RedeemInfo>>> = repositoryLazy.value
        .observeRedeemInfo(itemDetailRequest.categoryId)
        .onEach { state ->
            if (state is NetworkState.Success) {
                setRedeemed(state.value.data.redeemable)
            }
        }
        .map { it.map(RedeemInfoMapper.INSTANCE) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), NetworkState.Idle)

    /**
     * With SharingStarted.Lazily, the first collector starts the upstream redeem-info request, and
     * the sharing keeps running until viewModelScope ends. Until the first value arrives,
     * collectors see EmptyState.
     */
    private val billCheckState: StateFlow<ItemUiState> = redeemInfo
        .map { ItemUiState.mapState(it) }
        .stateIn(viewModelScope, SharingStarted.Lazily, ItemUiState.EmptyState)

    private val variantsState: Flow<NetworkState<List<Variant>>> = itemDetail
        .map { it.map(ItemVariantsMapper.INSTANCE) }

    /**
     * This stays null until a redeem-info Success has been seen.
     */
    private var redeemed: Boolean? = null

    fun setRedeemed(newRedeemed: Boolean?) {
        redeemed = newRedeemed
    }

    fun getInquiryInput() = inquiryInput

    val getItemDetailState: StateFlow<NetworkState<ResponseV2<ItemDetail>>>
        get() = itemDetail

    val getItemDetailRequest: ItemDetailRequest
        get() = itemDetailRequest

    val getBillCheckState: StateFlow<ItemUiState>
        get() = billCheckState

    fun getCardDetailList(): LiveData<List<CartItem>> = cardDetailList

    val getRedeemed: Boolean?
        get() = redeemed

    /**
     * The mutable flow itself is exposed, so callers can change the selected variant directly, and
     * checkBill reads that selection.
     */
    val getSelectedVariant: MutableStateFlow<Variant?>
        get() = selectedVariant

    fun getWalletConfig() = walletConfig

    /**
     * This returns null when the repository has no card detail yet or no variant is selected.
     * Otherwise it builds a cart item with quantity 1, an empty list argument, the repository's
     * catalog type and store id, and the given custom price.
     */
    fun buildItemPurchase(
        item: ItemDetail,
        customPrice: Double
    ): CartItem? {
        val cardDetail = getRepository().cardDetail.value ?: return null
        return CartItemBuilder.build(
            item,
            selectedVariant.value ?: return null,
            1,
            cardDetail,
            emptyList(),
            getRepository().getCatalogType(),
            getRepository().getStore()?.id,
            null,
            customPrice
        )
    }

    /**
     * A fresh check runs each time the repository's card-detail LiveData emits. Each run reads the
     * input and selected variant at that moment, so changing them alone does not start a new
     * check.
     */
    fun checkBill(): Flow<RequestState<Pair<VendorInquiryResponse, List<OrderFeeResponse>>>> {
        return getRepository().cardDetail.asFlow().transform { cardDetail ->
            val inquiry = inquiryInput.value
            // A blank inquiry, a missing variant, a null card detail or a missing programId all
            // end this emission without emitting anything, not even Loading.
            if (inquiry.isBlank()) return@transform
            val variant = selectedVariant.value
            if (variant == null || cardDetail == null) return@transform
            val programId = cardDetail.programId ?: return@transform
            emit(RequestState.Loading)

            // The fee request and the bill request run one after the other in this coroutine. The
            // bill request only starts after the fee call returns.
            val feeState = orderRepo.feeForItem(
                programId,
                null,
                itemDetailRequest.maskedItemId,
                variant.id
            )

            val billState = getRepository().requestBill(
                inquiry,
                VendorInquiryRequest.Item(itemDetailRequest.maskedItemId, variant.id)
            )

            // The fee request is tested first, so its failure is reported when both calls fail.
            // Success needs both calls to succeed.
            val networkState = when {
                feeState is NetworkState.Failed -> RequestState.Failure(feeState)

                billState is NetworkState.Failed -> RequestState.Failure(billState)

                feeState is NetworkState.Success && billState is NetworkState.Success ->
                    RequestState.Success(billState.value to feeState.value.data)

                else -> null
            }
            // Loading is emitted before both requests. If neither call failed and they did not
            // both succeed, the else branch yields null and no final state is emitted after
            // Loading.
            networkState?.let {
                emit(it)
            }
        }
    }


    fun updateInputToRecent(
        itemId: String,
        variantId: String,
        value: String
    ) {
        // The save runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
        // it finishes.
        viewModelScope.launch {
            getRepository().saveSelectedVariant(itemId, variantId, value)
        }
    }
}

/**
 * This stateless function object has a private constructor, so its single INSTANCE is passed to
 * NetworkState.map to pull the variant list out of an item-detail response.
 */
private class ItemVariantsMapper private constructor() :
    (ResponseV2<ItemDetail>) -> List<Variant> {

    companion object {
        val INSTANCE: ItemVariantsMapper = ItemVariantsMapper()
    }

    override fun invoke(itemDetailResponse: ResponseV2<ItemDetail>): List<Variant> {
        return itemDetailResponse.data.variants
    }

}


private class RedeemInfoMapper private constructor() :
    (ResponseV2<RedeemInfoResponse>) -> List<RedeemInfo> {

    companion object {
        val INSTANCE: RedeemInfoMapper = RedeemInfoMapper()
    }

    /**
     * This converts the response's data through RedeemInfo.fromResponse. NetworkState.map applies
     * it to each state coming from the redeem-info flow.
     */
    override fun invoke(redeemInfo: ResponseV2<RedeemInfoResponse>): List<RedeemInfo> {
        return RedeemInfo.fromResponse(redeemInfo.data)
    }

}
