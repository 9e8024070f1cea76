/*
 * Exposes the current card's cart to a screen by combining repository LiveData. Cart items and
 * card conditions become item/condition pairs, a per-item quantity map, a total count and a
 * formatted price summary. Quantity edits change only the in-memory map. Deletes and saves go to
 * the Room database on the IO dispatcher.
 */
package com.eldarel.catalog

import card.CardAction
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.room.withTransaction
import app.carddetail.request.scopeCardDetail
import cart.CartItem
import com.eldarel.catalog.datasource.db.CatalogDatabase
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.livedata.combineLiveData as zipLiveData
import org.koin.core.component.inject
import app.catalog.CatalogRepo
import app.util.CurrencyFormatter
import app.util.ErrorLogger

class CartViewModel : ScopedViewModel() {

    private val repository: CatalogRepo by scopeCardDetail().inject()

    val mode = repository.getCatalogType()

    private val conditions = repository.cardDetail.map { it?.conditions }

    private val database: CatalogDatabase by inject()

    val cardDetail = repository.cardDetail

    private val isShop = mode != CardAction.REDEEM

    private val items = repository.cartItems

    val itemsWithConditions = zipLiveData(items, conditions) { items, conditions -> items to conditions }

    fun isShopMode() = isShop

    /**
     * Rebuilt from scratch each time items emits, so quantities set through updateQuantity are
     * replaced by each item's stored quantity.
     */
    private val quantities = MediatorLiveData<MutableMap<CartItem, Int>>()
        .apply {
            addSource(items) { list -> value = list.associateWith { it.quantity }.toMutableMap() }
        }

    /**
     * Sums the map's values, e.g. {A: 2, B: 3} gives 5.
     */
    val totalQuantity = quantities.map { map -> map.entries.sumOf { it.value } }

    // Cart total: point prices when the card uses points outside shop mode, else regular prices
    val summary = zipLiveData(quantities, conditions) { map, condition ->
        map?.takeIf { condition != null }
            ?.map {
                (
                        if (condition!!.isPointProgram && !isShopMode())
                            it.key.convertedPrice ?: 0.0
                        else
                            (it.key.fixedPrice ?: 0.0)
                        ) * it.value
            }
            ?.sum()
            ?.let { amount ->
                CurrencyFormatter.formatPriceByMode(
                    condition!!.isPointProgram && !isShopMode(),
                    condition.isStamps && !isShopMode(),
                    amount,
                    if (isShopMode()) cardDetail.value?.merchant?.currencySymbol else null,
                    cardDetail.value?.merchant?.decimalDigit
                )
            }
    }

    fun deleteFromCart(item: CartItem) {
        scope.launch(Dispatchers.IO) {
            try {
                database.categoryDao.delete(item)
            } catch (e: Exception) {
                // Failures are only logged, not rethrown, so callers get no signal that the delete
                // failed.
                ErrorLogger.logError("fail_remove_from_cart", e.localizedMessage ?: "Error by exception null")
            }
        }
    }

    // Saves the cart and its items in one transaction
    fun persistCartItem(items: List<CartItem>?) {
        // A null list returns at once, and no transaction is started.
        items ?: return
        scope.launch(Dispatchers.IO) {
            // saveCart and insertAll commit together or roll back together.
            database.withTransaction {
                database.categoryDao.saveCart(repository.programId, mode.string, repository.getStore()?.id)
                database.categoryDao.insertAll(items)
            }
        }
    }

    fun updateQuantity(item: CartItem, quantity: Int) {
        // Mutates the existing map in place, then assigns the same instance back so observers are
        // notified. If items has not emitted yet, the map is null and the update is dropped.
        quantities.value?.apply {
            put(item, quantity)
        }
            ?.also { quantities.value = it }
    }

    data class Draft(val quantity: Int, val notes: String?)
}
