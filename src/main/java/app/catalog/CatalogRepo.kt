/*
 * Connects catalog screens to a card-scoped network service and a local catalog database, both
 * resolved through Koin. Remote calls go through stateNetworkCall. Some methods return that
 * NetworkState unchanged, some wrap it in a Flow that runs on the IO dispatcher, and some convert
 * it to ApiResult. The cart lives in the database and is keyed by the card number, the catalog
 * type string and the optional store id; these are captured when the repo is constructed. Buy
 * limits are worked out by mapping ItemDetail into Item and Variant models and passing them, with
 * the current cart rows, to BuyLimitCalculator.
 */
package app.catalog

import card.CardAction
import app.carddetail.request.CardDetailRepo
import app.carddetail.request.scopeCardDetail
import cart.CartItem
import com.bakmiandroid.app.R
import com.eldarel.catalog.datasource.db.CatalogDatabase
import com.eldarel.catalog.datasource.db.Product
import com.eldarel.common.model.network.request.CheckEWalletRequest
import com.eldarel.common.model.network.request.CheckKeyRequest
import com.eldarel.common.model.network.request.OrderFeeRequest
import com.eldarel.common.model.network.request.RedeemInfoRequest
import com.eldarel.common.model.network.request.VendorInquiryRequest
import com.eldarel.common.model.network.response.CatalogItems
import com.eldarel.common.model.network.response.CategoriesResponse
import com.eldarel.common.model.network.response.CheckEWalletResponse
import com.eldarel.common.model.network.response.CheckKeyResponse
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.RedeemInfoResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.VendorInquiryResponse
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.common.catalog.model.Category
import com.eldarel.wallet.common.catalog.model.Item
import com.eldarel.wallet.model.CatalogStore
import dao.ProductDao
import model.detail.ItemDetailRequest
import app.filter.SortFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import androidx.lifecycle.map
import limit.BuyLimitCalculator
import checkout.CartItemBuilder
import app.network.NetworkState
import app.network.stateNetworkCall
import app.history.mapper.ApiResult
import retrofit2.Response
import app.util.ErrorLogger
import app.util.checkEWalletToJson
import app.util.checkKeyToJson
import app.util.orderFeeToJson
import app.util.redeemInfoToJson
import app.util.vendorInquiryToJson

/**
 * catalogType supplies the category and catalog-type string for requests and cart keys, and store
 * supplies the optional store id; a null store sends and stores a null store id.
 */
class CatalogRepo(private val catalogType: CardAction, private val store: CatalogStore?) : KoinBaseComponent() {

    /**
     * The card-detail scope is obtained at construction and the repo lookup is deferred, but the
     * cardDetail initializer below reads service, so the lookup still happens during construction.
     */
    val service: CardDetailRepo by scopeCardDetail().let { scope -> lazy { scope.get<CardDetailRepo>() } }

    /**
     * Resolved from the root Koin container; the cartItems initializer forces this lookup during
     * construction.
     */
    val catalogDatabase: CatalogDatabase by getKoin().let { scope -> lazy { scope.get<CatalogDatabase>() } }

    /**
     * In this class it is used only by saveSelectedVariant.
     */
    val cartDataSource: ProductDao by lazy { catalogDatabase.productDao }

    /**
     * Read through .value at call time, so a card detail that is still null produces a null
     * merchant id in check-key requests, a rejection in observeRedeemInfo and a null from
     * getAllowedBalance.
     */
    val cardDetail = service.getLocalCardDetail()

    /**
     * Holds service.getCardNumber() and is used both as a cart key and as the cardNumber query
     * parameter. fetchProgramId reads a different stored value.
     */
    val programId = service.getCardNumber()

    /**
     * The key triple is fixed at construction, so a repo built for one store or catalog type only
     * ever observes that cart.
     */
    val cartItems = catalogDatabase.categoryDao.observeCartItems(programId, catalogType.string, store?.id)

    val cartCount = catalogDatabase.categoryDao.observeTotalQuantity(programId, catalogType.string, store?.id)

    fun getStore() = store

