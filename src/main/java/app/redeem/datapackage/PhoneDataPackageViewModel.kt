/*
 * Drives a data-package redeem screen. It observes redeem info and item detail from the repository
 * as state flows, then combines them with card detail, stored recent numbers and the typed phone
 * number into adapter rows. While the number is missing or invalid, the rows list recent numbers.
 * Once the number is valid, they list the item's variants. Choosing a variant builds a single cart
 * item off the main thread and returns it through a callback on the main dispatcher.
 */
package app.redeem.datapackage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cart.CartItem
import app.catalog.CatalogRepo
import checkout.CartItemBuilder
import com.bakmiandroid.app.R
import com.eldarel.catalog.ui.item.AbstractCatalogItemViewModel
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.model.PhoneNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.network.NetworkState
import item.redeem.RedeemContract
import model.detail.ItemDetailRequest
import app.catalog.item.ItemUiState
import app.util.PhoneNumberHelper
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity
import org.koin.core.component.get

class PhoneDataPackageViewModel(
    private val item: ItemDetailRequest,
) : AbstractCatalogItemViewModel(), RedeemContract {

    private val redeemInfo = repository.observeRedeemInfo(item.categoryId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Before redeem info first emits, its value is null, which maps to EmptyState. Eagerly keeps
     * this flow collected even when nothing observes it.
     */
    val redeemState = redeemInfo.map { redeemInfo ->
        redeemInfo?.let { ItemUiState.fromRedeemInfo(it) } ?: ItemUiState.EmptyState
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ItemUiState.EmptyState)

    val phoneNumber = MutableStateFlow<PhoneNumber?>(null)

    /**
     * This is a cold flow, as is inputHistory below, so each new collector runs the load again.
     */
    val user = flow { emit(loadUser()) }

    val inputHistory = flow { emit(loadInputHistory()) }

    val loading = MutableLiveData(false)


    val itemDetail = repository.observeItemDetail(
        maskedItemId = item.maskedItemId,
        catalogId = item.catalogId,
        categoryId = item.categoryId,
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)


    /**
     * True only while either source is NetworkState.Idle. A null value from a source that has not
     * emitted yet counts as not loading.
     */
    val isLoading = combine(
        redeemInfo,
        itemDetail,
    ) { redeemInfo, itemDetail ->
        redeemInfo is NetworkState.Idle || itemDetail is NetworkState.Idle
    }

    val adapterModel = combine(
        cardDetailFlow,
        itemDetail,
        inputHistory,
        phoneNumber,
    ) { cardDetail, result, history, phone ->
        if (cardDetail == null) return@combine null
        // No rows are produced until card detail exists and item detail has succeeded, so loading
        // or failed states yield null rather than an empty list.
        if (result !is NetworkState.Success) return@combine null

        // A null phone number counts as invalid, so recent numbers show until a valid number is
        // entered.
        val isValidPhone = phone?.let {
            PhoneNumberHelper.isValidNumber(it.number, it.regionCode)
        } ?: false

        if (isValidPhone) {
            val title = app.getString(R.string.label_select_data_package)
            // Example: three variants give four rows, a title followed by three VariantItems. Each
            // VariantItem carries whether the card conditions are active.
            listOf(AdapterItem.TitleItem(title)) + result.value.data.variants.map {
                AdapterItem.VariantItem(it, cardDetail.conditions.isActive)
            }
        } else {
            val title = app.getString(R.string.title_recent_number)
            listOf(AdapterItem.TitleItem(title)) + history.map {
                AdapterItem.PackageItem(it)
            }
        }
    }

    /** Keeps the number a package is bought for among the recent numbers. */
    fun selectHistoryItem(history: PhoneHistoryEntity) {
        // Runs on IO inside viewModelScope, so the insert is cancelled if the view model is
        // cleared first. The caller is not told when it finishes.
        viewModelScope.launch(Dispatchers.IO) { get<CacheDatabase>().inputHistoryDao.insert(history) }
    }

    fun createCheckoutItem(
        variant: ItemDetail.Variant,
        function: (CartItem?, CardDetail?) -> Unit,
    ) {
        // Only the current snapshots are read. The safe cast turns any state other than Success
        // into null.
        val detail = (itemDetail.value as? NetworkState.Success)?.value?.data
        val cardDetail = repository.cardDetail.value
        val redeemInfo = (redeemInfo.value as? NetworkState.Success)?.value?.data

        // If any snapshot is missing, the else branch runs the callback at once on the caller's
        // thread with a null cart item.
        if (detail != null && cardDetail != null && redeemInfo != null) {
            viewModelScope.launch(Dispatchers.IO) {
                val store = repository.getStore()
                val preference = CartItemBuilder.allowedBalances(redeemInfo)
                val catalogType = repository.getCatalogType()
                val cartItems = repository.fetchCartItems()
                val buyLimit = CatalogRepo.computeBuyLimit(detail, variant, cartItems, store?.id)
                val checkoutItem = CartItemBuilder.build(
                    item = detail,
                    variant = variant,
                    quantity = 1,
                    cardDetail = cardDetail,
                    allowedBalance = preference,
                    storeId = store?.id,
                    transactionType = catalogType,
                    lineTotal = buyLimit,
                )

                // Launched as a child of the IO coroutine, so the callback runs on Main after the
                // cart item is built.
                launch(Dispatchers.Main) {
                    function(checkoutItem, cardDetail)
                }
            }
        } else {
            function(null, cardDetail)
        }
    }
}
