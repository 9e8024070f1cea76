/*
 * Room DAO for cart lines (CartItem rows, keyed by card number, catalog type and store) and for
 * one Cart row per such key. Every lookup compares storeId with IS, so a null store id selects the
 * lines saved without a store. Reads come back as one-shot suspend lists, as LiveData, or as a
 * Flow of the summed quantity. insert, delete and insertAll are plain, non-suspend calls, so they
 * run on the caller's thread.
 */
package app.cart.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cart.CartItem
import kotlinx.coroutines.flow.Flow

/** The catalog database's cart lines (CartItemDaoImpl). */
@Dao
interface CartDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cartItem: CartItem)

    @Delete
    fun delete(cartItem: CartItem)

    /**
     * IS, unlike =, lets a null storeId match rows whose storeId is NULL; with =, a null argument
     * would match no row at all.
     */
    @Query("SELECT * FROM CartItem WHERE cardNumber = :cardNumber AND catalog_type = :catalogType AND storeId IS :storeId")
    suspend fun getCartItems(cardNumber: String?, catalogType: String?, storeId: String?): List<CartItem>

    /**
     * Returns null when no line holds this item and variant for the card, catalog and store.
     */
    @Query("SELECT * FROM CartItem WHERE cardNumber = :cardNumber AND itemId = :itemId AND variantId = :variantId AND catalog_type = :catalogType AND storeId IS :storeId")
    suspend fun getCartItem(cardNumber: String?, itemId: String?, variantId: String?, catalogType: String?, storeId: String?): CartItem?

    @Query("SELECT * FROM CartItem WHERE cardNumber = :cardNumber AND catalog_type = :catalogType AND storeId IS :storeId")
    fun observeCartItems(cardNumber: String?, catalogType: String?, storeId: String?): LiveData<List<CartItem>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<CartItem>)

    @Query("DELETE FROM CartItem WHERE cardNumber = :cardNumber AND catalog_type = :catalog AND storeId IS :storeId")
    suspend fun clearCart(cardNumber: String?, catalog: String?, storeId: String?)

    @Query("INSERT OR REPLACE INTO Cart (cardNumber, catalog_type, storeId) VALUES (:cardNumber, :catalog, :storeId)")
    suspend fun saveCart(cardNumber: String?, catalog: String?, storeId: String?)

    /**
     * IfNull turns the NULL that SUM gives over zero rows into 0, so an empty cart emits 0 rather
     * than null.
     */
    @Query("SELECT IfNull(SUM(quantity), 0) FROM CartItem WHERE cardNumber = :cardNumber AND catalog_type = :catalog AND storeId IS :storeId")
    fun observeTotalQuantity(cardNumber: String?, catalog: String?, storeId: String?): Flow<Int?>
}