    fun observeItemDetail(maskedItemId: String, catalogId: String, categoryId: String): Flow<NetworkState<ResponseV2<ItemDetail>>> =
        flow {
            val programId = fetchProgramId()!!
            emit(NetworkState.Idle)
            val result = stateNetworkCall {
                injectedService.getItemDetails(maskedId = maskedItemId, catalogId = catalogId, categoryId = categoryId, programId = programId)
            }

            // Only variants with isActive == true survive (false and null are dropped), and they
            // are sorted by ascending position. For example, positions 3 (active), 1 (inactive)
            // and 2 (active) become [2, 3]. The response object is changed in place before it is
            // emitted.
            if (result is NetworkState.Success) {
                result.value.data.variants =
                    result.value.data
                        .variants
                        .filter { it.isActive == true }
                        .sortedWith(compareBy { it.position })
            }

            emit(result)
        }.flowOn(Dispatchers.IO)

    fun observeItemDetailRequest(itemDetailRequest: ItemDetailRequest) = observeItemDetail(itemDetailRequest.maskedItemId, itemDetailRequest.catalogId, itemDetailRequest.categoryId)

    /**
     * Same request as observeItemDetail but one-shot. A null stored id returns a failure without
     * any network call, and the variant list is returned unfiltered.
     */
    suspend fun fetchItemDetails(itemDetailRequest: ItemDetailRequest): ApiResult<ResponseV2<ItemDetail>> {
        val programId = fetchProgramId()

        if (programId == null) {
            return ApiResult.ApiFailure(NetworkState.Failed.ThrowableFailure(NullPointerException("null programId")))
        }

        val result = stateNetworkCall {
            injectedService.getItemDetails(
                maskedId = itemDetailRequest.maskedItemId,
                catalogId = itemDetailRequest.catalogId,
                categoryId = itemDetailRequest.categoryId,
                programId = programId,
            )
        }

        // Any state other than Success is cast to NetworkState.Failed.
        return if (result is NetworkState.Success) {
            ApiResult.ApiSuccess(result.value)
        } else {
            ApiResult.ApiFailure(result as NetworkState.Failed)
        }
    }

    fun observePaymentCheckKey(): Flow<NetworkState<ResponseV2<CheckKeyResponse>>> =
        flow {
            emit(NetworkState.Idle)

            // Both ids may be null: the merchant id when card detail or merchant is missing, the
            // store id when the repo has no store.
            val request = CheckKeyRequest(mId = cardDetail.value?.merchant?.id, sId = getStore()?.id)

            val result = stateNetworkCall {
                // The identifier header is the JSON form of the same request that is sent as the
                // body.
                injectedService.paymentCheckKey(
                    identifier = request.checkKeyToJson(),
                    body = request,
                )
            }

            emit(result)
        }.flowOn(Dispatchers.IO)

    suspend fun fetchProgramId() = service.getStoredCardId()

    /**
     * Reads cartItemDao rather than the categoryDao used by cartItems, and narrows the rows to one
     * itemId through a LiveData map.
     */
    fun observeCartItemsForItem(itemId: String) = catalogDatabase.cartItemDao.observeCartItems(programId, catalogType.string, store?.id).map { items -> items.filter { it.itemId == itemId } }

    /**
     * Unlike most calls here, the success value is VendorInquiryResponse itself rather than a
     * ResponseV2 wrapper.
     */
    suspend fun fetchVendorInquiry(request: VendorInquiryRequest): ApiResult<VendorInquiryResponse> {
        val result = stateNetworkCall {
            injectedService.vendorsInquiry(
                identifier = request.vendorInquiryToJson(),
                body = request,
            )
        }

        return if (result is NetworkState.Success) {
            ApiResult.ApiSuccess(result.value)
        } else {
            ApiResult.ApiFailure(result as NetworkState.Failed)
        }
    }

    /**
     * Both rejections end the flow before any request is sent, and no Idle state is emitted first.
     * The category id doubles as the programId of the redeem request.
     */
    fun observeRedeemInfo(categoryId: String): Flow<NetworkState<ResponseV2<RedeemInfoResponse>>> =
        flow {
            if (categoryId == "buyback") {
                emit(NetworkState.Rejected("buyback"))
                return@flow
            }

            if (cardDetail.value == null) {
                emit(NetworkState.Rejected("null card detail"))
                return@flow
            }

            val request = cardDetail.value!!.let {
                RedeemInfoRequest(
                    installationId = app.getString(R.string.default_terminal_id),
                    cardId = it.number,
                    programId = categoryId,
                    category = catalogType.string,
                    methodType = "Inventory",
                )
            }

            val result = stateNetworkCall {
                injectedService.getRedeemInfoV2(identifier = request.redeemInfoToJson(), body = request)
            }

            emit(result)
        }.flowOn(Dispatchers.IO)

    /**
     * Unwraps the list from ResponseV2 on success. The programId argument is used for filtering,
     * while the card number always comes from the repo field.
     */
    suspend fun getCatalogItems(
        programId: String,
        sortFilter: SortFilter,
        searchQuery: String?,
        category: CategoriesResponse?,
    ): ApiResult<List<CatalogItems>> {
        val result = stateNetworkCall { searchCatalogPage(programId, sortFilter, searchQuery, category) }

        return if (result is NetworkState.Success<ResponseV2<List<CatalogItems>>>) {
            ApiResult.ApiSuccess(result.value.data)
        } else {
            ApiResult.ApiFailure(result as NetworkState.Failed)
        }
    }

    suspend fun searchItems(query: String?, sortFilter: SortFilter): NetworkState<ResponseV2<List<CatalogItems>>> {
        val programId = fetchProgramId()

        // Blank ids are caught here as well as null ones, unlike fetchItemDetails.
        if (programId.isNullOrBlank()) {
            return NetworkState.Failed.ThrowableFailure(NullPointerException("null programId"))
        }

        // A null or blank query is rejected without a network call, so searchCatalogPage always
        // receives non-blank text from here.
        val query = query.takeUnless { it.isNullOrBlank() } ?: return NetworkState.Rejected("empty query")

        return stateNetworkCall { searchCatalogPage(programId, sortFilter, query, null) }
    }

    suspend fun saveSelectedVariant(itemId: String, variantId: String, value: String) {
        // The arguments land in Product fields under other names: itemId goes to programId,
        // variantId to itemId and value to remoteId.
        cartDataSource.insert(Product(programId = itemId, itemId = variantId, remoteId = value))
    }

    /**
     * Returns false when the quantity after adding would pass maxBuy; a null maxBuy means no
     * limit. For example, with maxBuy 5, an existing row of 3 and an add of 3, newQuantity is 6
     * and nothing is written.
     */
    suspend fun addToCart(cartItem: CartItem): Boolean {
        val buyLimit = cartItem.maxBuy

        // Non-LOGAM_MULIA items are checked only against the row for the same variant.
        val currentItem = if (cartItem.categoryType != Category.CategoryType.LOGAM_MULIA) {
            catalogDatabase.categoryDao.getCartItem(
                cartItem.cardNumber,
                cartItem.itemId,
                cartItem.variantId,
                catalogType.string,
                getStore()?.id,
            )
        } else {
            val cartItems = catalogDatabase.categoryDao.getCartItems(cartItem.cardNumber, catalogType.string, getStore()?.id).filter { it.itemId == cartItem.itemId }
            // For LOGAM_MULIA, all cart rows of this item are summed across variants and options.
            // Adding is refused when that sum plus the added quantity would exceed the limit.
            if (buyLimit != null && cartItems.sumOf { it.quantity } + cartItem.quantity > buyLimit) {
                return false
            }
            // The rows are already narrowed to this itemId, so this picks out the matching variant
            // row, whose quantity is then checked again against the limit.
            cartItems.firstOrNull {
                it.itemId == cartItem.itemId &&
                    it.variantId == cartItem.variantId
            }
        }

        val newQuantity = (currentItem?.quantity ?: 0) + cartItem.quantity

        if (buyLimit != null && newQuantity > buyLimit) {
            return false
        }

        try {
            // The stored row carries the combined quantity, not just the amount added.
            catalogDatabase.categoryDao.insert(cartItem.copy(quantity = newQuantity))
        } catch (err: Exception) {
            ErrorLogger.i("fail_add_to_cart", err.localizedMessage ?: "Error by exception null")
        }

        return true
    }

    /**
     * On success only the data payload is returned, without the ResponseV2 envelope.
     */
    suspend fun checkEWalletAccount(product: String, phoneNumber: String): ApiResult<CheckEWalletResponse> {
        val request = CheckEWalletRequest(eWalletProduct = product, phoneNumber = phoneNumber)
        val state = stateNetworkCall {
            injectedService.checkEWalletAccount(
                identifier = request.checkEWalletToJson(),
                body = request,
            )
        }

        val result = if (state is NetworkState.Success<ResponseV2<CheckEWalletResponse>>) {
            ApiResult.ApiSuccess(state.value.data)
        } else {
            ApiResult.ApiFailure(state as NetworkState.Failed)
        }

        return result
    }

    /**
     * Instance entry point for callers that hold a repo; it adds no state to the companion
     * computation.
     */
    fun computeBuyLimit(
        item: ItemDetail,
        variant: ItemDetail.Variant,
        cartItems: List<CartItem>,
        storeId: String?,
    ): Int? = CatalogRepo.computeBuyLimit(item, variant, cartItems, storeId)

    /**
     * Passes the same key triple that the observed cart uses to the DAO's saveCart.
     */
    suspend fun syncCart() {
        catalogDatabase.categoryDao.saveCart(programId, catalogType.string, getStore()?.id)
    }

    suspend fun getBuyLimit(
        item: ItemDetail,
        variant: ItemDetail.Variant,
        storeId: String?,
    ): Int? {
        // Takes a one-time snapshot of the cart, so later cart changes need a new call.
        val cartItems = fetchCartItems()
        return computeBuyLimit(item, variant, cartItems, storeId)
    }

    /**
     * Returns the raw NetworkState, whereas fetchVendorInquiry converts the same call to
     * ApiResult.
     */
    suspend fun requestBill(input: String, item: VendorInquiryRequest.Item): NetworkState<VendorInquiryResponse> {
        val request = VendorInquiryRequest(input, item)
        return stateNetworkCall {
            injectedService.vendorsInquiry(
                identifier = request.vendorInquiryToJson(),
                body = request,
            )
        }
    }

    suspend fun searchCatalogPage(programId: String, sortFilter: SortFilter, searchQuery: String?, category: CategoriesResponse?): Response<ResponseV2<List<CatalogItems>>> {
        // Blank text is sent as no name filter.
        val searchQuery = searchQuery?.takeIf { it.isNotBlank() }
        val minPrice = sortFilter.minimumPrice
        val maxPrice = sortFilter.maximumPrice
        val filterDefault = SortFilter.defaultFilter
        // Price bounds are only sent when the filter narrows the default range
        val lowerBound = when {
            minPrice > filterDefault.minimumPrice -> minPrice
            maxPrice < filterDefault.maximumPrice -> 2L
            else -> null
        }
        val upperBound = when {
            maxPrice < filterDefault.maximumPrice -> maxPrice
            minPrice > filterDefault.minimumPrice -> filterDefault.maximumPrice - 1L
            else -> null
        }

        // Always requests page 1 with 125 items per page, so results past that count are never
        // fetched.
        return injectedService.getCatalogItems(
            name = searchQuery,
            cardNumber = this@CatalogRepo.programId,
            categoryId = category?.id.orEmpty(),
            programId = programId,
            perPage = 125,
            page = 1,
            minPrice = lowerBound?.toInt()?.minus(1),
            maxPrice = upperBound?.toInt()?.plus(1),
            catalogType = catalogType.string,
            storeId = getStore()?.id,
            sortBy = sortFilter.sortField,
            sortDirection = sortFilter.sortOrder,
        )
    }

    /**
     * One-shot read using the same key triple as the observed cart.
     */
    suspend fun fetchCartItems() = catalogDatabase.categoryDao.getCartItems(programId, catalogType.string, getStore()?.id)

    /**
     * Returns null when there is no card detail or the call does not succeed; otherwise
     * CartItemBuilder turns the redeem data into the allowed balance list.
     */
    suspend fun getAllowedBalance(categoryId: String): List<String>? {
        val card = cardDetail.value ?: return null

        val request = RedeemInfoRequest(
            installationId = app.getString(R.string.default_terminal_id),
            cardId = card.number,
            programId = categoryId,
            category = catalogType.string,
            methodType = "Inventory",
        )

        val result = stateNetworkCall {
            injectedService.getRedeemInfoV2(
                identifier = request.redeemInfoToJson(),
                body = request,
            )
        }

        if (result !is NetworkState.Success) return null

        return CartItemBuilder.allowedBalances(result.value.data)
    }

    fun getCatalogType() = catalogType

    suspend fun getCategories(programId: String): NetworkState<ResponseV2<List<CategoriesResponse>>> = stateNetworkCall<ResponseV2<List<CategoriesResponse>>> { injectedService.getCategories(programId = programId, catalogType = catalogType.string, storeId = getStore()?.id) }

    suspend fun getFee(request: OrderFeeRequest): ApiResult<ResponseV2<List<OrderFeeResponse>>> {
        val result = stateNetworkCall<ResponseV2<List<OrderFeeResponse>>> {
            injectedService.getOrderFee(identifier = request.orderFeeToJson(), body = request)
        }

        // As elsewhere, any non-success state is cast to NetworkState.Failed.
        return if (result is NetworkState.Success) {
            ApiResult.ApiSuccess(result.value)
        } else {
            ApiResult.ApiFailure(result as NetworkState.Failed)
        }
    }

    /**
     * These functions use no repo state, so they can compute limits without a repo instance.
     */
    companion object {

        fun computeBuyLimit(
            item: ItemDetail,
            variant: ItemDetail.Variant,
            cartItems: List<CartItem>,
            storeId: String?,
        ): Int? = BuyLimitCalculator.calculate(
            item = mapItemDetail(item),
            variant = mapVariant(variant, item),
            cartItems = cartItems,
            currentMid = storeId,
        )

        /**
         * limitQty comes from the default variant's stock limit and is 0 when there is no default
         * variant or stock.
         */
        fun mapItemDetail(item: ItemDetail): Item = Item(
            disableStoreId = null,
            isLimited = item.item.isLimitedPurchase,
            limitQty = item.defaultVariant?.stock?.limit ?: 0,
            type = Item.ItemType.fromRaw(item.item.type),
            category = mapCategory(item.category),
        )

        /**
         * maxBuy is derived from the item's raw type string, not from its category code.
         */
        private fun mapVariant(variant: ItemDetail.Variant, item: ItemDetail): Item.Variant = Item.Variant(
            id = variant.id,
            disableStoreId = null,
            stock = variant.stock?.let { mapStock(it) },
            maxBuy = computeStockLimitForType(item.item.type, variant.stock),
        )

        /**
         * A missing category is mapped from the code "undefined".
         */
        private fun mapCategory(category: ItemDetail.Category?): Category = Category(
            Category.fromValue(category?.code ?: "undefined"),
        )

        /**
         * Renames fields only: source becomes owner, isEnabled becomes isLimited and quantity
         * becomes stockDisplay.
         */
        private fun mapStock(stock: ItemDetail.Variant.Stock): Item.Variant.Stock = Item.Variant.Stock(owner = stock.source, isLimited = stock.isEnabled, stockDisplay = stock.quantity)

        /**
         * Converts the raw item type with Category.fromValue before applying the stock rule.
         */
        fun computeStockLimitForType(itemType: String, stock: ItemDetail.Variant.Stock?): Int? = computeStockLimit(Category.fromValue(itemType), stock)

        // Only enabled stock that is not supplied by "tada" caps the quantity
        fun computeStockLimit(type: Category.CategoryType, stock: ItemDetail.Variant.Stock?): Int? = when (type) {
            // LOGAM_MULIA never gets a stock cap here, whatever its stock says.
            Category.CategoryType.LOGAM_MULIA -> null
            else -> {
                if (stock?.isEnabled != true || stock.source == "tada") {
                    null
                } else {
                    // Enabled stock from any other source caps at its quantity: quantity 7 gives
                    // 7, and a null quantity gives 0. The same stock with source "tada" gives
                    // null.
                    stock.quantity ?: 0
                }
            }
        }
    }
}
